/*
 * Runs one of two actions on the export screen, chosen by the id fixed at construction. Id 0 shows
 * a progress dialog, saves the path typed in exportEdit on the activity, and starts a
 * RecipeImportThread filled from the activity's fields. Every other id cancels and finishes the
 * activity.
 */
package app.cookbook.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import alerts.AlertHelper;
import app.ralranor.importer.RecipeImportThread;

import fr.lornerix.DbExport;
import fr.lornerix.R;

public final class ExportClickListener implements View.OnClickListener {

	public ExportClickListener(DbExport pT, int id) {
		case0 = id;
		activity = pT;
	}

	public final int case0;
	
	public final DbExport activity;
	
	@Override
	public final void onClick(View v) {
		DbExport pT;
		switch(case0) {
		case 0:
			pT = activity;
			int mode = DbExport.DEFAULT_MODE;
			pT.progressDialog = AlertHelper.createProgressDialog(pT, pT.getString(R.string.importing));
			pT.progressDialog.show();
			final EditText fileLocation = (EditText) pT.findViewById(R.id.exportEdit);
			pT.exportPath = fileLocation.getText().toString();
			RecipeImportThread import_thread = new RecipeImportThread();
			import_thread.callback = pT.dialogCallback;
			import_thread.database = pT.storageHelper;
			import_thread.path = pT.exportPath;
			import_thread.extension = pT.fileExtension;
			import_thread.items = pT.selectedItems;
			import_thread.charset = pT.importCharset;
			import_thread.activity = pT;
			import_thread.mode = pT.exportType;
			// All fields are set before start(), so the thread sees them from its first step; the
			// progress dialog is still open when this method returns.
			import_thread.start();
			break;
		default:
			pT = activity;
			pT.setResult(Activity.RESULT_CANCELED);
			pT.finish();
			break;
		}
	}
}
