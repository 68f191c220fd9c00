package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/** The app's default preferences (the file the settings screens write). */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getDefaultPreferencesName(Context context) {
        // The file PreferenceManager.getDefaultSharedPreferences opens.
        return context.getPackageName() + "_preferences";
    }

    public static SharedPreferences prefs(Context context) {
        return getDefaultPreferences(context);
    }

    public static String prefsName(Context context) {
        return getDefaultPreferencesName(context);
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return getDefaultPreferences(context);
    }

    public static String getDefaultSharedPreferencesName(Context context) {
        return getDefaultPreferencesName(context);
    }
}
