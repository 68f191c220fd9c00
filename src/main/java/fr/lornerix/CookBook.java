/*
 * Lists recipes from recipeDb, filtered by the search field text and by the category chosen in the
 * action bar list, and sorted by title, modification date or viewing date. refreshList rebuilds
 * the cursor from those three inputs. It runs on resume, after a sort or category change, after a
 * delete or a sync, and after returning from the edit, add, view and backup-import screens. A
 * single cursor adapter feeds both the list and the search field's autocomplete. Deletes are
 * confirmed through a dialog that reads the recipe from pending fields, and an empty list offers
 * to import the newest backup.
 */
package fr.lornerix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;

import fr.lornerix.activity.RecipeView;
import fr.lornerix.activity.SynchronizedListActivity;
import fr.lornerix.sync.SyncChecker;
import fr.lornerix.sync.SyncThread;
import fr.lornerix.ui.MyAutoCompleteTextView;
import fr.lornerix.ui.MyButton;
import fr.lornerix.util.BackupFiles;
import fr.lornerix.util.DatabaseUpgrader;
import fr.lornerix.util.image.ImageFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Main Activity for recipes book list: implements searching, adding, editing
 * recipes.
 */
public class CookBook extends SynchronizedListActivity implements ActionBar.OnNavigationListener {
	
	/**
	 * The value differs from the other request codes used here (0 to 4), so onActivityResult can
	 * tell voice results apart.
	 */
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
	
	private MyAutoCompleteTextView searchField;
	private MyButton voiceButton;
	private RecipeCursorAdapter adapter;
	private SharedPreferences preferences;
	
	/**
	 * 0 sorts by title ascending, 1 by modification date descending and 2 by viewing date
	 * descending. Any other value falls back to title. The value is saved in the instance state
	 * under "sort".
	 */
	private int sortMode = 0;
	
	boolean showOnlyTitle;

	/**
	 * Index 0 is always allCategoryLabel, followed by the database categories in cursor order. The
	 * same array backs the action bar list, so a navigation position indexes directly into it.
	 */
	String[] categoryNames;
	String allCategoryLabel;
	private String noneCategoryLabel;
	/**
	 * Position in categoryNames chosen in the action bar. It is saved and restored with the
	 * instance state.
	 */
	int categoryFilterPosition;
	String voicePrompt;
	/**
	 * Recipe awaiting delete confirmation. It is filled when the dialog opens and read by the
	 * dialog's buttons. After either answer, pendingId is reset to -1 and pendingTitle to an empty
	 * string.
	 */
	long pendingId;
	String pendingTitle;
	String pendingImagePath;
	
	/**
	 * Unfiltered query. It uses the same sortMode mapping as the filtered overload below.
	 */
	private Cursor queryRecipes() {
		Cursor qur;
		switch (sortMode) {
		case 0:
			qur = recipeDb.fetchAllRecipes("title", true);
			break;

		case 1:
			qur = recipeDb.fetchAllRecipes("modificationDate", false);
			break;

		case 2:
			qur = recipeDb.fetchAllRecipes("viewingDate", false);
			break;

		default:
			qur = recipeDb.fetchAllRecipes("title", true);
		}
		return qur;
	}
	
	final Cursor queryRecipes(String partOfTitle, String partOfCategory) {
		Cursor qur;
		switch (sortMode) {
		case 0:
			qur = recipeDb.fetchRecipes(partOfTitle, partOfCategory, "title", true);
			break;

		case 1:
			qur = recipeDb.fetchRecipes(partOfTitle, partOfCategory, "modificationDate", false);
			break;

		case 2:
			qur = recipeDb.fetchRecipes(partOfTitle, partOfCategory, "viewingDate", false);
			break;

		default:
			qur = recipeDb.fetchRecipes(partOfTitle, partOfCategory, "title", true);
		}
		return qur;
	}
	
	// Returns the loader task bound to the image view's drawable, if any
	static ImageLoaderTask getLoaderTask(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			// Images without a LoadingDrawable, including ones whose load has finished, give null.
			if (drawable instanceof LoadingDrawable) {
				return ((LoadingDrawable) drawable).getLoaderTask();
			}
		}
		return null;
	}
	
	void showRecipeSyncStatus(View view, Cursor cursor, long id) {
		showSyncStatus(view, cursor, id, R.id.recipe_sync_status);
	}
	
	@Override
	public void startManagingCursor(Cursor cursor) {
		// The activity manages cursors only below API level 9. On newer versions the cursor is
		// released only through the adapter's changeCursor.
		if (Build.VERSION.SDK_INT<9)
			super.startManagingCursor(cursor);
	}
	
	/**
	 * Unlike refreshList, this ignores the search text and the category filter.
	 */
	final void reloadCursor() {
		Cursor oldCursor = adapter.getCursor();
		Cursor cursor = queryRecipes();
		if (oldCursor!=null)
			stopManagingCursor(oldCursor);
		startManagingCursor(cursor);
		adapter.changeCursor(cursor);
	}
	
	final void refreshList() {
		String category = categoryNames[categoryFilterPosition];
		// A null, blank or "all" category, matched case-insensitively, is passed as an empty
		// string. For example, position 0 gives allCategoryLabel and therefore "", while
		// "Desserts" is passed as is.
		Cursor cursor = queryRecipes(searchField.getText().toString(), (category==null || category.trim().length()==0 || category.equalsIgnoreCase(allCategoryLabel) ? "" : category));
		Cursor oldCursor = adapter.getCursor();
		if (oldCursor!=null)
			stopManagingCursor(oldCursor);
		startManagingCursor(cursor);
		// changeCursor swaps in the new cursor and closes the old one.
		adapter.changeCursor(cursor);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		voicePrompt = getString(R.string.voice_recognition);
		
		setContentView(R.layout.recipes_list);

		searchField = (MyAutoCompleteTextView) findViewById(R.id.autocomplete_recipe);
		
		// Get all of the recipes from the database and create the item list
		Cursor mCursor = queryRecipes();
		startManagingCursor(mCursor);
		
		String[] from = new String[] { "title", "recipe", "imagePath" };
		int[] to = new int[] { R.id.text1, R.id.text2, R.id.image };
		
		// Create the list adapter
		adapter = new RecipeCursorAdapter(this, this, mCursor, from, to);
		// Autocomplete converts a picked row to its title, so choosing a suggestion fills the
		// search field with the recipe title.
		adapter.setStringConversionColumn(mCursor
				.getColumnIndexOrThrow("title"));
		adapter.setViewBinder(new RecipeViewBinder(this));
		setListAdapter(adapter);
		searchField.setAdapter(adapter);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(
				getBaseContext());

		showOnlyTitle = preferences.getBoolean("show_only_title", false);

		allCategoryLabel=getString(R.string.allCategoryLabel);
		noneCategoryLabel=getString(R.string.noneCategoryLabel);

		Cursor cursor = recipeDb.fetchAllCategories();
		ArrayList<String> cats = new ArrayList<String>();
		cats.add(allCategoryLabel);
		// With no categories, moveToFirst leaves the cursor after the last row, the loop is
		// skipped, and categoryNames holds only the "all" label.
		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			cats.add(cursor.getString(cursor.getColumnIndex("name")));
			cursor.moveToNext();
		}
		cursor.close();
		categoryNames = cats.toArray(new String[cats.size()]);
		
		ArrayAdapter<String> categAdapter = new ArrayAdapter<String>(this, R.layout.spinner_actionbar_row, R.id.viewRow, categoryNames);
		
		
		registerForContextMenu(getListView());
		
		voiceButton = (MyButton) findViewById(R.id.voice_recognition);
		PackageManager pm = getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        // The voice button is wired only when some installed activity handles speech recognition.
        // Otherwise it is hidden.
        if (activities.size() != 0) {
        	voiceButton.setOnClickListener(new MyButton.OnClickListener() {
				public void onClick(View v) {
		            if (v.getId() == R.id.voice_recognition) {
		                // Create an intent, call recognizer and run it!
		                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
		                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		                // Specify how many results you want to receive. The results
		                // will be sorted where the first result is the one with higher confidence.
		                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
		                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, voicePrompt);
		                startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
		            }					
				}
			});
        } else {
        	voiceButton.setVisibility(View.GONE);
        }

        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        getSupportActionBar().setListNavigationCallbacks(categAdapter, this);
        
		// The saved position is selected after the navigation callbacks are installed, and the
		// saved sort mode is restored at the same time.
		if (bundle!=null) {
			categoryFilterPosition = bundle.getInt("categoryFilterPosition");
			sortMode = bundle.getInt("sort");
			getSupportActionBar().setSelectedNavigationItem(categoryFilterPosition);
		}
		
		// Upgrade the database
		DatabaseUpgrader.upgrade(this);
		// The backup offer appears only when the list is empty after the upgrade and a backup file
		// exists. Importing uses request code 4, whose result triggers refreshList.
		if (adapter.isEmpty()) {
			final File file = BackupFiles.findLastBackup(this);
			if (file!=null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.importLastBackupConfirm) + " (" + file.getName() + ") ?");
				builder.setCancelable(false);
				builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Bundle bundle = new Bundle();
						bundle.putString("filename", file.getAbsolutePath());
						bundle.putInt("mode", 1);
						Intent mIntent = new Intent(CookBook.this, DbImport.class);
						mIntent.putExtras(bundle);
						startActivityForResult(mIntent, 4);
					}
				});
				builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});				
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Item ids 2 (delete) and 1 (edit) are what onContextItemSelected switches on. The order
		// values put delete first.
		menu.add(0, 2, 0, R.string.menu_delete);
		menu.add(0, 1, 1, R.string.menu_edit);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
		case 1:
			Intent editRecipe = new Intent(this, RecipeEdit.class);
			editRecipe.putExtra("_id", info.id);
			startActivityForResult(editRecipe, 1);
			return true;
		case 2:
			// Show a confirm message
			pendingId = info.id;
			// Title and image path are read now because the confirmation message needs the title
			// and the yes button deletes the image file after the row is gone.
			Cursor cursor = recipeDb.fetchRecipe(pendingId);
			pendingTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
			pendingImagePath = cursor.getString(cursor.getColumnIndexOrThrow("imagePath"));
			cursor.close();

			AlertDialog.Builder builder;
			builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.deleteConfirm) + " (" + pendingTitle + ") ?");
			builder.setCancelable(false);
			builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) { 
	    			recipeDb.deleteRecipe(pendingId);
	    			// Delete image as well
	    			ImageFiles.delete(pendingImagePath);
	    			// refreshList keeps the current search and category, so the list stays
	    			// filtered after the delete.
	    			refreshList();
	    			pendingId=-1l;
	    			pendingTitle="";
				}
			});
			builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
	    			pendingId=-1l;
	    			pendingTitle="";
					dialog.cancel();
				}
			});				
			AlertDialog alert = builder.create();
			alert.show();
			return true;
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.cookbook_menu, menu);
		
		SyncChecker syncChecker = new SyncChecker();
		if (syncChecker.isSyncEnabled(this)) {
			// The refresh item is shown only when sync is enabled and hidden otherwise, so its
			// visibility is set on every menu creation.
			menu.findItem(R.id.refresh_menu).setVisible(true);
		}
		else {
			menu.findItem(R.id.refresh_menu).setVisible(false);
		}
		
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {	
		Intent intent;
		Uri uri;
		switch (item.getItemId()) {
		// The home button goes back to the AppMenu grid, and CLEAR_TOP removes activities above it
		// in the task.
		case android.R.id.home:
			intent = new Intent(this, AppMenu.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		case R.id.sort_title:
			sortMode=0;
			refreshList();
			return true;
		case R.id.sort_modif_date:
			sortMode=1;
			refreshList();
			return true;
		case R.id.sort_view_date:
			sortMode=2;
			refreshList();
			return true;
		case R.id.refresh_menu:		
			// The sync runs on its own thread and reports back through syncHandler, which
			// refreshes the list on the UI thread.
			SyncThread syncThread = new SyncThread(this, syncHandler);
			syncThread.start();
			return true;
		case R.id.insert_menu:
			// Request codes: 0 for add, 1 for edit, 2 for view, 3 for import and 4 for backup
			// import.
			startActivityForResult(new Intent(this, RecipeEdit.class), 0);
			return true;
        case R.id.import_menu:
    		startActivityForResult(new Intent(this, RecipeImport.class), 3);
    		return true;
		case R.id.help_menu:
			uri = Uri.parse(getString(R.string.helpurl));
			intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is rebuilt on every resume, so changes made on other screens appear even
		// without a matching onActivityResult branch.
		refreshList();
	}

	@Override
	protected void onSaveInstanceState(Bundle outSt) {
		super.onSaveInstanceState(outSt);
		outSt.putInt("categoryFilterPosition", categoryFilterPosition);
		outSt.putInt("sort", sortMode);
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK) {
            // Put the recognized text into the search field
			String voiceText = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).toString();
			if (voiceText.length()>=2) voiceText = voiceText.substring(1, voiceText.length()-1);
			searchField.setText(voiceText);
        }
		// These codes refresh regardless of resultCode. Code 3 (import) gets no refresh here and
		// relies on onResume.
		if (requestCode==1 ||requestCode==0 || requestCode==2 || requestCode==4) {
			refreshList();
		}
	}
	

	// Need handler for callbacks to the UI thread
	final Handler syncHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message keys: "success" means the sync finished, "error_message" carries a reason,
			// and anything else gives a generic failure. The list is refreshed in every case.
			if(msg.getData().containsKey("success")){
				showToast(getResources().getString(
						R.string.sync_done));
			}
			else if (msg.getData().containsKey("error_message")){
				String errorMessage = msg.getData().getString("error_message");
				showToast(getResources().getString(
						R.string.sync_failed)+" ("+errorMessage+")");
			}
			else {
				showToast(getResources().getString(
						R.string.sync_failed));
			}
			refreshList();
		}
	};	
	
	public final void showToast(final String message) {
		// The Handler binds to the calling thread's Looper, so this must be called from a thread
		// that has one. Here it is called from syncHandler on the UI thread.
		new Handler().post(new Runnable() {
			public void run() {
				Toast.makeText(CookBook.this, message, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Intent mIntent = new Intent(this, RecipeView.class);
		mIntent.putExtra("_id", id);
		// Viewing uses request code 2, so returning from RecipeView refreshes the list.
		startActivityForResult(mIntent, 2);
		
	}
	
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// The position is kept both for refreshList and for the saved instance state.
		categoryFilterPosition = itemPosition;
		refreshList();
		return true;
	}
	
}
