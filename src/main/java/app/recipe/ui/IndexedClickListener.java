/*
 * Removes the clicked view's parent from its layout through RalranorUtils.removeParentFromLayout.
 */
package app.recipe.ui;

import app.ralranor.helper.RalranorUtils;

/**
 * Click listener that removes the clicked view's row from its layout.
 */
public final class IndexedClickListener implements android.view.View.OnClickListener {
    public final int kind;

    public IndexedClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(android.view.View v) {
        // Every kind value, including ones not listed, takes the same removal path;
        // SearchTextDialogFragment passes 0 for a row's remove control.
        switch (this.kind) {
            case 0: {
                RalranorUtils.removeParentFromLayout(v);
                break;
            }
            case 1: {
                RalranorUtils.removeParentFromLayout(v);
                break;
            }
            default: {
                RalranorUtils.removeParentFromLayout(v);
                break;
            }
        }
    }
}
