/*
 * Fills in the adapter's column width and recycler width from the RecyclerView the first time it
 * draws with a nonzero width, then rebinds every item.
 */
package app.cookbook.ui;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ColumnWidthDrawListener implements ViewTreeObserver.OnDrawListener {
    public final RecipeCursorAdapter adapter;

    public ColumnWidthDrawListener(RecipeCursorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onDraw() {
        View recyclerView = this.adapter.fragment.recyclerView;
        if (recyclerView != null && this.adapter.columnWidth == 0 && recyclerView.getWidth() != 0) {
            int width = adapter.fragment.recyclerView.getWidth();
            // For example, 1080 px across 3 columns gives 360. columnCount must not be 0.
            adapter.columnWidth = width / adapter.fragment.columnCount;
            adapter.recyclerWidth = adapter.fragment.recyclerView.getWidth();
            adapter.notifyDataSetChanged();
        }
    }
}
