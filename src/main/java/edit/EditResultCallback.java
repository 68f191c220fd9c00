package edit;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.cookbook.ui.RecipeListFragment;

import fr.lornerix.R;
import fr.lornerix.activity.MainActivity;

/**
 * Result of the recipe editor started from the home screen: the recipe list is queried again so a
 * new or changed recipe shows at once.
 */
public final class EditResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final MainActivity activity;

    public EditResultCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        RecipeListFragment list = (RecipeListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.recipelistframe);
        if (list != null) {
            list.applyFilters();
        }
    }
}
