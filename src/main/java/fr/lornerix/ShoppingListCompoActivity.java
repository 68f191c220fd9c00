package fr.lornerix;

import activity.ActivityCompatHelper;

import crashreport.InsetsDispatcher;

import theme.ThemeColors;

import app.dispatch2.MessageDispatcher;

import shortcut.AppWorkScheduler;
import shortcut.ShortcutIdHelper;
import shortcut.ShortcutInfoBuilder;
import shortcut.ShortcutManagerHelper;
import shortcut.ShortcutSaver;

import app.cookbook.ui.ClickDispatcher;
import app.cookbook.ui.ItemClickDispatcher;
import app.cookbook.ui.MenuItemClickListener;
import app.cookbook.ui.ShoppingCursorAdapter;

import graph.FacebookGraphRequests;

import insets.InsetsControllerApi26;
import insets.InsetsControllerApi30;
import insets.InsetsControllerApi35;
import insets.InsetsControllerLegacy;
import insets.ViewCompatHelper;
import insets.ViewInsetsHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.drawable.IconCompat;

import library.MultiTypeWrapper;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.common.reflect.p_2;

import util.AppUtils;

import common.ActivityUtils;

import fr.lornerix.ui.MyTextView;

import base.BaseActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Shows the ingredients of one shopping list, whose id comes from the "shoppingListId" extra, and
 * pushes a launcher shortcut that reopens this screen for that list.
 */
public class ShoppingListCompoActivity extends BaseActivity {

	// Les curseurs ne sont pas gérés par l'activité
	@Override
	public final void startManagingCursor(Cursor c) {
	}

	public p_2 database;

	public ShoppingCursorAdapter adapter;

	public static final int defaultFlags = 0;

	public ListView listView;

	public long listId;

	public long lastUpdate;

	public MultiTypeWrapper subscription;

	public View headerView;

	public final ItemClickDispatcher itemClickListener = new ItemClickDispatcher(3, this);

	public final MessageDispatcher messageDispatcher = new MessageDispatcher(9, this);

	/***************************************************************************
	 * Réactualiser le curseur des ingrédients de la liste de courses
	 */
	public final void refreshCursor() {
		// Cursors are never started as managed here, because startManagingCursor does nothing.
		// changeCursor closes the previous cursor.
		Cursor ingredientsCursor = database.S(listId);
		Cursor oldCursor = adapter.getCursor();
		if (oldCursor != null) {
			stopManagingCursor(oldCursor);
		}
		adapter.changeCursor(ingredientsCursor);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only a successful result for request code 1 reloads the ingredients. Every result is
		// still passed on to super.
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
		ActivityCompatHelper.setUp(this);
		AppUtils.configure(this);
		super.onCreate(savedInstanceState);
		getBaseContext();
		database = new p_2(this);
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras, or getExtras returns null and this line throws.
		// A missing id reads as 0.
		listId = extras.getLong("shoppingListId", 0);

		setContentView(R.layout.shoppinglist);
		// Initialisation ergonomique
		AppBarLayout appBarLayout = findViewById(R.id.appbar);
		appBarLayout.setStatusBarForegroundColor(ThemeColors.resolveColor(R.attr.colorSurface, appBarLayout));
		MaterialToolbar toolbar = findViewById(R.id.toolbar_component);

		Window w = getWindow();

		View mainAppCard = getWindow().getDecorView();
		FacebookGraphRequests windowInsetsHelper = new FacebookGraphRequests(mainAppCard);

		// Version-specific implementation
		int sdkInt = Build.VERSION.SDK_INT;
		(sdkInt >= 35 ? new InsetsControllerApi35(w, windowInsetsHelper)
			: sdkInt >= 30 ? new InsetsControllerApi30(w, windowInsetsHelper)
			: sdkInt >= 26 ? new InsetsControllerApi26(w, windowInsetsHelper)
			: new InsetsControllerLegacy(w, windowInsetsHelper)).setLightStatusBars(false);
		toolbar.setNavigationOnClickListener(new ClickDispatcher(6, this));
		toolbar.setOnMenuItemClickListener(new MenuItemClickListener(4, this));
		View listContainer = (View) this.findViewById(android.R.id.list);
		InsetsDispatcher insetsListener = new InsetsDispatcher(29);
		WeakHashMap viewMap = ViewCompatHelper.viewMap;
		ViewInsetsHelper.setInsetsListener(listContainer, insetsListener);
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
		// When the list is not found, the list screen is started and finish is called. finish does
		// not return, so creation goes on with an empty name, and that empty name skips the
		// shortcut step.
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
		// Closed by hand, since this activity does not manage cursors.
		cursor.close();
		MyTextView titleTextView = (MyTextView) this.findViewById(R.id.title);
		MyTextView titleTextView2 = (MyTextView) headerView.findViewById(R.id.title);
		titleTextView.setText(listName.trim());
		titleTextView2.setText(listName.trim());
		final Cursor shoppingListItemCursor = database.S(listId);

		String[] fromColumns = { "ingredientlabel" };
		int[] toViews = {R.id.text2};
		adapter = new ShoppingCursorAdapter(this, this, shoppingListItemCursor,
			fromColumns, toViews);
		adapter.setStringConversionColumn(shoppingListItemCursor.getColumnIndexOrThrow("ingredientlabel"));

		if (listView == null) {
			listView = (ListView) findViewById(android.R.id.list);
			listView.setOnItemClickListener(itemClickListener);
		}
		listView.setAdapter(adapter);

		int number = shoppingListItemCursor.getCount();
		TextView libraryTextView = (TextView) findViewById(R.id.library_fastscroll_header);
		libraryTextView.setText(getResources().getQuantityString(R.plurals.ingredient_header, number, number));
		TextView libraryTextView2 = (TextView) headerView.findViewById(R.id.library_fastscroll_header);
		libraryTextView2.setText(getResources().getQuantityString(R.plurals.ingredient_header, number, number));
		subscription = ActivityUtils.register(this);
		// A shortcut is made only when the trimmed name has at least two characters. "A" gets
		// none; "Ab" gets one.
		if (listName.trim().length() > 1) {
			Bundle mBundle = new Bundle();
			mBundle.putLong("shoppingListId", listId);
			Intent i = new Intent(this, ShoppingListCompoActivity.class);
			i.putExtras(mBundle);
			// ShortcutManager rejects shortcut intents that have no action, so ACTION_VIEW is set
			// here.
			i.setAction(Intent.ACTION_VIEW);
			// Shortcut preparation
			ShortcutInfoBuilder builder = new ShortcutInfoBuilder();
			builder.context = this;
			builder.label = listName.trim();
			PorterDuff.Mode tintMode = IconCompat.k;
			builder.icon = IconCompat.createWithResource(getResources(), this.getPackageName(), R.drawable.ic_shortcut_shopping_list);
			builder.intents = new Intent[] { i };
			if (TextUtils.isEmpty(builder.label)) {
				throw new IllegalArgumentException("Shortcut must have a non-empty label");
			}
			Intent[] intents = builder.intents;
			if (intents == null || intents.length == 0) {
				throw new IllegalArgumentException("Shortcut must have an intent");
			}

			int maxShortcuts;
			// ShortcutManager exists only from API 25. Older versions assume a limit of 5.
			if (Build.VERSION.SDK_INT >= 25) {
				ShortcutManager shortcutManager = getSystemService(
					ShortcutManager.class);
				maxShortcuts = shortcutManager.getMaxShortcutCountPerActivity();
			} else {
				maxShortcuts = 5;
			}

			// No shortcut is created when none is allowed
			if (maxShortcuts != 0) {
				// See if we need to load the icon Bitmap
				if (Build.VERSION.SDK_INT <= 29 && builder.icon != null) {
					IconCompat icon = builder.icon;
					int iconType = icon.a;

					// Icons read from a stream are turned into bitmap icons
					if (iconType == 6
						|| iconType == 4) {
						InputStream is = icon.f(this);
						// If the stream cannot be opened or decoded, the original icon is kept
						// unchanged.
						if (is != null) {
							Bitmap bitmap = BitmapFactory.decodeStream(is);
							if (bitmap != null) {
								IconCompat bitmapIcon;
								if (iconType == 6) {
									bitmapIcon = new IconCompat(5);
									bitmapIcon.b = bitmap;
								} else {
									bitmapIcon = new IconCompat(1);
									bitmapIcon.b = bitmap;
								}
								builder.icon = bitmapIcon;
							}
						}
					}
				}

				// From API 30, pushDynamicShortcut makes room by itself. On 25 to 29 the limit is
				// handled by hand below.
				if (Build.VERSION.SDK_INT >= 30) {
					getSystemService(
						ShortcutManager.class).pushDynamicShortcut(
							builder.build());
				} else if (Build.VERSION.SDK_INT >= 25) {
					ShortcutManager shortcutManager = getSystemService(
						ShortcutManager.class);
					boolean rateLimited = shortcutManager.isRateLimitingActive();

					if (rateLimited) {
						// Rate limiting ends onCreate here, so the saver steps below are skipped
						// too.
						return;
					}

					// If we've reached our limit
					List<ShortcutInfo> shortcutInfoList = shortcutManager.getDynamicShortcuts();

					if (shortcutInfoList.size() >= maxShortcuts) {
						// Remove one shortcut to make room
						shortcutManager.removeDynamicShortcuts(Arrays.asList(
								ShortcutIdHelper.extractIds(shortcutInfoList))
						);
					}

					ShortcutManagerHelper.addDynamicShortcuts(shortcutManager, Arrays.asList(builder.build()));
				}

				// The saver is created once and then shared. The androidx.sharetarget
				// implementation is loaded by reflection without initialising it, and a plain
				// ShortcutSaver is used when that class is absent or fails.
				if (AppWorkScheduler.instance == null) {
					try {
						Class<?> impl = Class.forName(
							"androidx.sharetarget.ShortcutInfoCompatSaverImpl",
							false,
							AppWorkScheduler.class.getClassLoader()
						);
						AppWorkScheduler.instance = (ShortcutSaver) impl.getMethod(
							"getInstance", Context.class
						).invoke(null, this);
					} catch (Exception ignored) {
						// The optional implementation is not available
					}
					if (AppWorkScheduler.instance == null) {
						AppWorkScheduler.instance = new ShortcutSaver();
					}
				}
				try {
					List<ShortcutInfoBuilder> shortcutInfoList = new ArrayList<>();

					// Enforce the limit
					if (shortcutInfoList.size() >= maxShortcuts) {
						String removeId = null;
						int lowestRank = -1;
						for (ShortcutInfoBuilder shortcutInfo : shortcutInfoList) {
							if (lowestRank < 0) {
								removeId = "shoppinglist";
								lowestRank = 0;
							}
						}
						Arrays.asList(removeId);
					}

					Arrays.asList(builder);
				} catch (Exception ignored) {
					// The shortcut is not saved
				} finally {
					// Any registered listener ends the call with an exception
					Iterator<?> listeners = ((ArrayList<?>) AppWorkScheduler.getPendingShortcuts(this)).iterator();
					// This runs even when the try block throws. The result must be an ArrayList,
					// or the cast throws. reset is reached only when the list is empty.
					if (listeners.hasNext()) {
						if (listeners.next() == null) {
							Collections.singletonList(builder);
							throw new NullPointerException();
						}
						throw new ClassCastException();
					}
					AppWorkScheduler.reset(this);
				}

			}
		}
	}

	@Override
	public final void onDestroy() {
		// Order: activity teardown first, then the database is closed, then the subscription is
		// released.
		super.onDestroy();
		database.q();
		ActivityUtils.unregister(subscription);
	}

	@Override
	public final void onResume() {
		super.onResume();
		ActivityUtils.onActivityResumed(this);
	}

	@Override
	public final void onPause() {
		super.onPause();
		ActivityUtils.onActivityPaused(this);
	}

}
