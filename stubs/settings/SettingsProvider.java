// Stands in for Firebase Crashlytics' settings provider (no Firebase here): the type its report tasks are given.
package settings;

public interface SettingsProvider {
}
