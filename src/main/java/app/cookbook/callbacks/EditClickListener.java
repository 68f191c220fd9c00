/*
 * Handles clicks in the shopping-list editor, with the mode given at construction choosing the
 * action: hide the toolbar, add an edit row and focus it, or save and close.
 */
package app.cookbook.callbacks;

import android.view.View;

import app.ralranor.helper.RalranorUtils;

import fr.lornerix.activity.ShoppingListEdit;

public final class EditClickListener implements android.view.View.OnClickListener
{
    public final int mode;
    public final ShoppingListEdit shoppingListEdit;

    public EditClickListener(ShoppingListEdit shoppingListEdit1, int i)
    {
        mode = i;
        shoppingListEdit = shoppingListEdit1;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode)
        {
            case 0: // '\0'
                // 8 is View.GONE, so the toolbar also gives up its layout space.
                shoppingListEdit.toolbar.setVisibility(8);
                break;

            case 1:
                // Focus moves to the field tagged ingredient_edittext inside the view that
                // addEditRow returns.
                RalranorUtils.addEditRow(shoppingListEdit,view, true, shoppingListEdit.watcher, shoppingListEdit.editorActionListener, shoppingListEdit.toolbar, shoppingListEdit.rtManager).findViewWithTag("ingredient_edittext").requestFocus();
                break;

            default:
                this.shoppingListEdit.onConfirmed();
                // -1 is Activity.RESULT_OK. onConfirmed() runs first, so the caller gets the result only
                // after the list is saved.
                shoppingListEdit.setResult(-1);
                shoppingListEdit.finish();
                break;
        }
    }
}
