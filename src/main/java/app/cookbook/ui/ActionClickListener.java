/*
 * Handles clicks on the recipe list screen's controls, with kind picking the action: open the
 * recipe editor, open a web page, open import and export, toggle the navigation drawer, open the
 * filter dialog, clear the category filter, or show category suggestions. Each action works on the
 * RecipeListFragment passed in, through its host activity and the fields it exposes.
 */
package app.cookbook.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.util2.AppUtils;
import fr.lornerix.RecipeEdit;
import fr.lornerix.RecipeWebView;
import fr.lornerix.activity.FileImportExport2;
import fr.lornerix.activity.MainActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final RecipeListFragment target;

    public ActionClickListener(RecipeListFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                RecipeListFragment fragment = this.target;
                // Launched through the fragment's result launcher rather than startActivity, so
                // the fragment receives the editor's result.
                fragment.activityResultLauncher.launch(new Intent(fragment.getActivity(), RecipeEdit.class));
                return;
            }
            case 1: {
                RecipeListFragment fragment = this.target;
                Context context = fragment.getActivity();
                Bundle bundle = new Bundle();
                // The page address is a base string resource, then "/" and the language code when
                // one is known, then a second string resource. With no language code the two
                // resources are joined directly. The fragment must be attached, since the context
                // comes from getActivity().
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append(context.getString(2131886632));
                String languageCode = AppUtils.getLanguageCode(context);
                if (languageCode != null && !languageCode.equals("")) {
                    urlBuilder.append("/");
                    urlBuilder.append(languageCode);
                }
                bundle.putString("url", urlBuilder.append(context.getString(2131886849)).toString());
                Intent intent = new Intent(context, RecipeWebView.class);
                intent.putExtras(bundle);
                fragment.startActivity(intent);
                return;
            }
            case 2: {
                RecipeListFragment fragment = this.target;
                fragment.startActivity(new Intent(fragment.getActivity(), FileImportExport2.class));
                return;
            }
            case 3: {
                // Toggle the navigation drawer
                MainActivity activity = (MainActivity) this.target.getActivity();
                if (activity.drawerLayout != null) {
                    if (activity.drawerLayout.isDrawerOpen(activity.navigationView)) {
                        activity.drawerLayout.closeDrawer(activity.navigationView, true);
                    } else {
                        activity.drawerLayout.openDrawer(activity.navigationView);
                    }
                }
                return;
            }
            case 4:
                this.target.openFilterDialog();
                return;
            case 5: {
                RecipeListFragment ctx = this.target;
                // Clears the category text, selection and id filter together before reapplying, so
                // applyFilters sees no category at all.
                ctx.categoryAutoComplete.setText("");
                ctx.selectedCategory = null;
                ctx.filterCategoryIds = null;
                ctx.applyFilters();
                return;
            }
            default: {
                // Any other kind shows the category suggestions, but only while the activity is
                // not finishing and the field is attached to a window, because a dropdown popup
                // needs a window to show in.
                RecipeListFragment ctx = this.target;
                if (ctx.getActivity() != null && !ctx.getActivity().isFinishing()
                        && ctx.categoryAutoComplete.isAttachedToWindow()) {
                    ctx.categoryAutoComplete.showDropDown();
                }
                return;
            }
        }
    }
}
