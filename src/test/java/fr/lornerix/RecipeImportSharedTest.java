package fr.lornerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.common.reflect.p_2;
import fr.lornerix.activity.RecipeView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sharing a recipe with the app runs the licence check first; its refusal stops the import. */
@RunWith(RobolectricTestRunner.class)
public class RecipeImportSharedTest {

    @Test
    public void refusedLicenceStopsTheImport() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Try this one https://www.recipes.example/lemon-tart");
        RecipeImportShared activity = Robolectric.buildActivity(RecipeImportShared.class, share).setup().get();
        for (int i = 0; i < 250 && activity.getSupportFragmentManager().findFragmentByTag("notLicensedDialog") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("notLicensedDialog"));
        assertNull(activity.importTask);
        assertNull(activity.url);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sharedTextWithoutAnAddressIsParsedIntoARecipeThatOpens() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Tomato soup\n\nIngredients\n4 tomatoes\n1 onion\n\nDirections\nCook the tomatoes.");
        RecipeImportShared activity = Robolectric.buildActivity(RecipeImportShared.class, share).setup().get();
        // past the licence gate, as its callback goes on when the check allows
        activity.onLicensed();
        Intent opened = null;
        for (int i = 0; i < 500 && (opened = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(RecipeView.class.getName(), opened.getComponent().getClassName());
        p_2 db = new p_2(activity);
        assertEquals("Tomato soup", db.s0(opened.getLongExtra("_id", 0)).name);
        db.q();
    }
}
