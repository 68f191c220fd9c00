/*
 * Lets the user browse backup files in either a local export folder or a Dropbox account, switched
 * through an action-bar navigation list whose position is kept in fileModePosition (0 for files, 1
 * for Dropbox). refreshList builds the FileEntry rows for the current mode. In Dropbox mode it
 * either reuses cachedEntries or starts a DropboxListTask and returns early, leaving the rows to
 * its callback. Exports are handed to RecipeExport with request code 0, and onActivityResult then
 * either relists local files or uploads the returned file to Dropbox. onResume loads or saves the
 * Dropbox credential and sets dropboxLinked, which refreshList checks before any Dropbox listing.
 */
package fr.lornerix;

import ui.StackTraceDialog;
import ui.DropboxListTask;
import ui.MessageDialog;
import ui.ItemClickListener;
import ui.FileEntryAdapter;

import adapters.ModeAdapter;

import app.ralranor.importer.AppUtils;
import helpers.FileEntry;

import tasks.UploadTask;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import locks.LockHandle;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.dropbox.core.DbxException;
import com.dropbox.core.android.AuthActivity;
import com.dropbox.core.json.JsonReadException;
import com.google.android.gms.internal.measurement.v2_2;
import com.google.common.reflect.n_2;

import fr.lornerix.utils.file.NoSDCardException;

import listeners.ActionModeListener;

import base.ResultCallback;
import base.CompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import modes.SelectionMode;

import fragments.FragmentController;
import fragments.PendingTransaction;
import fragments.ScreenFragment;

import listing.BackupFileFilter;
import listing.EntryComparator;

import documents.DocumentEntry;
import storage.StorageFiles;
import folders.FolderProvider;
import cloud.DropboxConfig;
import cloud.DropboxClientHolder;
import handlers.UploadHandler;
import setup.StorageCheck;
import compat.PermissionCompat;
import auth.StoredCredential;

public class FileImportExport extends CompatActivity {

	/**
	 * Navigation position that refreshList falls back to (file mode) when Dropbox is not linked.
	 */
	public static final int DEFAULT_VALUE = 0;
	
	/**
	 * 0 lists the local export folder and 1 lists Dropbox; it is saved across recreation under
	 * "mFileModePosition" and passed to RecipeExport as the "mode" extra.
	 */
	public int fileModePosition;
	
	/**
	 * Acquired at the end of onCreate and released in onDestroy.
	 */
	public LockHandle wakeLock;
	
	public String[] fileModeNames;
	/**
	 * Rows currently shown in listView; rebuilt by refreshList.
	 */
	public FileEntry[] entries;
	/**
	 * While non-null, refreshList shows this Dropbox listing instead of fetching again; the
	 * refresh menu item clears it in Dropbox mode.
	 */
	public FileEntry[] cachedEntries;
	public ListView listView;
	/**
	 * Shown while a Dropbox listing runs; the upload error paths in onActivityResult dismiss it if
	 * it exists.
	 */
	public ProgressDialog progressDialog;
	
	public Spinner formatSpinner;
	public String[] formatNames;

	public String titleText;
	public String messageText;
	public String hintText;
	
	/**
	 * Null until the first selection; selectEntry reuses it afterwards.
	 */
	public SelectionMode actionMode;
	public String selectedTag;
	
	public n_2 dropboxHelper;
	public boolean dropboxLinked;
	public Intent pendingIntent;
	public int selectedIndex;

	/**
	 * Passed to startSelectionMode when selectEntry opens the selection mode.
	 */
	public final ActionModeListener clickListener = new ActionModeListener(17, this);

	/** Stores the tag of the given view as the selection and shows it in the selection mode. */
	public static void selectEntry(FileImportExport export, View view) {
		// The cast requires the view's tag to be a String; any other tag type throws
		// ClassCastException.
		export.selectedTag = (String) view.getTag();
		SelectionMode mode = export.actionMode;
		// If a selection mode is already open, only its title changes, so picking another row
		// never starts a second mode.
		if (mode != null) {
			mode.setTitle(export.selectedTag);
			return;
		}
		export.actionMode = export.startSelectionMode(export.clickListener);
		export.actionMode.setTitle(export.selectedTag);
		export.getCompatActionBar().update();
	}

	/**
	 * The dialog depends on the exception type: NoSDCardException gets a fixed message tagged
	 * "ioexceptionDialog", DbxException gets a fixed string with message on a new line, and
	 * anything else gets a stack trace; message is used only in the DbxException case.
	 */
	public static void showError(FileImportExport export, Exception e, String message) {
		if (e instanceof NoSDCardException) {
			MessageDialog.newInstance(export.getResources().getString(2131886629))
					.show(export.getFragmentController(), "ioexceptionDialog");
			return;
		}
		if (e instanceof DbxException) {
			MessageDialog dialog = MessageDialog.newInstance(export.getString(2131886385) + "\n" + message);
			FragmentController manager = export.getFragmentController();
			PendingTransaction transaction = v2_2.m(manager, manager);
			transaction.addOp(0, dialog, "errorDialog", 1);
			transaction.commitOps(true, true);
			return;
		}
		// any other failure shows the stack trace
		String stackTrace = AppUtils.getStackTrace(e);
		new StackTraceDialog();
		ScreenFragment fragment = new StackTraceDialog();
		// The stack trace reaches the dialog through its argument bundle under the key
		// "stacktrace".
		Bundle args = new Bundle();
		args.putString("stacktrace", stackTrace);
		fragment.setArgs(args);
		FragmentController manager = export.getFragmentController();
		PendingTransaction transaction = new PendingTransaction(manager);
		transaction.addOp(0, fragment, "errorDialog", 1);
		transaction.commitOps(true, true);
	}

	/**
	 * Sets up the mode navigation, the file list, the format spinner and the ad view, then
	 * requests storage permission if it is missing.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) { 
		com.facebook.appevents.g.w(this);
		super.onCreate(savedInstanceState);
		getBaseContext();
		getCompatActionBar().setDisplayHomeAsUp(true);
		getCompatActionBar().applyHomeIcon();
		this.setContentView(R.layout.import_export);
		
		Resources res = getResources();
		dropboxHelper = new n_2(this);
		// Index order matters: position 0 is file mode and 1 is Dropbox, matching the
		// fileModePosition checks in refreshList.
		fileModeNames = new String[2];
		fileModeNames[0] = res.getString(R.string.file_mode);
		fileModeNames[1] = res.getString(R.string.dropbox_mode);
		ModeAdapter modeAdapter = new ModeAdapter(this,
				R.layout.toolbar_spinner_item_actionbar, R.id.mode_toolbar_name,
				fileModeNames);
		getCompatActionBar().useListNavigation();
		getCompatActionBar().setListCallbacks(modeAdapter, this);
		listView = (ListView) this.findViewById(android.R.id.list);
		registerForContextMenu(listView);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setEmptyView(findViewById(android.R.id.empty));
		listView.setOnItemClickListener(new ItemClickListener(5, this));
		formatSpinner = (Spinner) this.findViewById(R.id.formatSpinner);
		// The format spinner's choices come from the file_format string array.
		formatNames = res.getStringArray(R.array.file_format);
		ModeAdapter adapter = new ModeAdapter(
				this, formatNames);
		formatSpinner.setAdapter(adapter);
		// Texts for the case where an exported file already exists, loaded once here.
		titleText = this.getString(R.string.title_if_file_exists);
		messageText = this.getString(R.string.message_if_file_exists);
		hintText = this.getString(R.string.hint_if_file_exists);

		View adLayout = this.findViewById(R.id.adView);
		com.bumptech.glide.f_2.l(
				this, adLayout, 0, AppUtils.getAdSettings(this), null, 0, 0, null);

		StorageCheck.run(this);
		// On recreation the saved mode is restored and selected in the navigation list; on a fresh
		// start the local files are listed directly.
		if (savedInstanceState != null) {
			fileModePosition = savedInstanceState.getInt("mFileModePosition");
			getCompatActionBar().selectNavigationItem(fileModePosition);
		} else {
			refreshList();
		}
		wakeLock = AppUtils.acquireLock(this);

		// Request code 1 matches onRequestPermissionsResult, which lists the files again once the
		// permission is granted.
		if (PermissionCompat.checkPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			PermissionCompat.requestPermissions(this,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					1);

		AppUtils.onCreated(this);
	}

	@Override
	public final void onPause() {
		super.onPause();
		AppUtils.onPaused(this);
	}

	@Override
	public final void onResume() {
		super.onResume();
		SharedPreferences prefs = getSharedPreferences("prefs", 0);
		// The credential is stored as a string under "dropbox-credentials" in the "prefs"
		// preferences.
		String storedCredential = prefs.getString("dropbox-credentials", null);
		if (storedCredential == null) {
			// keep the credential of a just finished authorization
			StoredCredential credential = d_2.e();
			if (credential != null) {
				prefs.edit().putString("dropbox-credentials", credential.toString()).apply();
				dropboxLinked = true;
				DropboxClientHolder.init(credential);
			}
		} else {
			dropboxLinked = true;
			// A stored credential is parsed and used to initialise DropboxClientHolder.
			try {
				DropboxClientHolder.init((StoredCredential) StoredCredential.READER.read(storedCredential));
			} catch (JsonReadException e) {
				AppUtils.logError(this, "dropbox credential data corrupted", e);
				SharedPreferences.Editor editor = getSharedPreferences("prefs", 0).edit();
				editor.remove("dropbox-credentials");
				editor.commit();
				AuthActivity.c = null;
				dropboxLinked = false;
			}
		}
		AppUtils.onResumed(this);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.importexport, menu);
		return true;
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		Intent i;
		Uri uri;
		// Both export items open RecipeExport with the current mode and a type of 0 or 1 under
		// request code 0, and set this activity's result to RESULT_OK at once.
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		case R.id.menu_export:
			i = new Intent(this, RecipeExport.class);
			i.putExtra("mode", fileModePosition);
			i.putExtra("type", 0);
			startActivityForResult(i, 0);
			setResult(RESULT_OK);
			return true;
		case R.id.menu_export_recipe:
			i = new Intent(this, RecipeExport.class);
			i.putExtra("mode", fileModePosition);
			i.putExtra("type", 1);
			startActivityForResult(i, 0);
			setResult(RESULT_OK);
			return true;
		case R.id.menu_help:
			uri = Uri.parse(getString(R.string.help_url));
			intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			return true;
		case R.id.refresh:
			// Only Dropbox mode drops its cache; file mode rereads the folder on every refresh
			// anyway.
			if (fileModePosition == 1) {
				cachedEntries = null;
			}
			refreshList();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 1: {
			// An empty grantResults array means the request was cancelled, so nothing is listed
			// then.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				refreshList();
			}
			return;
		}
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the RecipeExport result started from the options menu.
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				int mode = data.getIntExtra("mode", 0);
				Uri uri = data.getParcelableExtra("fileUri");
				// mode 1: upload the exported file to Dropbox
				if (mode == 1) {
					// Without a file URI there is nothing to upload, so the user gets a short
					// error toast.
					if (uri == null) {
						if (progressDialog != null)
							progressDialog.dismiss();
						Toast.makeText(
								FileImportExport.this,
								"An error has occurred",
								Toast.LENGTH_SHORT).show();
						return;
					}
				
					InputStream stream = null;
					long length = 0;
					try {
						stream = getContentResolver().openInputStream(uri);
					} catch (FileNotFoundException e) {
						if (progressDialog != null)
							progressDialog.dismiss();
						AppUtils.logError(FileImportExport.this,
								"Failed to upload file.", e);
						Toast.makeText(
								FileImportExport.this,
								"An error has occurred",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// Size source depends on the scheme: a "file:" URI uses File.length, others
					// use OpenableColumns.SIZE of the first cursor row; any exception leaves
					// length at 0 and the upload still goes ahead.
					try {
						if (uri.toString().startsWith("file:")) {
							File file = new File(uri.getPath());
							length = file.length();
						} else {
							Cursor cursor = getContentResolver().query(uri,
									null, null, null, null);

							if (cursor != null) {
								cursor.moveToFirst();
								length = cursor.getLong(cursor
										.getColumnIndex(OpenableColumns.SIZE));
								cursor.close();
							}
						}
					} catch (Exception ex) {
					}
					if (stream != null) {
						// The file name comes from StorageFiles.getFileName, the client from
						// DropboxClientHolder, and the outcome goes to an UploadHandler.
						new UploadTask(
								FileImportExport.this,
								DropboxClientHolder.getClient(), stream,
								StorageFiles.getFileName(uri,
										FileImportExport.this), length,
								new UploadHandler(15, FileImportExport.this))
								.execute();
					}
				} else {
					refreshList();
				}
			}

		}
		// Request code 62 returns a URI chosen by the user: read and write access is kept across
		// restarts, the URI is saved through AppUtils.saveStorageUri, and the list and storage
		// check are run again.
		if (requestCode == 62) {
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = data.getData();
				grantUriPermission(getPackageName(), uri,
						Intent.FLAG_GRANT_READ_URI_PERMISSION
								| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				// Only the read and write grant bits actually returned in the result are
				// persisted.
				int takeFlags = data.getFlags()
						& (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				getContentResolver().takePersistableUriPermission(uri,
						takeFlags);
				AppUtils.saveStorageUri(getBaseContext(),
						uri.toString());
				refreshList();
				StorageCheck.run(this);
			}
		}
	}

	/**
	 * Fills listView for the current mode; every path that does not return early ends by
	 * invalidating the options menu.
	 */
	public final void refreshList() {
		try {
			if (fileModePosition == 0) {
				DocumentEntry[] files = StorageFiles.listFiles(FolderProvider.getExportFolder(this),
						new BackupFileFilter());
				int length = 0;
				// A null listing gives an empty entries array, so the list shows its empty view.
				if (files != null) {
					length = files.length;
					// Files are sorted with EntryComparator(0) before being wrapped as FileEntry
					// rows.
					Arrays.sort(files, new EntryComparator(0));
				}

				entries = new FileEntry[length];
				for (int i = 0; i < length; i++) {
					entries[i] = new FileEntry(
							(files[i]).getName(),
							(files[i]).getLocation());
				}
			} else if (fileModePosition == 1) {
				if (dropboxLinked) {
					if (cachedEntries == null) {
						progressDialog = e_2.h(this,
								this.getString(R.string.dropbox_loading));
						// The dialog is not shown on an activity that is already closing.
						if (!isFinishing()) {
							progressDialog.show();
						}
						DropboxListTask dropboxManager = new DropboxListTask(DropboxClientHolder.getClient(),
								new ResultCallback(12, FileImportExport.this));
						dropboxManager.execute("");
						// Returning here leaves the old adapter in place; the new rows depend on
						// the ResultCallback once the task ends.
						return;
					} else {
						entries = cachedEntries;
					}
				} else {
					// not linked yet: start the Dropbox authorization and fall back to file mode
					ArrayList<String> mKeys = new ArrayList<String>();
					// The authorization asks for read and write access to file content.
					mKeys.add("files.content.read");
					mKeys.add("files.content.write");
					d_2.q(
							this,
							DropboxConfig.getAppKey(), mKeys);
					// Switching back to file mode and returning skips the adapter rebuild; the
					// Dropbox list appears only after a later refresh with the credential stored
					// by onResume.
					fileModePosition = DEFAULT_VALUE;
					getCompatActionBar().selectNavigationItem(fileModePosition);
					return;
				}
			}

			FileEntryAdapter fileArrayAdapter = new FileEntryAdapter(
					this, FileImportExport.this, entries, 4);
			listView.setAdapter(fileArrayAdapter);
		} catch (NoSDCardException e) {
			e.printStackTrace();
		}
		this.invalidateOptionsMenu();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the mode so onCreate can restore the selected navigation item.
		outState.putInt("mFileModePosition", fileModePosition);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Releases the lock taken in onCreate.
		dropboxHelper.t();
		AppUtils.releaseLock(wakeLock);
	}
}
