package fr.lornerix.wear;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.media.session.a_2;

import com.google.android.gms.internal.measurement.u1_2;

import ui.RecipeScreen;
import ui.EventEncoding;

import v1.DialogButtonListener;

/** An Activity to display the steps for each recipe.
 */
public class DirectionsActivity extends EventEncoding implements RecipeScreen {

    @Override
    public final void switchScreen() {
        // DirectionsActivity is recreated from IngredientsActivity each time the user wants to access
        // the steps. Thus, there is no pile of Activities lying in the backstack.
        startActivity(new Intent(this, IngredientsActivity.class));
        finish();
    }

    @Override
    public final int getThemeColor() {
        // Theme and accent colors are the reverse of IngredientsActivity's, so the two screens are
        // told apart at a glance.
        return getColor(R.color.ralranor_dark);
    }

    @Override
    public final String getHeaderText() {
        return getString(R.string.steps_header);
    }

    @Override
    public final int getAccentColor() {
        return getColor(R.color.ralranor_light);
    }

    @Override
    public final String[] getStepLines() {
        SharedPreferences sp = a_2.d(this);

        // When the key is absent, an empty string is still passed to decodeValue. The key must
        // match the one written when a recipe is saved.
        String encoded = sp.getString("last_recipe_directions", "");
        String[] direction_steps = u1_2.l(decodeValue(encoded));
        // the title line comes first, followed by the steps
        return DialogButtonListener.flatten(new String[]{getString(R.string.directions_title)}, direction_steps);
    }
}
