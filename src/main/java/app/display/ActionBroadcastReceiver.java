package app.display;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.recipe.ui.RecipeInfoFragment;
import app.recipe.ui.RecipeSectionsFragment;

/**
 * Receives the local "scale" broadcast sent when the servings of the shown recipe change, and
 * redraws the page that registered it: kind 2 the recipe's ingredients page, kind 3 the ingredients/directions page, kind 4 the summary.
 */
public final class ActionBroadcastReceiver extends BroadcastReceiver {

    public final int kind;
    public final Object target;

    public ActionBroadcastReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 2) {
            ((fr.lornerix.fragments.RecipeIngredientFragment) target).refreshView();
        } else if (kind == 3) {
            ((RecipeInfoFragment) target).refreshContent();
        } else {
            ((RecipeSectionsFragment) target).updateViews();
        }
    }
}
