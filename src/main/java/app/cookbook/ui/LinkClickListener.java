/*
 * Handles the buttons of the second tip prompt, which EditorClickListener kind 1 wires up. Kind 0
 * opens the url_offline string with ACTION_VIEW. Both kinds hide the holder's layout and call
 * AppUtils.hidePrompt.
 */
package app.cookbook.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import app.ralranor.importer.AppUtils;

import fr.lornerix.R;

public final class LinkClickListener implements View.OnClickListener {
    public final int kind;
    public final EditorClickListener holder;

    public LinkClickListener(EditorClickListener holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((RecipeListFragment) holder.owner).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((RecipeListFragment) holder.owner).getString(R.string.url_offline))));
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
