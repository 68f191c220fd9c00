/*
 * Edits a recipe group (a RecipeDraft of type 1): a name field plus a grid of database recipes
 * filtered by search text, where the recipes already in the group are shown as selected. On a
 * fresh start, onCreate loads the group named by the "_id" extra or keeps a new draft, then calls
 * initViews, which wires the views and calls refreshAdapter to fill the grid. After a recreate,
 * onCreate returns early and onRestoreInstanceState rebuilds the id, draft and search text from
 * the Bundle before calling initViews. onConfirmed writes the draft with W0 and keeps any new id
 * so later saves take the update path.
 */
package fr.lornerix.activity;

import app.cookbook.callbacks.BaseActivity;
import app.cookbook.callbacks.InsetsListener2;
import app.cookbook.callbacks.RGroupEditClickListener;
import app.cookbook.callbacks.RGroupTextWatcher;
import app.cookbook.groups.SelectableGroupAdapter;
import app.cookbook.ui.ChangeTrackingWatcher;
import app.cookbook.ui.ClickDispatcher;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.RecipeDraft;
import app.crashreport.DispatchingCallback;
import app.ralranor.helper.RalranorUtils;
import app.ralranor.importer.AppUtils;
import app.recipe.ui.ConfirmListener;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.color.MaterialColors;
import com.google.common.reflect.p_2;

import fr.lornerix.R;
import fr.lornerix.ui.MyEditText;

import java.util.ArrayList;
import java.util.Date;

public class RGroupEditActivity extends BaseActivity implements ConfirmListener {

	/**
	 * Row id meaning "not stored yet"; onConfirmed inserts when rowId is null or equal to this.
	 */
	public static final int DEFAULT_INT = 0;

 	public MyEditText nameEdit;
	public Long rowId;
	public p_2 database;
	/**
	 * Raw list of RecipeData, the group's chosen recipes; refreshAdapter reads it from
	 * group.recipes and onConfirmed writes it back.
	 */
	public ArrayList recipes;
	public RecipeDraft group;
	public RecyclerView recyclerView;

	/**
	 * Registered on the name field only after the initial setText, so its changed flag reflects
	 * user edits; onConfirmed clears it once the group is written.
	 */
	public final ChangeTrackingWatcher textState = new ChangeTrackingWatcher();

	/**
	 * Saved and restored under "search", passed as the first query argument in refreshAdapter, and
	 * a non-empty value makes initViews show the search bar.
	 */
	public String searchQuery = "";

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (database != null) {
			database.q();
		}
	}

	public final void refreshAdapter() {
		// The query is sorted on "viewingDate", and every call rebuilds the whole list for the
		// current searchQuery.
		ArrayList all = database.G0(database.U(searchQuery, null, null, null, null, null, null, null, "viewingDate", false,true));
		if (group != null) {
			recipes = group.recipes;
		}

		if (recipes == null) {
			recipes = new ArrayList();
			// A new group has no list yet: it takes this one, so a later search keeps the checks.
			if (group != null) group.recipes = recipes;
		}

		final SelectableGroupAdapter adapter = new SelectableGroupAdapter();
		adapter.groups = all;
		adapter.selectedIds = new ArrayList<>();
		if (recipes != null) {
			// Each group recipe adds its id, so a group holding recipes 3 and 7 gives selectedIds
			// [3, 7] and those cells show as checked.
			for (RecipeData recipe : (ArrayList<RecipeData>) recipes) {
				adapter.selectedIds.add(Long.valueOf(recipe.recipeId));
			}
		}
		adapter.activity = this;

		// A new adapter replaces the old one on each refresh instead of updating it in place.
		recyclerView.setAdapter(adapter);
	}

	public final void initViews() {
		// The name is set before the watcher is added below, so loading it does not count as a
		// change.
		nameEdit = findViewById(R.id.group_name);
		if (group != null) {
			nameEdit.setText(group.name);
		}
		nameEdit.addTextChangedListener(textState);

		// Specify the number of columns
		recyclerView = findViewById(R.id.recyclerview);
		int columns = getResources().getInteger(R.integer.num_columns);

		recyclerView.setLayoutManager(new GridLayoutManager(this, columns));

		((Button) findViewById(R.id.button_confirm)).setOnClickListener(new RGroupEditClickListener(this, 0));
		((ImageButton) findViewById(R.id.button_cancel)).setOnClickListener(new RGroupEditClickListener(this,1));
		// searchQuery can be null after a restore, since getString returns null when "search" is
		// missing.
		if (searchQuery != null && !"".equals(searchQuery)) {
			findViewById(R.id.search_bar).setVisibility(View.VISIBLE);
		}

		final EditText editText = (EditText) findViewById(R.id.searchitems_text);

		editText.addTextChangedListener(new RGroupTextWatcher(this));

		// Must run last: it needs recyclerView and its layout manager set above.
		refreshAdapter();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Edge-to-edge is turned on before super.onCreate and setContentView.
		EdgeToEdge.enable(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rgroup_edit);

		final View saveButton = findViewById(R.id.button_confirm);
		final DispatchingCallback saveCallback = new DispatchingCallback(12, this);
		ViewCompat.setOnApplyWindowInsetsListener(saveButton, saveCallback);
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.coordinator), new InsetsListener2(6));

		database = new p_2(this);
		// Stays the group for a new entry; it is replaced below only when a stored id is found.
		group = new RecipeDraft();
		group.type = 1;

		AppBarLayout appBarLayout = findViewById(R.id.app_bar);
		appBarLayout.setStatusBarForegroundColor(MaterialColors.getColor(appBarLayout, R.attr.colorPrimarySurface));
		MaterialToolbar toolbar = findViewById(R.id.toolbar1);
		toolbar.setNavigationOnClickListener(new ClickDispatcher(14, this));

		database = new p_2(this);

		// On recreate the views are built in onRestoreInstanceState, so skipping here avoids
		// building them twice.
		if (savedInstanceState != null) {
			// The activity has already been running before. The data is being restored from savedInstanceState.
			return;
		}

		if (rowId == null) {
			Bundle extras = getIntent().getExtras();
			// getLong returns 0 when extras exist but lack "_id", so rowId becomes 0 and the check
			// below treats it as a new group.
			rowId = extras != null ? extras.getLong("_id") : null;
		}

		if (rowId != null && rowId > 0L) {
			AppUtils.logDebug(this, "populateFields mRowID = " + rowId);
			group = database.u0(rowId,true);

		}

		initViews();
		final int style = AppUtils.getEditStyle(this);
		RalranorUtils.styleEditField(this, nameEdit, R.id.group_name_layout, style, null);
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			// getSerializable returns null when no id was saved, which onConfirmed treats as "not
			// stored yet".
			rowId = (Long) savedInstanceState.getSerializable("_id");
			group = (RecipeDraft)savedInstanceState.getSerializable("group");
			searchQuery = savedInstanceState.getString("search");
			initViews();
			final int style = AppUtils.getEditStyle(this);
			RalranorUtils.styleEditField(this, nameEdit, R.id.group_name_layout, style, null);
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (rowId != null) {
			outState.putSerializable("_id", rowId);
		}

		// Copying the typed name into the draft before serializing keeps unsaved edits across a
		// recreate.
		final String name = nameEdit.getText().toString();
		if (group != null) {
			group.name = name;
		}
		if (group != null) {
			outState.putSerializable("group", group);
		}
		outState.putString("search", searchQuery);
	}

	@Override
	public final void onConfirmed() {
		String groupName = nameEdit.getText().toString();
		// A blank or whitespace-only name is replaced by the "not named" text, a dash and today's
		// date in the device's date format.
		if ("".equals(groupName.trim())) {
			groupName = getString(R.string.text_group_not_named) + "-" + DateFormat.getDateFormat(this).format(new Date());
		}

		group.name = groupName;
		group.recipes = recipes;
		group.type = 1;

		if (rowId == null || rowId == DEFAULT_INT) {
			long id = database.W0(group);
			// Keeping the new id means a second confirm updates this row instead of inserting a
			// duplicate.
			if (id > 0) {
				rowId = id;
			}
		}
		else {
			// An existing group is written with modificationDate and revision set to 0.
			group.modificationDate = 0;
			group.revision = 0;
			database.W0(group);
		}
		textState.changed = false;
	}
}
