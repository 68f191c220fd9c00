package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.cookbook.callbacks.MultiModeTask;
import fr.lornerix.activity.CookBookLicenseActivity;
import fr.lornerix.activity.MainActivity;

/** Consent at start: countries on the list get default consent, others see the GDPR dialog once. */
@RunWith(RobolectricTestRunner.class)
public class ConsentByCountryTest {

    private CookBookLicenseActivity splash;

    @Before
    public void setUp() {
        splash = Robolectric.buildActivity(CookBookLicenseActivity.class).get();
    }

    private void simCountry(String iso) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso(iso);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private void runConsentStep() {
        new TaskRunnable(16, new MultiModeTask(4, splash)).run();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listedCountryGetsDefaultConsentAndOpensMain() {
        simCountry("ca");

        runConsentStep();

        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, main.getFlags());
        assertTrue(prefs().getBoolean("setting_personalized_ads", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void earlierAnswerSkipsTheCountryCheck() {
        prefs().edit().putBoolean("setting_personalized_ads", false).commit();
        simCountry("fr");

        runConsentStep();

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs().getBoolean("setting_personalized_ads", true));
    }

}
