/*
 * Click handler whose behaviour is fixed by an action code. Codes 0 and 1 create a new image path
 * for the edited recipe, store it and the clicked position on the editor, and open an
 * ImportSourceDialog whose arguments enable URL import and carry that path. When createImagePath
 * throws NoSDCardException, a message dialog with the sdcard_missing string appears instead. Any
 * other code treats the target as an ItemListAdapter, forwards the tag click to its
 * ItemListFragment and checks the list row at the stored position.
 */
package app.cookbook.ui;

import android.os.Bundle;
import android.view.View;

import app.ralranor.importer.AppUtils;
import app.recipe.ui.ImportSourceDialog;
import app.recipe.ui.ItemListFragment;
import app.recipe.ui.MessageDialog;

import fr.lornerix.R;
import fr.lornerix.RecipeEdit;
import fr.lornerix.utils.file.NoSDCardException;

public final class ImageAddClickListener implements View.OnClickListener {
    public final Object target;
    public final int position;
    public final int action;

    public ImageAddClickListener(Object target, int position, int action) {
        this.action = action;
        this.target = target;
        this.position = position;
    }

    @Override
    public void onClick(View inView) {
        final int action = this.action;
        View v = inView;
        int position = this.position;
        RecipeEdit editor;
        switch (action) {
            case 0:
                editor = (RecipeEdit) this.target;
                try {
                    // If createImagePath throws here, neither editor field changes and no import
                    // dialog opens.
                    String newImagePath = AppUtils.createImagePath(editor.recipe, editor);
                    editor.mAdditionalImagePath = newImagePath;
                    editor.additionalImageChangingId = position;
                    ImportSourceDialog importSourceDialog = new ImportSourceDialog();
                    Bundle args = new Bundle();
                    args.putBoolean("importFromUrl", true);
                    args.putString("newImagePath", newImagePath);
                    importSourceDialog.Z(args);
                    importSourceDialog.k0(editor.getSupportFragmentManager(), "addImageDialog");
                } catch (NoSDCardException ex) {
                    MessageDialog.newMessage(editor.getResources().getString(R.string.sdcard_missing)).k0(editor.getSupportFragmentManager(), "nosdcardDialog");
                }
                break;
            case 1:
                editor = (RecipeEdit) this.target;
                try {
                    // Unlike action 0, the position is stored before the path is created, so a
                    // NoSDCardException still leaves additionalImageChangingId updated.
                    editor.additionalImageChangingId = position;
                    String imagePath = AppUtils.createImagePath(editor.recipe, editor);
                    editor.mAdditionalImagePath = imagePath;
                    ImportSourceDialog importSourceDialog = new ImportSourceDialog();
                    Bundle args = new Bundle();
                    args.putBoolean("importFromUrl", true);
                    args.putString("newImagePath", imagePath);
                    importSourceDialog.Z(args);
                    importSourceDialog.k0(editor.getSupportFragmentManager(), "addImageDialog");
                } catch (NoSDCardException ex) {
                    MessageDialog.newMessage(editor.getResources().getString(R.string.sdcard_missing)).k0(editor.getSupportFragmentManager(), "nosdcardDialog");
                }
                break;
            default:
                // The adapter's data field is cast to ItemListFragment, so this branch needs an
                // adapter built around such a fragment.
                ItemListFragment fragment = (ItemListFragment) ((ItemListAdapter) this.target).data;
                ItemListFragment.onTagClicked(fragment, v);
                fragment.listView.setItemChecked(position, true);
                break;
        }
    }
}
