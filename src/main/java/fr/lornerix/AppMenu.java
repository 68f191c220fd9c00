/*
 * Shows the home screen as a grid of nine menu entries, asks the user to accept an agreement once
 * per app version, and starts the site-update and synchronization services. onCreate takes a
 * snapshot of the language, theme and font-size preferences. When a new intent reaches the
 * activity, onNewIntent compares that snapshot with the stored preferences and restarts the
 * activity if any of them differ. On destroy it stops the synchronization service and writes a
 * backup.
 */
package fr.lornerix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.widget.GridView;

import fr.lornerix.activity.DefaultActivity;
import fr.lornerix.services.SynchronizationService;
import fr.lornerix.services.UpdateSitesService;
import fr.lornerix.ui.AutoMeasureGridView;
import fr.lornerix.ui.ThumbnailCacheInitializer;
import fr.lornerix.util.BackupFiles;

public class AppMenu extends DefaultActivity {
	int[] iconIds;
	int[] titleIds;

	
	/**
	 * Builds two parallel arrays of nine entries each, where index i pairs an icon with its title.
	 * Adding or moving a menu entry means changing both arrays at the same position. onCreate and
	 * onNewIntent call this before each new GridItemAdapter is made.
	 */
	final void initMenuItems() {
		iconIds = new int[]{ R.drawable.list, R.drawable.search, R.drawable.add,
		        R.drawable.shopping, R.drawable.export_import, R.drawable.datasettings,
		        R.drawable.preferences, R.drawable.help, R.drawable.about };
		titleIds = new int[]{ R.string.launch_list, R.string.launch_import,  R.string.launch_add,
		        R.string.shopping_list, R.string.file_import_export, R.string.launch_datamanager,
		         R.string.displaypreferences_text, R.string.launch_help, R.string.launch_about };
	}

	/**
	 * Language at creation time. It is null when no "lang" preference is stored, and onNewIntent
	 * has a separate branch for that case.
	 */
	String language = "";
	
	private String getSavedLanguage() {
		return PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("lang", null);
	}
	
	private String theme;
	
	private String getSavedTheme() {
		return PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("theme", "0");
	}
	
	private String fontSize;
	
	private String getSavedFontSize() {
		return PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("font_size", "0");
	}
	
	private String getSavedVersion() {
		return PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("version", null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		// These three fields keep the values seen at creation so that onNewIntent can later tell
		// whether preferences changed while this activity stayed alive.
		language = getSavedLanguage();
		theme = getSavedTheme();
		fontSize = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("font_size", "0");
		setContentView(R.layout.app_menu);
		
		// Init the thumbnails cache
		ThumbnailCacheInitializer.initialize(getBaseContext());

		initMenuItems();
		GridView gridview = (GridView) findViewById(R.id.gridview);
		
        gridview.setAdapter(new GridItemAdapter(this, this));

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		int agreedNumber = preferences.getInt("agreement", 0);
		// The agreement shows again whenever the stored version is missing or differs from the
		// current versionName. For example, a user who accepted on an older version sees it once
		// more after an update, because the OK button stores both the flag and the version.
		if (agreedNumber==0 || getSavedVersion()==null || !getSavedVersion().equals(getString(R.string.versionName))) {
			showDialog(0);
		}

	
		gridview.setFocusable(false);
		gridview.setFadingEdgeLength(0);

		// Both services are started on every creation. onDestroy stops only the synchronization
		// service.
		startService(new Intent(this, UpdateSitesService.class));
		startService(new Intent(this, SynchronizationService.class));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		// Id 0 is the only dialog built here, and it is requested from onCreate. Other ids fall
		// through to the default implementation.
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.agreement_title));
			builder.setMessage(getString(R.string.agreement_text));
			builder.setNegativeButton(getString(R.string.agreement_no), new DialogInterface.OnClickListener() {
				public final void onClick(DialogInterface dialog, int which) {
					// Declining closes the home screen without storing anything, so the agreement
					// is asked again on the next launch.
					finish();
				}
			});
			builder.setPositiveButton(getString(R.string.agreement_ok), new DialogInterface.OnClickListener() {
				public final void onClick(DialogInterface dialog, int which) {
					SharedPreferences.Editor sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
					sharedPreferences.putInt("agreement", 1);
					sharedPreferences.putString("version", getString(R.string.versionName));
					// The write is synchronous, so the flag and version are on disk before the
					// next onCreate reads them.
					sharedPreferences.commit();
				}
			});
			dialog = builder.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	
	@Override
	protected void onDestroy() {
		stopService(new Intent(this, SynchronizationService.class));

		// The backup runs after the synchronization service is stopped and before the superclass
		// teardown.
		BackupFiles.backup(this);
		
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Only the first matching branch runs, checked in the order language, language newly set,
		// theme, font size. Each branch restarts the activity with getIntent(), which is the
		// intent that first created it, so onCreate reads fresh preferences. For example, a
		// snapshot language of "fr" with "de" now saved takes the first branch.
		if (language!=null && !language.equals(getSavedLanguage())) {
			initMenuItems();
			AutoMeasureGridView gridview = (AutoMeasureGridView) findViewById(R.id.gridview);
	        gridview.setAdapter(new GridItemAdapter(this, this));	    	    
		    finish();
		    startActivity(getIntent());
		} else if (language==null && getSavedLanguage()!=null ) {
			initMenuItems();
			AutoMeasureGridView gridview = (AutoMeasureGridView) findViewById(R.id.gridview);
	        gridview.setAdapter(new GridItemAdapter(this, this));	    	    
		    finish();
		    startActivity(getIntent());
		} else if (theme!=null && !theme.equals(getSavedTheme())) {
		    finish();
		    startActivity(getIntent());
		} else if (fontSize!=null && !fontSize.equals(getSavedFontSize())) {
			AutoMeasureGridView gridview = (AutoMeasureGridView) findViewById(R.id.gridview);
	        gridview.setAdapter(new GridItemAdapter(this, this));	    	    
		    finish();
		    startActivity(getIntent());
		}

	}
	
	/** Called when the activity is starting. */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/** Called when the activity is no longer visible. */
	@Override
	protected void onStop() {
		// Only logs; stopping does not touch the services or the backup.
		Log.d("MyCookbook", "Stopping AppMenu");
		super.onStop();

	}

}
