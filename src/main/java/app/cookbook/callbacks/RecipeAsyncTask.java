/*
 * Runs one of two jobs for a RecipeView, chosen by taskType. Type 0 imports the recipe's images
 * and returns null. Any other type adds a recipe to the meal plan, using params in the order
 * Activity, Long cookbook id, String date and String slot. It returns TRUE on success and FALSE on
 * failure, and onPostExecute opens MealPlannerActivity only on TRUE.
 */
package app.cookbook.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import app.ralranor.importer.AppUtils;
import fr.lornerix.activity.MealPlannerActivity;
import fr.lornerix.activity.RecipeView;
import fr.lornerix.sync.CookBookSyncManager;
import fr.lornerix.sync.SynchronizationRunningException;

import java.io.IOException;

public final class RecipeAsyncTask extends AsyncTask {
    public final RecipeView view;
    public final int taskType;

    public RecipeAsyncTask(RecipeView view, int taskType) {
        this.taskType = taskType;
        this.view = view;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.taskType) {
            case 0: {
                final RecipeView view = this.view;
                try {
                    // A sync already in progress is logged and the image import is skipped;
                    // onPostExecute ignores the null result for this type.
                    CookBookSyncManager.getInstance().importRecipeImages(view.recipe, view);
                } catch (SynchronizationRunningException e) {
                    AppUtils.logWarning(view, "Can't download image, sync already running", e);
                }
                return null;
            }
            default: {
                final RecipeView view = this.view;
                final CookBookSyncManager inst = CookBookSyncManager.getInstance();
                final Object first = params[0];

                try {
                    // A params array with the wrong types or fewer than four entries throws here
                    // and lands in the generic catch, which returns FALSE.
                    final Activity host = (Activity) first;
                    final Long cookBookId = (Long) params[1];
                    final String date = (String) params[2];
                    final String slot = (String) params[3];

                    inst.addToMealPlan(host, cookBookId, date, slot);
                    return Boolean.TRUE;


                } catch (IOException e) {
                    AppUtils.logWarning(view, "error getting friend recipe", e);
                    final String msg = view.getString(2131886464);
                    AppUtils.showMessageDialog(view.getSupportFragmentManager(), msg,"errorDialog");
                } catch (Exception e) {
                    AppUtils.logException(view, "error adding recipe to meal planner", e);
                    view.showErrorDialog(e);
                }
                return Boolean.FALSE;
            }
        }
    }

    @Override
    public final void onPostExecute(Object finished) {
        switch(this.taskType) {
            case 0: {
                break;
            }
            default: {
                // Unboxes the result from doInBackground; for this type it is never null, because
                // both return paths give TRUE or FALSE.
                if ((Boolean)finished) {
                    final RecipeView view = this.view;
                    final Intent intent = new Intent(view, MealPlannerActivity.class);
                    view.startActivity(intent);
                }

            }
        }
    }

}
