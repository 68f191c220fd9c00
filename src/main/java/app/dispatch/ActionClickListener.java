package app.dispatch;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import fr.lornerix.RecipeExport;
import fr.lornerix.RecipeWebView;
import fr.lornerix.ShoppingListActivity;
import fr.lornerix.activity.AddRecipeToRGroupActivity;
import fr.lornerix.activity.ShoppingListEdit;
import fr.lornerix.fragments.RecipeRGroupsFragment;

/**
 * Click listener shared by several screens: kind picks the action, owner is the screen (or the
 * adapter) it acts on.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ActionClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1: {
                // Account screen without an account: open the sign-in page (result code 50).
                fr.lornerix.activity.AccountActivity activity = (fr.lornerix.activity.AccountActivity) owner;
                Intent intent = new Intent(activity, fr.lornerix.sync.AuthenticationActivity.class);
                intent.setData(android.net.Uri.parse(fr.lornerix.sync.CookBookWebUtils.getLoginUrl(activity)));
                activity.startActivityForResult(intent, 50);
                break;
            }
            case 8: {
                // No fitting group yet: create one; the group list is rebuilt on return.
                AddRecipeToRGroupActivity activity = (AddRecipeToRGroupActivity) owner;
                activity.resultLauncher.launch(new Intent(activity, fr.lornerix.activity.RGroupEditActivity.class));
                break;
            }
            case 9: {
                // Data screen's add button: a new group; the groups tab reloads on return.
                fr.lornerix.activity.DataActivity activity = (fr.lornerix.activity.DataActivity) owner;
                activity.resultLauncher.launch(new Intent(activity, fr.lornerix.activity.RGroupEditActivity.class));
                break;
            }
            case 11: {
                // Title of a group in the recipe's groups panel: open that group.
                app.cookbook.groups.GroupViewHolder holder = (app.cookbook.groups.GroupViewHolder) owner;
                Intent intent = new Intent(v.getContext(), fr.lornerix.activity.RGroupViewActivity.class);
                intent.putExtra("_id", holder.groupId);
                holder.listener.launch(intent);
                break;
            }
            case 2: {
                // A format box of the export screen (the row position is its tag): that format is
                // chosen, in the order the rows show them, and the boxes are drawn again.
                app.cookbook.ui.ItemListAdapter adapter = (app.cookbook.ui.ItemListAdapter) owner;
                fr.lornerix.DbExport export = (fr.lornerix.DbExport) adapter.data;
                int position = (Integer) v.getTag(fr.lornerix.R.id.listitem_id);
                String[] formats = export.exportType == 1 ? new String[] {".xml", ".html"}
                        : new String[] {".mcb", ".xml", ".mmf", ".rk", ".html"};
                export.fileExtension = formats[position];
                adapter.notifyDataSetChanged();
                break;
            }
            case 3: {
                // "Select all" box of the export list: checks or unchecks every row.
                RecipeExport export = (RecipeExport) owner;
                export.cursorAdapter.loadCheckedIds(((CheckBox) v).isChecked() ? "check" : "uncheck");
                export.cursorAdapter.notifyDataSetChanged();
                break;
            }
            case 4: {
                // Import the page shown: the dispatcher's loading branch fetches the page's HTML.
                RecipeWebView webView = (RecipeWebView) owner;
                webView.loadingFlag = Boolean.TRUE;
                webView.retryCallback.sendEmptyMessage(0);
                break;
            }
            case 5: {
                // New shopping list.
                ShoppingListActivity activity = (ShoppingListActivity) owner;
                activity.startActivity(new Intent(activity, ShoppingListEdit.class));
                break;
            }
            case 6: {
                // An item of a shopping list (the row carries its id): ticks or unticks it.
                app.cookbook.ui.ShoppingCursorAdapter adapter = (app.cookbook.ui.ShoppingCursorAdapter) owner;
                fr.lornerix.ShoppingListCompoActivity activity = (fr.lornerix.ShoppingListCompoActivity) adapter.host;
                long itemId = (Long) v.getTag();
                int state = 0;
                android.database.Cursor items = activity.database.S(activity.listId);
                while (items.moveToNext()) {
                    if (items.getLong(items.getColumnIndexOrThrow("_id")) == itemId) {
                        state = items.getInt(items.getColumnIndexOrThrow("state"));
                    }
                }
                items.close();
                activity.database.o1(state == 0 ? 1 : 0, itemId);
                activity.refreshCursor();
                break;
            }
            case 15: {
                // Add the recipe shown to a group; the groups list reloads on return.
                RecipeRGroupsFragment fragment = (RecipeRGroupsFragment) owner;
                Intent intent = new Intent(fragment.getActivity(), AddRecipeToRGroupActivity.class);
                intent.putExtra("_id", fragment.getRecipeModel().recipeId);
                fragment.resultLauncher.launch(intent);
                break;
            }
            case 16: {
                // A scanned image of the recipe: shown full screen in the image viewer, from a copy
                // in the cache folder.
                app.ralranor.helper.TaskRunnable task = (app.ralranor.helper.TaskRunnable) owner;
                android.content.Context context = v.getContext();
                java.io.File file = new java.io.File(context.getCacheDir(), "scanned_image.jpg");
                try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                    ((android.graphics.Bitmap) task.primary).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
                } catch (java.io.IOException e) {
                    app.ralranor.importer.AppUtils.logError(context, "Can't show the scanned image", e);
                    break;
                }
                Intent intent = new Intent(context, fr.lornerix.activity.ImageViewerActivity.class);
                intent.putExtra("IMAGE_PATH", file.getAbsolutePath());
                context.startActivity(intent);
                break;
            }
            case 12: {
                // The categories screen's add button: the same dialog as its "add category" menu item.
                app.recipe.ui.CategoryListFragment fragment = (app.recipe.ui.CategoryListFragment) owner;
                new app.recipe.ui.EditTextDialogFragment().show(fragment.getActivity().getSupportFragmentManager(), "addCategoryDialog");
                break;
            }
            case 13: {
                // The login screen's Google button: a Google ID token through the Credential
                // Manager, with the progress shown; the answer goes to the sign-in callback (a p_2:
                // d = the fragment, b = the progress layout, c = the text that shows a failure).
                fr.lornerix.fragments.LoginFragment fragment = (fr.lornerix.fragments.LoginFragment) owner;
                View progress = fragment.requireView().findViewById(2131297057);
                progress.setVisibility(View.VISIBLE);
                storage.PreferenceStore store = new storage.PreferenceStore();
                store.credentialClient = new credentials.CredentialClient(fragment.requireContext());
                store.executor = java.util.concurrent.Executors.newSingleThreadExecutor();
                store.signIn(new com.google.common.reflect.p_2(fragment, progress, fragment.requireView().findViewById(2131296657), false, 13), false);
                break;
            }
            case 14: {
                // A group's recipes screen: edit the group; the grid reloads on return.
                app.recipe.ui.GroupRecipesFragment fragment = (app.recipe.ui.GroupRecipesFragment) owner;
                Intent intent = new Intent(fragment.getActivity(), fr.lornerix.activity.RGroupEditActivity.class);
                intent.putExtra("_id", fragment.groupId);
                fragment.listener.launch(intent);
                break;
            }
            case 17: {
                // The tags screen's add button: the same dialog as its "add tag" menu item.
                app.recipe.ui.TagListFragment fragment = (app.recipe.ui.TagListFragment) owner;
                new app.recipe.ui.TextInputDialog().show(fragment.getActivity().getSupportFragmentManager(), "addTagDialog");
                break;
            }
            default:
                break;
        }
    }
}
