// Stands in for Firebase Crashlytics' report model under its shrunk name (no Firebase here).
package G5;

public class O0_2 {
}
