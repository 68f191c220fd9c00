package fr.lornerix.activity;

import app.cookbook.callbacks.BaseActivity;
import app.cookbook.callbacks.InsetsListener2;
import app.cookbook.callbacks.MenuItemClickHandler;
import app.cookbook.ui.ClickDispatcher;
import app.cookbook.ui.RecipeDraft;
import app.cookbook.groups.RecipeRemoveListener;
import app.recipe.ui.GroupRecipesFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.common.reflect.p_2;

import fr.lornerix.R;

import library.MultiTypeWrapper;

/**
 * Displays the recipes of a recipe group.
 */
public class RGroupViewActivity extends BaseActivity implements RecipeRemoveListener {
	public static final int DEFAULT_INT = 0;
	public Long rowId;

	public RecipeDraft group;
	public p_2 database;

	/**
	 * Created when the activity is constructed and handed to every fragment built by
	 * showGroupFragment.
	 */
	public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new MultiTypeWrapper(10, this));

	/**
	 * Does nothing without a rowId. Otherwise it replaces whatever is in the container with a
	 * fragment for that id, passed as "groupId".
	 */
	public final void showGroupFragment() {
		if (rowId != null) {
			Long myRowId = rowId;
			final GroupRecipesFragment fragment = new GroupRecipesFragment();
			final Bundle args = new Bundle();
			args.putLong("groupId", myRowId);
			fragment.setArguments(args);
			fragment.listener = resultLauncher;
			final FragmentManager fragmentManager = getSupportFragmentManager();
			final FragmentTransaction fragment_transaction = fragmentManager.beginTransaction();
			fragment_transaction.replace(R.id.container, fragment, null);
			fragment_transaction.commit();
		}
	}

	/**
	 * Called when the activity is first created. This is where you should do
	 * all of your normal static set up: create views, bind data to lists, and
	 * so on. This method is passed a Bundle object containing the activity's
	 * previous state, if that state was captured. Always followed by onStart().
	 *
	 * @param savedInstanceState Bundle, if the activity is being re-initialized
	 *                           after previously being shut down then this Bundle contains the data it most
	 *                           recently supplied. Otherwise it is null.
	 *
	 * @see android.app.Activity#onStart()
	 * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		EdgeToEdge.enable(this);
		super.onCreate(savedInstanceState);

		database = new p_2(this);

		setContentView(R.layout.rgroup_view);

		View view = findViewById(R.id.coordinator);
		final InsetsListener2 viewListener = new InsetsListener2(7);
		ViewCompat.setOnApplyWindowInsetsListener(view, viewListener);

		final View fragment = findViewById(R.id.container);
		final InsetsListener2 listener = new InsetsListener2(8);
		ViewCompat.setOnApplyWindowInsetsListener(fragment, listener);

		final MaterialToolbar toolbar = findViewById(R.id.top_toolbar);

		toolbar.setOnMenuItemClickListener(new MenuItemClickHandler(2, this));

		toolbar.setNavigationOnClickListener(new ClickDispatcher(15, this));

		// Reset first, so the id comes only from saved state or the intent.
		rowId = null;

		if (savedInstanceState != null) {
			// Bundle.getLong yields 0 when "_id" was never saved.
			rowId = savedInstanceState.getLong("_id");
		}

		if (rowId == null) {
			Bundle extras = getIntent().getExtras();
			// getLong yields 0, not null, when extras exist without "_id".
			rowId = extras != null ? extras.getLong("_id") : null;
		}

		if (group == null) {
			Long myRowId = rowId;
			// Any non-negative id, 0 included, is looked up. A negative id leaves group null.
			if (myRowId != null && myRowId >= 0L) {
				group = database.u0(myRowId,true);
			}
		}

		final MaterialToolbar titleToolbar = findViewById(R.id.top_toolbar);
		// Without a loaded group the toolbar keeps its layout title.
		if (titleToolbar != null && group != null) {
			titleToolbar.setTitle(group.name);
		}

		showGroupFragment();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (database != null) {
			database.q();
		}
		// Drops the reference so the destroyed instance does not hold the group.
		group = null;
	}

	@Override
	public final void onRestoreInstanceState(Bundle outState) {
		super.onRestoreInstanceState(outState);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (rowId != null) {
			// Only a non-null id is saved. onCreate reads it back under the same key.
			outState.putLong("_id", rowId);
		}
	}
}
