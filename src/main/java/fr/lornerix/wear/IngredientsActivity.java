/*
 * Shows the ingredient list of the last saved recipe as one half of a screen pair with
 * DirectionsActivity, which replaces it when switchScreen is called. Its theme and accent colors
 * are the reverse of DirectionsActivity's, so the two screens can be told apart.
 */
package fr.lornerix.wear;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.media.session.a_2;

import com.google.android.gms.internal.measurement.u1_2;

import ui.RecipeScreen;
import ui.EventEncoding;

import v1.DialogButtonListener;

public class IngredientsActivity extends EventEncoding implements RecipeScreen {

    @Override
    public final void switchScreen() {
        startActivity(new Intent(this, DirectionsActivity.class));
        // Finishing after the start means each switch replaces this screen instead of stacking it
        // on the back stack.
        finish();
    }

    @Override
    public final int getThemeColor() {
        return getColor(R.color.ralranor_light);
    }

    @Override
    public final String getHeaderText() {
        return getString(R.string.ingredients_header);
    }

    @Override
    public final int getAccentColor() {
        return getColor(R.color.ralranor_dark);
    }

    @Override
    public final String[] getStepLines() {
        SharedPreferences sp = a_2.d(this);
        // A missing key gives an empty string, which still goes through decoding and splitting.
        String encoded = sp.getString("last_recipe_ingredients", "");
        String[] ingredients = u1_2.l(decodeValue(encoded));
        return DialogButtonListener.flatten(new String[]{getString(R.string.ingredients_title)}, ingredients);
    }
}
