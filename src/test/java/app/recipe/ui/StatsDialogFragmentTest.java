package app.recipe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static syncserver.LocalServer.waitUntil;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.cookbook.ui.RecipeData;
import com.google.common.reflect.p_2;
import fr.lornerix.R;
import fr.lornerix.RecipeEdit;
import prefs.PreferenceUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import syncserver.LocalServer;

/** The credits dialog before an image is generated for a recipe: the cost and what is left, then the image. */
@RunWith(RobolectricTestRunner.class)
public class StatsDialogFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final LocalServer account = new LocalServer();

    @Before
    public void signIn() throws Exception {
        account.signIn(app);
    }

    @Test
    public void generateShowsTheCreditsThenTheImageBecomesTheRecipesImage() throws Exception {
        p_2 db = new p_2(app);
        long id = db.v(new RecipeData("Pancakes", "", "", "flour", "Mix.", ""));
        db.q();
        // The editor asks the server for the credits as it opens.
        RecipeEdit edit = Robolectric.buildActivity(RecipeEdit.class, new Intent(app, RecipeEdit.class).putExtra("_id", id)).setup().get();
        waitUntil(() -> PreferenceUtils.prefs(app).getInt("rc", 0) == 10);

        edit.mainImage.performClick();
        ShadowLooper.idleMainLooper();
        ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < sources.getCount(); i++) {
            if (app.getString(R.string.dish_type_title).equals(sources.getItemAtPosition(i).toString())) {
                sources.performItemClick(sources.getChildAt(i), i, i);
            }
        }
        ShadowLooper.idleMainLooper();
        AlertDialog credits = (AlertDialog) ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("generateDialog")).getDialog();
        assertEquals(app.getString(R.string.ingredients_message, "1") + "\n\n" + app.getString(R.string.recipe_message, "10"),
                ((TextView) credits.findViewById(android.R.id.message)).getText().toString());

        credits.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> edit.getSupportFragmentManager().findFragmentByTag("progressDialog") == null);
        org.robolectric.Shadows.shadowOf(edit).clickMenuItem(R.id.save);
        ShadowLooper.idleMainLooper();

        db = new p_2(app);
        String imagePath = db.s0(id).imagePath;
        db.q();
        assertTrue(imagePath, new File(imagePath).length() > 0);
    }
}
