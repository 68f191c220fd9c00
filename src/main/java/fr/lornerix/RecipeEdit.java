/*
 * Edits one recipe. onCreate picks a phone or tablet layout, wires the toolbars and the rich text
 * manager, and on a fresh start loads the recipe whose id came in the intent extra "_id" into the
 * RecipeData field recipe. The screen is filled from that object by bindViews, populateFields,
 * fillIngredients, fillSteps and the two style methods, which onRestoreInstanceState calls in that
 * order. onSaveInstanceState and saveRecipe read the same fields back into the object. Ingredients
 * and steps are held as HTML with one row per line, split for the editor after
 * convertHtmlForEditor and joined again by htmlFromLayout. Extra images live in a map keyed by
 * slot number, and the shared watcher's changed flag decides whether leaving asks for
 * confirmation.
 */
package fr.lornerix;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.cookbook.callbacks.BackgroundTask;
import app.cookbook.callbacks.BaseActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.common.reflect.p_2;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.api.format.RTFormat;

import app.crashreport.CrashHandler;
import app.logging.LogFileHelper;

import app.recipe.ui.ItemSelectionListener;
import app.recipe.ui.MessageDialog;
import app.recipe.ui.ListenerMarker;
import app.recipe.ui.ProgressDialogFragment;
import app.recipe.ui.RecipeQuantityDialogFragment;
import app.recipe.ui.TextResultListener;

import app.dispatch.DispatchHandler;

import app.ralranor.helper.RalranorUtils;

import fr.lornerix.ui.MyButton;
import fr.lornerix.ui.MyEditText;
import fr.lornerix.ui.MyTextView;
import fr.lornerix.utils.file.NoSDCardException;
import fr.lornerix.utils.richeditor.RichEditorToolbar;


import app.cookbook.ui.BaseViewModel;
import app.cookbook.ui.ChangeTrackingWatcher;
import app.cookbook.ui.EditMenuListener;
import app.cookbook.ui.EditorActionListener;
import app.cookbook.ui.ExportJob;
import app.cookbook.ui.ImageAddClickListener;
import app.cookbook.ui.ImageSaveThread;
import app.cookbook.ui.LayoutListener;
import app.cookbook.ui.RatingChangeListener;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.RecipeEditClickListener;
import app.cookbook.ui.RecipeEditDialogListener;
import app.cookbook.ui.RecipeEditHandler;
import app.cookbook.ui.RecipeEditPagerAdapter;
import app.cookbook.ui.SerializableRecipeRecord;
import app.cookbook.ui.ShoppingItem;
import app.cookbook.ui.ViewClickListener;

import steppers.StepperStyler;

import app.ralranor.importer.AppUtils;
import app.ralranor.importer.ImageImportThread;

import app.views.FocusedViewReceiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * This activity displays the editable fields of a recipe in the recipes database.
 */
public class RecipeEdit extends BaseActivity implements TextResultListener, FocusedViewReceiver,
			ItemSelectionListener, ListenerMarker {

	/**
	 * Tab numbers accepted by setCurrentTab, which maps 1, 2 and 3 to pager pages 0, 1 and 2;
	 * currentTab starts at TAB1.
	 */
	private static final int TAB1 = 1 ;
	private static final int TAB2 = 2 ;
	private static final int TAB3 = 3 ;

	/**
	 * Pixels per dip, set in onCreate and used to turn dp sizes into pixels, for example 6 dp
	 * becomes 12 px when it is 2.0. It is static, so every instance shares the value written by
	 * the latest onCreate.
	 */
	public static float density ;

	/**
	 * Built in onCreate from the saved state; every step editor made by addStepRow is registered
	 * with it, and its state is saved in onSaveInstanceState and released in onDestroy.
	 */
	public RTManager richEditManager;

	public MyEditText titleEdit;
	public MyEditText prepTimeEdit;
	public MyEditText cookTimeEdit;
	/**
	 * Field-to-property mapping used by every load and save path: descriptionEdit holds
	 * recipe.totalTime and sourceEdit holds recipe.description, so the round trip stays consistent
	 * as long as both directions are changed together.
	 */
	public MyEditText descriptionEdit;
	public MyEditText sourceEdit;

	/**
	 * Each child of these layouts is read by htmlFromLayout as a FrameLayout holding one
	 * RTEditText tagged "ingredient_edittext" or "step_edittext"; the layout itself also serves as
	 * the first row in fillIngredients and fillSteps.
	 */
	public LinearLayout ingredientsLayout;
	public LinearLayout stepsLayout;

	/**
	 * Filled by fillSteps and styled by applyTextStyles: servingsEdit holds recipe.url, notesEdit
	 * holds recipe.videoUrl, caloriesEdit holds recipe.comments and carbsEdit holds recipe.source.
	 */
	public MyEditText servingsEdit;
	public MyEditText notesEdit;
	public MyEditText caloriesEdit;
	public MyEditText difficultyEdit;
	public MyEditText costEdit;
	public MyEditText carbsEdit;

	public ImageView mainImage;
	public RatingBar ratingBar;

	/**
	 * Names, checked flags and ids are parallel arrays, so one index always refers to the same
	 * category. populateFields builds them from the database cursor, and onItemsChosen grows all
	 * of them by one when a new name is typed. They stay null until populateFields runs, which
	 * both save paths check before looping.
	 */
	public MyTextView categoriesText;
	public CharSequence[] categoryNames;
	public boolean[] categoryChecked;
	public long[] categoryIds;
	/**
	 * Same parallel-array scheme as the category fields, for tags.
	 */
	public MyTextView tagsText;
	public CharSequence[] tagNames;
	public boolean[] tagChecked;
	public long[] tagIds;

	/**
	 * Null or 0 means the recipe is not stored yet; saveRecipe then inserts it and keeps the new
	 * id here, so a second save updates instead of inserting again.
	 */
	public Long recipeId;
	public p_2 dbHelper;
	public String mainImagePath;
	public String mainImageName;
	/**
	 * Maps a slot number (Integer) to its ExportJob. The TreeMap iterates in key order, which
	 * fixes the order of recipe.images built in onSaveInstanceState; populateFields fills it with
	 * keys 2, 3, 4 and so on.
	 */
	public TreeMap additionalImages;

	/**
	 * Localised strings and the difficulty list are loaded once in onCreate; difficultyLabels
	 * feeds the single-choice dialog with id 0.
	 */
	public String categoryDialogTitle;
	public String unitTitle;
	public String menuTitle;
	public String dishTitle;
	public String serveTitle;
	public String cookTitle;
	public String[] difficultyLabels;
	public String ratingTitle;

	/**
	 * Starts as an empty RecipeData in onCreate but can be replaced by the database result or by
	 * the restored bundle, so most methods check it for null first.
	 */
	public RecipeData recipe;
	/**
	 * Both paths go into the saved bundle and are read back in onCreate and in
	 * onRestoreInstanceState; populateFields sets mPath to the main image path.
	 */
	public String mPath;
	public String mAdditionalImagePath;

	public EditorActionListener toolbarEditor;
	public Toolbar toolbar;
	public Toolbar stepToolbar;
	public RichEditorToolbar richToolbar;

	public ViewPager viewPager;
	public RecipeEditPagerAdapter pagerAdapter;

	/**
	 * Slot number whose image is being replaced. saveAdditionalImage stores the new ExportJob
	 * under this key and setAdditionalImage shows it in the view with id 60000 plus this number.
	 */
	public int additionalImageChangingId = 0;
	/**
	 * Set to true once a main image has been picked, passed to dbHelper.b1 when an existing recipe
	 * is updated, and carried across recreation under the key "imageChanged".
	 */
	public boolean imageChanged = false;

	/**
	 * One watcher is shared by every watched field and step editor, so its changed flag covers the
	 * whole form; saveRecipe resets it.
	 */
	public final ChangeTrackingWatcher textWatcher;

	/**
	 * Running step number. fillSteps resets it to 1 and addStepRow increments it before labelling
	 * the new row.
	 */
	public int stepCount = 1;
	/**
	 * Only setCurrentTab writes this, and only for values from TAB1 to TAB3.
	 */
	public int currentTab = TAB1;
	/**
	 * Receives the view passed through setFocusedView from the FocusedViewReceiver interface.
	 */
	public View focusedView = null;

	/**
	 * Three handlers bound to this activity with codes 0, 1 and 2; urlImportHandler is the one
	 * handed to the import thread in onTextChosen.
	 */
	public final RecipeEditHandler urlImportHandler;
	public final RecipeEditHandler mainImageHandler;
	public final RecipeEditHandler additionalImageHandler;


	/**
	 * The watcher exists before any view is bound, and changed starts false, so leaving an
	 * untouched screen does not prompt.
	 */
	public RecipeEdit() {
		final ChangeTrackingWatcher watcher = new ChangeTrackingWatcher(0);
		watcher.changed = false;
		textWatcher = watcher;
		urlImportHandler = new RecipeEditHandler(this, 0);
		mainImageHandler = new RecipeEditHandler(this, 1);
		additionalImageHandler = new RecipeEditHandler(this, 2);
	}

	/** Called when the activity is first created. */
	@Override
	public final void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Created before the recipe load below; onDestroy calls q on the same instance.
		dbHelper = new p_2(this);

		final BackgroundTask task = new BackgroundTask(this);
		task.start();

		/* Display the layout. */
		final boolean isTablet = getResources().getBoolean(2131034124);
		if(isTablet){
			AppUtils.savePreference(this, "recipe_edit_istablet", "true");
			setContentView(2131493106);
		} else { // Smartphone
			AppUtils.savePreference(this, "recipe_edit_istablet", "false");
			setContentView(2131493103);
		}

		// This local toolbar becomes the action bar; it shadows the field of the same name, which
		// is why the field is assigned through this.toolbar below.
		final Toolbar toolbar = (Toolbar) findViewById(2131296939);
		toolbar.setBackgroundColor(AppUtils.getToolbarColor(RecipeEdit.this));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Keeps the keyboard hidden on entry and resizes the window when it opens, so lower fields
		// can scroll above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		final View fab ;
		// Only one of the two button ids exists in a given layout; whichever is found gets a
		// window-insets listener, with argument 24 or 25 depending on the id.
		if(findViewById(2131297088) != null){
			fab = findViewById(2131297088);
			ViewCompat.setOnApplyWindowInsetsListener(fab, new CrashHandler(24));
		} else {
			fab = findViewById(2131297164);
			ViewCompat.setOnApplyWindowInsetsListener(fab, new CrashHandler(25));
		}

		// Locks the screen to the sensor variant of the current orientation, so the device can
		// only flip between the two landscape or the two portrait directions.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}

		/* On tablets the three tabs are shown in a view pager. */
		if(isTablet) {
			// Tablet-only wiring: two tab buttons with click codes 8 and 9 and the view pager
			// whose adapter also listens for page changes.
			final MyButton tabButton1 = (MyButton) findViewById(2131296965) ;
			tabButton1.setOnClickListener(new RecipeEditClickListener(this, 8));
			final MyButton tabButton2 = (MyButton) findViewById(2131297051) ;
			tabButton2.setOnClickListener(new RecipeEditClickListener(this, 9));
			viewPager = (ViewPager) findViewById(2131297106) ;
			// A limit of 2 pages on each side keeps all three pages alive, so findViewSafe can
			// reach views on pages that are not shown.
			viewPager.setOffscreenPageLimit(2);
			viewPager.setVisibility(View.VISIBLE);
			pagerAdapter = new RecipeEditPagerAdapter(RecipeEdit.this, getSupportFragmentManager());
			viewPager.setAdapter(pagerAdapter);
			viewPager.addOnPageChangeListener(pagerAdapter);
			// The button that gets click code 0 further down is hidden on tablets, where only
			// tabButton1 is visible at first.
			findViewById(2131297152).setVisibility(View.GONE);
			tabButton1.setVisibility(View.VISIBLE);
			tabButton2.setVisibility(View.GONE);
			// The layout listener with code 1 is attached to the pager's view tree, so it is
			// called on each global layout pass of the pager.
			viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(1, this));
		}

		// This is the toolbar later handed to styleEditField and addEditRow for ingredient rows;
		// its menu clicks go to EditMenuListener code 0 and navigation clicks to click code 10.
		this.toolbar = (Toolbar) findViewById(2131296783);
		this.toolbar.inflateMenu(2131623952);
		this.toolbar.setNavigationIcon(2131231158);
		this.toolbar.setNavigationOnClickListener(new RecipeEditClickListener(this, 10));
		this.toolbar.setOnMenuItemClickListener(new EditMenuListener(this, 0));

		// Separate toolbar for step rows, passed to styleEditField in addStepRow and fillSteps,
		// with menu code 1 and navigation click code 11.
		stepToolbar = (Toolbar) findViewById(2131297264);
		stepToolbar.inflateMenu(2131623955);
		stepToolbar.setNavigationIcon(2131231158);
		stepToolbar.setNavigationOnClickListener(new RecipeEditClickListener(this, 11));
		stepToolbar.setOnMenuItemClickListener(new EditMenuListener(this, 1));

		// The rich text toolbar has its own navigation click code 12 and a hard-break listener,
		// EditMenuListener code 2.
		richToolbar = (RichEditorToolbar) findViewById(2131296436);
		richToolbar.setNavigationOnClickListener(new RecipeEditClickListener(this, 12));
		richToolbar.setOnHardBreakClickListener(new EditMenuListener(this, 2));

		// Defaults for a new recipe: an empty RecipeData, an empty main image path and no
		// additional images, so later code has objects to write into.
		recipe = new RecipeData();
		mainImagePath = "";
		additionalImages = new TreeMap();
		additionalImageChangingId = 0;

		// TypedValue converts 1 dip to pixels for this display, for example 2.0 on a screen with
		// twice the baseline density.
		density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()); 
		categoryDialogTitle = getString(2131886225);
		unitTitle = getString(2131886227);
		menuTitle = getString(2131886221);
		dishTitle = getString(2131886220);
		serveTitle = getString(2131886223);
		cookTitle = getString(2131886224);
		difficultyLabels = getResources().getStringArray(2130903047); 
		ratingTitle = getString(2131886222);

		final MyButton button = (MyButton) findViewById(2131297152) ;
		button.setOnClickListener(new RecipeEditClickListener(this, 0));

		// Restored here as well as in onRestoreInstanceState, because only onCreate runs when
		// there is nothing to restore and both need the values early.
		mPath = savedInstanceState != null ? savedInstanceState.getString("mPath") : null;
		mAdditionalImagePath = savedInstanceState != null ? savedInstanceState.getString("mAdditionalImagePath") : null;
		try {
			// Any exception while reading the flag falls back to false, as does a fresh start with
			// no bundle.
			imageChanged = savedInstanceState != null ? savedInstanceState.getBoolean("imageChanged") : false;
		} catch (Exception e) {
			imageChanged = false;
		}

		// Only a fresh start reads the intent. Bundle.getLong returns 0 when "_id" is missing, so
		// a bundle without the key yields 0 and no extras yields null; both skip the load below
		// and the screen edits a new recipe.
		if (savedInstanceState == null) {
			if (recipeId == null) {
				final Bundle extras = getIntent().getExtras();
				recipeId = extras != null ? extras.getLong("_id") : null;
			}
			if (recipeId != null && recipeId > 0) {
				AppUtils.logDebug(RecipeEdit.this, "populateFields mRowID = "+recipeId);
				// dbHelper.s0 with the id replaces the empty recipe, then dbHelper.k1 is called
				// with the id and the current time in milliseconds.
				recipe = dbHelper.s0(recipeId);
				dbHelper.k1(recipeId, System.currentTimeMillis());
			}
		}
		AppUtils.logInfo(RecipeEdit.this, "Recipe edit rowid:"+recipeId);

		/* Rich text editor setup. */
		final RTApi rtApi = new RTApi(this, new RTProxyImpl(this), new RTMediaFactoryImpl(this));
		// Passing the saved state lets the rich text manager restore its own state; richToolbar is
		// registered both as the toolbar container and as the toolbar.
		richEditManager = new RTManager(rtApi, savedInstanceState);
		// register toolbar
		richEditManager.registerToolbar(richToolbar, richToolbar);

		// The loaded or empty recipe is published as the value of the shared view model's events
		// field.
		final ViewModelProvider viewModelProvider = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory(), getDefaultViewModelCreationExtras());
		final BaseViewModel baseViewModel = viewModelProvider.get(BaseViewModel.class);
		baseViewModel.events.setValue(recipe);
	}

	@Override
	public final void onSaveInstanceState(final Bundle outState) {
		// Every edit field is read below without a null check, so bindViews must have run before
		// the state is saved.
		super.onSaveInstanceState(outState);
		if(richEditManager != null) {
			richEditManager.onSaveInstanceState(outState);
		}
		// Stored as a Serializable Long so onRestoreInstanceState can tell a missing id (null)
		// from a real one.
		if(recipeId != null) {
			outState.putSerializable("_id", recipeId);
		}

		/* Copy the values from the UI elements into the recipe object. */
		final String name = titleEdit.getText().toString();
		final String prepTime = prepTimeEdit.getText().toString();
		final String cookTime = cookTimeEdit.getText().toString();
		final String totalTime = descriptionEdit.getText().toString();
		final String description = sourceEdit.getText().toString();
		// Ingredient and step rows are collapsed into one HTML string each, with rows separated by
		// newlines.
		final String ingredients = htmlFromLayout(ingredientsLayout, "ingredient_edittext");
		final String directions = htmlFromLayout(stepsLayout, "step_edittext");
		final String url = servingsEdit.getText().toString();
		final String quantity = difficultyEdit.getText().toString();
		final String nutrition = costEdit.getText().toString();
		final String comments = caloriesEdit.getText().toString();
		final String source = carbsEdit.getText().toString();
		final String videoUrl = notesEdit.getText().toString();
		final int rating = Math.round(ratingBar.getRating());

		// Unlike saveRecipe, these entries keep the names as well as the ids, so showCategories
		// and showTags can show them again after the recipe is restored.
		final List categories = new ArrayList();
		if(categoryChecked != null) {
			for(int i=0; i<categoryChecked.length;i++) {
				if(categoryChecked[i]) {
					// categoryChecked, categoryIds and categoryNames are indexed together and must
					// have the same length.
					categories.add(new ShoppingItem(categoryIds[i], categoryNames[i].toString()));
				}
			}
		}
		final List tags = new ArrayList();
		if(tagChecked != null) {
			for(int i=0; i<tagChecked.length;i++) {
				if(tagChecked[i]) {
					tags.add(new SerializableRecipeRecord(tagIds[i], tagNames[i].toString()));
				}
			}
		}
		// The image path and URL are read before the fields are overwritten, so reassigning them
		// below leaves them unchanged.
		if(recipe != null) {
			// The image path and image URL are not edited on this screen. They are read and written
			// back unchanged.
			final String imagePath = recipe.imagePath;
			final String imageUrl = recipe.getImageUrl();

			recipe.name = name;
			recipe.prepTime = prepTime;
			recipe.cookTime = cookTime;
			recipe.totalTime = totalTime;
			recipe.description = description;
			recipe.ingredients = ingredients;
			recipe.directions = directions;
			recipe.url = url;
			recipe.categories = categories;
			recipe.tags = tags;
			recipe.imagePath = imagePath;
			recipe.setImageUrl(imageUrl);
			recipe.quantity = quantity;
			recipe.nutrition = nutrition;
			recipe.comments = comments;
			recipe.source = source;
			recipe.videoUrl = videoUrl;
			recipe.rating = rating;

			// The values are copied in slot order, so slot 2 comes first, then slot 3, and so on.
			final List images = new ArrayList();
			final Set set = additionalImages.entrySet();
			final Iterator it = set.iterator();
			while(it.hasNext()) {
				final Map.Entry me = (Map.Entry)it.next();
				final ExportJob image = (ExportJob) me.getValue();
				images.add(image);
			}
			recipe.images = images;
		}
		// The keys written here must match the ones read in onCreate and onRestoreInstanceState.
		outState.putString("mPath", mPath);
		outState.putString("mAdditionalImagePath", mAdditionalImagePath);
		outState.putBoolean("imageChanged", imageChanged);
		outState.putInt("additionalImageChangingId", additionalImageChangingId);
		if (recipe != null) {
			outState.putSerializable("recipe", recipe);
		}
	}

	@Override
	public final void onRestoreInstanceState(final Bundle savedInstanceState) {
		Log.i("Ralranor", "onRestoreInstanceState");
		try {
			// An IOException from the log file is ignored so that the restore continues.
			LogFileHelper.INSTANCE.append(this, "onRestoreInstanceState");
		} catch (IOException e) {
			// a failed log entry does not stop the restore
		}
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// recipeId is null when it was never saved; recipe is null when it was null at save
			// time, which populateFields and fillSteps both handle.
			recipeId = (Long) savedInstanceState.getSerializable("_id");
			recipe = (RecipeData) savedInstanceState.getSerializable("recipe");
			// Order matters: bindViews assigns the fields and creates the first image slots, and
			// populateFields, fillIngredients, fillSteps and the style methods all use them.
			bindViews();
			populateFields();
			if (recipe != null) {
				fillIngredients(recipe.ingredients);
			}
			fillSteps();
			applyFieldStyles();
			applyTextStyles();
			mPath = savedInstanceState.getString("mPath");
			mAdditionalImagePath = savedInstanceState.getString("mAdditionalImagePath");
			additionalImageChangingId = savedInstanceState.getInt("additionalImageChangingId");
			try {
				imageChanged = savedInstanceState.getBoolean("imageChanged");
			} catch (Exception e) {
				imageChanged = false;
			}
		}
	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Request code 0 is the main image pick. It is tested on its own, so a result with code 0
		// also falls through the chain below without a match.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			final Uri uri = data.getData();
			try {
				try {
					// imageChanged is set even when the bitmap could not be loaded, because
					// saveMainImage returns normally in that case.
					saveMainImage(uri.toString());
					imageChanged = true;
				} catch(NoSDCardException e) {
					final MessageDialog dialog = MessageDialog.newMessage(getResources().getString(2131886655));
					final FragmentManager fragmentManager = getSupportFragmentManager();
					final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					// commitAllowingStateLoss lets the message dialog be added even if this result
					// arrives after the state has been saved, where a plain commit would throw.
					fragmentTransaction.add(dialog , "nosdcardDialog");
					fragmentTransaction.commitAllowingStateLoss();
				} catch(IllegalStateException e) {
					final MessageDialog dialog = MessageDialog.newMessage(getResources().getString(2131886454));
					final FragmentManager fragmentManager = getSupportFragmentManager();
					final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.add(dialog , "errorDialog");
					fragmentTransaction.commitAllowingStateLoss();
				}
			} catch(SecurityException se) {
				/* Ask for the storage permission if it is missing. */
				if (ContextCompat.checkSelfPermission(RecipeEdit.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(RecipeEdit.this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
				}
			}
		}
		// Codes 1 and 42 each show a progress dialog and start ImageSaveThread, with mode 0 and
		// mode 1 respectively.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {

				/* Display progress dialog. */
				final ProgressDialogFragment progressDialog = ProgressDialogFragment.newInstance(false);
				final FragmentManager fragmentManager = getSupportFragmentManager();
				final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.add(progressDialog , "progressDialog");
				fragmentTransaction.commitAllowingStateLoss();

				new ImageSaveThread(RecipeEdit.this, 0).start();
			}
		} else if (requestCode == 41) {
			// Code 41 is an additional image: it is copied to a new file, shown in the slot given
			// by additionalImageChangingId, and the progress dialog is closed on every outcome.
			if (resultCode == RESULT_OK) {
				/* Display progress dialog. */
				final ProgressDialogFragment progressDialog = ProgressDialogFragment.newInstance(false);
				final FragmentManager fragmentManager = getSupportFragmentManager();
				final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.add(progressDialog , "progressDialog");
				fragmentTransaction.commitAllowingStateLoss();

				final Uri uri = data.getData();
				try {
					try {
						final String fullPhotoUri = saveAdditionalImage(uri.toString());
						setAdditionalImage(fullPhotoUri);
						progressDialog.dismiss();
					} catch(NoSDCardException e) {
						progressDialog.dismiss();
						// Here the dialog is shown with show() rather than through a
						// commitAllowingStateLoss transaction.
						MessageDialog.newMessage(getResources().getString(2131886655)).show(getSupportFragmentManager(), "nosdcardDialog");
					}
				} catch(SecurityException se) {
					progressDialog.dismiss();
					/* Ask for the storage permission if it is missing. */
					if (ContextCompat.checkSelfPermission(RecipeEdit.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(RecipeEdit.this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
					}
				}
			}
		} else if (requestCode == 42 && resultCode == RESULT_OK) {
			/* Display progress dialog. */
			final ProgressDialogFragment progressDialog = ProgressDialogFragment.newInstance(false);
			final FragmentManager fragmentManager = getSupportFragmentManager();
			final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(progressDialog , "progressDialog");
			fragmentTransaction.commitAllowingStateLoss();

			final Thread imageSaveThread = new ImageSaveThread(RecipeEdit.this, 1);
			imageSaveThread.start();
		}
	}

	/**
	 * Create the menu. 
	 */
	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		// Inflates the options menu whose item ids are handled in onOptionsItemSelected.
		getMenuInflater().inflate(2131623953, menu);
		return true;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// dbHelper.q is called after the superclass teardown; the rich text manager is then given
		// isFinishing().
		dbHelper.q();
		if (richEditManager != null) {
			richEditManager.onDestroy(isFinishing());
		}
	}

	/**
	 * Respond to the user touching an option.
	 */
	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			// Home always asks for confirmation with dialog 7, even when nothing changed, and then
			// falls through to the superclass.
			case android.R.id.home:
				/* User pressed the Back icon on the screen. */
				showDialog(7);
				break;
			case 2131296749:
				// Opens the address held in a string resource with an ACTION_VIEW intent.
				final Uri feedbackUri = Uri.parse(getString(2131886434));
				final Intent it = new Intent(Intent.ACTION_VIEW, feedbackUri);
				startActivity(it);
				return true;
			case 2131297153:
				/* Save to the database and return. */
				saveRecipe();
				setResult(RESULT_OK);
				finish();
				return true;
			case 2131297158:
				/* Display the scaling dialog. */
				final RecipeQuantityDialogFragment fragment = new RecipeQuantityDialogFragment(); 
				final Bundle bundle = new Bundle(); 
				bundle.putSerializable("recipe", recipe);
				fragment.setArguments(bundle);
				fragment.editCallback = new DispatchHandler(8, this);
				fragment.show(getSupportFragmentManager(), "scaleDialog");
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		if (requestCode == 3 && grantResults.length > 0) {
			final int result = grantResults[0];
		}
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Only the first press (repeat count 0) is intercepted, and only when the watcher saw a
		// change; returning true stops the activity from closing while dialog 7 asks. Otherwise
		// the default back handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if(textWatcher.changed) {
				showDialog(7);
				return true;
			}
		} 
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Handle events for the dialog box.
	 */
	@Override
	public final Dialog onCreateDialog(final int id) {
		// Builds the managed dialogs opened with showDialog. Id 0 is the difficulty list with
		// nothing preselected (-1). Id 7 is the leave confirmation with RecipeEditDialogListener
		// codes 1 and 2. Any other id returns null.
		final Dialog dialog;
		final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
		switch(id) {
			case 0:
				builder.setTitle(getString(2131886226));
				builder.setSingleChoiceItems(difficultyLabels, -1, new RecipeEditDialogListener(this, 0));
				dialog = builder.create();
				break;
			case 7:
				builder.setMessage(getString(2131886841));
				builder.setCancelable(true);
				builder.setPositiveButton(getString(2131886985), new RecipeEditDialogListener(this, 1));
				builder.setNegativeButton(getString(2131886647), new RecipeEditDialogListener(this, 2));
				dialog = builder.create();
				break;
			default:
				dialog = null;
		}
		return dialog;
	}

	@Override
	public void setFocusedView(final View view) {
		focusedView = view;
	}

	/**
	 * Joins the HTML of the rich text rows of a layout, one row per line.
	 */
	public static String htmlFromLayout(final LinearLayout layout, final String rowTag) {
		// Each child must be a FrameLayout holding a view with rowTag, otherwise the cast or the
		// lookup fails. Rows whose HTML ends up empty are skipped, so rows "egg", "" and "milk"
		// give "egg\nmilk".
		final StringBuilder html = new StringBuilder();
		final int childCount = layout.getChildCount();
		for(int i=0; i< childCount; i++) {
			final FrameLayout frameLayout = (FrameLayout) layout.getChildAt(i);
			final RTEditText ingredient = (RTEditText) frameLayout.findViewWithTag(rowTag);
			String ingredientHtml = ingredient.getText(RTFormat.HTML);
			// A no-break space (U+00A0, the character &nbsp; stands for) next to a line break is
			// folded back into <br>. This undoes the padding that convertHtmlForEditor adds.
			ingredientHtml = ingredientHtml.replaceAll("\u00A0+<br/>\n","<br>");
			ingredientHtml = ingredientHtml.replaceAll("\u00A0+\n", "<br>");
			ingredientHtml = ingredientHtml.replaceAll("<br>\u00A0+","<br>");
			// Any break still followed by a newline becomes a bare newline. For example,
			// "a<br/>\nb" turns into "a\nb", which fillIngredients or fillSteps will split into
			// two rows on the next load.
			ingredientHtml = ingredientHtml.replaceAll("<br/>\n","\n");
			if(ingredientHtml != null && ingredientHtml.length() > 0) {
				if(html.length() > 0) {
					html.append("\n");
				}
				html.append(ingredientHtml);
			}
		}
		return html.toString();
	}

	/**
	 * Adapts stored HTML for the rich text editor, one paragraph per line.
	 */
	public static String convertHtmlForEditor(final String html) {
		// A newline between paragraphs gives one editor row per paragraph after the callers split
		// on "\n", for example "<p>a</p><p>b</p>" becomes two rows. Span tags are renamed to font
		// tags for the editor.
		String convertedHtml = html.replaceAll("</p><p>", "</p>\n<p>");
		convertedHtml = convertedHtml.replaceAll("<span", "<font");
		convertedHtml = convertedHtml.replaceAll("</span", "</font");
		// Runs before the next replacement, which then only adds a second &nbsp; after the break.
		// For example, "a<br>\nb" becomes "a&nbsp;<br>&nbsp;\nb". The input must not be null.
		convertedHtml = convertedHtml.replaceAll("<br>", "&nbsp;<br>");
		convertedHtml = convertedHtml.replaceAll("<br>\n", "<br>&nbsp;\n");
		return convertedHtml;
	}

	/**
	 * Adds one column with two image slots, imageId and imageId + 1, whose views get ids 60000 +
	 * imageId and 60001 + imageId. bindViews calls it with 2 and 4, which creates slots 2 to 5,
	 * that is ids 60002 to 60005, and populateFields relies on that numbering.
	 */
	public final void addImageSlot(final int imageId) {

		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Every size here is in dp scaled by density: with density 2.0 the left margin is 12 px
		// and each slot 194 by 168 px.
		layoutParams.setMargins((int) (6 * density), 0, 0, 0);
		final LinearLayout imageLayout = new LinearLayout(this);
		imageLayout.setLayoutParams(layoutParams);
		imageLayout.setOrientation(LinearLayout.VERTICAL);

		final ImageView addImage = new ImageView(this);
		addImage.setId(60000 + imageId); /* Ids from 60000 up identify the additional image slots. */
		final LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams((int) (97 * density),(int) (84 * density));
		imageLayoutParams.gravity = Gravity.TOP;
		addImage.setLayoutParams(imageLayoutParams);
		addImage.setAdjustViewBounds(true);
		final TypedValue typedValueColor = new TypedValue();
		getTheme().resolveAttribute(2130968926, typedValueColor, true);
		final int customColor = typedValueColor.data;
		addImage.setBackgroundColor(customColor);
		addImage.setImageDrawable(getResources().getDrawable(2131230855));
		addImage.setScaleType(ImageView.ScaleType.CENTER);
		// The two slots get ImageAddClickListener with their own slot numbers, imageId and imageId
		// + 1, and a third argument of 0 for the top slot and 1 for the bottom one.
		addImage.setOnClickListener(new ImageAddClickListener(this, imageId, 0));
		imageLayout.addView(addImage);

		final ImageView removeImage = new ImageView(this);
		removeImage.setId(imageId+60001);
		final LinearLayout.LayoutParams imageLayoutParams2 = new LinearLayout.LayoutParams((int) (97 * density), (int) (84 * density));
		imageLayoutParams2.setMargins(0, (int) (7 * density), 0, 0);
		imageLayoutParams2.gravity = Gravity.BOTTOM;
		removeImage.setLayoutParams(imageLayoutParams2);
		removeImage.setAdjustViewBounds(true);
		removeImage.setBackgroundColor(customColor);
		removeImage.setImageDrawable(getResources().getDrawable(2131230855));
		removeImage.setScaleType(ImageView.ScaleType.CENTER);
		removeImage.setOnClickListener(new ImageAddClickListener(this, imageId+1, 1));
		imageLayout.addView(removeImage);

		final LinearLayout imagesLayout = (LinearLayout)findViewById(2131296769);
		// The column is appended at the end of the images container, so slots appear in the order
		// this method is called.
		imagesLayout.addView(imageLayout);
	}

	public final View findViewSafe(final int id, final int position) {
		// On phones every view is in the activity hierarchy and this plain lookup is the result.
		// On tablets a view can belong to a pager page, so the page fragment at the given position
		// is asked for it.
		View view = findViewById(id);
		if(null == view) {
			final RecipeEditPagerAdapter adapter = pagerAdapter;
			if (adapter != null) {
				try {
					/* Look for the view in the page of the view pager. */
					final Fragment page = (Fragment) adapter.instantiateItem(viewPager, position);
					view = page.getView().findViewById(id);
					return view;
				} catch (NullPointerException ne) {
					return null;
				}
			}
		}
		return view;
	}

	public final void applyTextStyles() {

		// The four fields filled by fillSteps are styled with the primary color, so bindViews must
		// have run first.
		final int textColor = AppUtils.getPrimaryColor(RecipeEdit.this);

		RalranorUtils.styleEditField(RecipeEdit.this, caloriesEdit, 2131296534, textColor, null);
		RalranorUtils.styleEditField(RecipeEdit.this, carbsEdit, 2131297229, textColor, null);
		RalranorUtils.styleEditField(RecipeEdit.this, servingsEdit, 2131297388, textColor, null);
		RalranorUtils.styleEditField(RecipeEdit.this, notesEdit, 2131297399, textColor, null);
	}


	public final void fillIngredients(final String ingredientsHtml) {
		// Null or empty HTML leaves the ingredient rows as they are.
		if(ingredientsHtml != null && ingredientsHtml.length() > 0) {

			/* Convert the ingredients from html to the editor format. */			
			final String convertedHtml = convertHtmlForEditor(ingredientsHtml);

			/* Separate the ingredients string into its components. */
			final String[] ingredients = convertedHtml.split("\n");

			// Starts with the layout itself as the first row. Each pass fills the current row and
			// then adds a row after it, so n entries leave n + 1 rows with an empty last one.
			View viewToTheNextRow = ingredientsLayout;

			for( int i = 0; i < ingredients.length; i++ ) {
				final RTEditText editText = (RTEditText) viewToTheNextRow.findViewWithTag("ingredient_edittext");
				// An empty or all-space entry (for example, two adjacent newlines) is replaced by
				// &nbsp;, so the row is still given non-empty content.
				if(ingredients[i].matches(" *")) {
					ingredients[i] = "&nbsp;";
				}
				/* Display the formatted ingredient. */
				editText.setRichTextEditing(true, ingredients[i]);
				RalranorUtils.styleEditField(RecipeEdit.this, editText, 2131296786, AppUtils.getSecondaryColor(RecipeEdit.this), viewToTheNextRow, (int) (14 * density), (int) getResources().getDimension(2131166288), toolbar); 

				final View nextRow = viewToTheNextRow.findViewById(2131296779);
				// addEditRow returns the row it just added, which is the row filled on the next
				// pass; it also hooks the shared watcher and the rich text manager to that row.
				viewToTheNextRow = RalranorUtils.addEditRow(RecipeEdit.this, nextRow, true, textWatcher, toolbarEditor, toolbar, richEditManager);
			}
		}
	}
	
	public final void applyFieldStyles() {
		final LinearLayout baseLayout = (LinearLayout) findViewById(2131297076);
		// Every plain field here uses the button color; the categories and tags texts get 0 as
		// their color and all-zero padding arguments instead.
		final int solidColor = AppUtils.getButtonColor(RecipeEdit.this);
		
		RalranorUtils.styleEditField(RecipeEdit.this, baseLayout, 2131297075, solidColor, null);

		/* The top of the screen. */
		RalranorUtils.styleEditField(RecipeEdit.this, titleEdit, 2131297330, solidColor, null);
		
		final View unitEdit = findViewById(2131296482);
		RalranorUtils.styleEditField(RecipeEdit.this, unitEdit, 0, solidColor, null);

		RalranorUtils.styleEditField(RecipeEdit.this, categoriesText, 2131296484, 0, null, 0, 0, null);

		final View nutritionEdit = findViewById(2131297283);
		RalranorUtils.styleEditField(RecipeEdit.this, nutritionEdit, 0, solidColor, null);

		RalranorUtils.styleEditField(RecipeEdit.this, tagsText, 2131297285, 0, null, 0, 0, null);

		// Each stepper gets two control ids, and bindViews tints the same controls with the button
		// color.
		StepperStyler.applyStyle(prepTimeEdit, 2131297048, 2131297047, RecipeEdit.this, null);

		StepperStyler.applyStyle(cookTimeEdit, 2131296551, 2131296550, RecipeEdit.this, null);

		StepperStyler.applyStyle(descriptionEdit, 2131297365, 2131297364, RecipeEdit.this, null);

		StepperStyler.applyStyle(difficultyEdit, 2131297069, 2131297068, RecipeEdit.this, null);

		RalranorUtils.styleEditField(RecipeEdit.this, sourceEdit, 2131296585, solidColor, null);

		RalranorUtils.styleEditField(RecipeEdit.this, costEdit, 2131296979, solidColor, null);
	}

	public final void bindViews() {
		// Must run before populateFields, fillIngredients, fillSteps and the style methods, which
		// use these fields without null checks.
		titleEdit = (MyEditText) findViewById(2131297325);		
		prepTimeEdit = (MyEditText) findViewById(2131297046);	
		cookTimeEdit = (MyEditText) findViewById(2131296549);
		descriptionEdit = (MyEditText) findViewById(2131297363);
		sourceEdit = (MyEditText) findViewById(2131296584);	
		difficultyEdit = (MyEditText) findViewById(2131297067);
		costEdit = (MyEditText) findViewById(2131296978);

		ratingBar = (RatingBar) findViewById(2131297072);
		// The categories and tags texts are looked up through findViewSafe on page 0, since on
		// tablets they can sit inside a pager page.
		categoriesText = (MyTextView) findViewSafe(2131296485, 0);
		if(categoriesText!=null){
			categoriesText.setOnClickListener(new RecipeEditClickListener(this, 3));
		}
		tagsText = (MyTextView) findViewSafe(2131297286, 0);
		if(tagsText!=null){
			tagsText.setOnClickListener(new RecipeEditClickListener(this, 4));
		}

		// Creates slots 2 to 5; populateFields adds more columns only when a recipe has more
		// images than these four.
		addImageSlot(2);
		addImageSlot(4);

		mainImage = (ImageView) findViewById(2131296766);
		mainImage.setOnClickListener(new RecipeEditClickListener(this, 5));

		final int buttonBackgroundColor = AppUtils.getButtonColor(this);

		RalranorUtils.tintBackground(buttonBackgroundColor, findViewById(2131297047));
		RalranorUtils.tintBackground(buttonBackgroundColor, findViewById(2131296550));
		RalranorUtils.tintBackground(buttonBackgroundColor, findViewById(2131297364));
		RalranorUtils.tintBackground(buttonBackgroundColor, findViewById(2131297068));

		// Every watched field shares one watcher, so a change in any of them reaches the same
		// changed flag that onKeyDown checks.
		titleEdit.addTextChangedListener(textWatcher); /* recipe name */			
		prepTimeEdit.addTextChangedListener(textWatcher);
		cookTimeEdit.addTextChangedListener(textWatcher);
		difficultyEdit.addTextChangedListener(textWatcher);
		costEdit.addTextChangedListener(textWatcher);
		categoriesText.addTextChangedListener(textWatcher);
		tagsText.addTextChangedListener(textWatcher);
		descriptionEdit.addTextChangedListener(textWatcher);
		sourceEdit.addTextChangedListener(textWatcher);

		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

		titleEdit.clearFocus();

		final View duplicateButton = findViewById(2131297075);
		// The view passed to the first applyFieldStyles call also receives click code 6 here.
		duplicateButton.setOnClickListener(new RecipeEditClickListener(this, 6));
	}

	/**
	 * Inserts a new step row directly after the row that owns view, where view is that row's add
	 * button. The button is hidden and the previous row's remove button is shown. view is used
	 * below without a null check, so callers must pass a real button whose parent frame is a child
	 * of the steps container.
	 */
	public final View addStepRow(final View view, final boolean isFirstRow) {

		final View stepFrame = getLayoutInflater().inflate(2131493104, null);
		final LinearLayout stepsContainer = (LinearLayout) findViewById(2131296606);

		final View addRecipeRow = stepFrame.findViewById(2131297261);
		RalranorUtils.tintBackgroundFromTheme(addRecipeRow, RecipeEdit.this);

		final int bgColor = AppUtils.getPrimaryColor(RecipeEdit.this);
		RalranorUtils.tintBackground(bgColor, stepFrame.findViewById(2131297263));

		addRecipeRow.setOnClickListener(new RecipeEditClickListener(this, 7));

		// A row added with isFirstRow true, as fillSteps does, keeps its add button and no remove
		// button; other rows are the reverse.
		if(isFirstRow) {
			addRecipeRow.setVisibility(View.VISIBLE);
		} else {
			addRecipeRow.setVisibility(View.GONE);
		}

		final View rowRemoveRouteur = stepFrame.findViewById(2131297262);
		if(isFirstRow) {
			rowRemoveRouteur.setVisibility(View.GONE);
		} else {
			rowRemoveRouteur.setVisibility(View.VISIBLE);
			rowRemoveRouteur.setOnClickListener(new ViewClickListener(0));
		}

		final RTEditText editText = (RTEditText) stepFrame.findViewById(2131296432);
		// Each inflated editor gets a fresh id so that several copies of the same layout do not
		// share one id when their state is saved; it is then registered so the rich text toolbar
		// acts on it.
		editText.setId(View.generateViewId());
		richEditManager.registerEditor(editText, true);	    
	    
		final int topPadding = (int) getResources().getDimension(2131166288);
		final int leftPadding =  (int) getResources().getDimension(2131166289);

		// Incremented before labelling: fillSteps sets 1, labels its current row 1, and the row
		// added after it becomes 2.
		stepCount++;

		// Rows added with isFirstRow true show the step label with the number and the number
		// badge; other rows show the bare label and an empty badge.
		if(isFirstRow) {
			final TextView textView = (TextView) stepFrame.findViewById(2131296433);
			textView.setText(getString(2131886902) + " " + stepCount);
			final TextView prepDetailEdit1 = (TextView) stepFrame.findViewById(2131297263);
			prepDetailEdit1.setText(Integer.toString(stepCount));
		} else {
			final TextView textView = (TextView) stepFrame.findViewById(2131296433);
			textView.setText(getString(2131886902));
			final TextView prepDetailEdit2 = (TextView) stepFrame.findViewById(2131297263);
			prepDetailEdit2.setText("");
		}

		RalranorUtils.styleEditField(RecipeEdit.this, editText, 2131296433, bgColor, stepFrame, leftPadding, topPadding, stepToolbar); 
		editText.addTextChangedListener(textWatcher);

		final LinearLayout.LayoutParams stepFrameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		final int topMargin = (int) (10 * density);
		stepFrameParams.setMargins(0, topMargin, 0, 0);

		int fillIndex = -1;
		if(view != null) {
			final FrameLayout frame = (FrameLayout) (view.getParent());
			fillIndex = stepsContainer.indexOfChild(frame);
			view.setVisibility(View.GONE);
		}
		// Inserts at the index after the previous frame, for example after index 2 the new row
		// goes to index 3; with no view the index is 0.
		stepsContainer.addView(stepFrame, fillIndex+1, stepFrameParams);

		view.setVisibility(View.GONE);

		/* The previous row gets a remove button. */
		final View parentFrame = (FrameLayout) view.getParent();
		final View rowMinusRouteur = parentFrame.findViewById(2131297262);
		rowMinusRouteur.setVisibility(View.VISIBLE);
		rowMinusRouteur.setOnClickListener(new ViewClickListener(1));

		return stepFrame;
	}

	public final void fillSteps() {
		// A null recipe leaves the steps and the four later fields untouched.
		if(recipe!=null){
			String directions = recipe.directions;
			// Step numbering restarts at 1 so that a rebuild after restore labels the rows 1, 2, 3
			// again.
			stepCount = 1;
			final int buttonBackgroundColor = AppUtils.getPrimaryColor(RecipeEdit.this);
			if(directions != null && directions.length() > 0) {
				directions = convertHtmlForEditor(directions);
				final String[] prepSteps = directions.split("\n");
				View row = stepsLayout;
				// Same chaining as fillIngredients. For three steps the rows are labelled 1 to 3
				// and filled, and each addStepRow adds the next row, leaving a fourth empty row
				// labelled 4.
				for( int i = 0; i < prepSteps.length; i++ ) {
					final TextView textView = (TextView) row.findViewById(2131296433);
					textView.setText(getString(2131886902) + " " + stepCount);
					final TextView textEdit = (TextView) row.findViewById(2131297263);
					textEdit.setText(Integer.toString(stepCount));
										
					final RTEditText editText = (RTEditText) row.findViewWithTag("step_edittext");
					editText.setRichTextEditing(true, prepSteps[i]);
					
					RalranorUtils.styleEditField(RecipeEdit.this, editText, 2131296433, buttonBackgroundColor, row, (int) getResources().getDimension(2131166289), (int) getResources().getDimension(2131166288), stepToolbar);
					final View stepToolbarHolder = row.findViewById(2131297261);
					row = addStepRow(stepToolbarHolder, true);
				}
			}

			// These four fields are filled even when the recipe has no directions.
			servingsEdit.setText(recipe.url);
			caloriesEdit.setText(recipe.comments);
			carbsEdit.setText(recipe.source);
			notesEdit.setText(recipe.videoUrl);
		}
	}

	public final void populateFields() {
		// The views must be bound first; a null recipe shows the placeholder image and blank
		// category and tag texts.
		if (recipe != null) {
			
			titleEdit.setText(recipe.name);
			prepTimeEdit.setText(recipe.prepTime);
			cookTimeEdit.setText(recipe.cookTime);
			difficultyEdit.setText(recipe.quantity);
			costEdit.setText(recipe.nutrition);
			mainImagePath = recipe.imagePath;
			mainImageName = recipe.getImageUrl();
			// showMainImage overwrites mainImagePath only when the bitmap loads.
			showMainImage(mainImagePath);

			List images = recipe.images;
			// Slot numbering for images starts at 2, matching the first slot created by bindViews.
			int i = 2;
			if(images != null) {
				int position = 2;
				Iterator iterator = images.iterator() ;
				while(iterator.hasNext()) {
					final ExportJob image = (ExportJob) iterator.next();
					// Existing images go into the map under keys 2, 3, 4 and so on, in list order;
					// an existing key is overwritten.
					additionalImages.put(position, image); 
					position++;
				}
			}

			images = recipe.images;
			if(images != null) {
				// k is the highest slot that already has a view, 5 after bindViews. When i passes
				// it, addImageSlot(i) creates slots i and i + 1 and k moves up by 2. With five
				// images, i = 6 creates slots 6 and 7 and k becomes 7.
				int k = 5;
				Iterator iterator = images.iterator() ;
				while(iterator.hasNext()) {
					final ExportJob image = (ExportJob) iterator.next();
					if(i>k) {
						addImageSlot(i);
						k = k+2;
					}
					final Bitmap bm = AppUtils.loadBitmap(image.imagePath, 520.0F, RecipeEdit.this);
					final ImageView addImage = (ImageView)findViewById(60000+i);
					if(bm == null) {
						addImage.setImageDrawable(getResources().getDrawable(2131230855));
						addImage.setScaleType(ImageView.ScaleType.CENTER);
					} else {
						addImage.setImageBitmap(bm);
						addImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					}
					i++;
				}

				// After four or more images one more column is added for a new pick. Five images
				// leave i = 7, so k becomes 8 and slots 8 and 9 are made; two images leave i = 4
				// and add nothing.
				if(i>=5) {
					k++;
					addImageSlot(k);
				}
			}

			ratingBar.setRating((float)recipe.rating);
		    
			descriptionEdit.setText(recipe.totalTime);
			sourceEdit.setText(recipe.description);
			
			/* Get the categories for this recipe. */
			final List recipeCategories = recipe.categories;
			// The cursor from dbHelper.J is read by its "name" and "_id" columns; every row
			// becomes one entry of the parallel arrays, checked when its id is among the recipe's
			// category ids.
			final Cursor categories = dbHelper.J();
			final List ca = new ArrayList();
			if(recipeCategories != null) {
				for(Iterator it = recipeCategories.iterator(); it.hasNext();) {
					final ShoppingItem rd = (ShoppingItem)it.next();
					ca.add(rd.id);
				}
			}
			final int count = categories.getCount();
			categoryNames = new CharSequence[count];
			categoryChecked = new boolean[count];
			categoryIds = new long[count];
			int j = 0;
			long catId;
			while (categories.moveToNext()) {
				categoryNames[j] = categories.getString(categories.getColumnIndex("name"));
				catId = categories.getLong(categories.getColumnIndex("_id"));
				categoryChecked[j] = ca.contains(catId);
				categoryIds[j] = catId;
				j++;
			}
			// The cursor is closed once the arrays are built; the tag block below follows the same
			// pattern with dbHelper.M.
			categories.close();
			
			/* Get the tags for this recipe. */
			final List recipeTags = recipe.tags;
			final Cursor tags = dbHelper.M();
			final List ta = new ArrayList();
			if(recipeTags != null) {
				for(Iterator it = recipeTags.iterator(); it.hasNext();) {
					final SerializableRecipeRecord sr = (SerializableRecipeRecord)it.next();
					ta.add(sr.id);
				}
			}
			int k = 0;
			final int countTags= tags.getCount();
			tagNames = new CharSequence[countTags];
			tagChecked = new boolean[countTags];
			tagIds = new long[countTags];
			long tagId;
			while (tags.moveToNext()) {
				tagNames[k] = tags.getString(tags.getColumnIndex("name"));
				tagId = tags.getLong(tags.getColumnIndex("_id"));
				tagChecked[k] = ta.contains(tagId);
				tagIds[k] = tagId;
				k++;
			}
			tags.close();
			
			// The shown texts come from the recipe's own lists, not from the arrays just built.
			showCategories(recipe.categories);
			showTags(recipe.tags);

			// mPath follows the main image path as it stands after showMainImage.
			mPath = mainImagePath;

		} else {
			showMainImage(null);

			categoriesText.setText("");
			tagsText.setText("");
		}
		
	}

	public final void saveRecipe() {
		// recipe must not be null here. The fields map to properties exactly as in
		// onSaveInstanceState, so a save and a restore agree.
		recipe.name = titleEdit.getText().toString();
		recipe.prepTime = prepTimeEdit.getText().toString();
		recipe.cookTime = cookTimeEdit.getText().toString();
		recipe.totalTime = descriptionEdit.getText().toString();
		recipe.description = sourceEdit.getText().toString();
		recipe.ingredients = htmlFromLayout(ingredientsLayout, "ingredient_edittext");
		recipe.directions = htmlFromLayout(stepsLayout, "step_edittext");
		recipe.url = servingsEdit.getText().toString();
		recipe.quantity = difficultyEdit.getText().toString();
		recipe.nutrition = costEdit.getText().toString();
		recipe.comments = caloriesEdit.getText().toString();
		recipe.source = carbsEdit.getText().toString();
		recipe.videoUrl = notesEdit.getText().toString();
		recipe.rating = Math.round(ratingBar.getRating());

		/* Save the categories. */
		final List categories = new ArrayList();
		if(categoryChecked != null) {
			for(int i=0; i<categoryChecked.length;i++) {
				if(categoryChecked[i] == true) {
					final ShoppingItem sa = new ShoppingItem(categoryIds[i]);
					categories.add(sa);
				}
			}
		}
		recipe.categories = categories;

		/* Save the tags. */
		final List tags = new ArrayList();
		if(tagChecked != null) {
			for(int j=0; j<tagChecked.length;j++) {
				if(tagChecked[j] == true) {
					final SerializableRecipeRecord sr = new SerializableRecipeRecord(tagIds[j]);
					tags.add(sr);
				}
			}
		}
		recipe.tags = tags;

		// mainImagePath and mainImageName feed the image path and URL, so a newly picked main
		// image, which showMainImage recorded in mainImagePath, is what gets stored.
		recipe.imagePath = mainImagePath;
		recipe.setImageUrl(mainImageName);
		// A null or zero id inserts: dbHelper.v returns the new id, which is put on the recipe
		// before dbHelper.Y0. Only an id above 0 is kept and passed to k1. An existing id goes to
		// dbHelper.b1 together with imageChanged.
		if(recipeId == null || recipeId == 0){
			AppUtils.logInfo(RecipeEdit.this, "RecipeEdit : Creating new recipe");
			final long newId = dbHelper.v(recipe);
			recipe.recipeId = newId;
			dbHelper.Y0(recipe);
			if(newId > 0) {
				recipeId = newId;
				dbHelper.k1(newId, System.currentTimeMillis());
			}
		} else {
			AppUtils.logInfo(RecipeEdit.this, "RecipeEdit : Updating recipe");
			dbHelper.b1(recipeId, recipe, imageChanged);
			dbHelper.Y0(recipe);
		}

		final Set set = additionalImages.entrySet();
		final Iterator it = set.iterator();
		while(it.hasNext()) {
			final Map.Entry me = (Map.Entry)it.next();
			final ExportJob image = (ExportJob) me.getValue();
			/* Add the images that are not stored yet. */
			if(image.id <= 0) {
				image.id = dbHelper.m(recipeId, image);
				additionalImages.put((Integer) me.getKey(), image);
			}
		}

		/* Everything is saved, so there are no pending changes. */
		textWatcher.changed = false;
	}

	public final void showMainImage(final String path) {
		final Bitmap bitmap;
		// A SecurityException is logged and leaves both the view and mainImagePath unchanged.
		try {
			bitmap = AppUtils.loadBitmap(path, 520.0F, RecipeEdit.this);
		} catch (SecurityException se) {
			AppUtils.logError(RecipeEdit.this, "Can't display image", se);
			return;
		}
		// A failed load shows the placeholder but keeps the old mainImagePath.
		if(bitmap == null) {
			/* Show the placeholder image. */
			mainImage.setImageDrawable(getResources().getDrawable(2131230855));
			mainImage.setScaleType(ImageView.ScaleType.CENTER);
			return;
		}
		mainImage.setImageBitmap(bitmap);
		mainImagePath = path;
		mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	public final String saveAdditionalImage(final String uri) throws NoSDCardException {
		// Returns the new file path, or null when the picked image cannot be loaded or the copy
		// fails with an IOException.
		final Bitmap bitmap = AppUtils.loadBitmap(uri, 520.0F, RecipeEdit.this);
		if(bitmap != null) {
			final String path = AppUtils.newImagePath(recipe, RecipeEdit.this);
			try {
				AppUtils.saveBitmap(bitmap, path);
				bitmap.recycle();
				final ExportJob image = new ExportJob();
				image.imagePath = path;
				// The order is one less than the slot number, so slot 2 becomes order 1.
				image.order = additionalImageChangingId - 1;
				/* Delete the replaced image from the database. */
				if(recipeId != null && recipeId > 0) {
					final ExportJob oldImage = (ExportJob)additionalImages.get(additionalImageChangingId);
					if(oldImage != null) {
						dbHelper.C(oldImage.id, true, true);
					}
				}
				/* Add the image or replace the deleted image. */
				additionalImages.put(additionalImageChangingId, image); 
				return path;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	public final void saveMainImage(final String stringUri) throws NoSDCardException {
		// A null bitmap changes nothing. Otherwise the recipe gets a new image path and an empty
		// URL, the bitmap is written to that path, and showMainImage(fileName) sets mainImagePath
		// to the new file once it loads.
		final Bitmap bitmap = AppUtils.loadBitmap(stringUri, 520.0F, RecipeEdit.this);
		if(bitmap != null) {
			
			final String fileName = AppUtils.newImagePath(recipe, RecipeEdit.this);
			recipe.imagePath = fileName;
			recipe.imageUrl = "";
			mainImagePath = stringUri; 
			
			try {
				AppUtils.saveBitmap(bitmap, fileName);
				bitmap.recycle();
			} catch (IOException e) {
				e.printStackTrace();
			}
			showMainImage(fileName);
		}
	}

	public final void setAdditionalImage(final String fileName) {
		// A slot without a view, because no column was added for it, is skipped; a failed load
		// shows the placeholder.
		final Bitmap bitmap = AppUtils.loadBitmap(fileName, 520.0F, RecipeEdit.this);
		final ImageView addImage = (ImageView)findViewById(60000 + additionalImageChangingId);
		if(addImage!=null){
			if(bitmap == null) {
				addImage.setImageDrawable(getResources().getDrawable(2131230855));
				addImage.setScaleType(ImageView.ScaleType.CENTER);
			} else {
				addImage.setImageBitmap(bitmap);
				addImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}	
		}
	}

	public final void showCategories(final List categories) {
		// Names are joined with newlines, for example "Soup" and "Quick" give "Soup\nQuick". A
		// non-empty list uses 22 dp of top and 8 dp of bottom padding and shows the container; an
		// empty or null list uses 15 dp on both and hides it.
		String categories2Text = "";
		final View categoriesLayoutLayout = findViewById(2131296484);
		int textPaddingInPixels = 0;
		if(categories != null && categories.size() > 0) {
			for(int i=0; i<categories.size(); i++) {
				final ShoppingItem rd = (ShoppingItem)categories.get(i);
				if(i > 0) {
					categories2Text = categories2Text + "\n";
				}
				categories2Text = categories2Text + rd.name; 
			}

			categoriesText.setText(categories2Text);
			textPaddingInPixels = (int) (22 * density);
			categoriesText.setPaddingRelative(categoriesText.getPaddingLeft(), textPaddingInPixels, categoriesText.getPaddingRight(), (int)(8 * density));
			categoriesLayoutLayout.setVisibility(View.VISIBLE);
		} else {

			categoriesText.setText("");
			textPaddingInPixels = (int) (15 * density);
			categoriesText.setPaddingRelative(categoriesText.getPaddingLeft(), textPaddingInPixels, categoriesText.getPaddingRight(), textPaddingInPixels);
			categoriesLayoutLayout.setVisibility(View.GONE);
		}
	}

	public final void showTags(final List tags) {
		// Same layout rules as showCategories, applied to the tags text and its container.
		String tagsText2 = "";
		final View tagsLayout = findViewById(2131297285);
		int textPaddingInPixels = 0;
		if(tags != null && tags.size() > 0) {
			for(int i=0; i<tags.size(); i++) {
				final SerializableRecipeRecord sr = (SerializableRecipeRecord)tags.get(i);
				if(i > 0) {
					tagsText2 = tagsText2 + "\n";
				}
				tagsText2 = tagsText2 + sr.name; 
			}

			tagsText.setText(tagsText2);
			textPaddingInPixels = (int) (22 * density);
			tagsText.setPaddingRelative(tagsText.getPaddingLeft(), textPaddingInPixels, tagsText.getPaddingRight(), (int)(8 * density));

			tagsLayout.setVisibility(View.VISIBLE);
		} else {

			tagsText.setText("");
			textPaddingInPixels = (int) (15 * density);
			tagsText.setPaddingRelative(tagsText.getPaddingLeft(), textPaddingInPixels, tagsText.getPaddingRight(), textPaddingInPixels);

			tagsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Imports a recipe from the given URL.
	 */
	@Override
	public final void onTextChosen(final String text) {
		// The text is checked after trimming; blank text and text that does not match
		// Patterns.WEB_URL both show the same error message with the text filled in.
		if(text.trim().equals("")) {
			MessageDialog.newMessage(getResources().getString(2131886447, text)).show(getSupportFragmentManager(), "urlerrorDialog");
		} else if (Patterns.WEB_URL.matcher(text.trim()).matches()) {
			/* Show a progress dialog */
			ProgressDialogFragment.newInstance(true).show(getSupportFragmentManager(), "progressDialog");
			// The untrimmed text is passed on with the application context, the database helper,
			// the current recipe and its id; urlImportHandler receives the thread's result.
			new ImageImportThread(urlImportHandler, this.getApplicationContext(), dbHelper, text, recipe, recipeId, true).start();
		} else {
			MessageDialog.newMessage(getResources().getString(2131886447, text)).show(getSupportFragmentManager(), "urlerrorDialog");
		}
	}

	@Override
	public final void onItemsChosen(CharSequence[] names, boolean[] checked, final int type, final String chText) {
		// Type 1 is categories and type 2 tags. chText is a typed name that is added only when it
		// is not blank and not already among the known names, compared untrimmed.
		if(type == 1) {
			final List categories = new ArrayList();
			if(chText != null && !chText.trim().equals("") && (categoryNames == null || Arrays.asList(categoryNames).contains(chText) == false)){
				// The trimmed name goes to dbHelper.r, whose returned id extends categoryIds. The
				// untrimmed name is appended to the names and marked checked. For three categories
				// plus a new one the arrays grow to length 4, with index 3 checked.
				final long catId = dbHelper.r(chText.trim(), 0, 0, 0, 0);
				CharSequence[] names2 = new CharSequence[names.length+1];
				System.arraycopy(names, 0, names2, 0, names.length);
				names2[names.length] = chText;
				
				boolean[] success2 = new boolean[checked.length+1];
				System.arraycopy(checked, 0, success2, 0, checked.length);
				success2[checked.length] = true;
				names = names2;
				checked = success2;
				
				// categoryIds must already have the same length as the names from the dialog, or
				// the indexes below no longer line up.
				long[] catIds2 = new long[categoryIds.length+1];
				System.arraycopy(categoryIds, 0, catIds2, 0, categoryIds.length);
				catIds2[categoryIds.length] = catId;
				categoryIds = catIds2;
			}
			// Each checked index becomes a ShoppingItem carrying both id and name, which
			// showCategories displays before the arrays are stored.
			if(checked != null) {
				for(int j=0; j<checked.length;j++) {
					if(checked[j] == true) {
						final ShoppingItem rd = new ShoppingItem(categoryIds[j], names[j].toString());
						categories.add(rd);
					}
				}
			}
			showCategories(categories);
			categoryNames = names;
			categoryChecked  = checked;
		} else if(type == 2) {
			if(chText != null && !chText.trim().equals("") && (tagNames == null || Arrays.asList(tagNames).contains(chText) == false)) {
				// The same growth as for categories, with dbHelper.y returning the new tag id.
				final long tagId = dbHelper.y(chText.trim(), 0, 0, 0, 0);
				CharSequence[] names2 = new CharSequence[names.length+1];
				System.arraycopy(names, 0, names2, 0, names.length);
				names2[names.length] = chText;
				
				boolean[] checked2 = new boolean[checked.length+1];
				System.arraycopy(checked, 0, checked2, 0, checked.length);
				checked2[checked.length] = true;
				names = names2;
				checked = checked2;
				
				long[] tagIds2 = new long[tagIds.length+1];
				System.arraycopy(tagIds, 0, tagIds2, 0, tagIds.length);
				tagIds2[tagIds.length] = tagId;
				tagIds = tagIds2;				
			}
			
			final List tags = new ArrayList();
			
			/* Save the tags that were chosen. */
			if(checked != null) {
				for(int k=0; k<checked.length;k++) {
					if(checked[k] == true) {
						final SerializableRecipeRecord sr = new SerializableRecipeRecord(tagIds[k], names[k].toString());
						tags.add(sr);
					}
				}
			}
			// The chosen tags are displayed, then the possibly grown names and flags replace the
			// stored arrays.
			showTags(tags);
			tagNames = names;
			tagChecked  = checked;
		}
	}
	
	public static void setCurrentTab(final RecipeEdit recipeEdit, final int tab) {
		final MyButton tabButton1 = (MyButton) recipeEdit.findViewById(2131297152) ; 
		final MyButton tabButton2 = (MyButton) recipeEdit.findViewById(2131296965) ;
		final MyButton tabButton3 = (MyButton) recipeEdit.findViewById(2131297051) ;		
		// Values outside 1 to 3 are ignored and leave currentTab unchanged. Otherwise tab 2, for
		// example, shows pager page 1. The pager exists only in the tablet layout, so callers must
		// be on that layout.
		if(tab <= TAB3 && tab >= TAB1) {	        
			switch(tab) {
			case TAB1: 
				recipeEdit.viewPager.setCurrentItem(0);
				break;
			case TAB2: 
				recipeEdit.viewPager.setCurrentItem(1);
				break;
			case TAB3: 
				recipeEdit.viewPager.setCurrentItem(2);
				break;
			}
			recipeEdit.currentTab = tab;
		}
	}

}
