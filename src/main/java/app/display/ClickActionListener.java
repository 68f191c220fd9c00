/*
 * One dialog click listener serves many dialogs. The action code picks a branch, and that branch
 * casts the untyped owner and data fields to the types it expects, so pairing a code with the
 * wrong objects fails with a ClassCastException only when the button is clicked. Branches share a
 * string through a chooser, save typed names and refresh the visible list page, start the import
 * activity, hand a chosen path or text back to the host, act on a confirmed id array and reload
 * the recipe list, compose an error report e-mail, or cancel an upload task.
 */
package app.display;

import app.recipe.ui.ConfirmDeleteDialogFragment;
import app.recipe.ui.ImportBackupDialog;
import app.recipe.ui.FileNameDialog;
import app.recipe.ui.ReportErrorDialog;
import app.recipe.ui.TextResultListener;
import app.recipe.ui.UrlInputDialog;
import app.recipe.ui.TagListFragment;
import app.recipe.ui.FeatureDialogFragment;
import app.recipe.ui.EditTextDialogFragment;
import app.recipe.ui.TextInputDialog;
import app.recipe.ui.ItemListFragment;
import app.recipe.ui.CategoryListFragment;

import androidx.fragment.app.Fragment;

import app.cookbook.callbacks.RecipePagerAdapter;
import app.cookbook.callbacks.MultiModeTask;
import app.cookbook.ui.RecipeListFragment;
import app.ralranor.importer.AppUtils;
import app.dropbox.DropboxUploadTask;
import com.google.common.reflect.p_2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import fr.lornerix.DbImport;
import fr.lornerix.activity.DataActivity;
import fr.lornerix.activity.FileImportExport2;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.ui.MyEditText;

public final class ClickActionListener implements DialogInterface.OnClickListener {

    /**
     * Codes 0 to 9 have their own branch; any other value runs the upload-cancel branch.
     */
    public final int action;
    /**
     * Its type depends on action: for example an edit field for actions 1, 2 and 6, a long array
     * for 8, and the dialog itself for 4, 5, 7 and 9.
     */
    public final Object owner;
    /**
     * A String for actions 0, 3, 4, 5, 7 and 9, a dialog for 1, 2, 6 and 8, and the upload task
     * for the default branch.
     */
    public final Object data;

    public ClickActionListener(int action, Object data, Object owner) {
        this.action = action;
        this.owner = owner;
        this.data = data;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                ChoiceAdapter choiceAdapter = (ChoiceAdapter)owner;
                String str = (String)data;
                AdsUtil util = adsruntime.AdsRuntime.instance.util;
                // Wraps a plain-text SEND intent in a chooser so the user picks which app receives
                // the string.
                Intent chooser = Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", str), "Share via");
                AdsUtil.startActivity(choiceAdapter.context, chooser);
                return;
            case 1:
                EditTextDialogFragment taskHelper = (EditTextDialogFragment )data;
                String text = ((MyEditText) owner).getText().toString();
                // Empty text saves nothing; after a save, only a category list held by the pager
                // adapter is reloaded, so other pages keep their state.
                if (text != null && !text.equals("")) {
                    taskHelper.taskHelper.r(text, 0L, 0L, 0L, 0L);
                    // The host must be a DataActivity whose pager uses a RecipePagerAdapter, or
                    // these casts throw.
                    Fragment selectedFragment = ((RecipePagerAdapter) ((DataActivity) taskHelper.getHostActivity()).viewPager.getAdapter()).activity;
                    if (selectedFragment instanceof CategoryListFragment) {
                        CategoryListFragment f = (CategoryListFragment) selectedFragment;
                        if (f != null)
                            f.reloadAndSelect(0);

                    }
                }
                return;
            case 2:
                TextInputDialog taskHelper1 = (TextInputDialog )data;
                String text1 = ((MyEditText) owner).getText().toString();
                // Unlike action 1, text made only of whitespace is also rejected, so "  " saves
                // nothing.
                if (text1 != null && !text1.equals("") && !text1.trim().equals("")) {
                    taskHelper1.dbHelper.y(text1, 0L, 0L, 0L, 0L);
                    Fragment selectedFragment = ((RecipePagerAdapter) ((DataActivity) taskHelper1.getHostActivity()).viewPager.getAdapter()).activity;
                    if (selectedFragment instanceof TagListFragment) {
                        TagListFragment f = (TagListFragment) selectedFragment;
                        if (f != null)
                            f.selectTagAt(0);

                    }
                }
                return;
            case 3:
                ((ItemListFragment) owner).onTagSelected((String)data);
                return;
            case 4:
                ImportBackupDialog importDialog = (ImportBackupDialog) owner;
                // The import activity reads the mode and file URI from these extras; its result
                // returns to the host under request code 21.
                Bundle extras = new Bundle();
                extras.putInt("mode", 1);
                extras.putString("fileuri", (String)data);
                importDialog.getHostActivity().startActivityForResult(new Intent(importDialog.getHostActivity(), DbImport.class).putExtras(extras), 21);
                return;
            case 5:
                FileNameDialog fileNameDialog = (FileNameDialog)owner;
                String fileName = fileNameDialog.nameInput.getText().toString();
                // The typed name is matched against the dialog's labels: firstLabel gives 1,
                // secondLabel 2, thirdLabel 3, anything else 0; a name equal to secondLabel sends
                // (2, filePath) to the current page.
                int pathType = 0;
                if (fileName.equals(fileNameDialog.firstLabel)) {
                    pathType = 1;
                } else if (fileName.equals(fileNameDialog.secondLabel)) {
                    pathType = 2;
                } else if (fileName.equals(fileNameDialog.thirdLabel)) {
                    pathType = 3;
                }
                FileImportExport2 fileHelper = (FileImportExport2) fileNameDialog.getHostActivity();
                String filePath = (String)data;
                ((FileImportExport2) fileHelper).findCurrentPage().onRequestResult(pathType, filePath);
                return;
            case 6:
                // The dialog closes before the text is read; empty text closes it without notice,
                // other text goes to the host, which must implement TextResultListener.
                dialog.dismiss();
                String text2 = ((MyEditText) owner).getText().toString();
                if (text2 != null && !text2.equals(""))
                    ((TextResultListener) ((UrlInputDialog)data).getHostActivity()).onTextChosen(text2);
                return;
            case 7:
                String urlToVisit = (String)data;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToVisit));
                ((FeatureDialogFragment)owner).startActivity(intent);
                return;
            case 8:
                // After the calls on the id array from owner, the main activity's recipe list, if
                // it is found, reapplies its filters and reloads its categories.
                p_2 recipeDatabase = new p_2(((ConfirmDeleteDialogFragment)data).getHostActivity());
                recipeDatabase.D((long[])owner);
                recipeDatabase.q();
                RecipeListFragment recipeListFragment = (RecipeListFragment) ((MainActivity) ((ConfirmDeleteDialogFragment)data).getHostActivity()).getSupportFragmentManager().findFragmentById(
                        2131296546);
                if(recipeListFragment != null){
                    recipeListFragment.applyFilters();
                    recipeListFragment.loadCategories();

                }

                return;
            case 9:
                // The report body carries the app version, the stack trace passed as data and the
                // host activity's class name, and a chooser lets the user pick a mail app.
                Intent reportErrorIntent = new Intent(Intent.ACTION_SEND);
                reportErrorIntent.setType("plain/text");
                reportErrorIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                        "android@panfolio.example"});
                reportErrorIntent.putExtra(Intent.EXTRA_SUBJECT, "Panfolio Error");
                reportErrorIntent.putExtra(Intent.EXTRA_TEXT,
                        "An error occured. .\nPanfolio version : " + AppUtils.getAppVersion(((ReportErrorDialog)owner).getHostActivity()) + "\n\nStackTrace : \n" + (String)data + "\n\nContext : " +
                                ((ReportErrorDialog)owner).getHostActivity().getClass().toString());
                ((ReportErrorDialog)owner).getHostActivity().startActivity(Intent.createChooser(reportErrorIntent, "Send mail..."));
                return;
            default:
                // Sets the task's cancelled field, then starts a MultiModeTask in mode 4 that
                // holds this listener.
                DropboxUploadTask uploadTask = (DropboxUploadTask) data;
                uploadTask.cancelled = true;
                new MultiModeTask(4, this).execute();
                return;
        }
    }

    /**
     * Same fields as the other constructor with the parameters reordered and data typed as String,
     * which fits only the branches that expect a String.
     */
    public ClickActionListener(String data, Object owner, int action) {
        this.action = action;
        this.owner = owner;
        this.data = data;
    }
}
