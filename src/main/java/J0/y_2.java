package J0;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * androidx.preference's PreferenceManager under its obfuscated name: the default preferences and
 * their file name.
 */
public final class y_2 {

    private y_2() {
    }

    public static SharedPreferences a(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String b(Context context) {
        return context.getPackageName() + "_preferences";
    }
}
