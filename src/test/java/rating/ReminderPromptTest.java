package rating;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The not-connected reminder of the recipe list: 10 launches or 15 days, silenced 350 days by "ignore". */
@RunWith(RobolectricTestRunner.class)
public class ReminderPromptTest {
    private static final long DAY = 24L * 60L * 60L * 1000L;

    private static ReminderPrompt prompt() {
        ReminderPrompt prompt = new ReminderPrompt(0);
        prompt.prefsName = "notConnectedMessagePrefs";
        prompt.daysUntilPrompt = 15;
        prompt.launchesUntilPrompt = 10;
        prompt.daysUntilRepeat = 350;
        return prompt;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("notConnectedMessagePrefs", 0);
    }

    @Test
    public void showsAfterFifteenDaysEvenOnFewLaunches() {
        Context context = RuntimeEnvironment.getApplication();
        prefs(context).edit().putLong("date_firstlaunch", System.currentTimeMillis() - 16 * DAY).commit();
        assertTrue(prompt().shouldShow(context));
    }

    @Test
    public void ignoreSilencesItUntilTheRepeatPeriodEnds() {
        Context context = RuntimeEnvironment.getApplication();
        // What the "ignore" button (ClickAction kind 0) writes.
        prefs(context).edit().putBoolean("dontshowagain", true).putLong("date_firstlaunch", System.currentTimeMillis())
                .putLong("launch_count", 50L).commit();
        assertFalse(prompt().shouldShow(context));
        prefs(context).edit().putLong("date_firstlaunch", System.currentTimeMillis() - 351 * DAY).commit();
        assertTrue(prompt().shouldShow(context));
    }
}
