/*
 * Click handler for recipe cards. Kinds 0 and 2 hand the view's Integer tag to the fragment's
 * recipe long-click handler. Kind 1 and every other kind open RecipeView for the row id stored as
 * a Long tag.
 */
package app.cookbook.ui;

import android.content.Intent;
import android.view.View;

import fr.lornerix.activity.RecipeView;

public final class RecipeCardClickListener implements View.OnClickListener {
    public final int kind;
    public final RecipeCursorAdapter owner;

    public RecipeCardClickListener(RecipeCursorAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Tags are read from the clicked view itself, so every view given this listener
                // must carry the tag its kind reads.
                this.owner.fragment.onRecipeLongClick((Integer) view.getTag(2131297092));
                return;
            case 1: {
                RecipeListFragment fragment = this.owner.fragment;
                Intent intent = new Intent(fragment.getActivity(), RecipeView.class);
                intent.putExtra("_id", (Long) view.getTag(2131297091));
                // Launched through the result launcher, so the fragment hears back when RecipeView
                // closes.
                fragment.activityResultLauncher.launch(intent);
                return;
            }
            case 2:
                this.owner.fragment.onRecipeLongClick((Integer) view.getTag(2131297092));
                return;
            default: {
                RecipeListFragment fragment = this.owner.fragment;
                Intent intent = new Intent(fragment.getActivity(), RecipeView.class);
                intent.putExtra("_id", (Long) view.getTag(2131297091));
                fragment.activityResultLauncher.launch(intent);
                return;
            }
        }
    }
}
