package fr.lornerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import fr.lornerix.activity.MainActivity;

/** About (links, attribution, release notes) and the rating / sign-in reminders of the recipe list. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static Uri opened(About about, int button) {
        about.findViewById(button).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }

    @Test
    public void aboutOpensItsLinksMailAttributionAndReleaseNotes() {
        MainActivity main = start();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(2131296811));
        About about = Robolectric.buildActivity(About.class, shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals(Uri.parse(app.getString(R.string.share_url)), opened(about, R.id.aboutShareBtn));
        assertEquals(Uri.parse(app.getString(R.string.market_url)), opened(about, R.id.aboutMcbMarket));
        assertEquals(Uri.parse(app.getString(R.string.donate_url)), opened(about, R.id.aboutDonateBtn));
        assertEquals(Uri.parse(app.getString(R.string.about_cwb_msg)), opened(about, R.id.aboutCwbBtn));
        about.findViewById(R.id.aboutContactDevBtn).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + app.getString(R.string.contact_email), mail.getDataString());

        about.findViewById(R.id.aboutMoreAppBtn).performClick();
        ShadowLooper.idleMainLooper();
        Dialog attribution = ShadowDialog.getLatestDialog();
        assertTrue(attribution.isShowing());
        attribution.dismiss();

        about.findViewById(R.id.aboutRateBtn).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment notes = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("rlDialog");
        ViewPager pages = notes.getView().findViewById(R.id.image_pager);
        assertEquals(1, pages.getAdapter().getCount());
        notes.getView().findViewById(R.id.cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(about.getSupportFragmentManager().findFragmentByTag("rlDialog"));
    }

    @Test
    public void ratingBarShowsOnTheTenthStartAndYesSilencesIt() {
        SharedPreferences rater = app.getSharedPreferences("apprater", 0);
        // nine starts of the program before this one
        rater.edit().putLong("launch_count", 9L).commit();
        MainActivity main = start();
        View bar = main.findViewById(R.id.ratingbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        main.findViewById(R.id.listrecipes_rate_yes).performClick();
        assertEquals(app.getString(R.string.tip_noteverything), ((android.widget.TextView) main.findViewById(R.id.tipTextView)).getText().toString());
        // The same button now reads "got it".
        main.findViewById(R.id.listrecipes_rate_yes).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(rater.getBoolean("dontshowagain", false));

        assertEquals(View.GONE, start().findViewById(R.id.ratingbar).getVisibility());
    }

}
