/*
 * Dialog button handler for a RecipeEdit with three behaviours chosen by the action code. Action 0
 * reads the label at the clicked index of difficultyLabels and compares it with six of the
 * editor's title strings. Depending on the match, it opens an image chooser, a URL dialog or the
 * camera, shows a StatsDialogFragment when a sync token is stored or an account dialog otherwise,
 * clears the main image, or reloads the main image file. Action 1 saves and finishes with result
 * -1; any other action finishes without saving.
 */
package app.cookbook.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import app.ralranor.importer.AppUtils;
import app.recipe.ui.CreateMCBAccountDialog;
import app.recipe.ui.MessageDialog;
import app.recipe.ui.StatsDialogFragment;
import app.recipe.ui.UrlInputDialog;

import fr.lornerix.R;
import fr.lornerix.RecipeEdit;
import fr.lornerix.utils.file.NoSDCardException;

import java.io.File;

public final class RecipeEditDialogListener implements DialogInterface.OnClickListener {
    public final RecipeEdit editor;
    public final int action;

    public RecipeEditDialogListener(RecipeEdit editor, int action) {
        this.action = action;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dlg, int sumthin) {
        final int action = this.action;
        DialogInterface dialog = dlg;
        RecipeEdit editor;
        switch (action) {
            case 0:
                editor = this.editor;
                // Matching is by label text, so a label equal to none of the six titles falls
                // through to the dismiss at the end.
                if (editor.difficultyLabels[sumthin].equals(editor.categoryDialogTitle)) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // Request code 0 here and 1 for the camera let the returned results be told
                    // apart.
                    editor.startActivityForResult(Intent.createChooser(intent, editor.ratingTitle), 0);
                } else if (editor.difficultyLabels[sumthin].equals(editor.unitTitle)) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ex) {
                    }
                    // Both additional-image fields are reset before the URL dialog opens, clearing
                    // any values ImageAddClickListener stored.
                    editor.mAdditionalImagePath = null;
                    editor.additionalImageChangingId = 0;

                    String url = editor.recipe.url;
                    UrlInputDialog d = new UrlInputDialog();
                    Bundle b = new Bundle();
                    b.putString("url", url);
                    d.Z(b);
                    d.k0(editor.getSupportFragmentManager(), "importImageUrlDialog");
                } else if (editor.difficultyLabels[sumthin].equals(editor.menuTitle)) {
                    try {
                        // The capture target path is created first; a NoSDCardException stops
                        // before the camera intent and shows the missing-card message.
                        editor.mPath = AppUtils.createImagePath(editor.recipe, editor);
                        // create Intent to take a picture and return control to the calling application
                        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        File f = new File(editor.mPath);
                        // The camera receives a content URI from the FileProvider with authority
                        // fr.lornerix.fileprovider, which must match the provider declared for the
                        // app.
                        Uri uri = FileProvider.getUriForFile(editor, "fr.lornerix.fileprovider", f);
                        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
                        try {
                            editor.startActivityForResult(intent, 1);
                        } catch (ActivityNotFoundException ex) {
                            dialog.dismiss();
                            MessageDialog.newMessage(editor.getResources().getString(R.string.no_camera)).k0(editor.getSupportFragmentManager(), "nocameraDialog");
                        }
                    } catch (NoSDCardException ex) {
                        MessageDialog.newMessage(editor.getResources().getString(R.string.sdcard_missing)).k0(editor.getSupportFragmentManager(), "nosdcardDialog");
                    }
                } else if (editor.difficultyLabels[sumthin].equals(editor.dishTitle)) {
                    SharedPreferences prefs = editor.getSharedPreferences(J0.y_2.b(editor), Activity.MODE_PRIVATE);
                    String token = prefs.getString("sync_token", null);
                    // A null or empty token leads to the account-creation dialog instead.
                    if (token != null && (!"".equalsIgnoreCase(token))) {
                        StatsDialogFragment fragment = new StatsDialogFragment();
                        Bundle input = new Bundle();
                        input.putBoolean("mainImage", true);
                        fragment.Z(input);
                        androidx.fragment.app.FragmentManager fm = editor.getSupportFragmentManager();
                        y0.a_2 tf = new y0.a_2(fm);
                        tf.j(0, fragment, "generateDialog", 1);
                        tf.g(true, true);
                    } else {
                        fragment.AppDialogFragment dialog2 = CreateMCBAccountDialog.newInstance();
                        dialog2.retainInstance();

                        androidx.fragment.app.FragmentManager fm = editor.getSupportFragmentManager();
                        y0.a_2 tf = new y0.a_2(fm);
                        tf.j(0, dialog2, "createmcbaccount", 1);
                        tf.g(true, true);
                    }
                } else if (editor.difficultyLabels[sumthin].equals(editor.serveTitle)) {
                    editor.mainImagePath = "";
                    editor.showMainImage(editor.mainImagePath);
                } else if (editor.difficultyLabels[sumthin].equals(editor.cookTitle)) {
                    // When getImageFile returns a file, its absolute path replaces mainImagePath,
                    // the file is passed to scanFile and imageChanged is set; a null result
                    // changes nothing.
                    File f = AppUtils.getImageFile(editor, editor.mainImagePath);
                    if (f != null) {
                        editor.mainImagePath = f.getAbsolutePath();
                        AppUtils.scanFile(f);
                        editor.showMainImage(editor.mainImagePath);
                        editor.imageChanged = true;
                    }
                }
                // Every action-0 path ends here, so the dialog closes whichever option was chosen.
                dialog.dismiss();
                return;
            case 1:
                editor = this.editor;
                Long recipeId = editor.recipeId;
                boolean isNew;
                if (recipeId != null) {
                    if (recipeId < 0) {
                        isNew = true;
                    } else {
                        if (recipeId == 0) {
                            isNew = false;
                        } else {
                            isNew = true;
                        }
                    }
                }

                // Same save, result -1 and finish as the save button in RecipeEditClickListener.
                editor.saveRecipe();
                editor.setResult(-1);
                editor.finish();
                return;
            default:
                // Finishes without saving or setting a result.
                this.editor.finish();
                return;
        }
    }

}
