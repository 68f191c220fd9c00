package app.cookbook.ui;

import app.recipe.ui.ConfirmDialog;
import app.recipe.ui.DropboxCredentialTask;
import app.recipe.ui.SyncCountDialogFragment;
import storage.StorageUtils;
import files.CharTable;
import scheduling.AppWorkScheduler;
import app.ralranor.importer.AppUtils;
import helpers.AlertHelper;
import app.logging.LogFileHelper;
import app.dispatch2.MessageDispatcher;
import app.dispatch.DispatchHandler;
import theme.ThemeChangeListener;
import images.ImageDirectoryChangeListener;
import app.crashlytics.TaggedDelegate;
import library.MultiTypeWrapper;
import app.adapter.ObjectDispatcher;
import graph.FacebookGraphRequests;
import login.FacebookLoginCallback;
import permissions.FacebookPermissionCallback;
import dropbox.DropboxSessionHolder;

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

import androidx.core.content.FileProvider;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import com.dropbox.core.android.AuthActivity;
import com.dropbox.core.json.JsonReadException;
import com.google.android.gms.internal.ads.jd;
import com.google.android.gms.internal.ads.xB;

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

/**
 * Settings screen built from R.xml.settings. It handles preference clicks, the result of the sync
 * login (request 0) and the result of the backup folder pick (request 10).
 */
public class SettingsFragment extends J0.t_2 {

	public final String imageDirectoryKey = "mycookbook_image_directory";
	/**
	 * Assigned once, in the constructor. It is used only by the "close_account" click to open
	 * CloseAccountActivity.
	 */
	public final y0.q_2 closeAccountLauncher;

	public SettingsFragment() {
		super();
		new AppLocaleApplier(this);
		new AppLocaleApplier(this);
		closeAccountLauncher = (y0.q_2) U(new com.facebook.internal.l_2(3), new ObjectDispatcher(8, this));
		facebookCallback = new MessageDispatcher(3, this);
	}

	/**
	 * The dialog is shown under the tag "restartDialog".
	 */
	public static void showRestartDialog(SettingsFragment f) {
		ConfirmDialog dialog = new ConfirmDialog();
		dialog.k0(f.j().getSupportFragmentManager(), "restartDialog");
	}

	/**
	 * Only request codes other than 0 are passed on to super.C. A sync login result stops here.
	 */
	@Override
	public final void C(int requestCode, int resultCode, Intent data) {
		p0.a_2 baseDirectory = null;
		CookBookSyncManager sm;
		if (requestCode == 0) {
			if(resultCode == Activity.RESULT_OK) {
				// The username and token are read from different preference sources. If the
				// fragment has no context, the token stays null and nothing is updated.
				String sync_username = J0.y_2.a(j()).getString("sync_username", null);
				Context c = this.j();
				String token = c != null
						? c.getSharedPreferences(J0.y_2.b(c), 0)
						.getString("sync_token", null)
						: null;
				// The stored token is what marks the login as done. The username is passed as
				// read, and a null username shows the logged-out state.
				if (token != null) {
					updateSyncPreferences(sync_username);
					sm = CookBookSyncManager.getInstance();
					sm.getClass();
					new SendUserInfosTask().execute(j());
					AppWorkScheduler.scheduleSync(j(), true);
                }
			}
		} else {
			if(requestCode == 10) {
				if(resultCode == Activity.RESULT_OK) {
					Uri exportUri = data.getData();
		            // The persistable grant keeps access to the chosen folder across restarts.
		            // takeFlags keeps only the read and write bits the result actually granted,
		            // because asking for more throws SecurityException.
		            j().grantUriPermission(j().getPackageName(), exportUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		            final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		            j().getContentResolver().takePersistableUriPermission(exportUri, takeFlags);
		            try {
						baseDirectory = StorageUtils.getBackupDirectory(j());
					} catch (NoSDCardException e) {
						// baseDirectory stays null
					}
		            p0.c_2 exportDirInfo = p0.a_2.j(j(), exportUri);
		            // The warning appears only when the picked folder differs from the current
		            // backup directory. Both sides are compared as display strings. The dialog can
		            // only be left through its yes or no button.
		            if(!CharTable.toDisplayString(baseDirectory.l()).equals(CharTable.toDisplayString(exportDirInfo.d))) {
	    				Q4.b_2 builder = new Q4.b_2(j());
	    				String msg = t(R.string.backup_restore_warning_message, CharTable.toDisplayString(exportUri));
	    				i.d_2 params = (i.d_2) builder.c;
	    				params.f = msg;
	    				params.m = false;
	    				builder.D(s(R.string.yes), new ExportConfirmListener(this, exportUri, baseDirectory, 1));
	    				builder.B(s(R.string.no), new DialogClickListener(2));
	    				Dialog d = builder.k();
	    				d.show();
		            }
				}
			}
			// Every result except request 0 reaches super.C.
			super.C(requestCode, resultCode, data);
		}
	}

	@Override
	public final void F(Menu menu, MenuInflater inflater) {
		// This adds items to the action bar if it is present.
		inflater.inflate(R.menu.recipe_activity, menu);
	}

	@Override
	public final boolean L(MenuItem item) {
		Intent intent;
		Uri uri;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up pops the fragment back stack when it has entries, for example the GDPR screen.
			// Otherwise it restarts MainActivity and finishes this activity, so Back does not
			// return here.
			if(j().getSupportFragmentManager().getBackStackEntryCount() > 0) {
				j().getSupportFragmentManager().popBackStack();
			} else {
				intent = new Intent(j(), MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				f0(intent);
				j().finish();
			}
			return true;
		case R.id.menu_docs:
			uri = Uri.parse(s(R.string.manual_uri));
			intent = new Intent(Intent.ACTION_VIEW, uri);
			f0(intent);
			return true;
		default:
			return false;
		}
	}

	@Override
	public void h0(String rootKey) {

		// Stays empty when no SD card is available. The summary and the list selection below then
		// use that value.
		String imageDirectory = "";
		String[] imgDirs; 
		p0.a_2 baseDirectory = null;

		a0();
		J0.y_2.a(j().getBaseContext());
		j0(R.xml.settings, rootKey);
		
        Preference lpref = g0("lang");
        lpref.e = new AppLocaleApplier();
        
        lpref = g0("theme");
        lpref.e = new ThemeChangeListener(10, this);    
        
        lpref = g0("font_size");
        lpref.e = new DispatchHandler(7, this);
        
		try {
			imageDirectory = StorageUtils.getImageDirectory(j());
		} catch (NoSDCardException e) {
			AppUtils.logError(j(), "NoSDCardException - Can't get img directory", e);
		}
		Preference pref_imgdir = g0(imageDirectoryKey);
		pref_imgdir.A(imageDirectory);
		PreferenceCategory PC = (PreferenceCategory) g0("pref_category_1");
		Preference pref_imgdir43 = g0(imageDirectoryKey + "43");
		// remove pref_imgdir43 from the category, then let the list adapter refresh
		synchronized (PC) {
			pref_imgdir43.E();
			PreferenceGroup parent = pref_imgdir43.I;
			if (parent == PC) {
				pref_imgdir43.I = null;
			}
			// The follow-up steps run only if the preference was actually in the category.
			// Removing an absent one changes nothing.
			if (PC.P.remove(pref_imgdir43)) {
				String key = pref_imgdir43.l;
				if (key != null) {
					PC.N.put(key, pref_imgdir43.e());
					// Removing before posting leaves at most one pending run of the same runnable.
					// The same applies at the adapter below.
					PC.O.removeCallbacks(PC.U);
					PC.O.post(PC.U);
				}
				if (PC.S) {
					pref_imgdir43.p();
				}
			}
		}
		J0.w_2 groupAdapter = PC.G;
		if (groupAdapter != null) {
			Handler handler = groupAdapter.m;
			Runnable syncRunnable = groupAdapter.n;
			handler.removeCallbacks(syncRunnable);
			handler.post(syncRunnable);
		}

		try {
			imgDirs = StorageUtils.getImageDirectories(j());
			ListPreference lp = (ListPreference) pref_imgdir;
			lp.U = imgDirs;
			// The bare paths go into lp.U and the labelled copies into lp.G. Both arrays share
			// length and order, for example "/x/img" is shown as "/x/img (<image_folder_info>)".
			String[] imgDirs2 = new String[imgDirs.length];
			for(int j=0; j<imgDirs.length; j++) {
				imgDirs2[j] = imgDirs[j] + " (" + s(R.string.image_folder_info) + ")";
			}
			lp.G(imgDirs2);    
			String startDirectory = imageDirectory;
			// Only one trailing slash is dropped: "/a/b/" becomes "/a/b".
			if(startDirectory.endsWith("/")) startDirectory = imageDirectory.substring(0, imageDirectory.length()-1);
			((ListPreference) pref_imgdir).H(startDirectory);
		} catch (Exception e) {
			AppUtils.logError(j(), "error initialization img dirs", e);
		}
		// This runs even if filling the list failed. The listener gets the directory as it was
		// when the screen was built.
		pref_imgdir.e = new ImageDirectoryChangeListener(11, this, imageDirectory, false);  

		try {
			baseDirectory = StorageUtils.getBackupDirectory(j());
		} catch (NoSDCardException e) {
			// baseDirectory stays null
		}
		Preference backupDirectoryPref = g0("mycookbook_backup_directory");
		// With no backup directory, the summary is left unset. A file URI shows its full path; any
		// other scheme shows only its last path segment.
		if(baseDirectory != null) {
			if(baseDirectory.l().getScheme().equals("file")) {
				backupDirectoryPref.A(baseDirectory.l().getPath());
			} else {
				backupDirectoryPref.A(baseDirectory.l().getLastPathSegment());
			}
		} 
		backupDirectoryPref.f = new TaggedDelegate(8, this);
		
	    lpref = g0("recipelist_layout");
	    lpref.e = new MultiTypeWrapper(8, this);

		Preference accountPref = g0("facebookconnection");
		Date tokenDate = com.facebook.a_2.l;
		com.facebook.a_2 accessToken = AppWorkScheduler.getCurrentAccessToken();
		// The profile is requested only when a token exists and its b() check is false. The fields
		// value limits the Graph response to id and name.
		if (accessToken != null && !accessToken.b()) {
			FacebookLoginCallback callback = new FacebookLoginCallback(14, this, accountPref);
			String requestDefault = com.facebook.y_2.j;
			com.facebook.y_2 request = FacebookGraphRequests.newMeRequest(accessToken, callback);
			request.d = xB.i("fields", "id,name");
			request.d();
		}
		// Summaries are refreshed last, after every preference and listener is in place.
		AppUtils.updateSummaries(j());
	}
	
	@Override
	public final boolean i0(Preference p) {

		Intent intent;
		y0.A_2 activity;
		CookBookSyncManager sm;

		// p.l must not be null, because a switch on a null String throws NullPointerException.
		// Cases that break end at the final return true.
		switch (p.l) {

        case "sync_account":

            intent = new Intent(j(), AuthenticationActivity.class);
            activity = j();
            // A non-empty language adds a path segment, for example "fr" gives
            // "/fr/app/login/...". The result comes back in C with request code 0.
            StringBuilder localStringBuilder = new StringBuilder("https://www.recipebox.example");
            String language = StorageUtils.getLanguage(activity);
            if ((language != null) && (!language.equals(""))) {
                localStringBuilder.append("/").append(language);
            }
            localStringBuilder.append("/app/login/?next=/api/login/");
            Uri uri = Uri.parse(localStringBuilder.toString());
            intent.setData(uri);
            startActivityForResult(intent, 0);
            return true;

		case "sync_now":

			// The entry is disabled at once, so repeated taps do not schedule more syncs.
			p.B(s(R.string.sync_sync_in_progress));
			p.y(false);
			AppWorkScheduler.scheduleSync(j(), true);
			return true;

		case "close_account":

			intent = new Intent(j(), CloseAccountActivity.class);
			closeAccountLauncher.a(intent);
			return true;

		case "sync_logout":

			final Context context = j().getBaseContext();
			// The task is started before clearSyncPrefs removes the token and revision keys.
			new SendUserInfosTask().execute(context);
			clearSyncPrefs(context);
			return true;

		case "sync_auto_delete":

		    // Only turning the option on is checked. Recipes with serverId -1 are counted, and if
		    // there are any, a dialog shows the count. A null cursor leaves the count at 0.
		    boolean newVal = ((CheckBoxPreference) p).N;
		    if(newVal) {
		        com.google.common.reflect.p_2 rdb = new com.google.common.reflect.p_2(j());
		        int count = 0;
		        Cursor c;
		        synchronized ((AppLocaleApplier) rdb.d) {
		            c = ((RecipeDatabaseHelper) rdb.c).getReadableDatabase()
		                    .rawQuery("select count(*) from recipes where serverId=-1", null);
		        }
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
		            dialog.Z(args);
		            dialog.k0(k(), "sync_auto_delete");
		            return true;
		        }
		    }
		    break;

		case "facebookconnection":

			new jd(j());
			Date tokenDate = com.facebook.a_2.l;
			com.facebook.a_2 accessToken = AppWorkScheduler.getCurrentAccessToken();
			// Without a token, the click ends at the final return true.
			if (accessToken == null) {
				break;
			}
			// The DELETE goes to the token's i value followed by "/permissions".
			String permissionsPath = accessToken.i + "/permissions";
			FacebookPermissionCallback permissionCallback = new FacebookPermissionCallback(facebookCallback);
			String requestDefault = com.facebook.y_2.j;
			com.facebook.y_2 deleteRequest = FacebookGraphRequests.newPathRequest(accessToken, permissionsPath, permissionCallback);
			deleteRequest.h = com.facebook.C_2.DELETE;
			deleteRequest.d();
			com.facebook.login.B_2.c().e();
			return true;

		case "dropboxconnection":

			final SharedPreferences session = j().getSharedPreferences("prefs", Context.MODE_PRIVATE);
			// The credential is read into a local before clearDropboxState runs, so it is still in
			// hand afterwards.
			final String credentialJson = session.getString("dropbox-credentials", null);
	        AppUtils.clearDropboxState(j());
	        AuthActivity.c = null;
	        if(credentialJson == null) {
	            break;
	        }
	        Looper mainThreadLooper;
	        final Executor executor;

	        try {
	            // Corrupt JSON is logged and the click still counts as handled. The handler is
	            // bound to the main looper.
	            final l2.b_2 credential = (l2.b_2) l2.b_2.f.g(credentialJson);
	            DropboxSessionHolder.setCredential(credential);
	            sm = new CookBookSyncManager(9, this);
	            executor = Executors.newSingleThreadExecutor();
	            mainThreadLooper = Looper.getMainLooper();
	            final Handler handler = new Handler(mainThreadLooper);
	            executor.execute(new DropboxCredentialTask(3, handler, sm, false));
	        }
	        catch (JsonReadException e) {
				AppUtils.logError(j(), "dropbox credential data corrupted", e);
	        }

			return true;

		case "setting_debug_send":

			p.B(s(R.string.sending));
			p.y(false);

			Context ctx = m();
			LogFileHelper logFileHelper = LogFileHelper.INSTANCE;
			try {
				AlertHelper.prepareLogShare(ctx);
				File logFile = LogFileHelper.getLogFile(ctx);
				// The authority is the package name plus ".fileprovider". It must match the
				// FileProvider declared for the app, or the URI cannot be built.
				String authority = ctx.getApplicationContext().getPackageName() + ".fileprovider";
				Uri uri2 = FileProvider.d(ctx, authority, logFile);

				AlertHelper.sendLogEmail(ctx, uri2);
			} catch (Exception e) {
				AppUtils.logError(ctx, "Error sending recipebox log file", e);				
			}
			return true;

		case "color_reset":

			final SharedPreferences prefs = J0.y_2.a(j().getBaseContext());
			SharedPreferences.Editor editor = prefs.edit();
			// The stored colors are removed before the pickers are refreshed, so the getters no
			// longer see them.
			editor.remove("summary_color");
			editor.remove("ingredients_color");
			editor.remove("directions_color");
			editor.commit();
			((ColorPickerPreference) g0("summary_color")).H(AppUtils.getSummaryColor(j()));
			((ColorPickerPreference) g0("ingredients_color")).H(AppUtils.getIngredientsColor(j()));
			((ColorPickerPreference) g0("directions_color")).H(AppUtils.getDirectionsColor(j()));
			return true;

		case "gdpr":

			androidx.fragment.app.FragmentManager fragMan = j().getSupportFragmentManager();
	        y0.a_2 transactionBuilder = new y0.a_2(fragMan);
	        transactionBuilder.r = true;
	        GDPRFragment frag = new GDPRFragment();
	        // Replaces fragment_container and goes on the back stack as "gdpr", so Up in L pops
	        // back to this screen.
	        transactionBuilder.n(R.id.fragment_container, frag, "gdpr");
	        transactionBuilder.c("gdpr");
	        transactionBuilder.g(true, true);	 
	        return true;
	        
		default:
			return super.i0(p);
		}
		return true;
	}

	/**
	 * Removes the sync token, the username and every revision marker, plus "at" and "atd" from
	 * "mco". It then shows the logged-out state.
	 */
	public final void clearSyncPrefs(final Context appContext) {
		SharedPreferences.Editor editor = J0.y_2.a(appContext).edit();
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
	 * When val is null, the account entry offers account creation and the other three entries are
	 * disabled. Otherwise it shows, for example, "<sync_logged_username> chef" and enables them.
	 */
	public final void updateSyncPreferences(String val){
		Preference accountCreate = g0("sync_account");
		Preference logout = g0("sync_logout");
		Preference syncNow = g0("sync_now");
		Preference closeAccount = g0("close_account");
		if(val == null) {
			accountCreate.B(s(R.string.sync_create_account));
			logout.y(false);
			syncNow.y(false);
			closeAccount.y(false);
		} else {
			logout.y(true);
			accountCreate.B(s(R.string.sync_logged_username) + " " + val);
			syncNow.y(true);
			closeAccount.y(true);
		}
	}

	/**
	 * Created in the constructor and handed to the permission callback on "facebookconnection".
	 */
	public final MessageDispatcher facebookCallback;
	
}
