/*
 * Drives one list screen from a single id. onCreate reads that id and looks up the list's name
 * with database.R. If no row is found it sends the user back to ShoppingListActivity; otherwise it
 * binds the rows from database.S to a ShoppingCursorAdapter. refreshCursor reruns that same S
 * query and is triggered when a request-code 1 activity returns RESULT_OK. Because
 * startManagingCursor is a no-op here, the activity never tracks these cursors: the adapter holds
 * them, and the name lookup cursor is closed by hand.
 */
package fr.lornerix;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;


import com.google.android.material.color.MaterialColors;

import app.crashreport.CrashHandler;
import app.dispatch2.MessageDispatcher;


import app.cookbook.ui.ClickDispatcher;
import app.cookbook.ui.ItemClickDispatcher;
import app.cookbook.ui.MenuItemClickListener;
import app.cookbook.ui.ShoppingCursorAdapter;



import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import library.MultiTypeWrapper;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.common.reflect.p_2;

import app.ralranor.importer.AppUtils;


import fr.lornerix.ui.MyTextView;

import app.cookbook.callbacks.BaseActivity;


/**
 * Shows the ingredients of one shopping list, whose id comes from the "shoppingListId" extra, and
 * sets the launcher shortcut that reopens this screen for that list.
 */
public class ShoppingListCompoActivity extends BaseActivity {

	// Les curseurs ne sont pas gérés par l'activité
	@Override
	public final void startManagingCursor(Cursor c) {
	}

	/**
	 * Created in onCreate before the extras are read, and passed to q() after super.onDestroy;
	 * both R and S are queried with listId.
	 */
	public p_2 database;

	public ShoppingCursorAdapter adapter;

	public static final int defaultFlags = 0;

	public ListView listView;

	/**
	 * Set once from the "shoppingListId" extra, or 0 when that key is absent; every query in this
	 * class uses it.
	 */
	public long listId;

	public long lastUpdate;

	public MultiTypeWrapper subscription;

	public View headerView;

	/**
	 * The ListView receives this instance as its item-click listener.
	 */
	public final ItemClickDispatcher itemClickListener = new ItemClickDispatcher(3, this);

	public final MessageDispatcher messageDispatcher = new MessageDispatcher(9, this);

	// The HTML export's result handler (MenuItemClickListener): the same dispatcher shares the file.
	public final MessageDispatcher exportHandler = messageDispatcher;

	/***************************************************************************
	 * Réactualiser le curseur des ingrédients de la liste de courses
	 */
	public final void refreshCursor() {
		Cursor ingredientsCursor = database.S(listId);
		Cursor oldCursor = adapter.getCursor();
		// stopManagingCursor is still called even though startManagingCursor does nothing here;
		// the adapter then switches to the new query result.
		if (oldCursor != null) {
			stopManagingCursor(oldCursor);
		}
		adapter.changeCursor(ingredientsCursor);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only request code 1 with RESULT_OK reloads the rows; a cancelled result, or any other
		// code, keeps the current ones.
		if (requestCode == 1
			&& resultCode == Activity.RESULT_OK) {
			refreshCursor();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Afficher la liste
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		EdgeToEdge.enable(this);
		// Keeps the same order as the list screen: AppUtils.configure precedes super.onCreate, and
		// the database exists before the extras are read.
		AppUtils.configure(this);
		super.onCreate(savedInstanceState);
		getBaseContext();
		database = new p_2(this);
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras, since getExtras is dereferenced directly; a
		// missing key yields id 0.
		listId = extras.getLong("shoppingListId", 0);

		setContentView(R.layout.shoppinglist);
		// Initialisation ergonomique
		AppBarLayout appBarLayout = findViewById(R.id.appbar);
		appBarLayout.setStatusBarForegroundColor(MaterialColors.getColor(appBarLayout, R.attr.colorSurface));
		MaterialToolbar toolbar = findViewById(R.id.toolbar_component);

		Window w = getWindow();

		View mainAppCard = getWindow().getDecorView();
		new WindowInsetsControllerCompat(w, mainAppCard).setAppearanceLightStatusBars(false);
		toolbar.setNavigationOnClickListener(new ClickDispatcher(6, this));
		toolbar.setOnMenuItemClickListener(new MenuItemClickListener(4, this));
		View listContainer = (View) this.findViewById(android.R.id.list);
		CrashHandler insetsListener = new CrashHandler(29);
		ViewCompat.setOnApplyWindowInsetsListener(listContainer, insetsListener);
		if (listView == null) {
			listView = (ListView) findViewById(android.R.id.list);
			listView.setOnItemClickListener(itemClickListener);
		}

		listView.setEmptyView(findViewById(android.R.id.empty));

		View header = findViewById(R.id.fast_scroller_container);
		headerView = View.inflate(this, R.layout.list_header_shopping, null);
		// Sinon le header est fast_scroller_container, déjà dans la page
		if (header.getVisibility() == View.GONE) {
			listView.addHeaderView(headerView);
		}

		Cursor cursor = null;
		String listName = "";

		cursor = database.R(listId);
		// With no matching row, the list screen is started with CLEAR_TOP and this activity
		// finishes. finish() does not return from onCreate, so setup continues with an empty name.
		if (cursor.moveToFirst()) {
			listName = cursor.getString(cursor
				.getColumnIndexOrThrow("name"));
		} else {
			// La liste n'existe pas
			Intent i = new Intent(this, ShoppingListActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
		// Closed here by hand because the activity does not manage cursors.
		cursor.close();
		MyTextView titleTextView = (MyTextView) this.findViewById(R.id.title);
		MyTextView titleTextView2 = (MyTextView) headerView.findViewById(R.id.title);
		// Both titles, the one in the page and the one in the header row, show the trimmed name.
		titleTextView.setText(listName.trim());
		titleTextView2.setText(listName.trim());
		final Cursor shoppingListItemCursor = database.S(listId);

		String[] fromColumns = { "ingredientlabel" };
		int[] toViews = {R.id.text2};
		// Binds ingredientlabel to text2 and uses the same column when a row is converted to a
		// string.
		adapter = new ShoppingCursorAdapter(this, this, shoppingListItemCursor,
			fromColumns, toViews);
		adapter.setStringConversionColumn(shoppingListItemCursor.getColumnIndexOrThrow("ingredientlabel"));

		if (listView == null) {
			listView = (ListView) findViewById(android.R.id.list);
			listView.setOnItemClickListener(itemClickListener);
		}
		listView.setAdapter(adapter);

		// Counted once here; refreshCursor does not update these header texts.
		int number = shoppingListItemCursor.getCount();
		TextView libraryTextView = (TextView) findViewById(R.id.library_fastscroll_header);
		libraryTextView.setText(getResources().getQuantityString(R.plurals.ingredient_header, number, number));
		TextView libraryTextView2 = (TextView) headerView.findViewById(R.id.library_fastscroll_header);
		libraryTextView2.setText(getResources().getQuantityString(R.plurals.ingredient_header, number, number));
		subscription = AppUtils.setupAds(this);
		// Needs at least two characters after trimming. "  A " gives length 1 and no shortcut,
		// while "Eggs" gives 4; the empty name from a missing list is also skipped.
		if (listName.trim().length() > 1) {
			Bundle mBundle = new Bundle();
			mBundle.putLong("shoppingListId", listId);
			Intent i = new Intent(this, ShoppingListCompoActivity.class);
			i.putExtras(mBundle);
			// A launcher shortcut intent needs an action, and the extra carries listId back into
			// onCreate when the shortcut is used.
			i.setAction(Intent.ACTION_VIEW);
			// Shortcut preparation: the launcher's one shopping-list shortcut reopens the list
			// opened last
			ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(this, "shoppinglist")
				.setShortLabel(listName.trim())
				.setIcon(IconCompat.createWithResource(this, R.drawable.ic_shortcut_shopping_list))
				.setIntents(new Intent[] { i })
				.build();
			ShortcutManagerCompat.pushDynamicShortcut(this, shortcut);
		}
	}

	@Override
	public final void onDestroy() {
		// Unlike ShoppingListActivity, this calls super.onDestroy directly, then q() and the ad
		// release follow.
		super.onDestroy();
		database.q();
		AppUtils.releaseAds(subscription);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Each hook calls super before notifying AppUtils.
		AppUtils.onActivityResumed(this);
	}

	@Override
	public final void onPause() {
		super.onPause();
		AppUtils.onActivityPaused(this);
	}

}
