/*
 * Handles the keyboard's editor action for one of three hosts, picked by the action code given at
 * construction: 0 for a RecipeEdit, 1 for a ShoppingListEdit, and any other code for a SearchView.
 * In both editors, pressing next in a field tagged ingredient_edittext adds a row through
 * RalranorUtils.addEditRow and moves focus into that row's ingredient field. The host is cast to
 * the type its code implies, so a mismatched pair throws ClassCastException.
 */
package app.cookbook.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import app.ralranor.helper.RalranorUtils;

import com.onegravity.rteditor.RTEditText;

import fr.lornerix.R;
import fr.lornerix.RecipeEdit;
import fr.lornerix.activity.ShoppingListEdit;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final KeyEvent.Callback host;
    public final int action;

    public EditorActionListener(KeyEvent.Callback host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (action) {
            case 0: {
                RecipeEdit editor = (RecipeEdit) host;
                // "next" on an ingredient row moves the focus to a new row
                if (actionId == EditorInfo.IME_ACTION_NEXT && v.getTag().equals("ingredient_edittext")) {
                    // The add button is looked up in the field's direct parent, so the ingredient
                    // field must sit directly inside a FrameLayout that holds a view with id
                    // add_ingredient_button.
                    View addButton = ((FrameLayout) v.getParent()).findViewById(R.id.add_ingredient_button);
                    // With the button visible, empty text returns false so default handling runs,
                    // and filled text adds a row with the flag true; with the button hidden, a row
                    // is added with false even for empty text.
                    if (addButton.getVisibility() == View.VISIBLE) {
                        if (v.getText().length() <= 0) {
                            return false;
                        }
                        ((RTEditText) RalranorUtils.addEditRow(editor, addButton, true, editor.textWatcher, editor.toolbarEditor, editor.toolbar, editor.richEditManager)
                                .findViewWithTag("ingredient_edittext")).requestFocus();
                    } else {
                        ((RTEditText) RalranorUtils.addEditRow(editor, addButton, false, editor.textWatcher, editor.toolbarEditor, editor.toolbar, editor.richEditManager)
                                .findViewWithTag("ingredient_edittext")).requestFocus();
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                ShoppingListEdit shoppingList = (ShoppingListEdit) host;
                if (actionId == EditorInfo.IME_ACTION_NEXT && v.getTag().equals("ingredient_edittext")) {
                    View addButton = ((FrameLayout) v.getParent()).findViewById(R.id.add_ingredient_button);
                    if (addButton.getVisibility() == View.VISIBLE) {
                        if (v.getText().length() <= 0) {
                            return false;
                        }
                        // Same flow as action 0, but the shopping list passes its own
                        // editorActionListener where the recipe editor passes its toolbarEditor.
                        RalranorUtils.addEditRow(shoppingList, addButton, true, shoppingList.watcher, shoppingList.editorActionListener, shoppingList.toolbar, shoppingList.rtManager)
                                .findViewWithTag("ingredient_edittext").requestFocus();
                    } else {
                        RalranorUtils.addEditRow(shoppingList, addButton, false, shoppingList.watcher, shoppingList.editorActionListener, shoppingList.toolbar, shoppingList.rtManager)
                                .findViewWithTag("ingredient_edittext").requestFocus();
                    }
                    return true;
                }
                return false;
            }
            // Passing true resubmits the unchanged query, running the search again; every action
            // id is reported as consumed.
            default:
                ((SearchView) host).setQuery(((SearchView) host).getQuery(), true);
                return true;
        }
    }
}
