/*
 * Builds the dialog that sends the user to the settings when a backup directory is needed, with
 * its message chosen from a flag in the g_2 bundle.
 */
package app.recipe.ui;

import android.app.Dialog;
import android.os.Bundle;

import app.ralranor.importer.AppUtils;
import app.display.CancelActionListener;
import app.display.DialogActionListener;
import fr.lornerix.R;

/**
 * Dialog asking to choose a backup directory.
 */
public class ChooseBackupDirectoryDialogFragment extends y0.p_2 {

    @Override
   public final Dialog i0(Bundle savedInstanceState) {
   	 AppUtils.logDebug(j(), "Current fragment: ChooseBackupDirectoryFragment");

		Bundle myData = g_2;
		boolean bckDirNeverChosen = myData.getBoolean("bckDirNeverChosen");
        boolean bckDirNotWritable = myData.getBoolean("bckDirNotWritable");
        
	Q4.b_2 builder = new Q4.b_2(j());
	i.d_2 alertParams = (i.d_2) builder.c;
   	 // When bckDirNeverChosen is true, the first-time prompt is shown. When it is false, or the
   	 // key is absent so getBoolean gives false, the different-directory message is used.
   	 if (bckDirNeverChosen) {
   		 alertParams.f = s(R.string.exportdb_bdd_choose_dir);
   	 } else {
   		 alertParams.f = s(R.string.exportdb_bdd_different_backup_dir);
   	 }
   	 alertParams.m = false;

   	 builder.D(s(R.string.to_settings), new DialogActionListener(7, this));

   	 builder.B(s(R.string.cancel_button), new CancelActionListener(4));

       return builder.k();
   }

}
