// Stands in for Firebase Crashlytics' settings JSON reader (no Firebase here).
package settings;

import crashsettings.SettingsSupport;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsJsonTransform {
    Settings buildFromJson(SettingsSupport clock, JSONObject json) throws JSONException;
}
