package app.recipe.ui;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import fr.lornerix.fragments.RecipeRGroupsFragment;

/**
 * Transmet les insets de fenêtre reçus par une vue à
 * {@link RecipeRGroupsFragment#applyInsetsMargin}.
 */
public final class GroupsInsetsListener implements OnApplyWindowInsetsListener {

    public final RecipeRGroupsFragment fragment;

    /** Vue à laquelle le listener est attaché ; même traitement pour toutes */
    public final int kind;

    public GroupsInsetsListener(final RecipeRGroupsFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        // kind is never read: every view gets the same margin handling, and the fragment's
        // returned insets are passed on as they are.
        return this.fragment.applyInsetsMargin(view, windowInsetsCompat);
    }
}
