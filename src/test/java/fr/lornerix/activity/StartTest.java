package fr.lornerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.common.reflect.p_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.cookbook.callbacks.MultiModeTask;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.RecipeListFragment;
import app.task.TaskRunnable;
import fr.lornerix.R;
import prefs.PreferenceUtils;

/** The launcher's start: the licence check refuses; behind it, the main screen lists the recipes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherEndsAtTheNotLicensedDialog() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(CookBookLicenseActivity.class.getName(), launch.getComponent().getClassName());
        CookBookLicenseActivity splash = Robolectric.buildActivity(CookBookLicenseActivity.class, launch).setup().get();

        // The licensing service answers on its own thread; the refusal comes back on the main looper.
        DialogFragment refused = null;
        for (long end = System.currentTimeMillis() + 10000; refused == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
            refused = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("notLicensedDialog");
        }

        assertNotNull(refused);
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("checkDialog"));
        AlertDialog dialog = (AlertDialog) refused.getDialog();
        assertEquals(app.getString(R.string.license_error_message), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void mainScreenListsTheRecipeOfTheDatabase() {
        p_2 db = new p_2(app);
        db.v(new RecipeData("Pancakes", "10 min", "20 min", "flour\neggs\nmilk", "Mix.\nFry.", ""));
        db.q();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // The screen's own toolbar is its only bar (the theme has no window action bar).
        assertNull(main.getSupportActionBar());
        assertEquals(app.getString(R.string.title_activity_recipe_list), ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        assertNotNull(((NavigationView) main.findViewById(R.id.drawer_menu)).getMenu().findItem(R.id.nav_shopping_lists));
        RecipeListFragment list = (RecipeListFragment) main.getSupportFragmentManager().findFragmentById(R.id.recipelistframe);
        RecyclerView recipes = list.getView().findViewById(R.id.listRecipes_view);
        TextView title = recipes.getChildAt(0).findViewById(R.id.title);
        assertTrue(title.getText().toString().startsWith("Pancakes"));
        // With recipes and no account, the account offer comes with the list.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("createmcbaccount"));
    }

    @Test
    public void freshStartOffersTheLoginThenTheEmptyList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        DialogFragment login = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("loginDialog");
        assertNotNull(login);
        login.getDialog().findViewById(R.id.login_skip_button).performClick();
        ShadowLooper.idleMainLooper();

        RecipeListFragment list = (RecipeListFragment) main.getSupportFragmentManager().findFragmentById(R.id.recipelistframe);
        assertNotNull(list);
        assertEquals(0, list.adapter.getItemCount());
        assertEquals(1, PreferenceUtils.getDefaultPreferences(main).getInt("loginnok", 0));
    }

    /** The splash as TaskRunnable 16 leaves it once the licence is granted, in a country that asks for consent. */
    private CookBookLicenseActivity askConsent() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("fr");
        CookBookLicenseActivity splash = Robolectric.buildActivity(CookBookLicenseActivity.class).setup().get();
        shadowOf(splash).clearNextStartedActivities();
        new TaskRunnable(16, new MultiModeTask(4, splash)).run();
        ShadowLooper.idleMainLooper();
        return splash;
    }

    @Test
    public void consentAnswerOpensMainOrTheConsentSettings() {
        CookBookLicenseActivity splash = askConsent();
        ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("gdpr")).getDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceUtils.getDefaultPreferences(app).getBoolean("setting_personalized_ads", false));
        assertTrue(splash.isFinishing());

        PreferenceUtils.getDefaultPreferences(app).edit().clear().commit();
        splash = askConsent();
        ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("gdpr")).getDialog().findViewById(R.id.btn_no).performClick();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("open_gdpr", false));
        assertFalse(PreferenceUtils.getDefaultPreferences(app).getBoolean("setting_analytics", true));
        assertTrue(splash.isFinishing());
        // The settings open on the consent screen.
        SettingsActivity consent = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        assertTrue(consent.getSupportFragmentManager().findFragmentByTag("gdpr") instanceof fr.lornerix.fragments.GDPRFragment);
        assertNull(consent.getSupportFragmentManager().findFragmentByTag("CookBookPreferences"));
    }
}
