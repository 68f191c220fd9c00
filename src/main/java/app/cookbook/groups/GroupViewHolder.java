package app.cookbook.groups;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ActionClickListener;

import fr.lornerix.R;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;


/**
 * A view holder for a group row.
 * Contains a TextView for the title and a RecyclerView for the nested recipes.
 */
public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final RecyclerView recipesView;
    public final long excludedId;
    public final ActivityResultLauncher<Intent> listener;
    /**
     * Mutable because recycled holders move between groups; onBindViewHolder sets it on every
     * bind.
     */
    public long groupId;

    /**
     * exclusion is copied into excludedId so the bound adapter can leave that recipe out of the
     * nested list; listener is handed to each nested recipe adapter.
     */
    public GroupViewHolder(@NonNull View itemView, long exclusion, ActivityResultLauncher<Intent> listener) {
        super(itemView);
        this.excludedId = exclusion;
        this.listener = listener;
        titleView = itemView.findViewById(R.id.name);
        recipesView = itemView.findViewById(R.id.recipe_list);

        // Horizontal Layout Manager for the nested list
        Context context = itemView.getContext();
        // Nested recipes scroll horizontally, left to right.
        recipesView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) );

        // Wired once at creation, so it must read groupId rather than a captured value.
        titleView.setOnClickListener(new ActionClickListener( 11, this));
    }
}
