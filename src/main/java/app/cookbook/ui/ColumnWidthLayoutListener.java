/*
 * One-shot layout callback that measures a bound card after its first layout, stores the sizes on
 * its adapter, and then rebinds every item so cards take the measured sizes. Kind 0 expects a
 * RecipeCursorAdapter and any other kind expects a RecipeListAdapter.
 */
package app.cookbook.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import app.recipe.ui.RecipeListAdapter;

public final class ColumnWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final RecyclerView.Adapter<?> adapter;
    public final View view;

    public ColumnWidthLayoutListener(RecyclerView.Adapter<?> adapter, View view, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        View itemView;
        switch (this.kind) {
            case 0:
                itemView = this.view;
                // Removed at once, so each registered listener runs only a single time even when
                // later layouts happen.
                itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RecipeCursorAdapter cursorAdapter = (RecipeCursorAdapter) this.adapter;
                // Only the first measurement counts; a listener that finds itemHeight already set
                // changes nothing.
                if (cursorAdapter.itemHeight == 0) {
                    cursorAdapter.itemHeight = this.view.getHeight();
                    int width = cursorAdapter.fragment.recyclerView.getWidth();
                    RecipeListFragment fragment = cursorAdapter.fragment;
                    // Integer division: 1080 px over 3 columns gives 360. columnCount must be
                    // nonzero.
                    cursorAdapter.columnWidth = width / fragment.columnCount;
                    cursorAdapter.recyclerWidth = fragment.recyclerView.getWidth();
                    cursorAdapter.notifyDataSetChanged();
                }
                break;
            default:
                itemView = this.view;
                itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RecipeListAdapter listAdapter = (RecipeListAdapter) this.adapter;
                // The same once-only guard for the other adapter, keyed on its columnWidth field.
                if (listAdapter.columnWidth == 0) {
                    listAdapter.columnWidth = this.view.getHeight();
                    int width = listAdapter.fragment.recyclerView.getWidth();
                    RecipeListFragment fragment = listAdapter.fragment;
                    listAdapter.itemWidth = width / fragment.columnCount;
                    listAdapter.notifyDataSetChanged();
                }
        }
    }
}
