// Stands in for Firebase Crashlytics' settings (no Firebase here): version and when they must be fetched again.
package settings;

public class Settings {
    public final int settingsVersion;
    public final long expiresAtMillis;

    public Settings(int settingsVersion, long expiresAtMillis) {
        this.settingsVersion = settingsVersion;
        this.expiresAtMillis = expiresAtMillis;
    }
}
