/*
 * Lists category names read from categoryStore, lets the user reorder them by drag and drop, sort
 * them or add one through a dialog, and starts an action mode when a row is tapped.
 * reloadCategories rebuilds categoryNames and a fresh adapter, and runs again after each sort and
 * on each changed or refreshed callback. The drop listener edits categoryNames in place and then
 * calls saveCategoryOrder, so a name's array index is the position written to the store. The
 * adapter reads selectedPosition to highlight the tapped row.
 */
package fr.lornerix.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import dragdrop.DropListener;
import fr.belnelio.commons.ui.TouchInterceptor;
import fr.lornerix.R;
import com.google.common.reflect.p_2;
import fr.lornerix.fragments.OnCategoriesChangedListener;
import fr.lornerix.fragments.OnCategoriesRefreshedListener;
import fr.lornerix.ui.ThumbnailCacheInitializer;

/**
 * Activity étant la liste des catégories 
 */ 
public class CategoriesActivity extends SherlockFragmentActivity implements OnItemClickListener, OnCategoriesChangedListener, OnCategoriesRefreshedListener{ 
	TouchInterceptor categoriesList; 
	p_2 categoryStore;
	ActionMode actionMode;
	
	/**
	 * Holds the tapped row index; -1 (INVALID_POSITION) matches no row, so no row is highlighted.
	 */
	int selectedPosition=AdapterView.INVALID_POSITION;
	String[] categoryNames = new String[0];

	private DropListener dropListener=new CategoriesActivity$1(this);

	/**
	 * Clearing actionMode makes the next onItemClick start a new action mode instead of keeping
	 * the ended one.
	 */
	static void clearActionMode(CategoriesActivity activity) {
		activity.actionMode = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThumbnailCacheInitializer.initialize(this);
		super.onCreate(savedInstanceState);
		ThumbnailCacheInitializer.initialize(getBaseContext());
		// Configure action bar
		ActionBar actionBar = this.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// setContentView must come before reloadCategories, which looks up R.id.categories to
		// attach its adapter.
		setContentView(R.layout.categories_list);

		categoryStore=new p_2(this); 

		reloadCategories(); 

		categoriesList=(TouchInterceptor)findViewById(R.id.categories);
		categoriesList.setDropListener(dropListener);

		View emptyView=findViewById(R.id.categories_empty);
		categoriesList.setEmptyView(emptyView); 
		categoriesList.setItemsCanFocus(false);
		categoriesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		categoriesList.setOnItemClickListener(this);
	}

	/*
	 * Create menu
	 * @see com.actionbarsherlock.app.SherlockFragmentActivity#onCreateOptionsMenu(com.actionbarsherlock.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.categories_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() { 
		super.onDestroy(); 
		categoryStore.q();
	} 

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only one action mode is started; later taps while it is open just move the selection.
		if (actionMode==null) {
			actionMode=startActionMode(new CategoryActionModeCallback(this, (byte) 0));
		}
		
		selectedPosition=position;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case R.id.add_menu:
			// Add a new category
			fr.lornerix.fragments.AddCategoryDialog newCategory =new fr.lornerix.fragments.AddCategoryDialog(); 
			newCategory.show(getSupportFragmentManager(), "addCategoryDialog");
			handled = true;
			break;
		case R.id.sort_menu:
			// Sort categories
			categoryStore.sortCategories(); 
			// Reloading after the store sorts rebuilds the array and the adapter in the new order.
			reloadCategories(); 
			handled = true;
			break;
		case android.R.id.home:
			finish();
			handled = true;
			break;
		default : handled = super.onOptionsItemSelected(item);
		}

		return handled; 
	} 

	/** 
	 * Recharge les catégories depuis la base de donnée 
	 */ 
	final void reloadCategories() { 
		// Fills categoryNames from the name column in cursor order. With a null or empty cursor,
		// the array becomes empty.
		int i = 0;
		categoryNames = new String[0];
		Cursor cursor=categoryStore.J();

		// Example: a cursor of three rows gives an array of length 3; the first name is read after
		// moveToFirst and the loop fills indexes 1 and 2.
		if (cursor!=null && cursor.getCount()>0) { 
			categoryNames = new String[cursor.getCount()]; 

			cursor.moveToFirst();
			this.categoryNames[0] = cursor.getString(cursor.getColumnIndexOrThrow("name"));
			while (cursor.moveToNext()) {
				i++;
				this.categoryNames[i] = cursor.getString(cursor.getColumnIndexOrThrow("name"));
			}
		}

		if (cursor!=null) cursor.close();

		ListAdapter adapter=new CategoriesActivity$2(this, this, categoryNames);

		categoriesList=(TouchInterceptor)findViewById(R.id.categories);
		categoriesList.setAdapter(adapter);
	} 

	protected final void saveCategoryOrder(){
		// Every name is rewritten with its array index, not only the moved ones; after [A,B,C,D]
		// becomes [B,C,A,D], B gets 0, C 1, A 2 and D 3.
		for (int i=0;i<this.categoryNames.length;i++){
			categoryStore.updateCategoryPosition(this.categoryNames[i], i);
		}
	}

	@Override
	public final void onCategoriesChanged() { 
		reloadCategories();
	} 

	@Override 
	public final void onCategoriesRefreshed() { 
		reloadCategories(); 
	} 

	public final void clearSelection() {
		selectedPosition = -1;
	}
}
