/*
 * Handles the confirm button of StatsDialogFragment. It dismisses the dialog and builds text from
 * the RecipeEdit's title field and from the HTML that RecipeEdit.htmlFromLayout makes of the
 * ingredient and step layouts. It then shows a ProgressDialogFragment and runs a DispatchRunnable
 * on a new single-thread executor, handing it that text, the mainImage flag, a main-thread Handler
 * and the progress fragment.
 */
package app.recipe.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import app.cookbook.ui.DispatchRunnable;

import fr.lornerix.RecipeEdit;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SaveRecipeClickListener implements DialogInterface.OnClickListener {
    public final StatsDialogFragment fragment;
    public final boolean mainImage;

    public SaveRecipeClickListener(StatsDialogFragment fragment, boolean mainImage) {
        this.fragment = fragment;
        this.mainImage = mainImage;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // The cast requires the object from j() to be a RecipeEdit. The text built next reads
        // Title:, Ingredients: and Instructions:, each followed by its part on its own line.
        RecipeEdit recipeEdit = (RecipeEdit) this.fragment.j();

        // start to process the input data
        String newText = "Title:"
                + recipeEdit.titleEdit.getText().toString()
                + "\n"
                + "Ingredients:"
                + RecipeEdit.htmlFromLayout(recipeEdit.ingredientsLayout, "ingredient_edittext")
                + "\n"
                + "Instructions:"
                + RecipeEdit.htmlFromLayout(recipeEdit.stepsLayout, "step_edittext");

        ProgressDialogFragment fragment = ProgressDialogFragment.newInstance(true);
        fragment.show(recipeEdit.getSupportFragmentManager(), "progressDialog");

        Executor executor = Executors.newSingleThreadExecutor();
        // The Handler is bound to the main looper, so anything posted to it from the executor
        // thread runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new DispatchRunnable(recipeEdit, newText, this.mainImage, handler, fragment));
    }
}
