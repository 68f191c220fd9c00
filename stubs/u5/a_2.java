// Stands in for Firebase Crashlytics' analytics event logger under its shrunk name (no Firebase here).
package u5;

public interface a_2 {
}
