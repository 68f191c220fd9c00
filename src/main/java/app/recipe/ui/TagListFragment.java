/*
 * Lists tags in a list view that supports multiple choice and drag-and-drop, with a header row
 * showing the tag count and an add button. onCreateView creates a p_2 helper, and loadTags reads a
 * Cursor from its M method to fill tagNames and tagRecipeCounts and install a new ItemListAdapter.
 * onDestroyView calls q on the same helper. Clicking a tag row starts or updates a contextual
 * action mode titled with the checked count. The toolbar menu can open a tag input dialog or
 * rewrite every tag's tagorder in case-insensitive name order.
 */
package app.recipe.ui;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.reflect.p_2;

import fr.belnelio.commons.ui.TouchInterceptor;
import fr.lornerix.R;
import fr.lornerix.ui.MyButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import app.cookbook.ui.CookbookDatabaseHelper;
import app.cookbook.ui.AppLocaleApplier;
import app.cookbook.ui.ItemListAdapter;
import app.ui.dispatch.DispatchHolder;
import fragment.BaseFragment;
import app.dispatch.ActionClickListener;
import app.dispatch.DispatchHandler;
import app.ralranor.importer.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List of tags
 */
public class TagListFragment extends BaseFragment implements AdapterView.OnItemClickListener, Toolbar.OnMenuItemClickListener {

	
	// Tag names
	public ArrayList<String> tagNames = new ArrayList<>();

	/**
	 * Created in onCreateView and used until onDestroyView; loadTags returns early while it is
	 * null.
	 */
	public p_2 database;
	public TouchInterceptor listView;
	/**
	 * Maps each tag name to its recipe count from the recipenb column. Rows with a null name are
	 * left out here but still appear in tagNames.
	 */
	public HashMap tagRecipeCounts = new HashMap();

	/**
	 * Row count of the last loaded cursor, used for the plural header text. It is 0 when the
	 * cursor is null or empty.
	 */
	public int tagCount;
	/**
	 * Started on the first tag-row click and reused by later clicks while it is non-null.
	 */
	public ActionMode actionMode;
	public ItemListAdapter adapter;

	public TagListFragment() {
	}

	@Override
	public final void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String str = "Current fragment:" + getClass().getSimpleName();
		AppUtils.logDebug(getActivity(), str);

		View view = inflater.inflate(R.layout.categories_tags_activity, container, false);

		enableOptionsMenu();
		database = new p_2(getActivity());
		listView = (TouchInterceptor) view.findViewById(R.id.dbListView);

		listView.setDropListener(dropListener);

		View emptyView = view.findViewById(R.id.db_empty);

		listView.setEmptyView(emptyView);
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(TouchInterceptor.CHOICE_MODE_MULTIPLE);
		listView.setOnItemClickListener(this);

		// The layout has its own header view (listview_header), and one more header is added to
		// the list. When the layout's header is gone, the list gets a full category_row header;
		// otherwise it gets a tag_row_hidden placeholder. Either way the list has one header at
		// position 0.
		View allTags = view.findViewById(R.id.listview_header);
		View allTagsView = inflater.inflate(R.layout.category_row, listView, false);

		if (allTags.getVisibility() == View.GONE) {
			listView.addHeaderView(allTagsView);
		} else {
			listView.addHeaderView(inflater.inflate(R.layout.tag_row_hidden, listView, false));
		}
		// Tags load before the count texts are set because tagCount is only known afterwards.
		loadTags(view);
		TextView allRecipesBox = (TextView) allTagsView.findViewById(R.id.list_item_nb);

		// Both count texts are filled, but in a given layout only one of the two header views is
		// visible.
		allRecipesBox.setText(getResources().getQuantityString(R.plurals.number_of_tags, tagCount, tagCount));
		TextView allRecipesBox2 = (TextView) allTags.findViewById(R.id.list_item_nb);

		allRecipesBox2.setText(getResources().getQuantityString(R.plurals.number_of_tags, tagCount, tagCount));

		ImageView icon = (ImageView) view.findViewById(R.id.list_icon);

		icon.setColorFilter(AppUtils.getAccentColor(getActivity()), PorterDuff.Mode.SRC_IN);

		TextView empty = view.findViewById(R.id.textview_empty);

		empty.setText(getString(R.string.tags_empty));

		MyButton button = view.findViewById(R.id.dbListAddButton);

		button.setOnClickListener(new ActionClickListener(17, this));
		button.setText(getString(R.string.action_tags_add));

		return view;
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();

		// q runs on the helper created in onCreateView once the view is gone; a later onCreateView
		// creates a new helper.
		database.q();
	}

	/**
	 * load the tags
	 */
	public final void loadTags(View view) {
		// Does nothing until onCreateView has created the helper.
		if (this.database == null) {
			return;
		} else {

			Cursor tagCursor = database.M();

			tagRecipeCounts = new HashMap();
			tagCount = 0;

			// Collect the number of recipes of each tag
			if (tagCursor != null && tagCursor.getCount() > 0) {
				// The first row is read after moveToFirst, and the loop reads the rest with
				// moveToNext, so three rows give three names in cursor order. Each row looks up
				// the name and recipenb columns, and getColumnIndexOrThrow throws if either is
				// absent.
				tagCount = tagCursor.getCount();
				tagNames = new ArrayList(tagCursor.getCount());
				tagCursor.moveToFirst();

				String name = tagCursor.getString(tagCursor.getColumnIndexOrThrow("name"));

                tagNames.add(name);

				if (name != null) {
					tagRecipeCounts.put(name, tagCursor.getInt(tagCursor
							.getColumnIndexOrThrow("recipenb")));
				}

				while (tagCursor.moveToNext()) {
					name = tagCursor.getString(tagCursor.getColumnIndexOrThrow("name"));
					tagNames.add(name);
					
					if (name != null) {
						tagRecipeCounts.put(name, tagCursor.getInt(tagCursor
								.getColumnIndexOrThrow("recipenb")));
					}
				}
			} else {
				// A null or empty cursor yields an empty name list and a tagCount of 0.
				tagNames = new ArrayList(0);
			}

			if (tagCursor != null) {
				tagCursor.close();
			}

			// Each load builds a new adapter over the new list and sets it on the list view found
			// in the given view. The list wraps the adapter together with the header added in
			// onCreateView.
			adapter = new ItemListAdapter(this, getActivity(), tagNames, 4);
			listView = (TouchInterceptor) view.findViewById(R.id.dbListView);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * select tag at index
	 * 
	 * @param tagIndex
	 */
	public final void selectTagAt(int tagIndex) {
		// Reloads the tags before moving the selection, so tagIndex refers to the freshly loaded
		// order.
		loadTags(mView);
		listView.setSelection(tagIndex);

		TextView allTagsBox = (TextView) mView.findViewById(R.id.listview_header).findViewById(R.id.list_item_nb);

		allTagsBox.setText(getResources().getQuantityString(R.plurals.number_of_tags, tagCount, tagCount));

		TextView tagNb = (TextView) listView.findViewById(R.id.list_item_nb);

		// findViewById on the list returns the first matching row view, or null when no laid-out
		// row has that id.
		if (tagNb != null) {
			tagNb.setText(getResources().getQuantityString(R.plurals.number_of_tags, tagCount, tagCount));
		}
	}

	/* START Contextual actions */
	/**
	 * start tags contextual actions
	 */
	@Override
	public final void onItemClick(AdapterView l, View v, int position, long id) {

		// Position 0 is the header row, so only tag rows start or update the action mode.
		if (position > 0) {
			if (actionMode == null) {

				// Show action bar
				//
				AppCompatActivity activity = (AppCompatActivity) getActivity();

				actionMode = activity.startSupportActionMode(new DispatchHandler(17, this));
			}
			((BaseAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();

			// The count relies on the CHOICE_MODE_MULTIPLE set in onCreateView. The wrapped
			// adapter was just notified so rows redraw their checked state. With zero checked rows
			// the mode stays open with an empty title.
			int count = listView.getCheckedItemCount();

			if (count > 0) {
				actionMode.setTitle(getResources().getQuantityString(R.plurals.number_of_item_selected, count, count));
			} else {
				actionMode.setTitle("");
			}
		}
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		int itemId = item.getItemId();

		//ADD TAG Button
		if (itemId == R.id.add_tag) {
			// The dialog is shown under the tag "addTagDialog"; the list is not reloaded here.
			TextInputDialog dialog = new TextInputDialog();
			dialog.show(getActivity().getSupportFragmentManager(), "addTagDialog");
			return true;
		}

		// renumber all tags by name, starting from 0
		if (itemId == R.id.dbListResetOrder) {
			Integer zero = 0;

			// All updates run while holding the monitor of database.d, and the writable database
			// comes from database.c cast to CookbookDatabaseHelper.
			synchronized ((AppLocaleApplier) database.d) {
				SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) database.c).getWritableDatabase();
				// Rows come back sorted by name ignoring case, and tagorder is written in that
				// order, so "apple", "Banana" and "cherry" get 0, 1 and 2.
				Cursor cursor = writableDatabase.query("tag", new String[]{"_id", "tagorder"}, null, null, null, null,
						"name Collate NOCASE");

				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					// Each updated row also gets revision 0 and the current time as its
					// modificationDate.
					ContentValues values = new ContentValues();
					values.put("tagorder", zero);
					values.put("revision", zero);
					values.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
					writableDatabase.update("tag", values, "_id=" + cursor.getLong(0), null);
					int order = 1;

					while (cursor.moveToNext()) {
						ContentValues nextValues = new ContentValues();
						nextValues.put("tagorder", Integer.valueOf(order));
						nextValues.put("revision", zero);
						nextValues.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
						writableDatabase.update("tag", nextValues, "_id=" + cursor.getLong(0), null);
						order++;
					}
				}
				cursor.close();
			}
			// Reloading rebuilds the adapter, so the list shows the new order.
			loadTags(mView);
			return true;
		}
		// Returning false leaves menu items this fragment does not handle to other handlers.
		return false;
	}

	// Drop listener for drag and drop
	public final DispatchHolder dropListener = new DispatchHolder(21, this);
}
