package android.support.v4.media.session;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/** The default shared preferences (androidx preference), as the watch screens read them. */
public final class a_2 {

    private a_2() {
    }

    public static SharedPreferences d(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
