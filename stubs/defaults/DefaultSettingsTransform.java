// Stands in for Firebase Crashlytics' default settings (no Firebase here): version 0, fetched again after an hour.
package defaults;

import crashsettings.SettingsSupport;

import org.json.JSONObject;

import settings.Settings;
import settings.SettingsJsonTransform;

public class DefaultSettingsTransform implements SettingsJsonTransform {
    public final int kind;

    public DefaultSettingsTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public Settings buildFromJson(SettingsSupport clock, JSONObject json) {
        return new Settings(0, clock.currentTimeMillis() + 3600L * 1000L);
    }
}
