package app.recipe.ui;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;


/**
 * Listener de défilement à deux usages :
 * <ul>
 *   <li>{@code kind} 0 : charge la suite de la liste de {@link FriendRecipesFragment}
 *       quand le dernier élément devient visible ;</li>
 *   <li>autres valeurs : le traitement par défaut.</li>
 * </ul>
 */
public final class RecipeScrollListener extends RecyclerView.OnScrollListener {

    /** FriendRecipesFragment (kind 0) */
    public final Object target;

    /**
     * kind fixes the behaviour for the listener's whole life. target must match it: a
     * FriendRecipesFragment for 0, or the cast in onScrolled throws
     * ClassCastException.
     */
    public RecipeScrollListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final int kind;

    private final void handleScrollStateChange(final RecyclerView recyclerview, final int i) {
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerview, final int i) {
        // Kind 0 ignores scroll state changes; every other kind keeps the default handling.
        switch (this.kind) {
        default:
            super.onScrollStateChanged(recyclerview, i);
            return;
        case 0:
            return;
        }
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerview, final int dx, final int dy) {
        switch (this.kind) {
        case 0: {
            final FriendRecipesFragment fragment = (FriendRecipesFragment) target;
            final StaggeredGridLayoutManager layoutManager =
                    (StaggeredGridLayoutManager) fragment.recyclerView.getLayoutManager();

            // Only downward scrolls can request a page; upward and purely horizontal scrolls do
            // nothing.
            if (dy > 0) {
                final int visibleItemCount = fragment.recyclerView.getLayoutManager().getChildCount();
                final int totalItemCount = layoutManager.getItemCount();

                // Récupération du premier item visible
                final int columnCount = fragment.getResources().getInteger(2131361874);
                // The length comes from an integer resource, not from the layout manager, so it
                // must be at least the span count checked just below.
                final int[] firstVisibleItemPositions = new int[columnCount];
                if (columnCount < layoutManager.getSpanCount()) {
                    throw new IllegalArgumentException((new StringBuilder()).append("Provided int[]'s size must be more than or equal to span count. Expected:").append(layoutManager.getSpanCount()).append(", array size:").append(columnCount)
                            .toString());
                }
                // StaggeredGridLayoutManager.findFirstVisibleItemPositions
                layoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions);
                // Only the first span's first visible position is used. Example: 6 visible items,
                // first position 14 and 20 items in all give 6 + 14 >= 20, so the next page is
                // requested.
                final int firstVisibleItemPosition = firstVisibleItemPositions[0];

                // The test runs on every downward scroll event, so setupAdapter() is called on
                // each event at the end of the list until allPagesLoaded is set.
                if (!fragment.allPagesLoaded && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                    Log.v("...", "Last Item Wow !");
                    fragment.setupAdapter();
                }
            }
            return;
        }
        default: {
            // The scroll-bar update of RecyclerView's own fast scroller lives inside the library
            // (package-private there); any other kind keeps the default handling.
            super.onScrolled(recyclerview, dx, dy);
            return;
        }
        }
    }
}
