/*
 * Shows a grid of cards built from dbHelper.w0 for one recipe, identified by the launching
 * intent's _id extra and read through dbHelper.s0. Tapping a card passes its id, together with the
 * recipe's id, to dbHelper.n and closes the screen. After a recreation, onCreate stops early and
 * onRestoreInstanceState rebuilds the grid from the saved id and recipe.
 */
package fr.lornerix.activity;

import app.cookbook.callbacks.BaseActivity;
import app.cookbook.groups.IdSelectListener;
import app.cookbook.groups.RecipeCardAdapter;
import app.cookbook.ui.ClickDispatcher;
import app.cookbook.ui.RecipeData;
import app.crashlytics.TaggedDelegate;
import app.crashreport.DispatchingCallback;
import app.dispatch.ActionClickListener;
import app.ralranor.importer.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.common.reflect.p_2;

import fr.lornerix.R;

import java.util.ArrayList;

public class AddRecipeToRGroupActivity extends BaseActivity implements IdSelectListener {	
	public static final int defaultValue = 0;
	public static final int uriInt = 0;

	// Id of the recipe to link
	public Long mRowId;
	
	public RecipeData recipe;

	// Database handler
	public p_2 dbHelper;
	
	/**
	 * Registered as a field initialiser because activity-result launchers must be registered
	 * before the activity starts; results go to TaggedDelegate mode 9.
	 */
	public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TaggedDelegate(9, this));
	
	/**
	 * The column count comes from the num_columns integer resource, so it can differ between
	 * configurations. The adapter's listener is this activity, so a tapped card reaches
	 * onIdSelected.
	 */
	public final void setupRecyclerView() {
		final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recylcerViewRecipes);
		final int columns = this.getResources().getInteger(R.integer.num_columns);
		final GridLayoutManager layoutManager = new GridLayoutManager(this, columns);
		recyclerView.setLayoutManager(layoutManager);

		final ArrayList recipeGroups = dbHelper.w0();

		final RecipeCardAdapter adapter = new RecipeCardAdapter(recipeGroups, false);
		adapter.listener = this;
		recyclerView.setAdapter(adapter);
	}

	@Override
	public final void onIdSelected(long id) {
		// On the onCreate path the grid is only built once recipe is non-null, so recipe.recipeId
		// is available here.
		this.dbHelper.n(id, recipe.recipeId, true, true);
		finish();
	}	

	/** Called when the activity is first created. */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		EdgeToEdge.enable(this);		

		super.onCreate(savedInstanceState);		
		setContentView(R.layout.linkrecipetorgroup);		
		
		final View floatingbtn = findViewById(R.id.buttonPickRecipes);
		
		// Handles window insets
		ViewCompat.setOnApplyWindowInsetsListener(floatingbtn, new DispatchingCallback(9, this));
		
		/* Toolbar navigation button */
		final MaterialToolbar toolbar = (MaterialToolbar) findViewById(R.id.linkrecipetoolbar);
		toolbar.setNavigationOnClickListener(new ClickDispatcher(7, this));

		/* Set up database */
		dbHelper = new p_2(this);

		// A recreated activity stops here. onRestoreInstanceState, which runs after onStart,
		// restores mRowId and recipe and builds the grid and button listener itself.
		if (savedInstanceState != null) {
			return;
		}
		
		if (mRowId == null) {
			final Bundle extras = getIntent().getExtras();
			// getLong returns 0 for a missing _id. An intent without the extra therefore leaves
			// mRowId at 0, no recipe is read, and the activity finishes below.
			mRowId = (extras != null ? Long.valueOf(extras.getLong("_id")) : null);
		}
		
		if ((mRowId != null)
				&& (mRowId > 0)) {
			AppUtils.logDebug(this, "populateFields mRowID = " + mRowId);
			recipe = dbHelper.s0(mRowId);
		}
		
		if (recipe == null) {
			// Should not get there, will not add the recipe to any group
			finish();
			return;
		}
		
		setupRecyclerView();
		
		floatingbtn.setOnClickListener(new ActionClickListener(8, this));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// dbHelper is set in onCreate before either early return, so this check only matters if
		// onCreate stopped before reaching that line.
		if (dbHelper != null) {
			dbHelper.q();
		}
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			mRowId = (Long) savedInstanceState.getSerializable("_id");
			this.recipe = (RecipeData) savedInstanceState.getSerializable("recipe");
			
			setupRecyclerView();
			
			final View floatingbtn = findViewById(R.id.buttonPickRecipes);			
			floatingbtn.setOnClickListener(new ActionClickListener(8, this));
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only non-null values are stored; a missing key comes back as null from getSerializable
		// on restore.
		if (mRowId != null) {
			outState.putSerializable("_id", mRowId);
		}
		if (recipe != null) {
			outState.putSerializable("recipe", recipe);
		}
	}
}
