/*
 * Shared click handler for several settings and recipe dialogs: the mode fixed at construction
 * picks a branch, and that branch casts host, extra and data to the types it expects, so each
 * dialog must build the listener with matching objects. Modes 0 and 1 move the image and backup
 * directories and update their preferences, 2 acts on a chosen image-source label, 3 and 4 rename
 * a category or tag in the database, 5 rescales a recipe's quantity and ingredients, and 6 and any
 * other mode add a category or tag entry chosen by name to a list of recipes. Only mode 0 leaves
 * the click thread, handing its copy to a DeferredTask.
 */
package app.cookbook.ui;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.preference.Preference;

import alerts.AlertHelper;
import app.cookbook.callbacks.BackupFileFilter;
import app.cookbook.callbacks.RecipePagerAdapter;
import app.recipe.ui.CategoryListFragment;
import app.recipe.ui.CreateMCBAccountDialog;
import app.recipe.ui.DeleteListDialogFragment;
import app.recipe.ui.ImportSourceDialog;
import app.recipe.ui.ItemListDialogFragment;
import app.recipe.ui.MessageDialog;
import app.recipe.ui.NewNameDialogFragment;
import app.recipe.ui.QuantityDialogFragment;
import app.recipe.ui.RenameDialogFragment;
import app.recipe.ui.StatsDialogFragment;
import app.recipe.ui.TagListFragment;
import app.recipe.ui.UrlInputDialog;

import com.google.common.reflect.p_2;

import fr.lornerix.R;
import fr.lornerix.RecipeEdit;
import fr.lornerix.activity.DataActivity;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.activity.RecipeView;
import fr.lornerix.ui.MyEditText;
import fr.lornerix.utils.file.NoSDCardException;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import files.CharTable;
import fragment.AppDialogFragment;
import prefs.PreferenceUtils;

/**
* Handles the clicks on several dialogs, the mode selects which one.
*
*/
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {

	public final Fragment host;
	public final int mode;
	/**
	 * Depending on the mode these hold a directory string, a Uri, a DocumentFile, a String[] of
	 * labels, an EditText, a MyEditText or a list of recipes.
	 */
	public final Object extra;
	public final Object data;

  /**
   * Takes data before extra, whereas the other constructor takes extra first and stores its last
   * object in data, so argument order differs between them.
   */
  public SettingsDialogClickListener(AppDialogFragment host, Object data, String extra, int mode) {
	  this.mode = mode;
    this.host = host;
    this.data = data;
    this.extra = extra;
  }

  public SettingsDialogClickListener(Fragment host, Object extra, Object listener, int mode) {
	  this.mode = mode;
    this.host = host;
    this.extra = extra;
    data = listener;
  }

    /** Handles the selected item of the dialog belonging to the current mode.
     */
  public void onClick( final DialogInterface dialog, final int item) {
	  switch(mode) {
	  case 0: {
		// target the setting menu
		final String newdirectory = (String) extra;
		SettingsFragment fragment = (SettingsFragment) host;
		app.ralranor.importer.AppUtils.logInfo(
				fragment.getActivity(),
				"Moving image directory to : "
				+ newdirectory);
		final SharedPreferences sharedPreferences = PreferenceUtils.getDefaultPreferences(fragment.getActivity().getBaseContext());
		
		// The requested directory is committed before the copy starts; the background task later
		// replaces it with the location the copy returns.
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(
				"mycookbook_img_directory",
				newdirectory);
		editor.commit();

		Preference preference=fragment.findPreference(fragment.imageDirectoryKey);
		// Disabled and relabelled with the target while the copy runs in the background.
		preference.setEnabled(false);
		preference.setSummary(
			"moving to "
			+ newdirectory);
		fragment.getActivity().onContentChanged();
		// call here move process
		Executor executor = Executors.newSingleThreadExecutor();
		Handler handler = new Handler(Looper.getMainLooper());
		executor.execute(
				new DeferredTask (
				        this,
				        (String) data,
						newdirectory,
				        editor,
				        handler,
				        preference, sharedPreferences, 0));
		break;
	  }
	  case 1 : {
		  //mBckPreference_directory
			Uri uri = (Uri)extra;
			SettingsFragment fragment = (SettingsFragment)host;
			try {
				app.ralranor.importer.AppUtils.logDebug(fragment.getActivity(), "moveMyCookBookBckDirectory " + uri.toString());
				DocumentFile backupuri = (DocumentFile) data;
				// Here the copy runs synchronously on the click thread, limited by the backup name
				// pattern and a BackupFileFilter; an exception from it or from the preference
				// writes goes to the catch.
				String folder = app.util2.AppUtils.copyToTargetDirectory(backupuri,
					uri.toString(), ".*(bck|backup).*","backup", new BackupFileFilter(5), fragment.getActivity());
				// target the setting menu
				final SharedPreferences sharedPreferences_bck = PreferenceUtils.getDefaultPreferences(fragment.getActivity().getBaseContext());

				final SharedPreferences.Editor editor_bck = sharedPreferences_bck.edit();
				editor_bck.putString("mycookbook_bck_directory", folder);
				editor_bck.commit();

				Preference preference_bck=fragment.findPreference("mycookbook_backup_directory");
				// A content-scheme result is shown through the Uri of its tree DocumentFile; a
				// plain path, or null, is shown as it stands.
				if (folder != null && folder.startsWith(ContentResolver.SCHEME_CONTENT)) {
					preference_bck.setSummary(
							CharTable.toDisplayString(DocumentFile.fromTreeUri(fragment.getActivity(), Uri.parse(folder)).getUri()));
				}
				else {
					preference_bck.setSummary(
							folder);
				}

			} catch (Exception e) {
				// A copy that throws leaves the stored backup directory unchanged; the user sees
				// the generic import-failure message and the exception is logged.
				MessageDialog errorDialog = new MessageDialog();
				Bundle args = new Bundle();
				args.putString("message", fragment.getResources().getString(R.string.message_data_import_failuremess));
				errorDialog.setArguments(args);
				errorDialog.show(fragment.getActivity().getSupportFragmentManager(), "errorDialog");
				app.ralranor.importer.AppUtils.logError(fragment.getActivity(), "Can't move backup directory", e);
			}
		break;
	  }
	  case 2 : {
		ImportSourceDialog dialogFragment = ((ImportSourceDialog)host);

		// Chosen labels are matched against these localized strings, so data must hold labels
		// built from the same resources; a label matching none of them just closes the dialog.
		String gallery = dialogFragment.getString(R.string.importimage_gallery),
	        selectLabel = dialogFragment.getString(R.string.recipe_edit_image_dialog_select),
	        url = dialogFragment.getString(R.string.importimage_selection_url),
	        mcb_account = dialogFragment.getString(R.string.importimage_mcb_account),
	        camera = dialogFragment.getString(R.string.importimage_camera),
	        clear = dialogFragment.getString(R.string.importimage_clear),
			delete = dialogFragment.getString(R.string.importimage_delete);

		String[] items = (String[])data;

	    if (items[item].equals(gallery)) {
	        Intent intent = new Intent();
	        intent.setType("image/*");
	        intent.setAction(Intent.ACTION_GET_CONTENT);
	        // The picked image comes back to the host activity with request code 41.
	        host.getActivity().startActivityForResult(Intent.createChooser(intent, selectLabel), 41);
	    } else if (items[item].equals(url)) {
			try {
				// The chooser is dismissed first, ignoring any error, then the URL dialog opens
				// prefilled with the recipe's current url; the host activity must be a RecipeEdit.
				dialog.dismiss();
			} catch (Exception e) {
			}
			String previousUrl = ((RecipeEdit) host.getActivity()).recipe.url;
			
		    UrlInputDialog urlInputDialogFragment = new UrlInputDialog();
		    Bundle bundle = new Bundle();
		    bundle.putString("url", previousUrl);
		    urlInputDialogFragment.setArguments(bundle);
		    final AppDialogFragment e = urlInputDialogFragment;
		    e.show(host.getActivity().getSupportFragmentManager(), "importImageUrlDialog");
	    } else if (items[item].equals(mcb_account)) {
	    	boolean exists = false;
	    	Context context = host.getActivity();
	    	if (context != null) {
		    	SharedPreferences preferences = context.getSharedPreferences(
		    			PreferenceUtils.getDefaultPreferencesName(context), Context.MODE_PRIVATE);
		    	String token = preferences.getString("sync_token", null);
		    	// An account counts as existing only when sync_token is neither null nor empty; a
		    	// null activity context also counts as no account.
		    	exists = (token == null || "".equalsIgnoreCase(token))?false:true;
	    	}
	    	if (exists) {
				Fragment statsFragment = new StatsDialogFragment();
				Bundle bundle = new Bundle();
				bundle.putBoolean("mainImage", false);
				statsFragment.setArguments(bundle);
				
				FragmentManager manager = host.getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.add(statsFragment, "generateDialog");
				// commitAllowingStateLoss lets the dialog be added even after the activity saved
				// its state, at the cost of losing it on restore.
				transaction.commitAllowingStateLoss();
	    	}
	    	else {
	    		AppDialogFragment createmcb = CreateMCBAccountDialog.newInstance();
	    		createmcb.retainInstance();
	    		FragmentManager manager = host.getActivity().getSupportFragmentManager();
	    		FragmentTransaction transaction = manager.beginTransaction();
	    		transaction.add(createmcb, "createmcbaccount");
	    		transaction.commitAllowingStateLoss();
	    	}
	    } else if (items[item].equals(camera)) {
	        Intent takePhotoIntent = new Intent("android.media.action.IMAGE_CAPTURE");
	        // extra holds the temporary photo file path, shared through the app's FileProvider
	        // authority so the camera app can write the picture there.
	        File tempPhotoFile = new File((String)extra);

	        // Set the filename
	        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(host.getActivity(), "fr.lornerix.fileprovider", tempPhotoFile));
	        takePhotoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

			try {
				host.getActivity().startActivityForResult(takePhotoIntent, 42);
			} catch (ActivityNotFoundException e1) {
				dialog.dismiss();
				Toast.makeText(host.getActivity(), dialogFragment.getString(R.string.importimage_camera_error), Toast.LENGTH_SHORT).show();
			}
	    } else if (items[item].equals(clear)) {
	    	RecipeEdit edit = (RecipeEdit) host.getActivity();
	    	Long recipeId = edit.recipeId;
	    	// Only a saved recipe, with a positive id, has its stored image passed to dbHelper.C;
	    	// for a new recipe only the in-memory entry is dropped.
	    	if (recipeId != null && recipeId > 0L) {
	    		ExportJob image = (ExportJob) edit.additionalImages.get(edit.additionalImageChangingId);
	    		if (image != null) {
	    			edit.dbHelper.C(image.id, true, true);
	    		}
	    	}
	    	edit.additionalImages.remove(Integer.valueOf(edit.additionalImageChangingId));
	    	edit.setAdditionalImage("");
	    } else if (items[item].equals(delete)) {
	    	RecipeEdit edit = (RecipeEdit) host.getActivity();
	    	ExportJob image = (ExportJob) edit.additionalImages.get(edit.additionalImageChangingId);
	    	if (image != null) {
	    		// Nothing changes unless the image file can still be found; prepareFile runs
	    		// before the path is saved, and a NoSDCardException shows a message instead.
	    		File file = app.ralranor.importer.AppUtils.findImageFile(edit, image.imagePath);
	    		if (file != null) {
	    			String absolutePath = file.getAbsolutePath();
	    			app.ralranor.importer.AppUtils.prepareFile(file);
	    			try {
	    				edit.saveAdditionalImage(absolutePath);
	    				edit.setAdditionalImage(absolutePath);
	    			} catch (NoSDCardException e) {
	    				MessageDialog.newMessage(edit.getResources().getString(2131886655)).show(edit.getSupportFragmentManager(), "nosdcardDialog");
	    			}
	    		}
	    	}
	    }

	    // Every label, including one that matched nothing, ends by closing the dialog.
	    dialog.dismiss();
	    break;
	  }
	  case 3 : {

			final String newName_rename = ((MyEditText)data).getText().toString();
			// Only an empty name is rejected here, while updateTagName also rejects
			// whitespace-only names; the stored name is trimmed.
			if ((newName_rename!=null)&&(!newName_rename.equals(""))) {
				
				RenameDialogFragment renameDialogFragment = (RenameDialogFragment)host;
				p_2 db = renameDialogFragment.fileCounter;
				String categoryName = (String)extra;

				ContentValues values = new ContentValues();
				values.put("name", newName_rename.trim());
				values.put("revision", Integer.valueOf(0));
				values.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
				// sqlEscapeString wraps the old name in single quotes and doubles inner quotes, so
				// Chef's becomes 'Chef''s' in the where clause.
				String escapedName = DatabaseUtils.sqlEscapeString(categoryName);
				// The write holds the monitor of db.d, serializing it with other code locking that
				// object; revision is reset to 0 and the modification time set to now.
				synchronized ((AppLocaleApplier) db.d) {
					((CookbookDatabaseHelper) db.c).getWritableDatabase().update("category", values, "name=" + escapedName, null);
				}

				CategoryListFragment currentCategoryListFragment=null;
				// Only the category page the view pager currently shows is reloaded, with its
				// first row selected.
				Fragment current = ((RecipePagerAdapter)((DataActivity)renameDialogFragment.getActivity()).viewPager.getAdapter()).activity;
				if (current instanceof CategoryListFragment) {
					currentCategoryListFragment = (CategoryListFragment)current;
				}

				if (currentCategoryListFragment!=null) {
					currentCategoryListFragment.reloadAndSelect(0);
				}
			}
		break;
	  }
	  case 4:
		updateTagName(dialog, item);
		break;
	  case 5: {
		  Boolean error=Boolean.FALSE;
		  QuantityDialogFragment fragment_sc = (QuantityDialogFragment)host;
		// sssm defaults to 1; only the value 2 turns metric units off, any other value keeps them
		// on.
		int userSsscMode = PreferenceUtils.getDefaultPreferences(fragment_sc.getActivity()).getInt(
				"sssm", 1);
		boolean bMetricSystem =
			(userSsscMode != 2);
		
		
		double coeff1 = 0.0, coeff2 = 0.0;
	
		try {
			// A field that fails to parse leaves its coefficient at 0, which skips the scaling
			// below.
			coeff1 = Double.parseDouble(
				app.ralranor.importer.AppUtils.normalizeNumber(
				((EditText) extra).getText().toString()));
		} catch (NumberFormatException e) {
		}
		try {
			coeff2 = Double.parseDouble(
				app.ralranor.importer.AppUtils.normalizeNumber(
				((EditText) data).getText().toString()));
		} catch (NumberFormatException e) {
		}
	
		// error is true only when both coefficients are positive, and only then is the recipe
		// rescaled.
		error=((coeff2>0)&&(coeff1>0))?Boolean.TRUE:Boolean.FALSE;
		if (error) {
			Intent intent = new Intent();
			intent.setAction("scale");
			LocalBroadcastManager.getInstance(fragment_sc.getActivity()).sendBroadcast(intent);
			// A whole coeff2 is stored without decimals, so 4.0 becomes "4" while 2.5 stays "2.5";
			// the isInfinite check keeps an input like 1e400 from being cast to int, storing
			// "Infinity" instead.
			if ((coeff2 == Math.floor(coeff2))
				&&! Double.isInfinite(coeff2)) {
				((RecipeView) fragment_sc.getActivity()).loadRecipe().quantity = String.valueOf((int) coeff2);
			}
			else {
				((RecipeView) fragment_sc.getActivity()).loadRecipe().quantity = String.valueOf(coeff2);
			}
			// Ingredients are rescaled with both coefficients and the unit system chosen above,
			// then written back to the loaded recipe.
			String ingredients =
				app.ralranor.importer.AppUtils.scaleIngredients(((RecipeView) fragment_sc.getActivity()).loadRecipe().ingredients,
						coeff1,coeff2,bMetricSystem);
			((RecipeView) fragment_sc.getActivity()).loadRecipe().ingredients = ingredients;
		}
		
		break;
	  }
	  case 6: {
		  // the one to use to manage the selection
		  String listName = ((String[])extra)[item];
		  ItemListDialogFragment fragment = (ItemListDialogFragment)host;
		  p_2 db = new p_2 (fragment.getActivity());      

		      // One ShoppingItem built from db.g0's result for that name is added to each recipe's
		      // categories, each recipe is written with db.b1, and db.q is called once after the
		      // loop.
		      ShoppingItem item_list = new ShoppingItem(Long.valueOf(db.g0(listName)));
		      for (RecipeData recipe: ((ArrayList<RecipeData>)data)) {
		    	  recipe.categories.add(item_list);
		    	  db.b1(recipe.recipeId, recipe,false);
		      }
		      db.q();
		      // The recipe list is refreshed only when the MainActivity currently holds that
		      // fragment; a null lookup skips the refresh.
		      RecipeListFragment rlf = (RecipeListFragment) ((MainActivity)fragment.getActivity()).getSupportFragmentManager().findFragmentById(2131296546);
		      if (rlf != null) {
		        rlf.applyFilters();
		        rlf.loadCategories();
		      }

		  break;
	  }
	  default: {
		  // the one to use to manage the selection
		  String listName1 = ((String[])extra)[item];
		  DeleteListDialogFragment fragment_dl = (DeleteListDialogFragment)host;
		  p_2 db_dl = new p_2 (fragment_dl.getActivity());      

		      SerializableRecipeRecord item_list_dl = new SerializableRecipeRecord(Long.valueOf(db_dl.L0(listName1)));
		      for (RecipeData recipe: ((ArrayList<RecipeData>)data)) {
		    	  recipe.tags.add(item_list_dl);
		    	  db_dl.b1(recipe.recipeId, recipe,false);
		      }
		      db_dl.q();
		      RecipeListFragment rlf = (RecipeListFragment) ((MainActivity)fragment_dl.getActivity()).getSupportFragmentManager().findFragmentById(2131296546);
		      if (rlf != null) {
		        rlf.applyFilters();
		        rlf.loadCategories();
		      }

		  break;
	  }
	  }
  }

	/**
	 * Renames a tag the way mode 3 renames a category, updating the tag table and then selecting
	 * the first tag if the tag page is the one shown.
	 */
	private void updateTagName(final DialogInterface dialog,
			final int item) {

		final String newName_rename = ((MyEditText)data).getText().toString();
		// Names that are empty or only whitespace leave the tag unchanged.
		if ((newName_rename!=null)&&(!newName_rename.equals(""))&&(!newName_rename.trim().equals(""))) {
			
			NewNameDialogFragment renameDialogFragment = (NewNameDialogFragment)host;
			p_2 db = renameDialogFragment.fileCounter;
			String item_rename = (String)extra;

			ContentValues values = new ContentValues();
			values.put("name", newName_rename.trim());
			values.put("revision", Integer.valueOf(0));
			values.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
			String escapedName = DatabaseUtils.sqlEscapeString(item_rename);
			synchronized ((AppLocaleApplier) db.d) {
				((CookbookDatabaseHelper) db.c).getWritableDatabase().update("tag", values, "name=" + escapedName, null);
			}

			TagListFragment currentTagListList=null;
			Fragment current = ((RecipePagerAdapter)((DataActivity)renameDialogFragment.getActivity()).viewPager.getAdapter()).activity;
			if (current instanceof TagListFragment) {
				currentTagListList = (TagListFragment)current;
			}

			if (currentTagListList!=null) {
				currentTagListList.selectTagAt(0);
			}
		}
	}

}
