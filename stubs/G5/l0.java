// Stands in for Firebase Crashlytics' static session data under its shrunk name (no Firebase here).
package G5;

public class l0 {
}
