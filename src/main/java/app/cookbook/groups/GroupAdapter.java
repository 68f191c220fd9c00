/*
 * Binds each group to a row with its name and, when the group has more than one recipe, a nested
 * horizontal strip of its recipes built by a fresh RecipeListAdapter. Each GroupViewHolder copies
 * excludedId and listener when it is created. Both fields must therefore be set before the list
 * first lays out, because later changes reach only holders created after them.
 */
package app.cookbook.groups;

import app.cookbook.ui.RecipeData;
import app.cookbook.ui.RecipeDraft;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fr.lornerix.R;

import java.util.ArrayList;
import java.util.Iterator;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Adapter that displays groups as rows.
 * Each row contains:
 * - Title (TextView)
 * - Horizontal list of recipes (RecyclerView)
 */
public final class GroupAdapter extends RecyclerView.Adapter {

    /**
     * Holds RecipeDraft objects, one per row, and must not be null once the RecyclerView asks for
     * a count.
     */
    public ArrayList groups;
    public long excludedId;
    public ActivityResultLauncher<Intent> listener;

    public GroupAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rgroups_row, parent, false);
        return new GroupViewHolder(view, excludedId, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        GroupViewHolder gholder = (GroupViewHolder) holder;

        RecipeDraft group = (RecipeDraft) groups.get(position);

        RecyclerView recipesView = gholder.recipesView;
        gholder.groupId = (long) group.id;
        gholder.titleView.setText(group.name);

        // A group with zero or one recipe hides the strip. The excluded recipe is filtered out
        // after this size check, so a two-recipe group still shows a one-card strip: with recipe
        // ids 4 and 9 and excludedId 9, only recipe 4 appears.
        if (group.recipes.size() > 1) {
            recipesView.setVisibility(View.VISIBLE);
            ArrayList filtered = new ArrayList();
            Iterator itr = group.recipes.iterator();
            while (itr.hasNext()) {
                RecipeData recipe = (RecipeData) itr.next();
                if ((long) gholder.excludedId != recipe.recipeId)
                    filtered.add(recipe);
            }

            // Each card is 150 dp wide and has no delete button. The launcher must be assigned
            // before setAdapter, since nested holders take selectListener when they are created.
            RecipeListAdapter adapter = new RecipeListAdapter(filtered, 150, false );
            adapter.selectListener = gholder.listener;
            // Nested horizontal recipe list
            recipesView.setAdapter(adapter);
        } else {
            recipesView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
