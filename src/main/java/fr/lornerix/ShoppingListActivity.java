/*
 * Displays the saved shopping lists from a database cursor in a ListView and hands click handling
 * to dispatcher objects built with this activity. onCreate calls initialize first, which wraps
 * super.onCreate and creates the database. It then sets up the toolbar, the list with its header
 * and a ShoppingCursorAdapter over the first cursor from database.L(). reloadCursor later swaps in
 * a fresh cursor from the same call, and onCreateDialog builds the delete confirmation. onDestroy
 * reaches super.onDestroy only through closeDatabase, so those two methods must stay paired.
 */
package fr.lornerix;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.crashreport.CrashHandler;
import app.crashreport.DispatchingCallback;

import com.google.android.material.color.MaterialColors;

import prefs.PreferenceUtils;

import app.cookbook.ui.ClickDispatcher;
import app.cookbook.ui.DialogClickListener;
import app.cookbook.ui.ItemClickDispatcher;
import app.cookbook.ui.MenuItemClickListener;
import app.cookbook.ui.ShoppingCursorAdapter;



import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import app.dispatch.ActionClickListener;

import library.MultiTypeWrapper;

import com.facebook.G_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.common.reflect.p_2;

import app.ralranor.importer.AppUtils;


import fr.lornerix.sync.CookBookSyncManager;
import fr.lornerix.ui.MyButton;

import app.alert.AlertParams;
import app.cookbook.callbacks.BaseActivity;

import app.ui.dialog.AlertDialogBuilder;

import app.display.DialogActionListener;


public class ShoppingListActivity extends BaseActivity {

	/**
	 * Created in initialize and passed to q() in closeDatabase; every cursor in this class comes
	 * from its L() call.
	 */
	public p_2 database;

	/**
	 * Built once in onCreate; reloadCursor replaces its cursor, so reloadCursor must not run
	 * before onCreate.
	 */
	public ShoppingCursorAdapter adapter;

	/**
	 * Used as the getSharedPreferences mode; 0 is the value of Context.MODE_PRIVATE.
	 */
	public static final int defaultFlags = 0;

	public ListView listView;

	public long shoppingListId;

	/**
	 * Row count of the first cursor only; reloadCursor does not update it, so the header texts
	 * keep the count from onCreate.
	 */
	public int itemCount;

	public MultiTypeWrapper subscription;

	/**
	 * Built with the activity itself, and the ListView is given this same instance as its
	 * item-click listener.
	 */
	public final ItemClickDispatcher itemClickListener = new ItemClickDispatcher(4, this);

	/***************************************************************************
	 * Initialisations destinées à être utilisées par toute la classe
	 */
	public final void initialize(Bundle savedInstanceState) {

		// Runs before super.onCreate, and onActivityCreated runs only after the database exists.
		AppUtils.configure(this);

		super.onCreate(savedInstanceState);
		getBaseContext();
		database = new p_2(this);

		AppUtils.onActivityCreated(this);
	}

	/**
	 * Also carries the super.onDestroy call that onDestroy does not make itself; without it
	 * Android throws SuperNotCalledException.
	 */
	public final void closeDatabase() {
		super.onDestroy();
		database.q();
	}

	/***************************************************************************
	 * Réactualiser le curseur des listes de courses
	 */
	public final void reloadCursor() {
		Cursor shoppingListsCursor = database.L();
		Cursor oldCursor = adapter.getCursor();
		// The adapter may have no cursor yet; when it has one, that cursor leaves activity
		// management before the adapter switches, so the activity stops tracking a cursor the list
		// no longer shows.
		if (oldCursor != null) {
			stopManagingCursor(oldCursor);
		}
		startManagingCursor(shoppingListsCursor);
		adapter.changeCursor(shoppingListsCursor);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Edge-to-edge drawing is enabled before initialize and setContentView run.
		EdgeToEdge.enable(this);
		initialize(savedInstanceState);

		setContentView(R.layout.shoppinglist_select);
		// Initialisation ergonomique
		AppBarLayout appBarLayout = findViewById(R.id.appbar);
		appBarLayout.setStatusBarForegroundColor(MaterialColors.getColor(appBarLayout, R.attr.colorSurface));
		MaterialToolbar toolbar = findViewById(R.id.toolbar_component);
		SharedPreferences preferences = getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(this), defaultFlags);
		String mElephantNotebook = preferences.getString("sync_token", null);
		// A missing or empty sync_token hides the sync menu item, and any other value, such as
		// "abc", shows it.
		if (mElephantNotebook == null || "".equalsIgnoreCase(mElephantNotebook)) {
			final MenuItem item = toolbar.getMenu().findItem(R.id.menu_item_evernote_sync);
			item.setVisible(false);
		} else {
			final MenuItem item = toolbar.getMenu().findItem(R.id.menu_item_evernote_sync);
			item.setVisible(true);
		}
		Window w = getWindow();

		View mainAppCard = getWindow().getDecorView();
		// Passing false asks for light-coloured status bar icons whatever the theme.
		new WindowInsetsControllerCompat(w, mainAppCard).setAppearanceLightStatusBars(false);
		toolbar.setNavigationOnClickListener(new ClickDispatcher(5, this));
		toolbar.setOnMenuItemClickListener(new MenuItemClickListener(3, this));
		View listContainer = (View) this.findViewById(android.R.id.list);
		CrashHandler insetsListener = new CrashHandler(28);
		ViewCompat.setOnApplyWindowInsetsListener(listContainer, insetsListener);

		if (listView == null) {
			listView = (ListView) findViewById(android.R.id.list);
			listView.setOnItemClickListener(itemClickListener);
		}

		listView.setEmptyView(findViewById(android.R.id.empty));

		View header = findViewById(R.id.fast_scroller_container);
		View listHeader = View.inflate(this, R.layout.list_header, null);
		// Sinon le header est fast_scroller_container, déjà dans la page
		if (header.getVisibility() == View.GONE) {
			listView.addHeaderView(listHeader);
		}

		final Cursor shoppingListsCursor = database.L();
		startManagingCursor(shoppingListsCursor);

		// itemCount serves as both the plural selector and the format argument: 1 list picks the
		// singular form and 3 picks the plural.
		itemCount = shoppingListsCursor.getCount();
		String[] fromColumns = { "name" };
		int[] toViews = { R.id.text1 };

		// Each row binds the name column to text1, and the same column is what the adapter returns
		// when a row is converted to a string.
		adapter = new ShoppingCursorAdapter(this, this, shoppingListsCursor,
			fromColumns, toViews);
		adapter.setStringConversionColumn(shoppingListsCursor.getColumnIndexOrThrow("name"));

		if (listView == null) {
			listView = (ListView) findViewById(android.R.id.list);
			listView.setOnItemClickListener(itemClickListener);
		}
		listView.setAdapter(adapter);
		TextView listHeaderTextView = listHeader.findViewById(R.id.library_header);
		listHeaderTextView.setText(getResources().getQuantityString(R.plurals.library_header, itemCount, itemCount));
		TextView fastScrollHeaderTextView = header.findViewById(R.id.library_header);
		fastScrollHeaderTextView.setText(getResources().getQuantityString(R.plurals.library_header, itemCount, itemCount));
		ImageView shareImageView = (ImageView) findViewById(R.id.share_button);
		shareImageView.setColorFilter(AppUtils.getIconColor(this), PorterDuff.Mode.SRC_IN);
		MyButton createButton = (MyButton) findViewById(R.id.action_button);
		createButton.setOnClickListener(new ActionClickListener(5, this));
		// Kept so that onDestroy can hand the same object back to releaseAds.
		subscription = AppUtils.setupAds(this);

		((LiveData) ((G_2) CookBookSyncManager.getInstance().stateHolder).e).observe(this, new DispatchingCallback(8, this));

	}

	/**
	 * Gérer les boîtes de dialogue alert de ce programme
	 */
	@Override
	public final Dialog onCreateDialog(int id) {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		// Only id 2 produces a dialog; any other id returns null.
		return switch (id) {
			// Demande de confirmation de suppression
			case 2 -> {
				AlertParams params = (AlertParams) builder.params;
				params.message = getString(R.string.shopping_item_delete_message);
				// Not cancelable, so back or an outside tap does not dismiss it and the user must
				// pick a button.
				params.cancelable = false;
				// "Yes" occupies the negative button slot and "no" the neutral slot; only the yes
				// handler receives this activity.
				builder.setNegativeButton(getString(R.string.yes),
					new DialogActionListener(5, this));
				builder.setNeutralButton(getString(R.string.no),
					new DialogClickListener(4));
				yield builder.create();
			}
			default -> null;
		};
	}

	@Override
	public final void onDestroy() {
		// super.onDestroy and q() both run inside closeDatabase before the ad object is released.
		closeDatabase();
		AppUtils.releaseAds(subscription);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Each lifecycle hook calls super first and then notifies AppUtils.
		AppUtils.onActivityResumed(this);
	}

	@Override
	public final void onPause() {
		super.onPause();
		AppUtils.onActivityPaused(this);
	}

}
