/*
 * Handles taps on a group card. Mode 0 reports the group id to the hosting activity through
 * IdSelectListener, and any other mode deletes the group. Deletion first records a deleteddata row
 * for a group that has a server id. It then removes the group's recipe links and the group row
 * inside one synchronized block, and reloads the groups fragment held by the activity's view
 * pager. Both paths do nothing when the owning adapter has no activity or the activity lacks the
 * matching interface.
 */
package app.cookbook.groups;

import app.cookbook.callbacks.RecipePagerAdapter;
import app.cookbook.ui.AppLocaleApplier;
import app.cookbook.ui.CookbookDatabaseHelper;
import app.cookbook.ui.RecipeDraft;

import app.recipe.ui.GroupsFragment;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.google.common.reflect.p_2;

import fr.lornerix.activity.DataActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Click listener used for group actions:
 * - selecting a group (navigation)
 * - deleting a group from database
 */
public final class GroupClickListener implements View.OnClickListener {

    public final RecipeCardHolder holder;
    public final RecipeDraft group;
    /**
     * Value 0 selects and every other value deletes; RecipeCardAdapter binds the card root with 0
     * and the delete button with 1.
     */
    public final int mode;

    public GroupClickListener(RecipeCardHolder holder, RecipeDraft group, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public void onClick(View view) {

        switch (mode) {
            case 0 :
                // Notify listener that this group was selected
                if(holder.owner.listener != null) {
                    FragmentActivity activity = holder.owner.listener;
                    if(activity instanceof IdSelectListener) {
                        IdSelectListener slistener = (IdSelectListener) activity;
                        slistener.onIdSelected((long) group.id);
                    }
                }
                break;
            default :
                if(holder.owner.listener != null) {
                    // Delete group and refresh main UI view
                    FragmentActivity activity = holder.owner.listener;
                    if(activity instanceof GroupDeleteListener) {
                        GroupDeleteListener dlistener = (GroupDeleteListener) activity;
                        long id = (long) group.id;
                        // Assumes any activity implementing GroupDeleteListener is a DataActivity,
                        // which supplies both the context for p_2 and the view pager used for the
                        // refresh below.
                        DataActivity edactivity = (DataActivity) dlistener;
                        p_2 db = new p_2(edactivity);

                        // prepare entry to move into deleteddata table
                        ContentValues drgv_1 = null;
                        // Reads the group again by id to get the serverId and name for the
                        // deleteddata row. A null result skips that row, but the deletes below
                        // still run.
                        RecipeDraft drg = db.u0(id,true);
                        // A deleteddata row is prepared only when serverId is above 0; a group
                        // with serverId of 0 or less is deleted without one.
                        if (drg != null && drg.serverId > 0) {
                            drgv_1 = new ContentValues();
                            drgv_1.put("tablename", "recipegroup");
                            drgv_1.put("serverid", drg.serverId);
                            // The time is stored in milliseconds since the epoch.
                            drgv_1.put("date", System.currentTimeMillis());
                            drgv_1.put("data", drg.name);
                        }

                        // Delete group
                        synchronized ((AppLocaleApplier) db.d) {
                            SQLiteDatabase sqLiteDatabase1 = ((CookbookDatabaseHelper) db.c).getWritableDatabase();

                            // Delete group and associations
                            if (id >= (long) 0) {
                                if (drgv_1 != null)
                                    sqLiteDatabase1.insert("deleteddata", null, drgv_1);
                                // Removes every link row for this group before the group row
                                // itself; the recipes table is not touched.
                                sqLiteDatabase1.delete("recipes_recipegroups", "recipegroup=" + id, null);
                                sqLiteDatabase1.delete("recipegroup", "_id=" + id, null);
                            }
                        }

                        // Refresh list of groups in GroupsFragment
                        final RecipePagerAdapter adapter = (RecipePagerAdapter) edactivity.viewPager.getAdapter();
                        // Only a GroupsFragment held here is reloaded; any other fragment gets no
                        // refresh.
                        Fragment frag = adapter.activity;
                        if (frag instanceof GroupsFragment) {
                            GroupsFragment gframg = (GroupsFragment) frag;
                            if (gframg != null)
                                gframg.loadGroups();
                        }
                    }
                }
                break;
        }

    }
}
