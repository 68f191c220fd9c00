/*
 * Edits one shopping list: its name, a column of ingredient rows, and a rich-text field managed by
 * an RTManager. onCreate builds the views and listeners, then populateFields takes the list id
 * from saved state or the intent extras, loads the record and fills one row per item. onConfirmed
 * gathers the non-empty rows through collectIngredients and either rewrites an existing list or
 * creates a new one, keeping the new id. The changed flag of a ChangeTrackingWatcher decides
 * whether the back key prompts to save, and each save clears it.
 */
package fr.lornerix.activity;

import app.cookbook.callbacks.EditClickListener;
import app.cookbook.callbacks.InsetsListener2;
import app.cookbook.callbacks.MenuItemClickHandler;
import app.cookbook.ui.ChangeTrackingWatcher;
import app.cookbook.ui.ClickDispatcher;
import app.cookbook.ui.CookbookDatabaseHelper;
import app.cookbook.ui.EditorActionListener;
import app.cookbook.ui.MenuItemClickListener;
import app.cookbook.ui.NameCountPair;
import app.cookbook.ui.RecipeRecord;
import app.ralranor.helper.RalranorUtils;
import app.recipe.ui.ConfirmListener;
import app.recipe.ui.YesNoDialog;
import app.ralranor.importer.AppUtils;
import app.views.FocusedViewReceiver;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.color.MaterialColors;
import com.google.common.reflect.p_2;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactory;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxy;
import com.onegravity.rteditor.api.RTProxyImpl;

import fr.lornerix.R;
import fr.lornerix.ui.MyButton;
import fr.lornerix.ui.MyEditText;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListEdit
		extends AppCompatActivity
		implements ConfirmListener, FocusedViewReceiver {

	public LinearLayout ingredientsLayout;
	public MyEditText nameEdit;
    public EditorActionListener editorActionListener;
    public p_2 database;
    public RecipeRecord shoppingList;
	public Long rowId;
	public Toolbar toolbar;
	public RTManager rtManager;
	/**
	 * Passed to the directions editor and to every row added by addEditRow. Its changed flag is
	 * what onKeyDown checks and onConfirmed clears.
	 */
	public final ChangeTrackingWatcher watcher;
	public View focusedView = null;
	/**
	 * Pixels per dp, set in onCreate. Because it is static, all instances share it; it is used to
	 * size the 14dp margins.
	 */
	public static float density;
	
	/**
	 * Labels of loaded items whose count is positive. collectIngredients gives count 1 to rows
	 * whose text matches one of them. Matching is by exact text, so a renamed item loses its mark,
	 * and every row repeating a checked label gets count 1.
	 */
	public ArrayList checkedIngredients = new ArrayList();

	/**
	 * The watcher starts as unchanged, so the save prompt appears only after an edit.
	 */
	public ShoppingListEdit() {
		ChangeTrackingWatcher changeWatcher = new ChangeTrackingWatcher(2);
		changeWatcher.changed = false;
		watcher = changeWatcher;
	}

	/**
	 * Needs shoppingList, nameEdit, ingredientsLayout, editorActionListener and rtManager already
	 * set. onCreate assigns all of them before calling this.
	 */
	private void populateFields(Bundle savedInstanceState) {
		rowId = null;
		if (savedInstanceState != null) {
			// The id is stored as a Serializable Long, so it reads back as null when no list id
			// was saved.
			rowId = (Long) savedInstanceState.getSerializable("_id");
        	shoppingList.name = savedInstanceState.getString("name");
		} else {
			Bundle extras = getIntent().getExtras();
			// getLong returns 0 when the extra is absent, and the check below treats 0 as a new
			// list. Without any extras the id stays null.
			rowId = extras != null ? extras.getLong("_id") : null;
		}
		// A restored list is loaded again too, so its items are shown and kept on save.
		if (rowId != null && rowId > 0) {
			AppUtils.log(ShoppingListEdit.this, "populateFields mRowID = "+rowId);

			// A null lookup result is replaced with an empty record, so the reads of name and
			// items that follow cannot fail on null.
			shoppingList = database.H0(rowId);
            if (shoppingList == null) shoppingList = new RecipeRecord();
			checkedIngredients = new ArrayList();
			if (shoppingList.items != null && shoppingList.items.size() > 0) {
				for (NameCountPair ingredient2 : (List<NameCountPair>) shoppingList.items) {
					// Only items with a positive count are remembered as checked.
					if (ingredient2.count > 0)
						checkedIngredients.add(ingredient2.label);
				}
			}
		}
		nameEdit.setText(shoppingList.name);

        // Fills the current row, then asks addEditRow for a fresh one. For example, two items fill
        // the first tagged field in the layout and one added row, and a third, empty row is left
        // for input.
        if (shoppingList.items != null && shoppingList.items.size() > 0) {
            View ingredientRow = ingredientsLayout;
            TextView ingredientText;
            for (NameCountPair ingredient2 : (List<NameCountPair>) shoppingList.items) {
                ingredientText = (TextView) ingredientRow.findViewWithTag("ingredient_edittext");
                ingredientText.setText(ingredient2.label);
                // Margins are 14dp, converted to pixels with density, plus the activity's vertical
                // margin dimension.
                RalranorUtils.styleEditField(ShoppingListEdit.this, ingredientText, 2131296786,
                        AppUtils.getSecondaryColor(ShoppingListEdit.this), ingredientRow, (int) (density * 14f), (int) (getResources().getDimension(R.dimen.activity_vertical_margin)), toolbar);
                View addingredientButton = ingredientRow.findViewById(R.id.addingredientButton);
                // Each filled row returns the next empty row to fill
                ingredientRow = RalranorUtils.addEditRow(ShoppingListEdit.this, addingredientButton, true,
                        watcher, editorActionListener, toolbar, rtManager);
            }

        }

	}


	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge and the theme are applied before super.onCreate, so the window and the
        // views inflated later pick them up.
        EdgeToEdge.enable(this);
        app.util2.AppUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
        // Each activity instance makes its own p_2, and onDestroy calls its q().
        database = new p_2(this);
        getBaseContext();

        // Gives pixels per dp; for example 2.0 on a 320 dpi screen, so a 14dp margin becomes 28
        // px.
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        
		setContentView(R.layout.fr_shoppinglist_edit2);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.setStatusBarForegroundColor(MaterialColors.getColor(appBarLayout, R.attr.colorSurfaceContainerLow));
        Toolbar mainToolbar = (MaterialToolbar) findViewById(R.id.main_toolbar);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // The insets controller implementation depends on the platform version
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

        mainToolbar.setNavigationOnClickListener(new ClickDispatcher(18, this));

        mainToolbar.setOnMenuItemClickListener(new MenuItemClickListener(7, this));

        View appbar = findViewById(R.id.main_appbar);
        ViewCompat.setOnApplyWindowInsetsListener(appbar, new InsetsListener2(13));
        View recyclerView = findViewById(R.id.list_container);
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, new InsetsListener2(14));

		// A second toolbar, separate from main_toolbar. It carries the edit menu and back arrow
		// and is also passed to the field styling and row helpers.
		toolbar = (Toolbar) findViewById(2131296783);

        toolbar.inflateMenu(R.menu.fr_shoppinglist_edit);

		toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
		toolbar.setNavigationOnClickListener(
                new EditClickListener(this, 0));

        toolbar.setOnMenuItemClickListener(new MenuItemClickHandler(3, ShoppingListEdit.this));

        // Starts with an empty record. populateFields replaces it when a positive id is loaded,
        // and otherwise still needs it non-null to set nameEdit.
        shoppingList = new RecipeRecord();
		nameEdit = (MyEditText) findViewById(R.id.new_title);
        ingredientsLayout = (LinearLayout) findViewById(R.id.editfields_content);

        int editTextColor = AppUtils.getSecondaryColor(this);

        ((TextView) findViewById(R.id.ingredients_text)).setBackgroundColor(editTextColor);


        final RTProxy proxy = new RTProxyImpl(this);
        final RTMediaFactory mediaFactory = new RTMediaFactoryImpl(this);
		final RTApi rtApi = new RTApi(ShoppingListEdit.this, proxy, mediaFactory);
        // Receives savedInstanceState so it can restore what onSaveInstanceState stored through
        // it.
        rtManager = new RTManager(rtApi, savedInstanceState);


		final RTEditText directionsEditText = (RTEditText) findViewById(R.id.directionsEdit);
        rtManager.registerEditor(directionsEditText,false);
        int innerMargin =
                (int) (getResources().getDimension(R.dimen.activity_vertical_margin));

        RalranorUtils.styleEditField(this, directionsEditText, 2131296786,
                editTextColor, null, (int) (density*14f), innerMargin,toolbar);


        directionsEditText.addTextChangedListener(watcher);




        // Kept in a field so that populateFields can hand the same listener to each added row. It
        // must be assigned before populateFields runs.
        directionsEditText.setOnEditorActionListener(editorActionListener = new EditorActionListener(this, 1));
		
		// Runs before the add button is wired up, so restoring rows does not depend on that
		// listener.
		populateFields(savedInstanceState);
		
		ImageView addingredientButton = (ImageView) findViewById(R.id.addingredientButton);
		addingredientButton.setOnClickListener(new EditClickListener(this, 1));

        int editFieldColor = AppUtils.getButtonColor(this);

        RalranorUtils.styleEditField(this, nameEdit, 2131297330, editFieldColor, null);
		
		RalranorUtils.tintBackgroundFromTheme(addingredientButton, this);

        MyButton saveButton = (MyButton) findViewById(R.id.shoppinglist_edit_button);
        saveButton.setOnClickListener(
            new EditClickListener(this, 2));
    }

	

	@Override
	public final void onDestroy() {
		super.onDestroy();
		database.q();

        if (rtManager != null) {
            rtManager.onDestroy(true);
		}
	}

    // Shows a Yes/No dialog before leaving if the text was modified
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press counts, not auto-repeats. With no pending changes the key goes
		// on to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (watcher.changed) {
				new YesNoDialog().show(getSupportFragmentManager(), "saveDialog");
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The id may be null for a new list. putSerializable stores that null, and populateFields
		// reads it back.
		outState.putSerializable("_id", rowId);
		outState.putString("name", nameEdit.getText().toString());
        if (rtManager != null) {
            rtManager.onSaveInstanceState(outState);
		}
	}

	@Override
	public final void onConfirmed() {
        // A null id becomes 0, which sends the save down the create path below.
        if (rowId == null) rowId = 0l;

        String name = nameEdit.getText().toString();
        ArrayList<NameCountPair> ingredients = collectIngredients();
        if (rowId != null && rowId > 0) {
            long id = rowId;
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("comments", "");
            // The modification time is in milliseconds since the epoch, and the revision is reset
            // to 0.
            values.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
            values.put("revision", Long.valueOf(0L));
            // Rewrite the list header and replace all of its items
            synchronized (database.d) {
                // The update and delete both run while holding the lock on database.d.
                SQLiteDatabase db = ((CookbookDatabaseHelper) database.c).getWritableDatabase();
                db.update("shoppinglist", values, "_id=" + id, null);
                db.delete("shoppinglistcompo", "shoppingid=" + id, null);
            }
            // Items are added again after the lock is released: each ingredient's label and its
            // count are passed to database.o with the new list id.
            if (ingredients.size() > 0) {
                for (NameCountPair ingredient : ingredients) {
                    database.o(id, ingredient.label, -1L, 1, ingredient.count, false, false);
                }
            }
        } else {
            long newRowId = database.x(name, "", 0L, 0L, 0L, 0L);
            if (ingredients.size() > 0) {
                for (NameCountPair ingredient : ingredients) {
                    database.o(newRowId, ingredient.label, -1L, 1, ingredient.count, false, false);
                }
            }
            // Only a positive result is kept. Otherwise rowId stays 0 and the next save takes this
            // path again.
            if (newRowId >0)
                rowId = newRowId;
        }
        // Clearing the flag stops the back key from prompting again until the next edit.
        watcher.changed = false;
  	}

    @Override
    public void setFocusedView(View focusedView) {
        this.focusedView = focusedView;
    }

    /**
     * Walks every child of ingredientsLayout, expecting each to be a FrameLayout holding a view
     * tagged ingredient_edittext, and keeps rows with non-empty text in layout order. For example,
     * rows "milk", "" and "eggs" with eggs checked give milk at NameCountPair's default count and
     * eggs with count 1.
     */
    public final ArrayList<NameCountPair> collectIngredients() {
        TextView ingredientText;
        ArrayList<NameCountPair> ingredients = new ArrayList<>();
        String ingredient = "";
        NameCountPair ingredient2;
        for(int i=0; i<ingredientsLayout.getChildCount();i++){
            ingredientText = ((FrameLayout) ingredientsLayout.getChildAt(i)).findViewWithTag("ingredient_edittext");
            ingredient = ingredientText.getText().toString();
            if (ingredient != null && ingredient.length() > 0){
                ingredient2 = new NameCountPair();
                ingredient2.label = ingredient;
                if (checkedIngredients.contains(ingredient))
                    ingredient2.count = 1;
                ingredients.add(ingredient2);

            }

        }
        return ingredients;

    }
	
}
