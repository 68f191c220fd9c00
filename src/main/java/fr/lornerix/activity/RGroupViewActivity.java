package fr.lornerix.activity;

import callbacks.BaseActivity;
import app.cookbook.callbacks.InsetsListener2;
import callbacks.MenuItemClickHandler;
import groups.GroupViewHost;
import app.cookbook.ui.ClickDispatcher;
import app.cookbook.ui.RecipeDraft;
import app.recipe.ui.GroupRecipesFragment;

import U.I_2;
import U.S_2;

import android.os.Bundle;
import android.view.View;

import com.facebook.internal.l_2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.common.reflect.p_2;

import f.g;

import fr.lornerix.R;

import java.util.WeakHashMap;

import library.MultiTypeWrapper;

import y0.N_2;
import y0.a_2;

/**
 * Displays the recipes of a recipe group.
 */
public class RGroupViewActivity extends BaseActivity implements GroupViewHost {
	public static final int DEFAULT_INT = 0;
	public Long rowId;

	public RecipeDraft group;
	public p_2 database;

	/**
	 * Created when the activity is constructed and handed to every fragment built by
	 * showGroupFragment.
	 */
	public final g resultLauncher = (g) x(
			new l_2(3),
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
			fragment.Z(args);
			fragment.launcher = resultLauncher;
			final N_2 fragmentManager = y();
			final a_2 fragment_transaction = new a_2(fragmentManager);
			fragment_transaction.n(R.id.container, fragment, null);
			fragment_transaction.g(true, true);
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
		d.l_2.a(this);
		super.onCreate(savedInstanceState);

		database = new p_2(this);

		setContentView(R.layout.rgroup_view);

		View view = findViewById(R.id.coordinator);
		final InsetsListener2 viewListener = new InsetsListener2(7);
		WeakHashMap viewMap = S_2.a;
		I_2.k(view, viewListener);

		final View fragment = findViewById(R.id.container);
		final InsetsListener2 listener = new InsetsListener2(8);
		I_2.k(fragment, listener);

		final MaterialToolbar toolbar = findViewById(R.id.toolbar);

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

		final MaterialToolbar titleToolbar = findViewById(R.id.toolbar);
		// Without a loaded group the toolbar keeps its layout title.
		if (titleToolbar != null && group != null) {
			titleToolbar.setTitle(group.title);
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
