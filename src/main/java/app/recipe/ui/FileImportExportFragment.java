/*
 * Lists the files in the backup directory as items of an ItemListFragment and acts on the file
 * whose name comes back as a tag. That file can be deleted, opened in DbImport with its Uri and a
 * mode, or shared through a send chooser. Every action looks the directory up again through
 * getBackupDirectory and finds the file by name, so a file removed in the meantime yields null.
 * resetItems rebuilds the items array and the adapter, and the delete path calls it so the list
 * drops the removed file.
 */
package app.recipe.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.documentfile.provider.DocumentFile;

import androidx.core.content.FileProvider;

import fr.lornerix.DbImport;
import fr.lornerix.R;
import fr.lornerix.utils.file.NoSDCardException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.cookbook.callbacks.BackupFileFilter;
import app.cookbook.ui.ItemListAdapter;
import app.ralranor.importer.AppUtils;
import app.ralranor.importer.CacheRecord;
import sorting.FileSortComparator;
import files.CharTable;

/**
 * File import and Export fragment.
 * It lists the backup files and manages <ul>
 * <li>Recipe files import to the recipes database</li>
 * <li>Backup files deletion and sharing</li>
 * </ul>
 */
public class FileImportExportFragment extends ItemListFragment {

	@Override
	public final void onTagSelected(String tag) {
		DocumentFile file;
		DocumentFile dir;
		try {
			// A NoSDCardException means there is no backup directory to work with; it is logged,
			// and nothing is deleted or refreshed.
			dir = app.util2.AppUtils.getBackupDirectory(j());
		} catch (NoSDCardException e2) {
			AppUtils.logError(j(), "Error deleting image", e2);
			return;
		}
		file = dir.findFile(tag); 
		if (file != null)
			file.delete();
		// The list is rebuilt from storage after the delete, even when no file of that name was
		// found.
		resetItems(false);
	}

	@Override
	public final void onRequestResult(int requestType, String tag) {
		
		DocumentFile file, dir;
		try {
			dir = app.util2.AppUtils.getBackupDirectory(j());
		} catch (NoSDCardException e2) {
			AppUtils.logError(j(), "Error deleting image", e2);
			return;
		}
		file = dir.findFile(tag);
		if (file == null) {
			AppUtils.logDebug(j(), "FileImportExport importFile" +" "+ tag +" "+ "file is null");
			return;
		} else {
			AppUtils.logDebug(j(), "FileImportExport importFile" +" "+ tag);
		}
		Bundle myData = new Bundle();
		// DbImport receives the file as a Uri string, plus the caller's requestType under the mode
		// key.
		myData.putString("fileuri", file.getUri().toString());
		myData.putInt("mode", requestType);
		Intent importIntent = new Intent(j(), DbImport.class);
		importIntent.putExtras(myData);
		f0(importIntent);
	}

	@Override
	public final void resetItems(boolean forceRefresh) {
		DocumentFile[] children;
		
		try {
			// Only files accepted by BackupFileFilter(1) are listed, then sorted by
			// FileSortComparator(2); a null result becomes an empty list. Each CacheRecord stores
			// the file name in url and the last-modified time in timestamp, so the file name is
			// the tag that comes back.
			children = CharTable.listFiles(app.util2.AppUtils.getBackupDirectory(j()), new BackupFileFilter(1));
			int fileNum = 0;
			if (children != null) {
				fileNum = children.length;
				Arrays.sort(children, new FileSortComparator(2));
			}
			items = new CacheRecord[fileNum];
			for (int i=0; i<fileNum; i++) {
				String name = children[i].getName();
				long modified = children[i].lastModified();
				CacheRecord record = new CacheRecord();
				record.url = name;
				record.timestamp = modified;
				items[i] = record;
			}
			ItemListAdapter cbfAdapter = new ItemListAdapter(this, j(), items);
			listView.setAdapter(cbfAdapter);
		} catch (Exception e) {
			// ignore any error while listing the files
		}
	}

	@Override
	public final void onRefresh() {
		DocumentFile backupFileOrDir, dbDir;
		try {
			dbDir = app.util2.AppUtils.getBackupDirectory(j());
			backupFileOrDir = dbDir.findFile(selectedTag);
		} catch (NoSDCardException e) {
			AppUtils.logError(j(), "Error deleting image", e);
			return;
		}
		final String title = s(R.string.select_ddl_text);
		String subject = s(R.string.invite_subject);
		String text = s(R.string.invite_message_clean);
		Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
		i.setType("application/octet-stream");
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.putExtra(Intent.EXTRA_TEXT, text);
		// When selectedTag matches no file, the chooser still opens, carrying only the subject and
		// text.
		if (backupFileOrDir != null) {
			final Uri uri = backupFileOrDir.getUri();
			Uri uri2;
			// A file-scheme Uri is converted through the app's .fileprovider authority so the
			// receiving app can read it with the granted read permission; other Uris are passed
			// unchanged.
			if (uri.toString().startsWith("file:"))
				uri2 = FileProvider.getUriForFile(j(), j().getPackageName() + ".fileprovider", new File(uri.getPath()));
			else uri2 = uri;
			i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(Arrays.asList(uri2)));
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
	    f0(Intent.createChooser(i, title));
	}
}
