package rating;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Decides when a reminder is due, counting launches and days in its own preferences file.
 * "Ignore" (dontshowagain + a new date_firstlaunch) silences it for daysUntilRepeat days.
 */
public final class ReminderPrompt {
    private static final long DAY_MS = 24L * 60L * 60L * 1000L;
    /** The Application each preferences file last counted a launch for: one launch per start of the program. */
    private static final Map<String, Context> COUNTED_FOR = new HashMap<>();

    public final int kind;
    public String prefsName;
    public int daysUntilPrompt;
    public int launchesUntilPrompt;
    public int daysUntilRepeat;

    public ReminderPrompt(int kind) {
        this.kind = kind;
    }

    public boolean shouldShow(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor editor = prefs.edit();
        long now = System.currentTimeMillis();
        long firstLaunch = prefs.getLong("date_firstlaunch", 0L);
        if (firstLaunch == 0L) {
            firstLaunch = now;
            editor.putLong("date_firstlaunch", now);
        }
        if (prefs.getBoolean("dontshowagain", false)) {
            boolean due = now >= firstLaunch + daysUntilRepeat * DAY_MS;
            if (due) {
                editor.putBoolean("dontshowagain", false);
            }
            editor.apply();
            return due;
        }
        long launches = prefs.getLong("launch_count", 0L);
        if (COUNTED_FOR.put(prefsName, context.getApplicationContext()) != context.getApplicationContext()) {
            editor.putLong("launch_count", ++launches);
        }
        editor.apply();
        return launches >= launchesUntilPrompt || now >= firstLaunch + daysUntilPrompt * DAY_MS;
    }
}
