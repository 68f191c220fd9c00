/*
 * Handles taps on a recipe card. Mode 0 opens RecipeView for the recipe through the holder's
 * result launcher. Any other mode removes the recipe from the group shown by the hosting
 * RGroupViewActivity and asks that activity to show its group fragment again.
 */
package app.cookbook.groups;

import app.cookbook.ui.AppLocaleApplier;
import app.cookbook.ui.CookbookDatabaseHelper;
import app.cookbook.ui.RecipeData;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.google.common.reflect.p_2;

import fr.lornerix.activity.RGroupViewActivity;
import fr.lornerix.activity.RecipeView;

import androidx.fragment.app.FragmentActivity;

/**
 * Click listener used for recipe items:
 * - Open recipe detail
 * - OPTIONAL: remove recipe from group
 */
public final class RecipeClickListener implements View.OnClickListener {

    public final RecipeItemHolder holder;
    /**
     * Despite its name, this holds the tapped recipe, not a group.
     */
    public final RecipeData group;
    public final int mode;

    public RecipeClickListener(RecipeItemHolder holder, RecipeData group , int mode) {
        this.mode = mode;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public void onClick(View view) {

        switch (mode) {
            case 0 :
                Intent recipeIntent = new Intent(holder.root.getContext(), RecipeView.class);
                recipeIntent.putExtra("_id", group.recipeId);
                // Uses the launcher the holder captured when it was created, so the result goes to
                // whoever registered that launcher.
                holder.listener.launch(recipeIntent);
                break;

            default :
                // Remove recipe from group

                FragmentActivity activity = holder.adapter.listener;
                if(activity != null && activity instanceof RecipeRemoveListener) {
                    RecipeRemoveListener rlistener = (RecipeRemoveListener) activity;
                    long rid = (long) group.recipeId;
                    // Assumes any activity implementing RecipeRemoveListener is an
                    // RGroupViewActivity, whose rowId identifies the group being shown.
                    RGroupViewActivity groupActivity = (RGroupViewActivity) rlistener;
                    p_2 db = groupActivity.database;
                    long rgid = groupActivity.rowId;
                    synchronized ((AppLocaleApplier) db.d) {
                        SQLiteDatabase sqLiteDatabase = ((CookbookDatabaseHelper) db.c).getWritableDatabase();
                        // Deletes only the link between this recipe and this group, and the recipe
                        // row stays. p_2.d1 runs only when a link was removed; for example, a
                        // second tap on the same recipe removes 0 rows and skips it. The fragment
                        // refresh runs either way.
                        int removed = sqLiteDatabase.delete("recipes_recipegroups", "recipe=" + rid + " AND recipegroup=" + rgid, null);
                        if (removed > 0) {
                            p_2.d1(rgid, sqLiteDatabase);
                        }
                    }

                    // Refresh group view
                    rlistener.showGroupFragment();

                }
                break;
        }
    }
}
