/*
 * Routes toolbar menu clicks to one of several owners, chosen by the kind fixed at construction.
 * Each case casts the owner to the type it expects, so a kind paired with the wrong owner throws
 * ClassCastException on the first click. A case returns true when it acted on the item, and false
 * so that other handlers may try. Kind 0 relies on RecipePagerAdapter keeping its current fragment
 * up to date. The last fallback treats the owner as a Window.Callback.
 */
package app.cookbook.callbacks;

import app.recipe.ui.DropboxImportFragment;
import app.recipe.ui.ItemListFragment;

import app.ralranor.helper.RalranorUtils;
import app.ralranor.importer.AppUtils;
import app.ralranor.importer.ColorPickerCallback;

import com.onegravity.rteditor.effects.Effects;

import fr.lornerix.RecipeExport;
import fr.lornerix.activity.DataActivity;
import fr.lornerix.activity.FileImportExport2;
import fr.lornerix.activity.RGroupEditActivity;
import fr.lornerix.activity.RGroupViewActivity;
import fr.lornerix.activity.ShoppingListEdit;
import fr.lornerix.utils.richeditor.RichEditorToolbar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

import app.cookbook.ui.NameCountPair;

import colorpicker.ColorPickerDialog;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class MenuItemClickHandler implements OnMenuItemClickListener {
    /**
     * Selects the switch branch, and through it the owner type being assumed.
     */
    public final int kind;
    /**
     * The object the click acts on. Its type must match kind.
     */
    public final Object owner;

    public MenuItemClickHandler(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.kind) {
            case 0: {
                DataActivity dataActivity = (DataActivity) this.owner;
                // The adapter's field holds the pager's current primary fragment, which
                // setPrimaryItem updates. The click is passed on only if that fragment listens for
                // menu clicks.
                Fragment baseFragment = ((RecipePagerAdapter) dataActivity.viewPager.getAdapter()).activity;
                if (baseFragment instanceof OnMenuItemClickListener) {
                    return ((OnMenuItemClickListener) baseFragment).onMenuItemClick(menuItem);
                }
                return false;
            }
            case 1: {
                FileImportExport2 fileActivity = (FileImportExport2) this.owner;
                ActivityResultLauncher<Intent> launcher = fileActivity.filePickerLauncher;
                int itemId = menuItem.getItemId();
                // Refresh reloads whichever tab is currently shown.
                if (itemId == 2131297121) {
                    fileActivity.refreshCurrentPage();
                    return true;
                }
                if (itemId == 2131296749) {
                    // Opens the URL stored in a string resource with any app that handles a VIEW
                    // intent.
                    fileActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fileActivity.getString(2131886431))));
                } else if (itemId == 2131296668) {
                    ItemListFragment findCurrentPage = fileActivity.findCurrentPage();
                    // When the Dropbox tab is showing but not linked, the page is refreshed
                    // instead of exporting, and the click reports unhandled.
                    if ((findCurrentPage instanceof DropboxImportFragment) && !((DropboxImportFragment) findCurrentPage).linked) {
                        fileActivity.refreshCurrentPage();
                        return false;
                    }
                    Intent intent = new Intent(fileActivity, (Class<?>) RecipeExport.class);
                    // The selected tab position tells RecipeExport which source to use. The two
                    // export items differ only in the "type" extra, 0 or 1.
                    intent.putExtra("mode", fileActivity.tabLayout.getSelectedTabPosition());
                    intent.putExtra("type", 0);
                    launcher.launch(intent);
                    // -1 is RESULT_OK, marking this activity's result as successful for whoever
                    // started it.
                    fileActivity.setResult(-1);
                } else {
                    if (itemId != 2131296669) {
                        return false;
                    }
                    ItemListFragment findCurrentPage2 = fileActivity.findCurrentPage();
                    if (findCurrentPage2 instanceof DropboxImportFragment) {
                        if (!((DropboxImportFragment) findCurrentPage2).linked) {
                            fileActivity.refreshCurrentPage();
                            return false;
                        }
                    }
                    Intent intent2 = new Intent(fileActivity, (Class<?>) RecipeExport.class);
                    intent2.putExtra("mode", fileActivity.tabLayout.getSelectedTabPosition());
                    intent2.putExtra("type", 1);
                    launcher.launch(intent2);
                    fileActivity.setResult(-1);
                }
                return true;
            }
            case 2: {
                RGroupViewActivity rGroupViewActivity = (RGroupViewActivity) this.owner;
                int itemId = menuItem.getItemId();
                if (itemId == 2131296635) {
                    Intent intent3 = new Intent(rGroupViewActivity, (Class<?>) RGroupEditActivity.class);
                    intent3.putExtra("_id", rGroupViewActivity.rowId);
                    rGroupViewActivity.resultLauncher.launch(intent3);
                    return true;
                }
                return false;
            }
            case 3: {
                ShoppingListEdit shoppingListEdit = (ShoppingListEdit) this.owner;
                // focusedView must be an EditText. Its text is read before the item is checked, so
                // every branch works on the text as it was at click time.
                EditText editText = (EditText) shoppingListEdit.focusedView;
                String currentText = editText.getText().toString();
                int itemId = menuItem.getItemId();
                if (itemId == 2131296556) {
                    AppUtils.shareText(shoppingListEdit, shoppingListEdit.getString(2131886462), currentText);
                } else if (itemId == 2131296555) {
                    // Shares every collected ingredient label, each followed by a newline. For
                    // example, labels "eggs" and "milk" give "eggs\nmilk\n", and an empty list
                    // shares an empty string.
                    ArrayList collectIngredients = shoppingListEdit.collectIngredients();
                    StringBuilder sb = new StringBuilder();
                    Iterator it = collectIngredients.iterator();
                    while (it.hasNext()) {
                        NameCountPair nameCountPair = (NameCountPair) it.next();
                        sb.append(nameCountPair.label);
                        sb.append("\n");
                    }
                    AppUtils.shareText(shoppingListEdit, shoppingListEdit.getString(2131886463), sb.toString());
                } else if (itemId == 2131297242) {
                    // The focused field sits in a FrameLayout row, and that row sits in the
                    // LinearLayout list.
                    View view = (FrameLayout) shoppingListEdit.focusedView.getParent();
                    LinearLayout linearLayout = (LinearLayout) view.getParent();
                    // getChildAt returns null past the last child, so the flag is true only when
                    // the focused row is the last one in the list.
                    View newRow = RalranorUtils.addEditRow(shoppingListEdit, view.findViewById(2131296779), ((FrameLayout) linearLayout.getChildAt(linearLayout.indexOfChild(view) + 1)) == null, shoppingListEdit.watcher, shoppingListEdit.editorActionListener, shoppingListEdit.toolbar, shoppingListEdit.rtManager);
                    int selectionStart = editText.getSelectionStart();
                    EditText newEditText = (EditText) newRow.findViewWithTag("ingredient_edittext");
                    // Splits the text at the cursor. For example, "flour sugar" with the cursor at
                    // 5 leaves "flour" here and moves " sugar" into the new row, which then takes
                    // focus.
                    editText.setText(currentText.substring(0, selectionStart));
                    newEditText.setText(currentText.substring(selectionStart));
                    newEditText.requestFocus();
                } else if (!RalranorUtils.handleMenuAction(menuItem, "ingredient_edittext", (EditText) shoppingListEdit.focusedView)) {
                    return false;
                }
                return true;
            }
            case 4: {
                RichEditorToolbar richEditorToolbar = (RichEditorToolbar) this.owner;
                int itemId = menuItem.getItemId();
                if (itemId == 2131296334) {
                    // Each style toggle flips the toolbar's flag first, then reports the new
                    // value, so the listener always receives the state after the click.
                    richEditorToolbar.setBold(!richEditorToolbar.bold);
                    richEditorToolbar.toolbarListener.onEffectSelected(Effects.BOLD, richEditorToolbar.bold);
                } else if (itemId == 2131296336) {
                    richEditorToolbar.toolbarListener.onToolbarAction();
                } else if (itemId == 2131296340) {
                    int[] intArray = richEditorToolbar.getResources().getIntArray(2130903051);
                    ColorPickerDialog colorPicker = new ColorPickerDialog();
                    // The picker is seeded with the toolbar's current font colour and the colours
                    // from an array resource.
                    colorPicker.initialize(richEditorToolbar.fontColor, 5, intArray.length, intArray);
                    // Kind 1 of the callback sends the chosen colour back to this toolbar.
                    colorPicker.listener = new ColorPickerCallback(1, richEditorToolbar);
                    Context context = richEditorToolbar.context;
                    // The picker is shown only when the toolbar's context is a FragmentActivity.
                    // Otherwise the dialog is built but never added.
                    if (context != null && (context instanceof FragmentActivity)) {
                        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(colorPicker, "color_fragment");
                        transaction.commit();
                    }
                } else if (itemId == 2131296342) {
                    richEditorToolbar.setItalic(!richEditorToolbar.italic);
                    richEditorToolbar.toolbarListener.onEffectSelected(Effects.ITALIC, richEditorToolbar.italic);
                } else if (itemId == 2131296335) {
                    OnMenuItemClickListener hardBreakListener = richEditorToolbar.hardBreakListener;
                    // When no hard-break listener is set, nothing happens, but the click is still
                    // reported as handled.
                    if (hardBreakListener != null) {
                        hardBreakListener.onMenuItemClick(menuItem);
                    }
                } else if (itemId == 2131296352) {
                    richEditorToolbar.setUnderline(!richEditorToolbar.underline);
                    richEditorToolbar.toolbarListener.onEffectSelected(Effects.UNDERLINE, richEditorToolbar.underline);
                } else {
                    return false;
                }
                return true;
            }
            default:
                // Any other kind passes the item to the owner's window callback, using feature id
                // 0.
                return ((Window.Callback) this.owner).onMenuItemSelected(0, menuItem);
        }
    }
}
