package fr.lornerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static syncserver.LocalServer.waitUntil;

import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cookbook.ui.RecipeData;
import app.ralranor.importer.AppUtils;
import com.google.common.reflect.p_2;
import fr.lornerix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import prefs.PreferenceUtils;

/** The assistant's search: behind the licence check, which refuses here; the search it would forward filters the recipe list. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void assistantSearchStopsAtTheLicenceCheck() throws Exception {
        Intent voice = new Intent("com.google.android.gms.actions.SEARCH_ACTION").putExtra(SearchManager.QUERY, "soup");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, voice).setup().get();
        // The licence service answers on its own thread.
        waitUntil(() -> search.getSupportFragmentManager().findFragmentByTag("notLicensedDialog") != null);

        assertNotNull(search.getSupportFragmentManager().findFragmentByTag("notLicensedDialog"));
        assertNull(shadowOf(search).getNextStartedActivity());
        assertFalse(search.isFinishing());
    }

    @Test
    public void forwardedSearchShowsTheMatchingRecipes() {
        p_2 db = new p_2(app);
        db.v(new RecipeData("Leek soup", "", "", "", "", ""));
        db.v(new RecipeData("Pancakes", "", "", "", "", ""));
        db.q();
        PreferenceUtils.getDefaultPreferences(app).edit().putInt("loginnok", 1).putString("loginnok_version", AppUtils.getVersionName(app)).commit();
        // The intent onLicensed() builds for MainActivity.
        Intent forwarded = new Intent(app, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("search", "soup");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, forwarded).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView list = main.findViewById(R.id.listRecipes_view);
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString().trim());
        }
        assertEquals(java.util.Collections.singleton("Leek soup"), shown);
    }
}
