/*
 * Builds and drives the app's settings screen: it inflates the preference XML, swaps in the
 * image-directory entry that suits the API level, and fills summaries from current storage and
 * account state. Directory pickers, the system folder picker and the list entry all end in confirm
 * dialogs; on confirmation StorageUtils moves the files and the new location is written to default
 * shared preferences. Clicks are routed by key in onPreferenceTreeClick to the sync, social
 * logout, GDPR, color and debug actions. syncHandler receives SyncTask results and re-enables the
 * "sync_now" entry. Request codes 0 and 10 tie startActivityForResult calls to the branches of
 * onActivityResult.
 */
package fr.lornerix;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.Preference.OnPreferenceChangeListener;
import androidx.preference.Preference.OnPreferenceClickListener;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.dropbox.core.android.AuthActivity;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import fr.lornerix.activity.MainActivity;
import fr.lornerix.fragments.AlertDialogFragment;
import fr.lornerix.fragments.AutoDeleteDialogFragment;
import fr.lornerix.fragments.GDPRFragment;
import fr.lornerix.fragments.RestartDialogFragment;
import fr.lornerix.sync.AuthenticationActivity;
import fr.lornerix.sync.LogoutTask;
import fr.lornerix.sync.SyncAccountManager;
import fr.lornerix.sync.SyncManager;
import fr.lornerix.sync.SyncTask;
import app.ralranor.importer.AppUtils;
import fr.lornerix.utils.ColorPickerPreference;
import fr.lornerix.utils.file.NoSDCardException;

import h8.GoogleSignInHelper;
import com.google.common.reflect.p_2;

import java.io.File;
import java.io.IOException;

import m8.FacebookLogin;

import org.json.JSONObject;

import r0.AccountInfo;

import s8.AppSettings;
import s8.FolderChooser;

import u8.StorageUtils;
import u8.UriUtils;

import v8.DebugReporter;

import v4.OnCompleteListener;
import v4.Task;

/**
 * onCreatePreferences must run before the other members are used, since it sets imageDirKey and
 * googleClient and inflates every preference that the handlers look up.
 */
public class CookBookPreferences extends PreferenceFragmentCompat {

	/**
	 * Work happens in a fixed order: inflate the XML, attach restart prompts, set up the image and
	 * backup directory entries, show account summaries, then call AppSettings.init.
	 */
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

			// Without this flag onCreateOptionsMenu and onOptionsItemSelected are not called for
			// this fragment.
			setHasOptionsMenu(true);

			// Below API 19 the folder-chooser variant of the image entry is used; this key must be
			// set before findPreference(imageDirKey) below and is also used later by
			// showMoveImageDialog.
			if (android.os.Build.VERSION.SDK_INT < 19) {
				imageDirKey = "mycookbook_image_directory43";
			}

			PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext());

			// Every findPreference call below depends on this inflation; before it, they find
			// nothing.
			setPreferencesFromResource(R.xml.preferences, rootKey);

			Preference changePref;
			changePref = findPreference("lang");
			// Language, theme, font size and list layout all share this pattern: showRestartDialog
			// returns true, so the new value is saved while the dialog is shown.
			changePref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					return showRestartDialog();
				}
			});
			changePref = findPreference("theme");
			changePref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					return showRestartDialog();
				}
			});


			changePref = findPreference("font_size");
			changePref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					return showRestartDialog();
				}
			});

			// Images directory
			String imageDir = "";
			// If no SD card is available, imageDir stays "" and the summary is blank.
			try {
				imageDir = StorageUtils.getImageDirectory(getActivity());
			} catch (NoSDCardException e1) {
			}
			Preference imgDirPref = findPreference(imageDirKey);
			imgDirPref.setSummary(imageDir);
            PreferenceCategory category = (PreferenceCategory)findPreference("pref_category_1");
			// The XML holds both image-directory entries, and exactly one is removed depending on
			// the API level.
			if (android.os.Build.VERSION.SDK_INT < 19) {
				// Only the folder chooser entry is kept on this version
				category.removePreference(findPreference("mycookbook_image_directory"));
				imgDirPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						String currentImageDir = "";
						try {
							currentImageDir = StorageUtils.getImageDirectory(getActivity());
						} catch (NoSDCardException e1) {
						}
						// The chooser reports the picked folder to imageDirPicker, which opens the
						// move dialog only if the folder differs.
						new FolderChooser(getActivity(), imageDirPicker, currentImageDir);
						return true;
					}
				});
			} else {
						// Only the storage list entry is kept on this version
						category.removePreference(findPreference("mycookbook_image_directory43"));
						try {
							// Raw storage paths become the entry values, and the labels shown to
							// the user get a suffix, e.g. "/storage/emulated/0" is shown as
							// "/storage/emulated/0 (" + the temp label + ")".
							String[] storages = StorageUtils.getStorageDirectories(getActivity());
							((ListPreference)imgDirPref).setEntryValues(storages);

							String values[] = new String[storages.length];
							for (int i=0; i < storages.length; i++) {
								values[i] = storages[i] + " (" + getString(R.string.mycookbook_image_directory_temp) + ")";
							}
							((ListPreference)imgDirPref).setEntries(values);
							String currentValue = imageDir;
							// The trailing slash is stripped so the stored directory can equal an
							// entry value, e.g. "/storage/emulated/0/" becomes
							// "/storage/emulated/0".
							if (currentValue.endsWith("/")) {
								currentValue = currentValue.substring(0, currentValue.length() - 1);
							}
							((ListPreference)imgDirPref).setValue(currentValue);
						} catch (Exception e) {
							Log.e("Ralranor", "error initialization img dirs", e);
						}
					// Captured when the screen is built and used only if the current directory
					// cannot be read at change time. Returning true lets the list keep the chosen
					// value; files move only if the dialog is confirmed.
					final String oldImageDir = imageDir;
					imgDirPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
						@Override
						public boolean onPreferenceChange(Preference preference, Object newValue) {
							// The directory is read again at change time, so a move made earlier
							// on this screen is taken as the source.
							String currentImageDir = oldImageDir;
							try {
								currentImageDir = StorageUtils.getImageDirectory(getActivity());
							} catch (NoSDCardException e1) {
							}
							showMoveImageDialog(currentImageDir, (String)newValue);
							return true;
						}
					});
			}


			// Backup directory
			AccountInfo dirBackupInfo = null;
			try {
				dirBackupInfo = StorageUtils.getBackupDirectoryInfo(getActivity());
			} catch (NoSDCardException e3) {
			}
			Preference bkpDirPref = (Preference)findPreference("mycookbook_backup_directory");
			// A file URI shows its full path, and a content tree URI shows only its last path
			// segment; with no info the XML summary stays.
			if (dirBackupInfo != null) {
				if (dirBackupInfo.getUri().getScheme().equals("file")) {
					bkpDirPref.setSummary(dirBackupInfo.getUri().getPath());
				} else {
					bkpDirPref.setSummary(dirBackupInfo.getUri().getLastPathSegment());
				}
			}
			bkpDirPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// Choose new directory
					if (android.os.Build.VERSION.SDK_INT < 21) {
						String backupDir = "";
						try {
							backupDir = StorageUtils.getBackupDirectory(getActivity());
						} catch (NoSDCardException e) {
						}
						new FolderChooser(getActivity(), backupDirPicker, backupDir);
					} else {
						AccountInfo dirBackupInfo = null;
						try {
							dirBackupInfo = StorageUtils.getBackupDirectoryInfo(getActivity());
						} catch (NoSDCardException e2) {
						}
						Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						if (dirBackupInfo != null) {
							// The current backup location is passed as the picker's starting point
							// when it is known.
							intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, dirBackupInfo.getUri());
						}
						try {
							startActivityForResult(intent, 10);
						} catch (ActivityNotFoundException e) {
							Log.w("Ralranor", "error ACTION_OPEN_DOCUMENT_TREE", e);
							// If the first launch finds no activity, it is tried once more without
							// the initial-URI extra.
							intent.removeExtra(DocumentsContract.EXTRA_INITIAL_URI);
							startActivityForResult(intent, 10);
						}
					}
						
					return true;
				}
			});
			
			
			final Preference layoutPref;
			layoutPref = findPreference("recipelist_layout");
			layoutPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					return showRestartDialog();
				}
			});
			
			// Facebook
			final Preference facebookPref = (Preference)findPreference("facebookconnection");
			// A Graph request is sent only for a present, unexpired token; otherwise the summary
			// keeps its XML value.
			AccessToken fbToken = AccessToken.getCurrentAccessToken();
		    boolean isLoggedIn = fbToken != null && !fbToken.isExpired();

			if (isLoggedIn) {
				 // The callback runs asynchronously and can arrive after the fragment has
				 // detached, hence the getActivity null check before touching resources.
				 GraphRequest request = GraphRequest.newMeRequest(
						 fbToken,
		                 new GraphRequest.GraphJSONObjectCallback() {
		                     @Override
		                     public void onCompleted(
		                             JSONObject object,
		                             GraphResponse response) {
		                         Log.v("LoginActivity", response.toString());

								 if (getActivity() == null) {
									 return;
								 }
		     				 	if (object != null) {
			     				 	String username = object.optString("name");
		     				 		facebookPref.setSummary(String.format(getActivity().getResources().getString(R.string.facebook_login), username));
		     				 	}
		                     }
		                 });
				 Bundle parameters = new Bundle();
		         // Only id and name are requested; the callback reads "name" into the summary.
		         parameters.putString("fields", "id,name");
		         request.setParameters(parameters);
		         request.executeAsync();
			}

			// The client is kept in a field so the "googleconnection" click can sign out with it.
			googleClient = GoogleSignInHelper.getClient(getActivity());
			final Preference googleA = (Preference)findPreference("googleconnection");
			GoogleSignInAccount gAccount = GoogleSignIn.getLastSignedInAccount(getActivity());
			// The summary is set only when a previous sign-in exists on this device.
			if (gAccount != null) {
				String username = gAccount.M();
				googleA.setSummary(String.format(getActivity().getResources().getString(R.string.google_login), username));
			}
				

			AppSettings.init(getActivity());
	}

	/**
	 * This is the default key; onCreatePreferences replaces it below API 19, and the move dialog
	 * updates the summary of whichever key is active.
	 */
	private String imageDirKey = "mycookbook_image_directory";
	private GoogleSignInClient googleClient;
	
	/**
	 * Absolute paths are compared so equivalent spellings do not prompt, e.g. "/sdcard/img/" and
	 * "/sdcard/img" give the same File path. If the current directory cannot be read, "" resolves
	 * to the working directory.
	 */
	FolderChooser.Listener imageDirPicker = new FolderChooser.Listener() {
        //Handle folder selection.
        @Override
        public void onFolderSelected(String dir) {
        	String imageDir = "";
        	try {
				imageDir = StorageUtils.getImageDirectory(getActivity());
			} catch (NoSDCardException e) {
			}
			if (!new File(imageDir).getAbsolutePath().equals(new File(dir).getAbsolutePath())) {
				showMoveImageDialog(imageDir, dir);
			}
        }
	};
	
	/**
	 * This has the same equality check as imageDirPicker; the old location is wrapped as a file
	 * AccountInfo and the new one as a file Uri for showMoveBackupDialog.
	 */
	FolderChooser.Listener backupDirPicker = new FolderChooser.Listener() {
        //Handle folder selection.
        @Override
        public void onFolderSelected(String dir) {
        	String backupDir = "";
        	try {
				backupDir = StorageUtils.getBackupDirectory(getActivity());
			} catch (NoSDCardException e) {
			}
			if (!new File(backupDir).getAbsolutePath().equals(new File(dir).getAbsolutePath())) {
				showMoveBackupDialog(AccountInfo.fromFile(new File(backupDir)), Uri.fromFile(new File(dir)));
			}
        }
	};
	
	/**
	 * Always returns true, so each change listener that delegates here accepts the new value.
	 */
	private boolean showRestartDialog() {
		RestartDialogFragment alertDialog = new RestartDialogFragment();
    	alertDialog.show(getActivity().getSupportFragmentManager(), "restartDialog");
		return true;
	}
	
	/**
	 * Returns false for null; otherwise it relies on File.canWrite, which is also false for a path
	 * that does not exist.
	 */
	private boolean isWritableDirectory(String dir) {
		if (dir == null) {
			return false;
		}
		File check = new File(dir);
		if (check.canWrite()) {
			return true;
		}
		return false;
	}

	/**
	 * The summary is cleared and a toast shown only when the message carries "logout" and no
	 * "error"; every other message is ignored.
	 */
	final Handler facebookLogoutHandler = new Handler() {
	    @Override
	    public void handleMessage(final Message msg) {
			if (!msg.getData().containsKey("error") && msg.getData().containsKey("logout")) {
				showToast(getResources().getString(R.string.facebook_logout));
				((Preference)findPreference("facebookconnection")).setSummary("");
			}
		}
	};
	
	/**
	 * This is a non-cancelable yes/no dialog. On yes, StorageUtils moves the backup files, the
	 * returned location is saved under "mycookbook_bck_directory" and the summary is refreshed. On
	 * IOException an error dialog is shown and nothing is saved.
	 */
	private void showMoveBackupDialog(final AccountInfo accountInfo, final Uri uri) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.moveBckConfirm, UriUtils.getDisplayName(uri)));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.yes), 
                        new DialogInterface.OnClickListener()  {
		                    public void onClick(DialogInterface dialog, int id) {
		                    	String newDir = null;
		                    	try {
			                    	String info = "moveMyCookBookBckDirectory " + uri.toString();
			                    	AppUtils.log(info, getActivity());
									newDir = StorageUtils.moveBackupDirectory(accountInfo, uri, getActivity());

									SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext()).edit();
			                    	editor.putString("mycookbook_bck_directory", newDir);
									// Commit the edits!
									editor.commit();
									
									Preference bkpDirPref = (Preference)findPreference("mycookbook_backup_directory");
									// A content URI is shown by its document display name; any
									// other returned value, including null, is shown as is.
									if (newDir != null && newDir.startsWith("content")) {
										bkpDirPref.setSummary(UriUtils.getDisplayName(UriUtils.getDocumentFile(getActivity(), Uri.parse(newDir)).getUri()));
									} else {
										bkpDirPref.setSummary(newDir);
									}
			                    } catch (IOException e1) {
									AlertDialogFragment alertDialog = new AlertDialogFragment();
			                    	Bundle options = new Bundle();
			                    	options.putString("message", getResources().getString(R.string.general_error));
			                    	alertDialog.setArguments(options);
			                    	alertDialog.show(getActivity().getSupportFragmentManager(), "errorDialog");
			                    	
			                    	Log.w("Ralranor", "Can't move backup directory", e1);
								}
                    		}
						}  
				);
		builder.setNegativeButton(getString(R.string.no), 
                        new DialogInterface.OnClickListener() {
                    		public void onClick(DialogInterface dialog, int id) {
                            	dialog.cancel();
                    		}
						}
				);
		AlertDialog alertDialog = builder.create();

		alertDialog.show();
	}
	
	/**
	 * This mirrors showMoveBackupDialog for images: on yes the files are moved and the returned
	 * directory is saved under "mycookbook_img_directory". On failure the old directory is written
	 * back so the stored value matches where the images stay.
	 */
	private void showMoveImageDialog(final String oldDir, final String newDir) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.moveImgConfirm, newDir));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.yes), 
                        new DialogInterface.OnClickListener()  {
		                    public void onClick(DialogInterface dialog, int id) {
		                    	try {
									String imageDir2 = StorageUtils.moveImageDirectory(AccountInfo.fromFile(new File(oldDir)), newDir, getActivity());

									SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext()).edit();
			                    	editor.putString("mycookbook_img_directory", imageDir2);
			                    	editor.commit();
			                    	
			                    	findPreference(imageDirKey).setSummary(imageDir2);

			                    	// The activity is told its content changed so views depending
			                    	// on the image directory can refresh.
			                    	getActivity().onContentChanged();
			                    } catch (IOException e1) {
									AlertDialogFragment alertDialog = new AlertDialogFragment();
			                    	Bundle options = new Bundle();
			                    	options.putString("message", getResources().getString(R.string.general_error));
			                    	alertDialog.setArguments(options);
			                    	alertDialog.show(getActivity().getSupportFragmentManager(), "errorDialog");
			                    	
			                    	Log.e("Ralranor", "Can't change image directory", e1);
			                    	// The failure path saves oldDir explicitly, so an earlier
			                    	// write from the list preference cannot leave the new, unused
			                    	// directory stored.
			                    	SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext()).edit();
			                    	editor.putString("mycookbook_img_directory", oldDir);
			                    	editor.commit();
			                    	
			                    	findPreference(imageDirKey).setSummary(oldDir);
			                    	getActivity().onContentChanged();
								}
								
                    		}
						}  
				);
		builder.setNegativeButton(getString(R.string.no), 
                        new DialogInterface.OnClickListener() {
                    		public void onClick(DialogInterface dialog, int id) {
                            	dialog.cancel();
                    		}
						}
				);
		AlertDialog alertDialog = builder.create();

		alertDialog.show();

		// The check runs right after the dialog is shown, not after confirmation; if the target is
		// not writable and WRITE_EXTERNAL_STORAGE is missing, the permission is requested with
		// request code 1.
		if (!isWritableDirectory(newDir)) {
			if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {

					// No explanation needed, we can request the permission.
					ActivityCompat.requestPermissions(getActivity(),
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							1);
			}
		}
	}

	/**
	 * Posts a long Toast through a Handler of the calling thread.
	 * @param h Message to be displayed on Toast.
	 */
	public void showToast(final String h){			
	    // The Handler binds to the calling thread's Looper, and the posted runnable skips the
	    // toast if the fragment has lost its activity by then.
	    new Handler().post(new Runnable(){
	    public void run(){
			if (getActivity() == null) {
				return;
			}
	    	Toast.makeText(getActivity(),h,Toast.LENGTH_LONG).show();
	    	}
	    });
	} 
	

    // Handler receiving the sync result
    final Handler syncHandler = new Handler() {
        // Every message first restores the "sync_now" title and re-enables it, then shows at most
        // one toast, checked in order: "success", then "error_message" (appended in parentheses),
        // then "error".
        @Override
        public void handleMessage(final Message msg) {
			if (getActivity() == null) {
				return;
			}
        	Preference pref = findPreference("sync_now");
            pref.setTitle(getString(R.string.sync_now));
            pref.setEnabled(true);
            if (msg.getData().containsKey("success")) {
            	showToast(msg.getData().getString("success"));
			} else if (msg.getData().containsKey("error_message")) {
            	String errorMessage = msg.getData().getString("error_message");
            	showToast(getResources().getString(R.string.sync_failed) + " (" + errorMessage + ")");
			} else if (msg.getData().containsKey("error")) {
            	showToast(getResources().getString(R.string.sync_failed));
            }
        }
    };
    

	/**
	 * A null username puts the entries into the logged-out state, disabling logout and sync;
	 * otherwise the account title shows the username and both are enabled.
	 */
	protected void updateSyncAccountPreferences(String username) {
		Preference prefAccount = findPreference("sync_account");
		Preference prefLogout = findPreference("sync_logout");
		Preference prefSyncNow = findPreference("sync_now");
        if (username == null) {
        	prefAccount.setTitle(getString(R.string.sync_account));
        	prefLogout.setEnabled(false);
        	prefSyncNow.setEnabled(false);
        } else {
			prefLogout.setEnabled(true);
        	
        	prefAccount.setTitle(getString(R.string.sync_loggedin) + " " + username);
    		prefSyncNow.setEnabled(true);
        }
	}
	
	
	/**
	 * Routes clicks by preference key; handled keys return true, and others fall through to the
	 * superclass.
	 */
	@Override
	public boolean onPreferenceTreeClick(Preference preference) {
		switch(preference.getKey()) {
			case "sync_account":
				// The auth URI comes from SyncAccountManager, and request code 0 sends the result
				// to the sign-in branch of onActivityResult.
				Intent activity = new Intent(getActivity(), AuthenticationActivity.class);
				activity.setData(Uri.parse(new SyncAccountManager().buildAuthUri(getActivity())));
				startActivityForResult(activity, 0);
				return true;
			case "sync_now":
				// The entry stays disabled with the synchronizing title until syncHandler receives
				// the task's result.
				preference.setTitle(getString(R.string.synchronizing));
				preference.setEnabled(false);
				new SyncTask(getActivity().getBaseContext(), syncHandler, true).start();
				return true;
			case "sync_logout":
        	
				// The background logout task runs while the local token, username and revisions
				// are removed at once, so the UI switches to logged out without waiting for it.
				AsyncTask<Context,Void,Void> task = new LogoutTask();
				Context context = getActivity().getBaseContext();
				task.execute(context);
			
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
				editor.remove("sync_token");
				editor.remove("sync_username");
				editor.remove("sync_revision");
				editor.remove("sync_sl_revision");
				editor.commit();
				
				new SyncAccountManager().logout(context);
				
				updateSyncAccountPreferences(null);
			return true;
			case "dropboxconnection":
				// The access token lives in the "prefs" file, not in default preferences; the
				// static AuthActivity.result is cleared too.
				SharedPreferences.Editor edit = getActivity().getSharedPreferences("prefs", 0).edit();
				edit.remove("dropbox-access-token");
				edit.commit();
		
				AuthActivity.result = null;

				showToast(getResources().getString(R.string.dropbox_logout));
		
				return true;
			case "facebookconnection":
				new FacebookLogin(getActivity()).logout(facebookLogoutHandler);
				return true;
			case "googleconnection":
				// With no client nothing is signed out, but the click is still consumed.
				if (googleClient != null) {
					googleClient.signOut().addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
						@Override
						public void onComplete(Task<Void> task) {
							showToast(getResources().getString(R.string.google_logout));
							((Preference)findPreference("googleconnection")).setSummary("");
						}
					});
				}
				return true;
			case "gdpr":
				// Adding to the back stack lets the home button in onOptionsItemSelected pop back
				// to this screen.
				FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.fragment, new GDPRFragment(), "gdpr");
				ft.addToBackStack("gdpr");
				ft.commit();
				return true;
			case "sync_auto_delete":
        		// A check box toggles before this method is called, so isChecked is the new state.
        		// The dialog appears only when turning the option on and at least one recipe is
        		// counted.
        		CheckBoxPreference pref = (CheckBoxPreference)preference;
        		if (pref.isChecked()) {
        			p_2 db = new p_2(getActivity());
        			int count = db.countRecipesToDelete();
        			db.q();
        			if (count > 0) {
        				AutoDeleteDialogFragment dialog = new AutoDeleteDialogFragment();
        				Bundle bundle = new Bundle();
        				bundle.putInt("count", count);
        				dialog.setArguments(bundle);
        				
        				dialog.show(getChildFragmentManager(), "sync_auto_delete");
        			}
        		}
				return true;
			case "color_reset":
				// This reuses the editor variable declared in the "sync_logout" case, since both
				// share the switch block's scope. After the keys are removed, each picker is reset
				// to the AppUtils default color.
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext());
				editor = preferences.edit();
		    	editor.remove("summary_color");
		    	editor.remove("ingredients_color");
		    	editor.remove("directions_color");
		    	editor.commit();
		    	ColorPickerPreference pref2 = (ColorPickerPreference)findPreference("summary_color");
		    	pref2.setColor(AppUtils.getSummaryColor(getActivity()));
		    	pref2 = (ColorPickerPreference)findPreference("ingredients_color");
		    	pref2.setColor(AppUtils.getIngredientsColor(getActivity()));
		    	pref2 = (ColorPickerPreference)findPreference("directions_color");
		    	pref2.setColor(AppUtils.getDirectionsColor(getActivity()));
				return true;
			case "setting_debug_send":
				// The title and disabled state are set before the report is sent, and this class
				// never restores them.
				preference.setTitle(getString(R.string.sending));
				preference.setEnabled(false);
				DebugReporter.sendReport(getContext());
				return true;
			default:
				return super.onPreferenceTreeClick(preference);
		}
	}
	
    /**
     * Code 0 is the sync sign-in result and code 10 is the document-tree picker; any other code
     * goes to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
	        case (0) :
	        	if (resultCode != Activity.RESULT_OK) return;
	        	
	        	SyncAccountManager manager = new SyncAccountManager();
	        	
	        	String username = manager.getUsername(getActivity());
        		
		        // Only when an account exists are the entries updated and two syncs started; the
		        // SyncTask reports to syncHandler.
		        if (manager.getAccount(getActivity()) != null) {
		        	updateSyncAccountPreferences(username);
		        	SyncManager.getInstance().sync(getActivity());
					new SyncTask(getActivity().getBaseContext(), syncHandler, true).start();
		        }
		        break;
	        case 10:
	    		if (resultCode == Activity.RESULT_OK) {
	
		    		Uri selectedBackupDir = data.getData();
		    		
		    		if (android.os.Build.VERSION.SDK_INT >= 19) {
		    			// The persisted flags are the read and write bits of the result, so if the
		    			// picker granted only read access, only read is persisted; this lets the
		    			// tree URI stay usable across restarts.
		    			getActivity().grantUriPermission(getActivity().getPackageName(), selectedBackupDir, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		    			final int takeFlags = data.getFlags()
							& (Intent.FLAG_GRANT_READ_URI_PERMISSION
							| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					getActivity().getContentResolver().takePersistableUriPermission(selectedBackupDir, takeFlags);
		    		}
		    		
		    		AccountInfo backupDirInfo = null;
		    		try {
	       				backupDirInfo = StorageUtils.getBackupDirectoryInfo(getActivity());
	       			} catch (NoSDCardException e) {
	       			}
		    		// When the current backup location is unknown, an empty-path file stands in so
		    		// the name comparison below can run.
		    		if (backupDirInfo == null) {
		    			backupDirInfo = AccountInfo.fromFile(new File(""));
		    		}
		    		AccountInfo newDirInfo = AccountInfo.fromUri(getActivity(), selectedBackupDir);
		    		
		    		
		    		// Locations are compared by display name, not by full URI, so two folders with
		    		// the same name do not prompt a move.
		    		if (!UriUtils.getDisplayName(backupDirInfo.getUri()).equals(UriUtils.getDisplayName(newDirInfo.getUri()))) {
		   					showMoveBackupDialog(backupDirInfo, selectedBackupDir);
					}
	    		}
	    		super.onActivityResult(requestCode, resultCode, data);
	        	break;
	        default:
	        	super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    	// The inflated menu supplies the help_menu item handled below.
    	inflater.inflate(R.menu.recipeimport_menu,menu);
    	super.onCreateOptionsMenu(menu, inflater);
    }

    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
    	switch (item.getItemId()) {
	    	case android.R.id.home:
				// If a fragment such as the GDPR screen is on the back stack it is popped;
				// otherwise MainActivity is relaunched with CLEAR_TOP and this activity finishes.
				if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
					getActivity().getSupportFragmentManager().popBackStackImmediate();
				} else {
					Intent intent = new Intent(getActivity(), MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					getActivity().finish();
				}
	    		return true;
	    	case R.id.help_menu:
					// The help page address comes from a string resource and opens in whatever app
					// handles ACTION_VIEW.
					Uri uri = Uri.parse(getString(R.string.helpurl_preferences)); 
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				
				return true;
	        default:
	            return super.onOptionsItemSelected(item);
    	}
    }

}
