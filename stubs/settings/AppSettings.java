// Stands in for Firebase Crashlytics' app settings (no Firebase here).
package settings;

public class AppSettings extends Settings {
    public AppSettings(int settingsVersion, long expiresAtMillis) {
        super(settingsVersion, expiresAtMillis);
    }
}
