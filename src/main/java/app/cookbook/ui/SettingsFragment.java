/*
 * Builds the settings screen from R.xml.settings and reacts to it. onCreatePreferences fills
 * summaries and attaches change listeners. onPreferenceTreeClick routes clicks by key to sync
 * login and sync, account closing, Facebook and Dropbox disconnects, log mailing, color reset and
 * a GDPR screen. The sync login comes back in onActivityResult with request code 0, and request 10
 * handles a chosen backup folder. clearSyncPrefs and updateSyncPreferences keep the sync entries'
 * titles and enabled state in step with whether a username is known. The close-account launcher is
 * registered in the constructor, as AndroidX requires registration during initialization.
 */
package app.cookbook.ui;

import app.recipe.ui.ConfirmDialog;
import app.recipe.ui.DropboxCredentialTask;
import app.recipe.ui.SyncCountDialogFragment;
import files.CharTable;
import work.AppWorkScheduler;
import prefs.PreferenceUtils;
import app.ralranor.importer.AppUtils;
import alerts.AlertHelper;
import app.logging.LogFileHelper;
import app.dispatch2.MessageDispatcher;
import app.dispatch.DispatchHandler;
import theme.ThemeChangeListener;
import app.media.ImageDirectoryChangeListener;
import app.crashlytics.TaggedDelegate;
import library.MultiTypeWrapper;
import app.adapter.ObjectDispatcher;
import login.FacebookLoginCallback;
import permissions.FacebookPermissionCallback;
import session.DropboxSessionHolder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import com.dropbox.core.android.AuthActivity;
import com.dropbox.core.json.JsonReadException;
import com.dropbox.core.oauth.DbxCredential;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.gms.internal.ads.jd;

import fr.lornerix.R;
import fr.lornerix.activity.CloseAccountActivity;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.fragments.GDPRFragment;
import fr.lornerix.sync.AuthenticationActivity;
import fr.lornerix.sync.CookBookSyncManager;
import fr.lornerix.sync.SendUserInfosTask;
import fr.lornerix.utils.ColorPickerPreference;
import fr.lornerix.utils.file.NoSDCardException;

import java.io.File;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SettingsFragment extends PreferenceFragmentCompat {

	/**
	 * Key of the image folder list; the same key with "43" appended names a second entry that
	 * onCreatePreferences removes.
	 */
	public final String imageDirectoryKey = "mycookbook_image_directory";
	public final ActivityResultLauncher<Intent> closeAccountLauncher;

	public SettingsFragment() {
		super();
		new AppLocaleApplier(this);
		new AppLocaleApplier(this);
		closeAccountLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ObjectDispatcher(8, this));
		facebookCallback = new MessageDispatcher(3, this);
	}

	/**
	 * f must be attached to an activity, whose support fragment manager shows the dialog under the
	 * tag "restartDialog".
	 */
	public static void showRestartDialog(SettingsFragment f) {
		ConfirmDialog dialog = new ConfirmDialog();
		dialog.show(f.getActivity().getSupportFragmentManager(), "restartDialog");
	}

	/**
	 * Only request codes other than 0 are passed on to super.onActivityResult. A sync login result
	 * stops here.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		DocumentFile baseDirectory = null;
		CookBookSyncManager sm;
		if (requestCode == 0) {
			if(resultCode == Activity.RESULT_OK) {
				// Only a stored sync_token moves the screen to the logged-in state; without it,
				// even RESULT_OK changes nothing. A token with no stored username still takes the
				// null branch of updateSyncPreferences and keeps the logged-out titles.
				String sync_username = PreferenceUtils.getDefaultPreferences(getActivity()).getString("sync_username", null);
				Context c = getActivity();
				String token = c != null
						? c.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(c), Context.MODE_PRIVATE)
						.getString("sync_token", null)
						: null;
				if (token != null) {
					updateSyncPreferences(sync_username);
					sm = CookBookSyncManager.getInstance();
					sm.getClass();
					new SendUserInfosTask().execute(requireActivity());
					AppWorkScheduler.schedule(requireActivity(), true);
                }
			}
		} else {
			if(requestCode == 10) {
				if(resultCode == Activity.RESULT_OK) {
					// A RESULT_OK here must carry an intent holding the picked tree uri.
					Uri exportUri = data.getData();
		            requireActivity().grantUriPermission(requireActivity().getPackageName(), exportUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		            // Only the read and write bits the returned intent carries are persisted,
		            // since takePersistableUriPermission throws SecurityException for bits never
		            // granted; persisting keeps access across restarts.
		            final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		            requireActivity().getContentResolver().takePersistableUriPermission(exportUri, takeFlags);
		            try {
						baseDirectory = app.util2.AppUtils.getBackupDirectory(requireActivity());
					} catch (NoSDCardException e) {
						// baseDirectory stays null
					}
		            DocumentFile exportDirInfo = DocumentFile.fromTreeUri(requireActivity(), exportUri);
		            // The warning appears when no backup folder is known or its display form
		            // differs from the chosen one, so choosing the current folder shows nothing.
		            // Yes hands the new uri and the old folder, possibly null, to
		            // SettingsDialogClickListener.
		            if(baseDirectory == null || !CharTable.toDisplayString(baseDirectory.getUri()).equals(CharTable.toDisplayString(exportDirInfo.getUri()))) {
	    				MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
	    				String msg = getString(R.string.backup_restore_warning_message, CharTable.toDisplayString(exportUri));
	    				builder.setMessage(msg);
	    				builder.setCancelable(false);
	    				builder.setPositiveButton(getString(R.string.yes), new SettingsDialogClickListener(this, exportUri, baseDirectory, 1));
	    				builder.setNegativeButton(getString(R.string.no), new DialogClickListener(2));
	    				Dialog d = builder.create();
	    				d.show();
		            }
				}
			}
			// Every result except request 0 reaches super.onActivityResult.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// This adds items to the action bar if it is present.
		inflater.inflate(R.menu.recipe_activity, menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		Uri uri;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up pops the activity's back stack when it has entries. Otherwise it opens
			// MainActivity with NEW_TASK and CLEAR_TOP, which drops activities above an existing
			// MainActivity, and finishes this activity.
			if(requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
				requireActivity().getSupportFragmentManager().popBackStack();
			} else {
				intent = new Intent(requireActivity(), MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				requireActivity().finish();
			}
			return true;
		case R.id.menu_docs:
			uri = Uri.parse(getString(R.string.manual_uri));
			intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			return true;
		default:
			// false leaves the item for the activity or other fragments to handle.
			return false;
		}
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

		// Stays empty when NoSDCardException is logged, and that empty text then becomes the
		// summary and the starting list value.
		String imageDirectory = "";
		String[] imgDirs; 
		DocumentFile baseDirectory = null;

		setHasOptionsMenu(true);
		PreferenceUtils.getDefaultPreferences(requireActivity().getBaseContext());
		// Preferences must be inflated before the findPreference calls below, which would
		// otherwise return null and fail at the first setter.
		setPreferencesFromResource(R.xml.settings, rootKey);
		
        Preference lpref = findPreference("lang");
        lpref.setOnPreferenceChangeListener(new AppLocaleApplier());
        
        lpref = findPreference("theme");
        lpref.setOnPreferenceChangeListener(new ThemeChangeListener(10, this));    
        
        lpref = findPreference("font_size");
        lpref.setOnPreferenceChangeListener(new DispatchHandler(7, this));
        
		try {
			imageDirectory = app.util2.AppUtils.getImageDirectory(requireActivity());
		} catch (NoSDCardException e) {
			AppUtils.logError(requireActivity(), "NoSDCardException - Can't get img directory", e);
		}
		Preference pref_imgdir = findPreference(imageDirectoryKey);
		pref_imgdir.setSummary(imageDirectory);
		PreferenceCategory PC = (PreferenceCategory) findPreference("pref_category_1");
		Preference pref_imgdir43 = findPreference(imageDirectoryKey + "43");
		// remove pref_imgdir43 from the category; the group then refreshes its list adapter
		PC.removePreference(pref_imgdir43);

		// Any failure in this block, including a pref_imgdir that is not a ListPreference, is
		// logged and leaves the list unfilled; the change listener below is attached either way.
		try {
			imgDirs = app.util2.AppUtils.getImageDirectories(requireActivity());
			ListPreference lp = (ListPreference) pref_imgdir;
			lp.setEntryValues(imgDirs);
			// The bare paths are the entry values and the labelled copies the entries. Both arrays share
			// length and order, for example "/x/img" is shown as "/x/img (<image_folder_info>)".
			String[] imgDirs2 = new String[imgDirs.length];
			for(int j=0; j<imgDirs.length; j++) {
				imgDirs2[j] = imgDirs[j] + " (" + getString(R.string.image_folder_info) + ")";
			}
			lp.setEntries(imgDirs2);    
			String startDirectory = imageDirectory;
			// One trailing slash is dropped before selection, so "/x/img/" becomes "/x/img".
			if(startDirectory.endsWith("/")) startDirectory = imageDirectory.substring(0, imageDirectory.length()-1);
			((ListPreference) pref_imgdir).setValue(startDirectory);
		} catch (Exception e) {
			AppUtils.logError(requireActivity(), "error initialization img dirs", e);
		}
		// The listener gets imageDirectory as read, with any trailing slash still in place.
		pref_imgdir.setOnPreferenceChangeListener(new ImageDirectoryChangeListener(11, this, imageDirectory, false));  

		try {
			baseDirectory = app.util2.AppUtils.getBackupDirectory(requireActivity());
		} catch (NoSDCardException e) {
			// baseDirectory stays null
		}
		Preference backupDirectoryPref = findPreference("mycookbook_backup_directory");
		// A file uri shows its full path and any other scheme its last path segment; with no
		// backup folder no summary is set here.
		if(baseDirectory != null) {
			if(baseDirectory.getUri().getScheme().equals("file")) {
				backupDirectoryPref.setSummary(baseDirectory.getUri().getPath());
			} else {
				backupDirectoryPref.setSummary(baseDirectory.getUri().getLastPathSegment());
			}
		} 
		backupDirectoryPref.setOnPreferenceClickListener(new TaggedDelegate(8, this));
		
	    lpref = findPreference("recipelist_layout");
	    lpref.setOnPreferenceChangeListener(new MultiTypeWrapper(8, this));

		Preference accountPref = findPreference("facebookconnection");
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// The profile is requested only when a token exists and has not expired. The fields value
		// limits the Graph response to id and name.
		if (accessToken != null && !accessToken.isExpired()) {
			FacebookLoginCallback callback = new FacebookLoginCallback(14, this, accountPref);
			GraphRequest request = GraphRequest.newMeRequest(accessToken, callback);
			Bundle parameters = new Bundle();
			parameters.putString("fields", "id,name");
			request.setParameters(parameters);
			request.executeAsync();
		}
		AppUtils.updateSummaries(requireActivity());
	}
	
	@Override
	public final boolean onPreferenceTreeClick(Preference p) {

		Intent intent;
		androidx.fragment.app.FragmentActivity activity;
		CookBookSyncManager sm;

		// The key must not be null, because a switch on a null String throws NullPointerException.
		// Cases that break end at the final return true.
		switch (p.getKey()) {

        case "sync_account":

            intent = new Intent(requireActivity(), AuthenticationActivity.class);
            activity = requireActivity();
            // A non-empty language adds a path segment, for example "fr" gives
            // "/fr/app/login/...". The result comes back in onActivityResult with request code 0.
            StringBuilder localStringBuilder = new StringBuilder("https://www.recipebox.example");
            String language = app.util2.AppUtils.getLanguageCode(activity);
            if ((language != null) && (!language.equals(""))) {
                localStringBuilder.append("/").append(language);
            }
            localStringBuilder.append("/app/login/?next=/api/login/");
            Uri uri = Uri.parse(localStringBuilder.toString());
            intent.setData(uri);
            startActivityForResult(intent, 0);
            return true;

		case "sync_now":

			p.setTitle(getString(R.string.sync_sync_in_progress));
			p.setEnabled(false);
			AppWorkScheduler.schedule(requireActivity(), true);
			return true;

		case "close_account":

			intent = new Intent(requireActivity(), CloseAccountActivity.class);
			closeAccountLauncher.launch(intent);
			return true;

		case "sync_logout":

			final Context context = requireActivity().getBaseContext();
			// clearSyncPrefs runs right after the task starts without waiting for it, removing the
			// token and username and disabling the sync entries.
			new SendUserInfosTask().execute(context);
			clearSyncPrefs(context);
			return true;

		case "sync_auto_delete":

		    // The box has already toggled when this runs, so isChecked is the new value;
		    // unchecking falls through to break with no dialog.
		    boolean newVal = ((CheckBoxPreference) p).isChecked();
		    if(newVal) {
		        com.google.common.reflect.p_2 rdb = new com.google.common.reflect.p_2(requireActivity());
		        int count = 0;
		        Cursor c;
		        synchronized ((AppLocaleApplier) rdb.d) {
		            c = ((CookbookDatabaseHelper) rdb.c).getReadableDatabase()
		                    .rawQuery("select count(*) from recipes where serverId=-1", null);
		        }
		        // count(*) yields a single row, read from column 0; a null cursor or a count of 0
		        // leaves the box checked without a dialog.
		        if(c != null) {
		            c.moveToFirst();
		            count = c.getInt(0);
		            c.close();
		        }
		        rdb.q();
		        if(count > 0) {
		            SyncCountDialogFragment dialog = new SyncCountDialogFragment();
		            Bundle args = new Bundle();
		            args.putInt("count", count);
		            dialog.setArguments(args);
		            dialog.show(getParentFragmentManager(), "sync_auto_delete");
		            return true;
		        }
		    }
		    break;

		case "facebookconnection":

			new jd(requireActivity());
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			// With no token the click only reaches the final return true; no Graph request or
			// logout happens.
			if (accessToken == null) {
				break;
			}
			// The DELETE goes to the token's user id followed by "/permissions".
			String permissionsPath = accessToken.getUserId() + "/permissions";
			FacebookPermissionCallback permissionCallback = new FacebookPermissionCallback(facebookCallback);
			GraphRequest deleteRequest = GraphRequest.newGraphPathRequest(accessToken, permissionsPath, permissionCallback);
			deleteRequest.setHttpMethod(HttpMethod.DELETE);
			deleteRequest.executeAsync();
			// logOut runs right after the DELETE is queued and does not wait for its response.
			LoginManager.getInstance().logOut();
			return true;

		case "dropboxconnection":

			// The stored JSON is read before clearDropboxState runs and AuthActivity.result is
			// reset, so the task below still gets the earlier credential.
			final SharedPreferences session = requireActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
			final String credentialJson = session.getString("dropbox-credentials", null);
	        AppUtils.clearDropboxState(requireActivity());
	        AuthActivity.result = null;
	        if(credentialJson == null) {
	            break;
	        }
	        Looper mainThreadLooper;
	        final Executor executor;

	        try {
	            // Unparsable JSON throws JsonReadException, which is logged; the click still
	            // returns true.
	            final DbxCredential credential = DbxCredential.Reader.readFully(credentialJson);
	            DropboxSessionHolder.setCredential(credential);
	            sm = new CookBookSyncManager(9, this);
	            executor = Executors.newSingleThreadExecutor();
	            mainThreadLooper = Looper.getMainLooper();
	            // The task runs on a single background thread and gets a Handler on the main
	            // looper, so it can post work to the UI thread.
	            final Handler handler = new Handler(mainThreadLooper);
	            executor.execute(new DropboxCredentialTask(3, handler, sm, false));
	        }
	        catch (JsonReadException e) {
				AppUtils.logError(requireActivity(), "dropbox credential data corrupted", e);
	        }

			return true;

		case "setting_debug_send":

			p.setTitle(getString(R.string.sending));
			p.setEnabled(false);

			Context ctx = getContext();
			LogFileHelper logFileHelper = LogFileHelper.INSTANCE;
			try {
				AlertHelper.prepareLogShare(ctx);
				File logFile = LogFileHelper.getLogFile(ctx);
				// The authority must match a FileProvider the app declares, or getUriForFile
				// throws IllegalArgumentException.
				String authority = ctx.getApplicationContext().getPackageName() + ".fileprovider";
				Uri uri2 = FileProvider.getUriForFile(ctx, authority, logFile);

				AlertHelper.sendLogEmail(ctx, uri2);
			} catch (Exception e) {
				AppUtils.logError(ctx, "Error sending recipebox log file", e);				
			}
			return true;

		case "color_reset":

			final SharedPreferences prefs = PreferenceUtils.getDefaultPreferences(requireActivity().getBaseContext());
			SharedPreferences.Editor editor = prefs.edit();
			// The three color keys are removed and committed first, so the colors then set on the
			// pickers are what AppUtils returns once those keys are gone.
			editor.remove("summary_color");
			editor.remove("ingredients_color");
			editor.remove("directions_color");
			editor.commit();
			((ColorPickerPreference) findPreference("summary_color")).setColor(AppUtils.getSummaryColor(requireActivity()));
			((ColorPickerPreference) findPreference("ingredients_color")).setColor(AppUtils.getIngredientsColor(requireActivity()));
			((ColorPickerPreference) findPreference("directions_color")).setColor(AppUtils.getDirectionsColor(requireActivity()));
			return true;

		case "gdpr":

			androidx.fragment.app.FragmentManager fragMan = requireActivity().getSupportFragmentManager();
	        androidx.fragment.app.FragmentTransaction transactionBuilder = fragMan.beginTransaction();
	        transactionBuilder.setReorderingAllowed(true);
	        GDPRFragment frag = new GDPRFragment();
	        // Replaces fragment_container and goes on the back stack as "gdpr", so Up in
	        // onOptionsItemSelected pops back to this screen.
	        transactionBuilder.replace(R.id.fragment_container, frag, "gdpr");
	        transactionBuilder.addToBackStack("gdpr");
	        // commitAllowingStateLoss works even after the activity saved its state, but the
	        // transaction may then be lost when that state is restored.
	        transactionBuilder.commitAllowingStateLoss();	 
	        return true;
	        
		default:
			// Keys not listed here get the default handling.
			return super.onPreferenceTreeClick(p);
		}
		// Reached only through break: sync_auto_delete without a dialog, facebookconnection
		// without a token, and dropboxconnection without stored credentials.
		return true;
	}

	/**
	 * Removes the sync token, the username and five revision keys from the default preferences,
	 * and at and atd from the "mco" file. It then switches the entries to the logged-out state, so
	 * the fragment must still be attached.
	 */
	public final void clearSyncPrefs(final Context appContext) {
		SharedPreferences.Editor editor = PreferenceUtils.getDefaultPreferences(appContext).edit();
		editor.remove("sync_token");
		editor.remove("sync_username");
		editor.remove("sync_revision");
		editor.remove("sync_sl_revision");
		editor.remove("sync_category_revision");
		editor.remove("sync_tag_revision");
		editor.remove("sync_recipegroups_revision");
		editor.commit();
		SharedPreferences advPrefs = appContext.getSharedPreferences("mco", Context.MODE_PRIVATE);
		editor = advPrefs.edit();
		editor.remove("at");
		editor.remove("atd");		
		editor.commit();
		updateSyncPreferences(null);
	}

	/**
	 * null sets the create-account title and disables logout, sync now and close account. Any
	 * other value enables them and titles sync_account with the sync_logged_username text, a space
	 * and the name, as in "<label> user1".
	 */
	public final void updateSyncPreferences(String val){
		Preference accountCreate = findPreference("sync_account");
		Preference logout = findPreference("sync_logout");
		Preference syncNow = findPreference("sync_now");
		Preference closeAccount = findPreference("close_account");
		if(val == null) {
			accountCreate.setTitle(getString(R.string.sync_create_account));
			logout.setEnabled(false);
			syncNow.setEnabled(false);
			closeAccount.setEnabled(false);
		} else {
			logout.setEnabled(true);
			accountCreate.setTitle(getString(R.string.sync_logged_username) + " " + val);
			syncNow.setEnabled(true);
			closeAccount.setEnabled(true);
		}
	}

	/**
	 * Wrapped by FacebookPermissionCallback as the callback of the permissions DELETE request.
	 */
	public final MessageDispatcher facebookCallback;
	
}
