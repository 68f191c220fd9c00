/*
 * Handles the two buttons of the tip prompt that EditorClickListener kind 0 sets up. Both kinds
 * hide the holder's layout and call AppUtils.hidePrompt.
 */
package app.cookbook.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.ralranor.importer.AppUtils;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final EditorClickListener holder;

    public DialogButtonClickListener(EditorClickListener holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // Only kind 0, the primary button, also calls markPromptShown. The holder's owner
                // must be a RecipeListFragment or this cast fails.
                AppUtils.markPromptShown(((RecipeListFragment) holder.owner).getActivity());
                ((LinearLayout) holder.layout).setVisibility(View.GONE);
                AppUtils.hidePrompt(((RecipeListFragment) holder.owner).getActivity());
                break;
            default:
                ((LinearLayout) holder.layout).setVisibility(View.GONE);
                AppUtils.hidePrompt(((RecipeListFragment) holder.owner).getActivity());
                break;
        }
    }
}
