// Stands in for Firebase Crashlytics' settings v3 reader and clock (no Firebase here): reads settings_version and cache_duration (seconds).
package crashsettings;

import org.json.JSONException;
import org.json.JSONObject;

import settings.Settings;
import settings.SettingsJsonTransform;

public class SettingsSupport implements SettingsJsonTransform {
    public final int kind;

    public SettingsSupport(int kind) {
        this.kind = kind;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public Settings buildFromJson(SettingsSupport clock, JSONObject json) throws JSONException {
        return new Settings(json.getInt("settings_version"), clock.currentTimeMillis() + json.optLong("cache_duration", 3600L) * 1000L);
    }
}
