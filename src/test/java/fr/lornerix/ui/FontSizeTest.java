package fr.lornerix.ui;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.reflect.p_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.cookbook.ui.RecipeData;
import app.ralranor.importer.AppUtils;
import fr.lornerix.R;
import fr.lornerix.activity.MainActivity;
import prefs.PreferenceUtils;

/** The settings' font sizes: each choice's value is the percentage that the app's text views add. */
@RunWith(RobolectricTestRunner.class)
public class FontSizeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The text size of the recipe list's first row title, with the font size of the settings' list at the given choice. */
    private float rowTitleSize(int choice) {
        String value = app.getResources().getStringArray(R.array.pref_font_size_values)[choice];
        PreferenceUtils.getDefaultPreferences(app).edit().putString("font_size", value).putInt("loginnok", 1)
                .putString("loginnok_version", AppUtils.getVersionName(app)).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.findViewById(R.id.listRecipes_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(0).findViewById(R.id.title)).getTextSize();
    }

    @Test
    public void veryLargeVisiblyEnlargesTheListsText() {
        p_2 db = new p_2(app);
        db.v(new RecipeData("Pancakes", "", "", "flour", "Mix.", ""));
        db.q();
        float normal = rowTitleSize(0);
        float large = rowTitleSize(1);
        float veryLarge = rowTitleSize(2);
        assertTrue(normal + " < " + large, large > normal * 1.1f);
        assertTrue(large + " < " + veryLarge, veryLarge > large * 1.1f);
    }
}
