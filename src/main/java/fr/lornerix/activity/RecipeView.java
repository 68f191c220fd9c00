/*
 * Shows one recipe, fetched from the database object by recipeId and cached in recipe by
 * loadRecipe, and runs its toolbar actions: edit, export as .mcb or .html, meal planning, sync,
 * copy, delete and share. The static needsReload flag and the static current field let
 * refreshCurrent force a reread and rebuild the fragments of whichever instance sits between
 * onStart and onStop. Fragments appear either in a ViewPager2 with tabs or as fixed fragments
 * reloaded one by one. onActivityResult turns a picked image URI into a file path and saves it.
 * While Play services are available, Wearable listeners are added in onResume and removed in
 * onPause, and onCreate pushes the recipe text and image to the wearable data layer.
 */
package fr.lornerix.activity;




import app.cookbook.ui.ClickDispatcher;
import app.cookbook.ui.ExportJob;
import app.cookbook.ui.MenuItemClickListener;
import app.cookbook.ui.MultiClickListener;
import app.cookbook.ui.RecipeData;

import app.cookbook.callbacks.BackgroundTask;
import app.cookbook.callbacks.BillingBaseActivity;
import app.cookbook.callbacks.InsetsListener2;
import app.cookbook.callbacks.MultiModeTask;
import app.cookbook.callbacks.RecipeAsyncTask;
import app.cookbook.callbacks.RecipeMessageHandler;
import app.cookbook.callbacks.RecipePagerAdapter2;

import app.recipe.ui.ConfirmDialogFragment;
import app.recipe.ui.FeatureDialogFragment;
import app.recipe.ui.MessageDialog;
import app.recipe.ui.ProgressDialogFragment;
import app.recipe.ui.RecipeInfoFragment;
import app.recipe.ui.RecipeViewFragment;
import app.recipe.ui.ReportErrorDialog;
import app.recipe.ui.TextResultListener;
import app.recipe.ui.TextSelectionListener;




import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.ads.jd;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.common.reflect.p_2;

import app.crashreport.DispatchingCallback;

import app.ralranor.importer.AppUtils;
import app.ralranor.importer.HtmlExporter;
import app.ralranor.importer.ImageImportThread;





import pending.PendingRecipes;

import fr.lornerix.R;
import fr.lornerix.RecipeEdit;
import fr.lornerix.services.BackupService;
import fr.lornerix.sync.SyncThread;
import fr.lornerix.sync.CookBookSyncManager;
import fr.lornerix.sync.CookBookWebUtils;
import fr.lornerix.utils.file.NoSDCardException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.WeakHashMap;

import alerts.AlertHelper;

import fragment.AppDialogFragment;
import fragment.BaseFragment;

import prefs.PreferenceUtils;

import files.CharTable;


/**
 * Besides being the screen, this activity takes two kinds of dialog callback: onTextChosen gets
 * text to import from as a URL, and onTextSelected gets the tag of a dismissed dialog. It also
 * receives wearable data and message events while registered in onResume.
 */
public class RecipeView extends BillingBaseActivity implements TextResultListener, TextSelectionListener,
		DataClient.OnDataChangedListener, MessageClient.OnMessageReceivedListener
{

	/**
	 * Set in onStart and cleared in onStop, so it is null whenever no instance is started.
	 * refreshCurrent only rebuilds fragments through it when it is non-null.
	 */
	public static RecipeView current;

	/**
	 * Created in onCreate before the first loadRecipe call, which needs it; onDestroy calls q() on
	 * it.
	 */
	public p_2 database;
	/**
	 * Cache filled by loadRecipe and set to null in onDestroy. Code that needs the recipe should
	 * go through loadRecipe rather than read this field directly.
	 */
	public RecipeData recipe;
	public ArrayList<String> tags;
	/**
	 * Taken from saved state or the intent extra "_id". A null or negative value makes getRecipe
	 * return null.
	 */
	public Long recipeId;
	/**
	 * Set true by any toolbar click and reset to false in onCreate and onResume. onCreate starts
	 * BackupService only while it is still false.
	 */
	public boolean handledMenu=false;

	public String sharePrefix = "";
	public String shareSuffix = "";

	/**
	 * Looked up again on each setupPager call. It is null when the layout has no R.id.pager, and
	 * that null selects the fixed-fragment path in resetFragments and setupPager.
	 */
	public ViewPager2 pager;
	/**
	 * Built only for the tablet layout, where it feeds the older ViewPager found by
	 * R.id.recipe_pager.
	 */
	public RecipePagerAdapter tabletAdapter;

	/**
	 * Static, so every instance shares it. The first loadRecipe call after it is set rereads the
	 * recipe and clears the flag for all instances.
	 */
	public static boolean needsReload;

	/**
	 * Time in milliseconds of the last actual database read done by loadRecipe. A cached return
	 * does not change it.
	 */
	public long loadedAt;

	// The recipe's groups, cached by RecipeViewFragment.loadGroups until needsReload is set.
	public List imageList;

	/**
	 * Result of AppUtils.setupAds. It is passed to AppUtils.releaseAds in onDestroy and may be
	 * null.
	 */
	public library.MultiTypeWrapper wrapper;

	/**
	 * Kept across recreation through the "newImagePath" key in onSaveInstanceState and onCreate.
	 */
	public String newImagePath;

	// The meal-planner day (yyyy-MM-dd) and time slot chosen in DatePickerFragment, kept for the
	// planning request that follows a first sync of the recipe.
	public String selectedDate;
	public String selectedTime;

	/**
	 * Created in onCreate inside a catch of any Throwable, so it stays null if construction fails.
	 * Each use here checks it for null first. The sync branch puts the recipe into its e field,
	 * and onActivityResult forwards unhandled request codes to its c field.
	 */
	public jd facebookManager;

	public RecipeView() {
		new RecipeMessageHandler(this, 6);
	}

	/**
	 * Inflates the recipe detail layout and hides its step bar. It colors two text views with the
	 * theme's primary and secondary text colors. Of two child fragments looked up by fixed ids, it
	 * shows the first in landscape and the second in portrait, hiding the other.
	 */
	public static class RecipeDetailFragment extends BaseFragment {
		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootview=inflater.inflate(R.layout.fragment_recipe_detail, container, false);
			rootview.findViewById(R.id.recipe_stepbar).setVisibility(View.GONE);

			((TextView) rootview.findViewById(2131297332)).setTextColor(AppUtils.getPrimaryTextColor(requireContext()));
			((TextView) rootview.findViewById(2131297329)).setTextColor(AppUtils.getSecondaryTextColor(requireContext()));

			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				getChildFragmentManager().findFragmentById(2131296718).getView().setVisibility(View.VISIBLE);
				getChildFragmentManager().findFragmentById(2131296719).getView().setVisibility(View.GONE);
			} else {
				getChildFragmentManager().findFragmentById(2131296719).getView().setVisibility(View.VISIBLE);
				getChildFragmentManager().findFragmentById(2131296718).getView().setVisibility(View.GONE);
			}

			View slideLayout=rootview.findViewById(R.id.white_container);

			InsetsListener2 listener = new InsetsListener2(11);
			ViewCompat.setOnApplyWindowInsetsListener(slideLayout, listener);

			return rootview;
		}
	}

	/**
	 * Sets needsReload first, so the next loadRecipe reads from the database again. With no
	 * started instance, only the flag is set, and onStart calls this method again later. Otherwise
	 * resetFragments rebuilds the views.
	 */
	public static void refreshCurrent() {
		needsReload=true;

		if (current!=null) {
			current.resetFragments();

			// With a pager, the setupPager call inside resetFragments does not load the recipe, so
			// loadRecipe runs here, while needsReload may still be set, to reread it. Without a
			// pager, setupPager has already reloaded it.
			if (current.isPagerPresent()) {
				RecipeView activity=current;
				RecipeData r = activity.loadRecipe();
				activity.getResources().getBoolean(R.bool.hasvideo);
				String videoUrl = r.videoUrl;
				if (videoUrl != null) {
					videoUrl.equals("");
				}
				String videoPath = r.videoUrl;
				if (videoPath != null) {
					videoPath.equals("");
				}
				String url = r.url;
				if (url != null) {
					url.equals("");
				}
			}

		}
	}

	public final RecipeMessageHandler recipeListener = new RecipeMessageHandler(this, 0);

	/**
	 * Passes no bitmap, so buildWearableNotification loads the recipe image itself and recycles it
	 * after scaling.
	 */
	public void notifyWearable() {
		buildWearableNotification(null);
	}

	/**
	 * Returns true only when a recipe exists, Play services report 0 (success) and the put request
	 * was sent. Otherwise nothing is sent and it returns false. The image comes from bmp if given,
	 * else from the recipe's image path or first attached image, else a bundled drawable. It is
	 * scaled to 280x280, stored as a JPEG of quality 100 under "recipeImage", and sent with the
	 * id, title, ingredients and directions on the path "/recipe-notification".
	 */
	public final boolean buildWearableNotification(Bitmap bmp) {

		if (loadRecipe() != null && GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this) == 0) {

			PutDataMapRequest request = PutDataMapRequest.create("/recipe-notification");
			DataMap map = request.getDataMap();
			boolean destroy = false;

			// destroy records whether this method loaded the bitmap, so a caller's bitmap is never
			// recycled here.
			Bitmap bitmap = bmp;
			if (bitmap == null) {
				bitmap = loadImageBitmap(loadRecipe().imagePath, loadRecipe().images);
				destroy = true;
			}

			if (bitmap == null)
				bitmap = BitmapFactory.decodeResource(getResources(), 2131231419);

			if (bitmap != null) {
				// The false flag turns off filtering while scaling, and a non-square source is
				// stretched to 280x280.
				Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 280, 280, false);
				// Only a bitmap loaded by this method is recycled; the scaled copy is still used
				// below.
				if (destroy) bitmap.recycle();

				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				scaled.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);

				map.putAsset("recipeImage", Asset.createFromBytes(byteStream.toByteArray()));
			}

			// loadRecipe stores its result in recipe, so after the non-null check above this
			// holds.
			if (recipe != null) {
				map.putLong("id", recipe.recipeId);
				map.putString("title", recipe.name);
				map.putString("ingredients", recipe.ingredients);
				map.putString("direction", recipe.directions);

				// Failures of the put reach the listener added on its task.
				Wearable.getDataClient(this).putDataItem(request.asPutDataRequest())
						.addOnFailureListener(new CookBookSyncManager(11, this));

				return true;
			}
		}

		return false;
	}

	/**
	 * Each call passes recipeId and the current time to database.k1, so callers should reach this
	 * through loadRecipe, which limits database reads to a first load or a forced reload.
	 */
	public RecipeData getRecipe() {
		if (recipeId == null || recipeId < 0) return null;

		Long id = recipeId;
		RecipeData recipe_ = database.s0(id);

		database.k1(id, System.currentTimeMillis());

		return recipe_;
	}

	/**
	 * Reads again when nothing is cached or needsReload is set. A null result leaves recipe null,
	 * so the next call tries again. The returned object is the cached one itself, so changes to it
	 * change what the screen holds.
	 */
	public RecipeData loadRecipe ()
	{
		if (recipe == null || needsReload) {

			recipe = getRecipe();
			needsReload=false;

			loadedAt = System.currentTimeMillis();
		}

		return recipe;
	}

	/**
	 * AppUtils.loadBitmap is called with 240.0f. An OutOfMemoryError shows an error and returns
	 * null without trying the fallback.
	 */
	public final Bitmap loadImageBitmap(String imagePath, List<ExportJob> tags_) {
		Bitmap bitmap = null;
		try {
			bitmap = AppUtils.loadBitmap(imagePath, 240.0f, this);
		} catch (OutOfMemoryError e) {
			AppUtils.showError(this, "Can't display image", e);
			return null;
		}

		// fall back to the first attached image
		if (bitmap == null && tags_ != null && tags_.size() > 0) {
			// The fallback call passes a null list, so the recursion goes at most one level deep.
			// For example, a missing main image with two attached images tries only the first
			// attached image.
			String filename = tags_.get(0).imagePath;
			bitmap = loadImageBitmap(filename, null);
		}

		return bitmap;
	}

	/**
	 * Needs the layout to contain R.id.toolbar. Both the navigation click and menu clicks go to
	 * dispatcher objects built around this activity.
	 */
	public void setupToolbar() {
		MaterialToolbar toolbar = (MaterialToolbar)findViewById(R.id.toolbar);
		toolbar.inflateMenu(R.menu.recipe);
		toolbar.setNavigationOnClickListener(new ClickDispatcher(16, this));

		toolbar.setOnMenuItemClickListener(new MenuItemClickListener(6, this));
	}

	public final boolean isPagerPresent() {
		return pager !=null;
	}

	/**
	 * handledMenu is set before dispatch so onCreate's backup check can see a click. Returns true
	 * for every id handled below and false for any other id, which lets the caller fall back to
	 * default menu handling.
	 */
	public boolean onToolbarItemClick (MenuItem item)
	{
		handledMenu=true;

		int btnid=item.getItemId();
		if (btnid==R.id.edit_button) {
			// The result comes back to onActivityResult under request code 1, which reloads the
			// recipe when it is RESULT_OK.
			Intent recipeEdit=new Intent(this, RecipeEdit.class);
			recipeEdit.putExtra("_id", recipeId);
			startActivityForResult(recipeEdit, 1);
			return true;
		}
		else if (btnid==R.id.export_mcb_button) {
			// The .mcb and .html branches differ only in listener and extension. The charset name
			// comes from the "import_export_charset" preference, default UTF-8, and
			// Charset.forName throws for an unknown or unsupported name.
			String filename = app.util2.AppUtils.backupFileName();

			String encoding=this.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(this), Context.MODE_PRIVATE)
					.getString("import_export_charset", "UTF-8");

			Charset importCharset = Charset.forName(encoding);
			DocumentFile cache_=DocumentFile.fromFile(getCacheDir());
			HtmlExporter htmlExporter = new HtmlExporter(exportMcbListener, database, filename, ".mcb", importCharset, loadRecipe(), this, cache_);
			// Completion is reported through exportMcbListener, which is passed as the first
			// constructor argument.
			htmlExporter.start();
			return true;
		}
		else if (btnid==R.id.export_html_button) {
			String filename = app.util2.AppUtils.backupFileName();

			String encoding=this.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(this), Context.MODE_PRIVATE)
					.getString("import_export_charset", "UTF-8");

			Charset importCharset = Charset.forName(encoding);
			DocumentFile cache_=DocumentFile.fromFile(getCacheDir());
			HtmlExporter htmlExporter = new HtmlExporter(exportHtmlListener, database, filename, ".html", importCharset, loadRecipe(), this, cache_);
			htmlExporter.start();
			return true;
		}
		else if (btnid==R.id.meal_planner_button) {
			// Planning needs the recipe limit check to pass and a stored sync token. If either
			// fails, a dialog with the meal planner URL is shown. Otherwise the date picker opens,
			// and its OK button does the rest.
			final CookBookSyncManager manager_ = CookBookSyncManager.getInstance();

			if (!manager_.isWithinRecipeLimits(this) || !CookBookWebUtils.hasSyncToken(this)) {

				FeatureDialogFragment.newInstance(0, CookBookWebUtils.getMealPlannerUrl(this)).show(getSupportFragmentManager(), "mealplannererror");

			}
			else {
				DatePickerFragment calendarDialog = new DatePickerFragment();
				calendarDialog.show(getSupportFragmentManager(), "datePicker");
			}
			return true;
		}
		else if (btnid==R.id.sync_button) {

			// The progress overlay is shown only if the layout has R.id.progress.
			final FrameLayout loadingSpinner = (FrameLayout) findViewById(R.id.progress);
			if (loadingSpinner != null)
				loadingSpinner.setVisibility(View.VISIBLE);

			final CookBookSyncManager manager = CookBookSyncManager.getInstance();

			if (manager.isWithinRecipeLimits(this)) {
				String authToken = getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(this), Context.MODE_PRIVATE)
						.getString("sync_token", null);
				// An empty token counts as no token, and control then falls through to the shared
				// path at the end of this branch.
				if (authToken!=null && !"".equalsIgnoreCase(authToken)) {
					CookBookSyncManager.getInstance();
					// Only a recipe with no positive serverId starts a sync thread. Otherwise
					// this takes the same path as having no sync token.
					if (recipe.serverId <= 0) {
						final SyncThread syncThread = new SyncThread(this, syncListener);
						syncThread.start();
						return true;
					}
					if (facebookManager != null) {
						facebookManager.e = recipe;
						new MultiModeTask(2, facebookManager).execute();
					}
					return true;
				}
			}

			// This shared path is taken when the limit check fails, when no token is stored, and
			// (through the copy above) when the recipe already has a serverId.
			if (facebookManager != null) {
				facebookManager.e = recipe;
				new MultiModeTask(2, facebookManager).execute();
			}
			return true;
		}
		else if (btnid==R.id.copy_button) {
			RecipeData copy=loadRecipe();
			// loadRecipe returns the object held in recipe itself, so the id and name changes
			// below also apply to the recipe being shown until they are restored.
			long originalId=copy.recipeId;
			String originalName=copy.name;
			copy.recipeId=0;

			// Titles are tried as name plus " - " plus a counter from 2 upward until database.I
			// returns false. For "Soup" the candidates are "Soup - 2", then "Soup - 3", and so on.
			// recipeId is 0 at this point so that v(copy) is given a recipe without its old id.
			int cnt=2;
			String name=recipe.name;

			boolean exists=true;

			String newTitle=null;
			while (exists) {
				newTitle=name+" - "+cnt++;
				exists = database.I(newTitle);
			}

			copy.name=newTitle;

			long id=database.v(copy);

			// Each image of the source recipe is passed to database.m with the id that v returned
			// for the copy.
			for (ExportJob temp : copy.images) {
				database.m(id, temp);
			}

			copy.recipeId=originalId;
			copy.name=originalName;

			Intent recipeview=new Intent(this, RecipeView.class);
			recipeview.putExtra("_id", id);
			startActivity(recipeview);
			return true;
		}
		else if (btnid==R.id.delete_button) {
			// The recipe id travels to the confirmation dialog as the "_id" argument.
			ConfirmDialogFragment delete=new ConfirmDialogFragment();
			Bundle extra=new Bundle();
			extra.putLong("_id", recipeId);
			delete.setArgs(extra);
			delete.show(getSupportFragmentManager(), "deleteDialog");
			return true;
		}
		else if (btnid==R.id.share_button) {
			// The formatted text is also put on the clipboard, labelled "Recipe", before the share
			// chooser opens.
			if (loadRecipe() == null) return true;

			String shareRecipe=AppUtils.formatRecipe(loadRecipe(), this);
			AppUtils.copyToClipboard(this, "Recipe", shareRecipe);

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareRecipe);
			startActivity(Intent.createChooser(shareIntent, "Share with"));
			return true;
		}

		return false;
	}

	@Override
	public final void onTextChosen(String result) {
		if (result.trim().equals(""))
		{
			String title=getResources().getString(R.string.urlerror, result);
			MessageDialog.newMessageWithTag(title, "urlerrorDialog")
					.show(getSupportFragmentManager(), "urlerrorDialog");
			return;
		}
		else {
			String validurl = result.trim();

			if (Patterns.WEB_URL.matcher(validurl).matches()) {
				ProgressDialogFragment dialog2 = ProgressDialogFragment.newInstance(false);
				dialog2.show(getSupportFragmentManager(), "progressDialog");

				Context appContext = getApplicationContext();
				p_2 db = database;
				RecipeData r = recipe;
				Long id1 = recipeId;
				// The thread gets the text as it was received, not the trimmed form that was
				// checked above.
				String url = result;

				RecipeMessageHandler handler = urlImportListener;
				final ImageImportThread importThread = new ImageImportThread(handler, appContext, db, url, r, id1, false);

				importThread.start();
			}
			else {
				String title=getResources().getString(R.string.urlerror, result);
				MessageDialog.newMessageWithTag(title, "urlerrorDialog")
						.show(getSupportFragmentManager(), "urlerrorDialog");

				return;
			}
		}
	}

	public final RecipeMessageHandler urlImportListener = new RecipeMessageHandler(this, 3);
	public final RecipeMessageHandler exportMcbListener = new RecipeMessageHandler(this, 4);
	public final RecipeMessageHandler exportHtmlListener = new RecipeMessageHandler(this, 5);

	@Override
	public final boolean isChangingConfigurations() {
		try {
			return super.isChangingConfigurations();
		}
		catch (NoSuchMethodError e)
		{
			return true;
		}
	}

	/**
	 * Puts the exception's stack trace under "stacktrace" and adds ReportErrorDialog with the tag
	 * "errorDialog". A plain commit throws if it runs after the activity's state has been saved.
	 */
	public final void showErrorDialog (Exception ex) {
		FragmentManager fm = getSupportFragmentManager();
		String trace = AppUtils.getStackTrace(ex);
		Fragment errorDialog = new ReportErrorDialog();
		Bundle args = new Bundle();
		args.putString("stacktrace", trace);
		errorDialog.setArguments(args);
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(errorDialog, "errorDialog");
		transaction.commit();
	}

	/**
	 * With a pager, removing the adapter lets setupPager attach a fresh one that creates new
	 * pages. Without one, every RecipeViewFragment found by id or tag, at top level or inside each
	 * RecipeDetailFragment, is reloaded, and each RecipeInfoFragment is refreshed. setupPager then
	 * runs on both paths.
	 */
	public final void resetFragments()
	{
		if (isPagerPresent())
		{
			pager.setAdapter(null);
		}
		else {
			RecipeViewFragment ingredients = (RecipeViewFragment) getSupportFragmentManager().findFragmentById(R.id.ingredients_fragment);
			if (ingredients != null) ingredients.reload();

			RecipeViewFragment directions = (RecipeViewFragment) getSupportFragmentManager().findFragmentById(R.id.directions_fragment);
			if (directions != null) directions.reload();

			RecipeViewFragment tips = (RecipeViewFragment) getSupportFragmentManager().findFragmentById(R.id.tips_fragment);
			if (tips != null) tips.reload();

			RecipeViewFragment gallery = (RecipeViewFragment) getSupportFragmentManager().findFragmentByTag("recipe_images");
			if (gallery != null) gallery.reload();

			List<Fragment> fragList = getSupportFragmentManager().getFragments();
			if (fragList != null)
				for (Fragment fragment : fragList) {
					if (fragment instanceof RecipeDetailFragment) {
						RecipeDetailFragment rcf = (RecipeDetailFragment) fragment;
						ingredients = (RecipeViewFragment) rcf.getChildFragmentManager().findFragmentById(R.id.ingredients_fragment);
						if (ingredients != null) ingredients.reload();

						directions = (RecipeViewFragment) rcf.getChildFragmentManager().findFragmentById(R.id.directions_fragment);
						if (directions != null) directions.reload();

						tips = (RecipeViewFragment) rcf.getChildFragmentManager().findFragmentById(R.id.tips_fragment);
						if (tips != null) tips.reload();

						gallery = (RecipeViewFragment) rcf.getChildFragmentManager().findFragmentByTag("recipe_images");
						if (gallery != null) gallery.reload();
					}
					else if (fragment instanceof RecipeInfoFragment) {
						RecipeInfoFragment rcf=(RecipeInfoFragment)fragment;
						rcf.refresh();
					}
				}
		}

		setupPager();
	}

	/**
	 * An OutOfMemoryError or SecurityException while loading shows an error and leaves the view
	 * unchanged. A loaded bitmap is shown, and clicks on it carry imagePath. A missing bitmap gets
	 * the capture-photo placeholder.
	 */
	public void loadImageInto(ImageView mainImage_, String imagePath) {
		Bitmap bitmap = null;
		try
		{
			bitmap = AppUtils.loadBitmap(imagePath, 240.0f, this);
		}
		catch (OutOfMemoryError ex) {
			AppUtils.showError(this, "Can't display image", ex);
			return;
		}
		catch (SecurityException ex) {
			AppUtils.showError(this, "Can't display image", ex);
			return;
		}

		if (bitmap != null) {
			mainImage_.setImageBitmap(bitmap);

			mainImage_.setOnClickListener(new MultiClickListener(1, this, imagePath));
		} else {

			CookBookSyncManager _manager = CookBookSyncManager.getInstance();
			if (_manager.isWithinRecipeLimits(this)) {
				String _authToken= this.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(this), Context.MODE_PRIVATE)
						.getString("sync_token", null);
				// A new download is tried only when signed in and the recipe has been synced
				// before (revision not 0). The placeholder drawable is set either way.
				if (_authToken!=null && !"".equalsIgnoreCase(_authToken) && recipe.revision != 0) {
					AppUtils.showMessage(this, "Can't display image. Trying to download again the image from server");
					final RecipeAsyncTask task = new RecipeAsyncTask(this, 0);
					task.execute();
				}
			}

			try
			{
				mainImage_.setImageDrawable(getResources().getDrawable(R.drawable.ic_capturephoto_button));
			} catch (OutOfMemoryError ex) {
				AppUtils.showError(this, "Can't display image", ex);
				return;
			}
		}
	}

	@Override
	public final void onTextSelected(String dialogfragment) {
		if (dialogfragment != null && dialogfragment.equalsIgnoreCase("warningsDialog")) {
			PendingRecipes messages = PendingRecipes.getInstance();
			messages.entries = new ArrayList<>();
		}
	}

	/**
	 * AppUtils.loadBitmap is called with 520.0f. A null bitmap saves nothing and raises no error.
	 * An IOException while writing prints the trace and returns before database.m is called, so no
	 * image record is added. NoSDCardException goes to the caller, which onActivityResult turns
	 * into an alert.
	 */
	public final void saveImageFromPath(String selectedImagePath) throws NoSDCardException {
		Bitmap bitmap = AppUtils.loadBitmap(selectedImagePath, 520.0f, this);

		if (bitmap != null) {

			String targetname = AppUtils.createImagePath(loadRecipe(), this);

			ExportJob image = new ExportJob();
			image.imagePath = targetname;

			try {
				AppUtils.saveBitmap(bitmap, targetname);

				bitmap.recycle();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}

			database.m(recipeId, image);
		}
	}

	/**
	 * Called from onCreate and at the end of resetFragments. The tabbed path needs R.id.tabs in
	 * the layout, and attach links tab titles, supplied by the DispatchingCallback, to the new
	 * adapter's pages.
	 */
	public final void setupPager()
	{
		pager = (ViewPager2) findViewById(R.id.pager);

		if (isPagerPresent())
		{
			Bundle intent=new Bundle();

			intent.putLong("_id", recipeId);

			RecipePagerAdapter2 adapter = new RecipePagerAdapter2(this, this);
			pager.setAdapter(adapter);
			TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
			TabLayoutMediator mediator = new TabLayoutMediator(tabs, pager, new DispatchingCallback(13, this));
			mediator.attach();
		}
		else {
			// Without a pager, this is where the recipe is loaded or, if needsReload is set,
			// reloaded.
			loadRecipe();
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 comes from the edit screen started in onToolbarItemClick. Codes 41 and 42 are
		// handled here, and any other code goes to facebookManager when it exists.
		if(requestCode==1) {
			if(resultCode==RESULT_OK) {
				// Setting needsReload before loadRecipe forces a reread of the edited recipe.
				// RESULT_OK is then passed on to whatever started this screen.
				needsReload=true;
				loadRecipe();
				resetFragments();
				setResult(RESULT_OK);
			}
		}
		else if (requestCode==41)
		{
			if (resultCode == RESULT_OK) {

				DialogFragment dialog = ProgressDialogFragment.newInstance(false);
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.add(dialog, "progressDialog");
				transaction.commit();

				// The picked URI is turned into a file path below. Each provider has its own rule,
				// and a case with no rule leaves path_ null.
				Uri uri = data.getData();

				// Resolve the picked document to a local file path
				String path_ = null;
				// A matching storage volume leaves the block through break resolve, which skips
				// the path_ = null that follows the volume loop.
				resolve: {
					if (uri != null) {
						if (DocumentsContract.isDocumentUri(this, uri)) {
							// For this provider, the document id is used directly as the file
							// path.
							if ("com.ianhanniballake.localstorage.documents".equals(uri.getAuthority())) {
								path_ = DocumentsContract.getDocumentId(uri);
							} else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
								// Ids have the form volume:relative path. For
								// "primary:Download/a.jpg" the result is the external storage
								// directory plus "/Download/a.jpg".
								String[] split = DocumentsContract.getDocumentId(uri).split(":");
								String type = split[0];
								if ("primary".equalsIgnoreCase(type)) {
									path_ = Environment.getExternalStorageDirectory() + "/" + split[1];
								} else {
									// Other volumes are found by reflection over StorageVolume. A
									// volume counts if it is mounted or mounted read-only and is
									// not both primary and emulated, and its uuid must equal the
									// id prefix. Any reflection failure ends in a null path.
									StorageManager storageManager = (StorageManager) getSystemService("storage");
									try {
										Class<?> volumeClass = Class.forName("android.os.storage.StorageVolume");
										Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
										Method getUuid = volumeClass.getMethod("getUuid");
										Method getState = volumeClass.getMethod("getState");
										Method getPath = volumeClass.getMethod("getPath");
										Method isPrimary = volumeClass.getMethod("isPrimary");
										Method isEmulated = volumeClass.getMethod("isEmulated");
										Object volumes = getVolumeList.invoke(storageManager);
										int length = Array.getLength(volumes);
										for (int i = 0; i < length; i++) {
											Object volume = Array.get(volumes, i);
											if (("mounted".equals(getState.invoke(volume))
													|| "mounted_ro".equals(getState.invoke(volume)))
													&& (!(Boolean) isPrimary.invoke(volume)
													|| !(Boolean) isEmulated.invoke(volume))) {
												String uuid = (String) getUuid.invoke(volume);
												if (uuid != null && uuid.equals(type)) {
													path_ = getPath.invoke(volume) + "/" + split[1];
													break resolve;
												}
											}
										}
									} catch (Exception ex) {
										// volume lookup failed: no path
									}
									path_ = null;
								}
							} else if ("com.google.android.apps.docs.storage".equals(uri.getAuthority())) {
								path_ = uri.toString();
							} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
								String documentId = DocumentsContract.getDocumentId(uri);
								if (!TextUtils.isEmpty(documentId)) {
									if (documentId.startsWith("raw:")) {
										path_ = documentId.replaceFirst("raw:", "");
									} else {
										try {
											path_ = CharTable.getDataColumn(this,
													ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
													Long.valueOf(documentId)), null, null);
										} catch (NumberFormatException ex) {
											// non-numeric id: no path
										} catch (IllegalArgumentException ex) {
											path_ = uri.toString();
										}
									}
								} else {
									path_ = null;
								}
							} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
								// An id such as "image:42" queries the Images table for _id 42. A
								// type other than image, video or audio passes a null content URI.
								String[] split = DocumentsContract.getDocumentId(uri).split(":");
								String type = split[0];
								Uri contentUri = "image".equals(type) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
										: "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
										: "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
								path_ = CharTable.getDataColumn(this, contentUri, "_id=?", new String[]{split[1]});
							} else {
								path_ = null;
							}
						} else if ("content".equalsIgnoreCase(uri.getScheme())) {
							if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
								path_ = uri.toString();
							} else if ("com.google.android.gallery3d.provider".equals(uri.getAuthority())) {
								path_ = uri.toString();
							} else if (uri.getAuthority().contains("com.dropbox.android")) {
								path_ = uri.toString();
							} else {
								try {
									path_ = CharTable.getDataColumn(this, uri, null, null);
								} catch (IllegalArgumentException ex) {
									path_ = uri.toString();
								}
							}
						} else if ("file".equalsIgnoreCase(uri.getScheme())) {
							path_ = uri.getPath();
						} else {
							path_ = null;
						}
					}
				}

				// The image is saved first. refreshCurrent then rebuilds the screen with it, and
				// only after that is the progress dialog dismissed.
				try {
					saveImageFromPath(path_);
					refreshCurrent();
					dialog.dismiss();
				} catch (NoSDCardException ex) {
					AlertHelper.create(this, getResources().getString(R.string.no_sdcardd)).show();
				}

			}
		}
		else if (requestCode == 42) {

			// Code 42 shows the same progress dialog and starts BackgroundTask on this activity.
			if (resultCode == RESULT_OK) {

				DialogFragment dialog = ProgressDialogFragment.newInstance(false);
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.add(dialog, "progressDialog");
				transaction.commit();

				BackgroundTask task = new BackgroundTask(this);
				task.start();
			}

		}
		else {
			if (facebookManager != null)
				((com.facebook.CallbackManager) facebookManager.c).onActivityResult(requestCode, resultCode, data);
		}


		// The base class gets every result, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * EdgeToEdge.enable runs before super.onCreate. The database must exist before the first
	 * loadRecipe. recipeId comes from saved state first and from the intent's "_id" extra only
	 * when there is no saved state.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{

		handledMenu=false;

		EdgeToEdge.enable(this);

		super.onCreate(savedInstanceState);

		database=new p_2(this);

		// Bundle.getLong returns 0 for a missing key, so a restored state always yields a non-null
		// id.
		recipeId=savedInstanceState!=null?savedInstanceState.getLong("_id"):null;

		if (recipeId==null)
		{
			Bundle extra=getIntent().getExtras();
			if (extra!=null)
			{
				recipeId=extra.getLong("_id");
			}
		}

		recipe = loadRecipe();

		newImagePath = savedInstanceState!=null?savedInstanceState.getString("newImagePath"):null;
		String quantity = savedInstanceState!=null?savedInstanceState.getString("quantity"):null;
		String ingredients = savedInstanceState!=null?savedInstanceState.getString("ingredients"):null;
		// Restores the in-memory quantity and ingredients saved by onSaveInstanceState, but only
		// when both keys were saved.
		if (recipe != null && quantity != null && ingredients != null) {
			recipe.quantity = quantity;
			recipe.ingredients = ingredients;
		}

		// An empty preference value falls back to the default, just as a missing one does.
		String defLayout = getResources().getString(R.string.pref_recipeview_layout_def);
		String layout = this.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(this), Context.MODE_PRIVATE)
				.getString("recipeview_layout", defLayout);
		if (layout == null || "".equalsIgnoreCase(layout)) {
			layout = defLayout;
		}

		// The tablet layout drives its older ViewPager through tabletAdapter. Either layout then
		// goes through setupPager, which only builds tabs if R.id.pager exists.
		if ("recipeview_layout_tablet".equals(layout))
		{
			setContentView(R.layout.recipeview_tablet);

			tabletAdapter = new RecipePagerAdapter(getSupportFragmentManager());
			ViewPager recipe_pager = (ViewPager) findViewById(R.id.recipe_pager);
			recipe_pager.setAdapter(tabletAdapter);
		}
		else
		{
			setContentView(R.layout.recipeview_mobile);
		}

		setupPager();

		// The insets listener for the ad container is attached only when ads were set up.
		if ((wrapper = AppUtils.setupAds(this)) != null) {
			View adLayout = findViewById(2131296356);
			InsetsListener2 adInsets = new InsetsListener2(9);
			ViewCompat.setOnApplyWindowInsetsListener(adLayout, adInsets);
		}

		setupToolbar();

		View toolLayout = findViewById(2131296854);
		InsetsListener2 toolInsets = new InsetsListener2(10);
		ViewCompat.setOnApplyWindowInsetsListener(toolLayout, toolInsets);

		setupBilling();

		// A failure pushing to the watch is only logged, so the screen still opens.
		try {
			notifyWearable();
		}catch (Exception e) {
			AppUtils.logError(this, "Failed to buildWearableOnlyNotification", e);
		}

		try {
			facebookManager = new jd(this);
		}catch (Throwable e) {
			AppUtils.logException(this, "error creating Facebook manager", e);
		}

		if (!handledMenu) {
			try {
				Intent intent = new Intent(this, BackupService.class);
				startService(intent);
			} catch (Exception e) {
				AppUtils.logException(this, "Error in backup", e);
			}
		}

		// Pending entries are shown only if the layout contains R.id.linearlayout. A code such as
		// "AI_PARSER_MONTHLY_LIMIT_FREE_5" passes the suffix "5" into the matching string
		// resource.
		List<String> messages = (List<String>) PendingRecipes.getInstance().entries;
		if (messages != null && !messages.isEmpty() && findViewById(R.id.linearlayout) != null) {
			ArrayList<String> values = new ArrayList<String>();
			for (String v : messages) {
				String res = null;
				if (v.equalsIgnoreCase("URL_NOTSUPPORTED")) {
					res = getString(R.string.url_notsupported);
				}
				else if (v.contains("AI_PARSER_MONTHLY_LIMIT_FREE_")) {
					res = getString(R.string.ai_parser_monthly_limit_free, v.replace("AI_PARSER_MONTHLY_LIMIT_FREE_", ""));
				}
				else if (v.contains("AI_PARSER_MONTHLY_LIMIT_PREMIUM_")) {
					res = getString(R.string.ai_parser_monthly_limit_premium, v.replace("AI_PARSER_MONTHLY_LIMIT_PREMIUM_", ""));
				}
				values.add(res);
			}

			if (!values.isEmpty()) {
				FragmentManager manager = getSupportFragmentManager();

				// Messages are joined with a blank line between them, so ["A", "B"] becomes
				// "A\n\nB".
				StringBuilder sb_ = new StringBuilder();
				Iterator<String> i = values.iterator();
				if (i.hasNext())
					while (true) {
						sb_.append(i.next());
						if (i.hasNext())
							sb_.append("\n\n");
						else break;
					}
				AppUtils.showMessageDialog(manager, sb_.toString(), "warningsDialog");
			}
		}
	}

	@Override
	public final void onDestroy() {

		super.onDestroy();

		database.q();
		AppUtils.releaseAds(wrapper);

		recipe=null;
	}

	@Override
	public final void onPause()
	{
		super.onPause();

		AppUtils.onActivityPaused(this);

		int avail = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this);
		if (avail != 0)
		{
			return;
		}

		Wearable.getDataClient(this).removeListener(this);
		Wearable.getMessageClient(this).removeListener(this);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public final void onResume() {
		super.onResume();

		handledMenu=false;

		AppUtils.onActivityResumed(this);

		int avail = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this);
		if (avail != 0)
		{
			return;
		}

		// The listeners hear the data items and messages of the "wear" scheme from any node.
		Wearable.getDataClient(this).addListener(this);
		Wearable.getMessageClient(this).addListener(this);
	}

	@Override
	public final void onDataChanged(DataEventBuffer dataEvents) {
		// The watch only reads the recipe notification; the phone keeps nothing from data
		// changes, and the buffer has to be released.
		dataEvents.release();
	}

	@Override
	public final void onMessageReceived(MessageEvent messageEvent) {
		// A message from the watch (e.g. "/start/MainActivity") is tracked when analytics are on.
		new library.MultiTypeWrapper(0, messageEvent).u(this);
	}


	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		outState.putLong("_id", recipeId);
		outState.putString("newImagePath", newImagePath);

		RecipeData deliverData = loadRecipe();
		if (deliverData != null) {
			// These keys are read back in onCreate.
			outState.putString("quantity", deliverData.quantity);
			outState.putString("ingredients", deliverData.ingredients);
		}
	}

	@Override
	public final void onStart ()
	{
		super.onStart();

		current=this;

		if (needsReload)
			refreshCurrent();
	}

	@Override
	public final void onStop()
	{
		current=null;

		if (!this.isFinishing()) {
			try {
				super.isChangingConfigurations();
			} catch (NoSuchMethodError e) {
			}
		}

		super.onStop();
	}

	/**
	 * A dialog whose date picker starts at today and whose spinner lists the plan types from
	 * R.array.recipe_plan_calendar_type. The OK button hands the picker and spinner to
	 * RecipeDateClickListener, and the back button does nothing.
	 */
	public static class DatePickerFragment extends AppDialogFragment implements DatePicker.OnDateChangedListener, AdapterView.OnItemSelectedListener
	{

		public boolean alreadyFired=false;

		@Override
		public final Dialog onCreateDialog(Bundle savedInstanceState) {

			final Calendar c = Calendar.getInstance();
			final int year1 = c.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based (January is 0), the same base DatePicker.init expects.
			final int month1 = c.get(Calendar.MONTH);
			final int day1 = c.get(Calendar.DAY_OF_MONTH);

			View customView = LayoutInflater.from(requireContext())
					.inflate(R.layout.calendarselectiondialog, null);

			DatePicker datePicker = ((DatePicker)customView.findViewById(R.id.datePicker2));
			datePicker.init(year1, month1, day1, this);

			Spinner type = ((Spinner)customView.findViewById(R.id.type_spinner));
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
					requireContext(), R.array.recipe_plan_calendar_type, android.R.layout.simple_spinner_item);
			// Specify the layout to use when the list of choices appears
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Apply the adapter to the spinner
			type.setAdapter(adapter);

			type.setOnItemSelectedListener(this);

			MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(requireContext());
			String title = getResources().getString(R.string.recipeplancurrentweek);
			alert.setTitle(title);
			alert.setView(customView);

			alert.setPositiveButton(getString(R.string.dialog_ok), new RecipeDateClickListener(this, datePicker, type));

			alert.setNegativeButton(getResources().getString(R.string.dialog_back), new NoOpClickListener());

			return alert.create();
		}

		/**
		 * The picker and spinner go to RecipeDateClickListener when OK is pressed, so these
		 * callbacks keep no state.
		 */
		@Override
		public final void onDateChanged(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
		}

		@Override
		public final void onItemSelected(AdapterView<?> parent, View view,
				int pos, long id) {
		}

		@Override
		public final void onNothingSelected(AdapterView<?> parent) {
		}
	}

	public final RecipeMessageHandler pagerListener = new RecipeMessageHandler(this, 2);

	/**
	 * Passed to SyncThread when the sync button starts a first upload of the recipe.
	 */
	public final RecipeMessageHandler syncListener = new RecipeMessageHandler(this, 1);
}
