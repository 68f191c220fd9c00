/*
 * Receives results on the RecipeEdit screen once an image import or save has finished, with mode
 * choosing which. Every mode first dismisses the fragment tagged progressDialog and only logs a
 * warning if that fails. Mode 0 reads imagePath from the message data and shows it as the main
 * image, stores it as an additional image, or else shows an error dialog. Mode 1 saves the main
 * image from mPath, and any other mode saves the additional image from mAdditionalImagePath.
 */
package app.cookbook.ui;

import android.os.Handler;
import android.os.Message;

import app.recipe.ui.MessageDialog;

import fr.lornerix.RecipeEdit;
import fr.lornerix.utils.file.NoSDCardException;

import app.ralranor.importer.AppUtils;

public final class RecipeEditHandler extends Handler {

  public final int mode;

  public final RecipeEdit recipeEdit;

  public RecipeEditHandler(RecipeEdit recipeEdit, int mode) {
    this.mode = mode;
    this.recipeEdit = recipeEdit;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (this.mode) {
      case 0:
        RecipeEdit recipeEdit = this.recipeEdit;
        String path = msg.getData().getString("imagePath");
        // Hide the progress dialog
        try {
          androidx.fragment.app.Fragment frag = recipeEdit.getSupportFragmentManager().findFragmentByTag("progressDialog");
          if (frag != null) {
            ((androidx.fragment.app.DialogFragment) frag).dismiss();
          }
        } catch (Exception exc) {
          AppUtils.logWarning(recipeEdit, "No Import Progress Dialog");
        }
        // A null or empty imagePath means no image arrived; the error and canceled keys below then
        // decide which dialog, if any, appears.
        if (path != null && !path.equals("")) {
          // additionalImageChangingId 0 targets the main image; any other value is the
          // additionalImages key whose entry is replaced.
          if (recipeEdit.additionalImageChangingId == 0) {
            recipeEdit.showMainImage(path);
          } else {
            ExportJob job = new ExportJob();
            job.imagePath = path;

            // if the recipe is already saved, remove any previously downloaded image
            if (recipeEdit.recipeId != null && recipeEdit.recipeId > 0) {
              // recipeId is checked for null before the greater-than-zero test, because that
              // comparison unboxes it.
              ExportJob existing = (ExportJob) recipeEdit.additionalImages.get(recipeEdit.additionalImageChangingId);
              if (existing != null) {
                recipeEdit.dbHelper.C(existing.id, true, true);
              }
            }
            // put overwrites any earlier entry at the same key, and setAdditionalImage then shows
            // the new path.
            recipeEdit.additionalImages.put(recipeEdit.additionalImageChangingId, job);

            recipeEdit.setAdditionalImage(path);

          }
        } else {
          // check if there is an error field in the bundle
          if (msg.getData().containsKey("error")) {
            if (msg.getData().getString("error").equals("IOException")) {
              String excmsg = msg.getData().getString("message");
              // The IOException text is appended in parentheses after a blank line; a site error
              // appends its message on the next line instead.
              MessageDialog msgDlg = MessageDialog.newMessage(recipeEdit.getResources().getString(2131886454) + "\n\n(" + excmsg + ")");
              y0.a_2 trans = new y0.a_2(recipeEdit.getSupportFragmentManager());
              trans.j(0, msgDlg,"ioexceptionDialog", 1);
              trans.g(true, true);
            } else if (msg.getData().getString("error").equals("SiteNotSupportedException")) {
              String excmsg = msg.getData().getString("message");
              MessageDialog msgDlg = MessageDialog.newMessage(recipeEdit.getResources().getString(2131886455) + "\n" + excmsg);
              y0.a_2 trans = new y0.a_2(recipeEdit.getSupportFragmentManager());
              trans.j(0, msgDlg,"siteerrorDialog", 1);
              trans.g(true, true);
            } else {
              // other error
              MessageDialog msgDlg = MessageDialog.newMessage(recipeEdit.getResources().getString(2131886440));
              y0.a_2 trans = new y0.a_2(recipeEdit.getSupportFragmentManager());
              trans.j(0, msgDlg,"importErrorDialog", 1);
              trans.g(true, true);
            }
          } else if (!msg.getData().getBoolean("canceled")) {
            MessageDialog msgDlg = MessageDialog.newMessage(recipeEdit.getResources().getString(2131886652));
            y0.a_2 trans = new y0.a_2(recipeEdit.getSupportFragmentManager());
            trans.j(0, msgDlg,"noimageDialog", 1);
            trans.g(true, true);
          }
        }
        return;

      case 1:
        RecipeEdit recipeEdit0 = this.recipeEdit;
        // dismiss dialog
        try {
          androidx.fragment.app.Fragment frag0 = recipeEdit0.getSupportFragmentManager().findFragmentByTag("progressDialog");
          if (frag0 != null) {
            ((androidx.fragment.app.DialogFragment) frag0).dismiss();
          }
        } catch (Exception exc) {
          AppUtils.logWarning(recipeEdit0, "No Import Image Progress Dialog");
        }
        try {
          recipeEdit0.saveMainImage(recipeEdit0.mPath);
          // imageChanged is set only when saveMainImage returns without a NoSDCardException; on
          // that exception a dialog tagged nosdcardDialog is shown instead.
          recipeEdit0.imageChanged = true;
        } catch (NoSDCardException e) {
          MessageDialog.newMessage(recipeEdit0.getResources().getString(2131886655)).k0(recipeEdit0.getSupportFragmentManager(), "nosdcardDialog");
        }
        return;

      default:
        RecipeEdit recipeEdit01 = this.recipeEdit;
        // dismiss dialog
        try {
          androidx.fragment.app.Fragment frag0 = recipeEdit01.getSupportFragmentManager().findFragmentByTag("progressDialog");
          if (frag0 != null) {
            ((androidx.fragment.app.DialogFragment) frag0).dismiss();
          }
        } catch (Exception exc) {
          AppUtils.logWarning(recipeEdit01, "No Import Image Progress Dialog");
        }
        try {
          String migratedPath = recipeEdit01.saveAdditionalImage(recipeEdit01.mAdditionalImagePath);
          // The path returned by saveAdditionalImage, not the source path, is what gets displayed.
          recipeEdit01.setAdditionalImage(migratedPath);
        } catch (NoSDCardException e) {
          MessageDialog.newMessage(recipeEdit01.getResources().getString(2131886655)).k0(recipeEdit01.getSupportFragmentManager(), "nosdcardDialog");
        }
        return;

    }
  }
}
