/*
 * Click listener that asks the search dialog fragment to add an input row at the stored index and
 * moves focus into that row's text field.
 */
package app.recipe.ui;

import android.view.View;
import android.widget.EditText;

public final class FocusOnClickListener implements View.OnClickListener {
    public final int mode;

    public final SearchTextDialogFragment fragment;

    public final int index;

    public FocusOnClickListener(SearchTextDialogFragment fragment, int index, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // Every mode value runs the same call. The returned row must contain an EditText tagged
        // "textsearch_tag", or the cast or requestFocus fails.
        switch (this.mode) {
            case 0:
                ((EditText) fragment.createExtraInputRow(index, v).findViewWithTag("textsearch_tag")).requestFocus();
                break;
            default:
                ((EditText) fragment.createExtraInputRow(index, v).findViewWithTag("textsearch_tag")).requestFocus();
        }
    }
}
