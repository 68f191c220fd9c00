/*
 * Routes toolbar menu clicks to one of several screens: the integer kind, fixed at construction,
 * picks a branch, and that branch casts target to the screen type it expects. Kinds 0, 5, 6 and
 * every value without its own case hand the click to the screen's own handler. Kinds 1 to 4 and 7
 * handle specific item ids here by starting activities, writing to the shopping-list tables,
 * exporting HTML or showing a dialog. Each branch returns true only for an item id it recognises,
 * so other ids are left to the toolbar's default handling. Kind and target must match, or the
 * first click throws a ClassCastException.
 */
package app.cookbook.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import fr.lornerix.DbExport;
import fr.lornerix.RecipeExport;
import fr.lornerix.RecipeWebView;
import fr.lornerix.ShoppingListActivity;
import fr.lornerix.ShoppingListCompoActivity;
import fr.lornerix.activity.FriendRecipeView;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.activity.RecipeView;
import fr.lornerix.activity.ShoppingListEdit;

import java.nio.charset.Charset;
import java.util.ArrayList;

import alerts.AlertHelper;
import app.recipe.ui.ConfirmDialogFragment2;
import app.recipe.ui.FriendRecipesFragment;
import app.ralranor.importer.AppUtils;
import app.ralranor.importer.HtmlExporter;
import settings.ShoppingListSettings;
import prefs.PreferenceUtils;

/** Toolbar menu listener shared by several screens; {@code kind} selects the screen held in {@code target}. */
public final class MenuItemClickListener implements androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {
    /**
     * Chooses the branch of onMenuItemClick and so the type target is cast to; 0 to 7 have their
     * own cases, and any other value, negatives included, treats target as a
     * FriendRecipesFragment.
     */
    public final int kind;
    /**
     * Held as Object because its concrete type depends on kind; it is the screen that receives the
     * click.
     */
    public final Object target;

    public MenuItemClickListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        switch (this.kind) {
            case 0:
                return ((RecipeListFragment)target).onMenuItemClick(item);
            case 1: {
                boolean handled = false;
                // Only this item id is handled here; any other id leaves handled false so the
                // click passes on.
                if (item.getItemId() == 2131296666) {
                    int mode = ((RecipeExport)target).mode;
                    Intent intent = new Intent((RecipeExport)target, DbExport.class);
                    // Checked ids come from the export list's adapter; an empty selection shows an
                    // alert instead of starting DbExport, yet the click still counts as handled.
                    ArrayList selectedItems = ((RecipeExport)target).cursorAdapter.checkedIds;
                    if (!selectedItems.isEmpty()) {
                        Bundle bundle = new Bundle();
                        // The selection, mode and export type travel as extras, and the result
                        // returns to RecipeExport with request code 0.
                        bundle.putSerializable("selectedItems", selectedItems);
                        bundle.putInt("mode", mode);
                        bundle.putInt("type", ((RecipeExport)target).exportType);
                        intent.putExtras(bundle);
                        ((RecipeExport)target).startActivityForResult(intent, 0);
                    } else {
                        AlertHelper.create((RecipeExport)target,
                                ((RecipeExport)target).getString(2131886346)).show();
                    }
                    handled = true;
                }
                return handled;
            }
            case 2: {
                switch (item.getItemId()) {
                    case 2131296755: {
                        Intent intent = new Intent((RecipeWebView)target, MainActivity.class);
                        // NEW_TASK with CLEAR_TOP brings an existing MainActivity to the front and
                        // finishes the activities above it, instead of stacking another copy on
                        // top of the web view.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                         Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ((RecipeWebView)target).startActivity(intent);
                        return true;
                    }
                    case 2131296749: {
                        // The address comes from a string resource and opens in whichever app
                        // handles ACTION_VIEW for it.
                        Uri uri =
                            Uri.parse(((RecipeWebView)target).getString(2131886435));
                        ((RecipeWebView)target).startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        return true;
                    }
                    default:;
                }

                return false;
            }
            case 3: {
                switch (item.getItemId()) {
                    case 2131296887: {
                        Intent intent = new Intent((ShoppingListActivity)target, ShoppingListEdit.class);
                        ((ShoppingListActivity)target).startActivity(intent);
                        return true;
                    }

                    case 2131296891:
                        // The show-checked setting is stored first, then the item is disabled so
                        // it cannot be chosen again, and the list is reloaded last so the reload
                        // happens after the setting is saved.
                        ShoppingListSettings.setShowChecked(((ShoppingListActivity)target), true);
                        item.setEnabled(false);
                        ((ShoppingListActivity)target).reloadCursor();
                        return true;

                    default:;
                }

                return false;
            }
            case 4: {
                switch (item.getItemId()) {
                    case 2131296893: {
                        // Starts empty, so a list with no rows still copies and shares an empty
                        // string.
                        String str = "";
                        Cursor cursor =
                            ((ShoppingListCompoActivity)target).database.S(((ShoppingListCompoActivity)target).listId);
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            // The first row is read before the loop because moveToNext would
                            // otherwise skip it; each label ends in a newline, so rows "milk" and
                            // "eggs" give "milk\neggs\n".
                            str = cursor.getString(cursor.getColumnIndex("ingredientlabel")) + '\n';
                            while (cursor.moveToNext()) {
                                str = str + cursor.getString(cursor.getColumnIndex("ingredientlabel")) + '\n';
                            }
                        }
                        // The same text goes to the clipboard, labelled with a string resource,
                        // and then to a plain-text share chooser.
                        AppUtils.copyToClipboard(((ShoppingListCompoActivity)target),
                                           ((ShoppingListCompoActivity)target).getString(2131886866), str);
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.TEXT", str);
                        ((ShoppingListCompoActivity)target).startActivity(
                            Intent.createChooser(intent, "Share with"));
                        return true;
                    }
                    case 2131296892: {
                        com.google.common.reflect.p_2 database = ((ShoppingListCompoActivity)target).database;
                        long listId = ((ShoppingListCompoActivity)target).listId;
                        // Reset the state of every item and mark the list as modified
                        Integer zero = 0;
                        // Item rows get state 0, while the list row gets the current time as
                        // modificationDate and revision 0.
                        ContentValues itemValues = new ContentValues();
                        itemValues.put("state", zero);
                        ContentValues listValues = new ContentValues();
                        listValues.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
                        listValues.put("revision", zero);
                        // Both updates run in one synchronized block on the same object, so other
                        // code synchronizing on that object cannot run between the list update and
                        // the item update.
                        synchronized ((AppLocaleApplier) database.d) {
                            SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) database.c).getWritableDatabase();
                            // List rows match on _id and item rows on shoppingid, both with the
                            // same listId.
                            writableDatabase.update("shoppinglist", listValues, "_id=" + listId, null);
                            writableDatabase.update("shoppinglistcompo", itemValues, "shoppingid=" + listId, null);
                        }
                        ((ShoppingListCompoActivity)target).refreshCursor();
                        return true;
                    }
                    case 2131296889: {
                        // Loads the list record by listId before the export is configured, since
                        // the exporter takes it as input.
                        RecipeRecord shoppingList =
                            ((ShoppingListCompoActivity)target).database.H0(((ShoppingListCompoActivity)target).listId);
                        String fileName = app.util2.AppUtils.shopListBackupFileName();
                        // The charset name comes from the import_export_charset preference,
                        // defaulting to UTF-8; Charset.forName throws if the stored name is
                        // unknown or unsupported.
                        Charset charset = Charset.forName(((ShoppingListCompoActivity)target)
                                .getSharedPreferences(PreferenceUtils.getDefaultPreferencesName((ShoppingListCompoActivity)target), 0)
                                .getString("import_export_charset", "UTF-8"));
                        // The export is written as a .html file into the app's cache directory.
                        androidx.documentfile.provider.DocumentFile directory = androidx.documentfile.provider.DocumentFile.fromFile(((ShoppingListCompoActivity)target).getCacheDir());
                        HtmlExporter exporter = new HtmlExporter();
                        // Every field, including the activity's exportHandler as callback, is set
                        // before start() is called.
                        exporter.callback = ((ShoppingListCompoActivity)target).exportHandler;
                        exporter.database = ((ShoppingListCompoActivity)target).database;
                        exporter.fileName = fileName;
                        exporter.extension = ".html";
                        exporter.shoppingList = shoppingList;
                        exporter.charset = charset;
                        exporter.context = (ShoppingListCompoActivity)target;
                        exporter.directory = directory;
                        exporter.start();
                        return true;
                    }
                    case 2131296888: {
                        Bundle extras = new Bundle();
                        // The list id goes to the editor as _id, and request code 1 brings its
                        // result back to this activity.
                        extras.putLong("_id", ((ShoppingListCompoActivity)target).listId);
                        Intent intent = new Intent((ShoppingListCompoActivity)target, ShoppingListEdit.class);
                        intent.putExtras(extras);
                        ((ShoppingListCompoActivity)target).startActivityForResult(intent, 1);
                        return true;
                    }

                    default:;
                }

                return false;
            }
            case 5:
                return ((FriendRecipeView)target).onToolbarItemClick(item);
            case 6:
                return ((RecipeView)target).onToolbarItemClick(item);
            case 7:
                switch (item.getItemId()) {
                    case 2131296581: {
                        ConfirmDialogFragment2 fragment = new ConfirmDialogFragment2();
                        Bundle bundle = new Bundle();
                        // Only a non-null, positive rowId is passed on; for a null or zero rowId
                        // the dialog gets an empty bundle.
                        if (!(((ShoppingListEdit)target).rowId == null || ((ShoppingListEdit)target).rowId <= 0)) {
                            bundle.putLong("_id", ((ShoppingListEdit)target).rowId);
                        }
                        fragment.setArguments(bundle);
                        // The dialog is shown in the editor's fragment manager under the tag
                        // deleteDialog.
                        fragment.show(((ShoppingListEdit)target).getSupportFragmentManager(), "deleteDialog");
                        return true;
                    }
                    // Calls onConfirmed first, then returns RESULT_OK (-1) to the caller, and only
                    // then finishes the editor.
                    case 2131297153: {
                        ((ShoppingListEdit)target).onConfirmed();
                        ((ShoppingListEdit)target).setResult(-1);
                        ((ShoppingListEdit)target).finish();
                        return true;
                    }

                    default:;
                }

                return false;
            // Covers every kind without its own case, including negative values.
            default:
                return ((FriendRecipesFragment)target).onMenuItemClick(item);
        }
    }
}
