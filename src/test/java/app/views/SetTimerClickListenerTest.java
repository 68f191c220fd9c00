package app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.AlarmClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Kitchen timer: the timer button of a recipe section starts the clock app's timer. */
@RunWith(RobolectricTestRunner.class)
public class SetTimerClickListenerTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void installClockApp() {
        ComponentName clock = new ComponentName("com.example.clock", "com.example.clock.TimerActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(clock);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(clock, new IntentFilter(AlarmClock.ACTION_SET_TIMER));
    }

    @Test
    public void startsTimerWithTheSectionLengthInSeconds() {
        shadowOf(activity.getApplication()).grantPermissions("com.android.alarm.permission.SET_ALARM");
        installClockApp();

        new SetTimerClickListener("1 h 30", "Bread", activity).onClick(null);

        Intent timer = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_TIMER, timer.getAction());
        assertEquals(5400, timer.getIntExtra(AlarmClock.EXTRA_LENGTH, -1));
        assertEquals("Bread", timer.getStringExtra(AlarmClock.EXTRA_MESSAGE));
    }

    @Test
    public void withoutAlarmPermissionOnlyAsksForIt() {
        installClockApp();

        new SetTimerClickListener("20 min", "Cake", activity).onClick(null);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals("com.android.alarm.permission.SET_ALARM", request.requestedPermissions[0]);
        // The only thing started is the system's permission prompt.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotEquals(AlarmClock.ACTION_SET_TIMER, started == null ? null : started.getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutClockAppNothingStarts() {
        shadowOf(activity.getApplication()).grantPermissions("com.android.alarm.permission.SET_ALARM");

        new SetTimerClickListener("20 min", "Cake", activity).onClick(null);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
