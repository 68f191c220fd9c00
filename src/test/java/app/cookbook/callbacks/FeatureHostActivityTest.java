package app.cookbook.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import app.cookbook.ui.RecipeData;
import app.recipe.ui.FriendsRecipesFragment;
import app.recipe.ui.WebViewFragment;
import com.google.common.reflect.p_2;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.activity.MealPlannerActivity;
import fr.lornerix.activity.RecipeGeneratorActivity;
import fr.lornerix.activity.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import prefs.PreferenceUtils;

/** The web features (scan, recipe generator, meal planner) open their page with the account's token, within the plan's limits only. */
@RunWith(RobolectricTestRunner.class)
public class FeatureHostActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedInWithTwoRecipes() {
        PreferenceUtils.getDefaultPreferences(app).edit().putString("sync_token", "t0k3n").putLong("maxsl", 10).commit();
        p_2 db = new p_2(app);
        db.v(new RecipeData("Pancakes", "", "", "", "", ""));
        db.v(new RecipeData("Soup", "", "", "", "", ""));
        db.q();
    }

    private static ShadowWebView page(FragmentActivity screen, String tag) {
        Object fragment = screen.getSupportFragmentManager().findFragmentByTag(tag);
        WebView webView = fragment instanceof WebViewFragment ? ((WebViewFragment) fragment).webView : ((FriendsRecipesFragment) fragment).webView;
        return shadowOf(webView);
    }

    @Test
    public void withinTheLimitsEachFeatureLoadsItsPageWithTheToken() {
        PreferenceUtils.getDefaultPreferences(app).edit().putLong("maxrecipes", 2).commit();

        ShadowWebView scan = page(Robolectric.buildActivity(ScanActivity.class).setup().get(), "featureview");
        assertEquals("https://www.recipes.example/en/app/recipes/scan/", scan.getLastLoadedUrl());
        assertEquals("Token t0k3n", scan.getLastAdditionalHttpHeaders().get("Authorization"));
        ShadowWebView generator = page(Robolectric.buildActivity(RecipeGeneratorActivity.class).setup().get(), "featureview");
        assertEquals("https://www.recipes.example/en/app/recipes/generator/", generator.getLastLoadedUrl());
        ShadowWebView planner = page(Robolectric.buildActivity(MealPlannerActivity.class).setup().get(), "mealplannerview");
        assertEquals("https://www.recipe-service.example/en/app/android/mealplanner/v2/", planner.getLastLoadedUrl());
        assertEquals("Token t0k3n", planner.getLastAdditionalHttpHeaders().get("Authorization"));
    }

    @Test
    public void overTheRecipeLimitTheFeaturesSendBackToTheRecipeList() {
        PreferenceUtils.getDefaultPreferences(app).edit().putLong("maxrecipes", 1).commit();

        for (Class<? extends Activity> feature : new Class[] {ScanActivity.class, RecipeGeneratorActivity.class, MealPlannerActivity.class}) {
            Activity screen = Robolectric.buildActivity(feature).setup().get();
            assertTrue(feature.getSimpleName(), screen.isFinishing());
            Intent back = shadowOf(screen).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        }
    }
}
