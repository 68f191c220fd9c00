/*
 * Handles the two buttons of RecipeQuantityDialogFragment. Mode 0 calls the fragment's h0(false,
 * false); any other mode rescales the recipe in the editor reached through editCallback. The
 * rescale rewrites the recipe's quantity and ingredient text, rebuilds the ingredient rows and
 * marks the editor's text watcher as changed.
 */
package app.recipe.ui;

import android.content.DialogInterface;

import app.ralranor.helper.RalranorUtils;
import app.ralranor.importer.AppUtils;
import fr.lornerix.RecipeEdit;

/**
 * Recipe servings/Quantity  Dialog click listener.
 */
public final class RecipeQuantityClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final RecipeQuantityDialogFragment fragment;

    public RecipeQuantityClickListener(RecipeQuantityDialogFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i3 = mode;
        RecipeQuantityDialogFragment fragment = this.fragment;
        switch (i3) {
            case 0:
                fragment.h0(false, false);
                return;
            default:
                RecipeEdit recipeEdit;
                boolean booleanValue;
                // num starts at 0, so unreadable servings text leaves it at 0, and unreadable
                // quantity text also becomes 0; either zero skips the update.
                Integer num = 0;
                Integer num2;
                try {
                    num2 = Integer.parseInt(fragment.quantityInput.getText().toString());
                } catch (NumberFormatException e) {
                    num2 = num;
                }
                try {
                    num = Integer.parseInt(fragment.servingsInput.getText().toString());
                } catch (NumberFormatException ignored) {
                }
                // A change needs both values positive and editCallback set, so an empty servings
                // field does nothing.
                if (num > 0 && num2 > 0 && fragment.editCallback != null) {
                    recipeEdit = (RecipeEdit) fragment.editCallback.target;
                    // The sssm preference, which defaults to 1, is passed to rescaleHtml as true
                    // unless it equals 2.
                    booleanValue = recipeEdit.getSharedPreferences(J0.y_2.b(recipeEdit), 0).getInt("sssm", 1) != 2;
                    recipeEdit.recipe.quantity = String.valueOf(num);
                    recipeEdit.difficultyEdit.setText(recipeEdit.recipe.quantity);
                    // The ingredients text is rescaled from num2 to num, e.g. 4 to 6 multiplies
                    // amounts by 1.5. The same text then refills the ingredient rows.
                    recipeEdit.recipe.ingredients = AppUtils.rescaleHtml(recipeEdit.recipe.ingredients, num2, num, booleanValue);
                    // Old rows are removed and one fresh edit row is added before fillIngredients
                    // writes the rescaled text back.
                    recipeEdit.ingredientsLayout.removeAllViews();
                    RalranorUtils.addEditRow(recipeEdit, null, true, recipeEdit.textWatcher, recipeEdit.toolbarEditor, recipeEdit.toolbar, recipeEdit.richEditManager);
                    recipeEdit.fillIngredients(recipeEdit.recipe.ingredients);
                    recipeEdit.textWatcher.changed = true;
                }
        }
    }
}
