/*
 * Shows the groups from loadGroups for the current recipe as a vertical RecyclerView list, or a
 * separate panel when there are none. onCreateView inflates the layout into rootView, wires the
 * add/copy button and the insets listeners of both containers, then fills content through
 * updateContentState. reloadData refreshes the recipe on the host RecipeView before doing the
 * same. updateContentState finds its views through rootView, so it must not run before
 * onCreateView has set it.
 */
package fr.lornerix.fragments;

import app.dispatch.ActionClickListener;

import app.crashlytics.TaggedDelegate;

import prefs.PreferenceUtils;

import app.cookbook.ui.RecipeData;

import app.cookbook.groups.GroupAdapter;

import app.recipe.ui.RecipeViewFragment;
import app.recipe.ui.GroupsInsetsListener;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.graphics.Insets;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.contract.ActivityResultContracts;

import fr.lornerix.R;
import fr.lornerix.activity.RecipeView;

import java.util.ArrayList;
import java.util.List;

import androidx.activity.result.ActivityResultLauncher;

/**
 * reloadData and applyParentInsets cast the host activity to RecipeView, so any other host throws
 * ClassCastException; getRecipeModel and loadGroups are inherited.
 */
public class RecipeRGroupsFragment extends RecipeViewFragment {

    /**
     * Null until onCreateView; updateContentState dereferences it, so an earlier call throws
     * NullPointerException.
     */
    public View rootView = null;

    // launcher handed to the groups list adapter
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new TaggedDelegate(16, this));

    /**
     * The two containers get separate insets listeners, built with this fragment and the values 0
     * and 1.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.recipe_groups, container, false);
        ((Button) rootView.findViewById(R.id.groups_addcopy_button))
                .setOnClickListener(new ActionClickListener(15, this));
        // Runs only after rootView is assigned, because it looks up every view through it.
        updateContentState();

        ViewCompat.setOnApplyWindowInsetsListener(rootView.findViewById(R.id.recipe_groups_div), new GroupsInsetsListener(this, 0));
        ViewCompat.setOnApplyWindowInsetsListener(rootView.findViewById(R.id.recipe_additto_div), new GroupsInsetsListener(this, 1));
        return rootView;
    }

    @Override
    public final void reloadData() {

        // When the fragment is detached, getActivity is null: the recipe is not reloaded, yet the
        // view is still refreshed from getRecipeModel.
        if (this.getActivity() != null) {
            RecipeView recipeView = (RecipeView) this.getActivity();
            RecipeData previousRecipe = recipeView.recipe;
            recipeView.recipe = recipeView.loadRecipe();
            // needsReload is static, so this clears it for every RecipeView.
            RecipeView.needsReload = false; // reset reload flag
            recipeView.loadedAt = System.currentTimeMillis();
        }
        updateContentState();

    }

    /**
     * With a recipe and at least one group, the list shows and the panel hides. Otherwise the list
     * hides, and the panel shows only for a recipe id above 0 with the "sshnr" preference false.
     * Example: 2 groups give the list; no groups with id 7 give the panel; no groups with id 0
     * hide both.
     */
    public final void updateContentState() {

        RecipeData recipeData = this.getRecipeModel();

        LinearLayout groupsList = (LinearLayout) rootView.findViewById(R.id.recipe_groups_div);

        LinearLayout groups_noinfo_container = (LinearLayout) rootView.findViewById(R.id.recipe_additto_div);

        if (recipeData != null && this.loadGroups() != null && this.loadGroups().size() > 0) {

            groupsList.setVisibility(View.VISIBLE);
            groups_noinfo_container.setVisibility(View.GONE);

            RecyclerView mRecyclerView = rootView.findViewById(R.id.recipe_groups_list);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            mRecyclerView.setLayoutManager(mLayoutManager);

            List groups = this.loadGroups();

            GroupAdapter groupAdapter = new GroupAdapter();
            // The cast needs loadGroups to return an ArrayList; another List type throws
            // ClassCastException.
            groupAdapter.groups = (ArrayList) groups;
            groupAdapter.excludedId = recipeData.recipeId;
            groupAdapter.listener = this.resultLauncher;
            mRecyclerView.setAdapter(groupAdapter);

        } else {
            groupsList.setVisibility(View.GONE);
            // "no belongs" message, unless disabled in preferences
            if (recipeData != null && recipeData.recipeId > 0) {
                // An absent key reads as false, so the panel shows by default.
                boolean suppress_no_belongs_message = PreferenceUtils.getDefaultPreferences(getActivity()).getBoolean("sshnr", false);
                if (!suppress_no_belongs_message) {
                    groups_noinfo_container.setVisibility(View.VISIBLE);
                } else {
                    groups_noinfo_container.setVisibility(View.GONE);
                }
            } else {
                groups_noinfo_container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the view's left margin to the left width of the insets for type mask 128. It does this
     * only in landscape, with the host's pager present, and with that width above 0. A margin set
     * earlier stays when later insets report 0.
     */
    public final WindowInsetsCompat applyParentInsets(View view, WindowInsetsCompat insets) {

        // in landscape pager layout, keep the view clear of the left display cutout
        if (((RecipeView) this.getActivity()).isPagerPresent() && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Insets parentInsets = insets.getInsets(128);
            if (parentInsets.left > 0) {
                // Requires MarginLayoutParams; another type throws ClassCastException.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                lp.leftMargin = parentInsets.left;
                view.setLayoutParams(lp);
            }
        }

        // CONSUMED is returned in every case, so these insets do not reach the view's children.
        return WindowInsetsCompat.CONSUMED;
    }

    /** GroupsInsetsListener's name for applyParentInsets. */
    public final WindowInsetsCompat applyInsetsMargin(View view, WindowInsetsCompat insets) {
        return applyParentInsets(view, insets);
    }
}
