package app.ralranor.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.common.reflect.p_2;

import app.cookbook.ui.RecipeData;
import fr.lornerix.R;
import fr.lornerix.activity.RecipeView;
import prefs.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The banner of the recipe screen: the ad stand-in finds no ad and blocks nothing; with ads removed there is none. */
@RunWith(RobolectricTestRunner.class)
public class AdCallbackWrapperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private RecipeView open() {
        p_2 db = new p_2(app);
        long id = db.v(new RecipeData("Pancakes", "10 min", "20 min", "flour", "Mix.", ""));
        db.q();
        RecipeView view = Robolectric.buildActivity(RecipeView.class, new Intent(app, RecipeView.class).putExtra("_id", id)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Pancakes", ((MaterialToolbar) view.findViewById(R.id.toolbar)).getTitle().toString());
        return view;
    }

    private static AdView banner(ViewGroup ads) {
        for (int i = 0; i < ads.getChildCount(); i++) {
            if (ads.getChildAt(i) instanceof AdView) {
                return (AdView) ads.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void recipeScreenWorksWhileTheBannerFindsNoAdAndHasNoneOnceAdsAreRemoved() {
        RecipeView view = open();
        ViewGroup ads = view.findViewById(R.id.ad_layout);
        // The load ended in "no fill": the banner stays hidden and takes no room.
        assertEquals(View.GONE, banner(ads).getVisibility());
        view.pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals(2, view.pager.getCurrentItem());

        // What a remove-ads purchase stores (BillingBaseActivity.handlePurchase).
        PreferenceUtils.getDefaultPreferences(app).edit().putBoolean("rapgs", true).commit();
        ads = open().findViewById(R.id.ad_layout);
        assertEquals(View.GONE, ads.getVisibility());
        assertNull(banner(ads));
    }
}
