package app.recipe.ui;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

/**
 * Listener de défilement à deux usages :
 * <ul>
 *   <li>{@code kind} 0 : charge la suite de la liste de {@link FriendRecipesFragment}
 *       quand le dernier élément devient visible ;</li>
 *   <li>autres valeurs : met à jour les barres de défilement d'un
 *       {@code androidx.recyclerview.widget.o_2}.</li>
 * </ul>
 */
public final class RecipeScrollListener extends RecyclerView.OnScrollListener {

    /** FriendRecipesFragment (kind 0) ou o_2 (autres valeurs) */
    public final Object target;

    /**
     * kind fixes the behaviour for the listener's whole life. target must match it: a
     * FriendRecipesFragment for 0 and an o_2 for any other value, or the casts in onScrolled throw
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
                final int visibleItemCount = fragment.recyclerView.getLayoutManager().G();
                final int totalItemCount = layoutManager.Q();

                // Récupération du premier item visible
                final int columnCount = fragment.getResources().getInteger(2131361874);
                // The length comes from an integer resource, not from the layout manager, so it
                // must be at least the span count checked just below.
                final int[] firstVisibleItemPositions = new int[columnCount];
                if (columnCount < layoutManager.p) {
                    throw new IllegalArgumentException((new StringBuilder()).append("Provided int[]'s size must be more than or equal to span count. Expected:").append(layoutManager.p).append(", array size:").append(columnCount)
                            .toString());
                }
                // StaggeredGridLayoutManager.findFirstVisibleItemPositions
                for (int spanIndex = 0; spanIndex < layoutManager.p; spanIndex++) {
                    final androidx.recyclerview.widget.u0_2 span = layoutManager.q[spanIndex];
                    final ArrayList spanViews = (ArrayList) span.f;
                    firstVisibleItemPositions[spanIndex] = ((StaggeredGridLayoutManager) span.g).w ?
                            span.f(spanViews.size() - 1, -1, true, false) :
                            span.f(0, spanViews.size(), true, false);
                }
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
            // Position et taille des barres de défilement verticale et horizontale
            final androidx.recyclerview.widget.o_2 scrollbar = (androidx.recyclerview.widget.o_2) target;
            final int horizontalScrollOffset = recyclerview.computeHorizontalScrollOffset();
            final int verticalScrollOffset = recyclerview.computeVerticalScrollOffset();
            final int scrollbarWidth = scrollbar.a;
            final int verticalScrollRange = scrollbar.s.computeVerticalScrollRange();
            final int verticalVisibleLength = scrollbar.r;
            // A vertical bar is kept only when the content is longer than the view and the view is
            // at least scrollbar.a long; this also keeps the divisor below positive.
            scrollbar.t = verticalScrollRange - verticalVisibleLength > 0 && verticalVisibleLength >= scrollbarWidth;
            final int horizontalScrollRange = scrollbar.s.computeHorizontalScrollRange();
            final int horizontalVisibleLength = scrollbar.q;
            scrollbar.u = horizontalScrollRange - horizontalVisibleLength > 0 && horizontalVisibleLength >= scrollbarWidth;
            if (!scrollbar.t && !scrollbar.u) {
                if (scrollbar.v != 0) {
                    scrollbar.g(0);
                }
            } else {
                if (scrollbar.t) {
                    // Example: visible length 1000, range 4000 and offset 1000 give l = 1000 *
                    // (1000 + 500) / 4000 = 375 and k = min(1000, 1000 * 1000 / 4000) = 250.
                    scrollbar.l = (int) ((float) verticalVisibleLength
                            * (verticalScrollOffset + (float) verticalVisibleLength / 2.0F) / verticalScrollRange);
                    scrollbar.k =
                            Math.min(verticalVisibleLength, verticalVisibleLength * verticalVisibleLength / verticalScrollRange);
                }
                if (scrollbar.u) {
                    scrollbar.o = (int) ((float) horizontalVisibleLength
                            * (horizontalScrollOffset + (float) horizontalVisibleLength / 2.0F) / horizontalScrollRange);
                    scrollbar.n =
                            Math.min(horizontalVisibleLength, horizontalVisibleLength * horizontalVisibleLength / horizontalScrollRange);
                }
                if (scrollbar.v == 0 || scrollbar.v == 1) {
                    scrollbar.g(1);
                }
            }
            return;
        }
        }
    }
}
