/*
 * Shows the rows from dbHelper.J() in a multi-choice list with a count header, and lets the user
 * check rows, add a category or renumber every category by name. G() builds the views and creates
 * dbHelper. It then calls loadCategories, which reads the cursor into categoryNames, recipeCounts
 * and categoryCount and installs a new ItemListAdapter. reloadAndSelect and the sort menu item
 * call loadCategories again on J_3 to refresh the list. categoryCount is only valid after a load,
 * so every count text is set after loadCategories runs. onItemClick starts an action mode when
 * none is held and keeps its title in step with the checked count.
 */
package app.recipe.ui;

import android.content.ContentValues;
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import app.adapter.ObjectDispatcher;
import app.cookbook.ui.AppLocaleApplier;
import app.cookbook.ui.CookbookDatabaseHelper;
import app.cookbook.ui.ItemListAdapter;
import app.dispatch.ActionClickListener;
import app.ralranor.importer.AppUtils;

import fr.belnelio.commons.ui.TouchInterceptor;
import fr.lornerix.R;
import fr.lornerix.sync.CookBookSyncManager;
import fr.lornerix.ui.MyButton;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryListFragment extends y0.x_2
        implements AdapterView.OnItemClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Reassigned on every load from the view passed to loadCategories, so it refers to the list
     * that holds the current adapter.
     */
    public TouchInterceptor listView;
    public com.google.common.reflect.p_2 dbHelper;
    /**
     * Names in cursor order, one entry per row. A null name still takes a slot here, so positions
     * stay aligned with the rows.
     */
    public ArrayList categoryNames = new ArrayList();
    /**
     * Maps each non-null name to its recipenb value. If two rows share a name, the later row's
     * count wins.
     */
    public HashMap recipeCounts = new HashMap();
    /**
     * Row count of the last cursor read, used as both the plural selector and the number shown.
     */
    public int categoryCount;
    public ActionMode actionMode;
    public ItemListAdapter categoryAdapter;

    @Override
    public final View G(final LayoutInflater inflater,
                        final ViewGroup container, final Bundle savedInstanceState) {

        AppUtils.logBreadcrumb(
                j(), "Current fragment:"
                + getClass().getSimpleName());

        final View view = inflater.inflate(
                R.layout.category_list_view,
                container, false);

        // Must be created before loadCategories below, which queries it at once.
        dbHelper = new com.google.common.reflect.p_2(j());

        listView = view.findViewById(R.id.category_list);

        // Drop listener
        listView.setDropListener(dragListener);
        final View emptyView = view.findViewById(R.id.empty);
        listView.setEmptyView(emptyView);
        listView.setItemsCanFocus(false);
        // Multiple choice is what lets getCheckedItemCount in onItemClick report several checked
        // rows.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(this);

        final View footerView = view.findViewById(R.id.list_footer);
        final View listHeader = inflater.inflate(
                R.layout.list_header, listView, false);
        // Exactly one header view is added in either branch, so data rows start at list position
        // 1. onItemClick relies on this when it ignores position 0.
        if (footerView.getVisibility() == View.GONE) {
            listView.addHeaderView(listHeader);
        } else {
            listView.addHeaderView(
                    inflater.inflate(
                            R.layout.list_footer,
                            listView, false));
        }

        // show names of categories
        loadCategories(view);

        // Change header
        final TextView headerTextView = listHeader
                .findViewById(R.id.number_of_selected_categories);
        // Must follow loadCategories, which sets categoryCount; for example, 3 rows pick the
        // plural form for 3 and insert 3.
        headerTextView.setText(
                p()
                        .getQuantityString(
                                R.plurals.category_count_results,
                                categoryCount,
                                categoryCount));

        // Change footer
        final TextView footTextView = footerView
                .findViewById(R.id.number_of_selected_categories);
        footTextView.setText(
                p()
                        .getQuantityString(
                                R.plurals.category_count_results,
                                categoryCount,
                                categoryCount));

        final ImageView imageView = view.findViewById(R.id.action_search);
        imageView.setColorFilter(
                AppUtils.getSecondaryIconColor(j()),
                PorterDuff.Mode.SRC_IN);

        final MyButton addIcon = view.findViewById(R.id.add_category_button);
        addIcon.setOnClickListener(
                new ActionClickListener(
                        12,
                        this));

        return view;
    }

    @Override
    public final void H() {
        H = true;

        // dbHelper stays null until G() runs, so the check lets H() run even when no view was
        // built.
        if (dbHelper != null) {
            dbHelper.q();
        }
    }

    @Override
    public final void M() {
        H = true;
    }

    @Override
    public final void N() {
        H = true;
    }

    // Load categories in list
    public void loadCategories(final View view) {
        // The cursor must have name and recipenb columns; getColumnIndexOrThrow throws
        // IllegalArgumentException for a missing one.
        final Cursor categoryCursor = dbHelper.J();

        // A fresh map on each load keeps names that were deleted since the last load from
        // lingering.
        recipeCounts = new HashMap();

        categoryCount = categoryCursor.getCount();

        // With no rows both collections are empty, and the list falls back to the empty view set
        // in G().
        if (categoryCursor.getCount() > 0) {
            categoryNames = new ArrayList(
                    categoryCursor.getCount());
            // The first row is read here and the loop reads the rest, so each row is visited once.
            // For example, rows A(2) and B(0) give [A, B] and {A=2, B=0}.
            categoryCursor.moveToFirst();
            final String firstKey = categoryCursor.getString(
                    categoryCursor.getColumnIndexOrThrow("name"));
            categoryNames.add(firstKey);
            if (firstKey != null) {
                recipeCounts.put(firstKey, categoryCursor.getInt(categoryCursor.getColumnIndexOrThrow("recipenb")));
            }

            while (categoryCursor.moveToNext()) {
                final String key = categoryCursor.getString(
                        categoryCursor.getColumnIndexOrThrow("name"));
                categoryNames.add(key);
                if (key != null) {
                    recipeCounts.put(key, categoryCursor.getInt(categoryCursor.getColumnIndexOrThrow("recipenb")));
                }
            }
        } else {
            categoryNames = new ArrayList(0);
        }
        // Closed once its data is copied; the adapter gets the list, not the cursor.
        categoryCursor.close();

        // Show category names in the list
        categoryAdapter = new ItemListAdapter(
                this,
                j(),
                categoryNames,
                2);
        // Looks the list up in the given view, so a caller passing J_3 rebinds the list inside
        // J_3.
        listView = view.findViewById(R.id.category_list);
        listView.setAdapter(categoryAdapter);
    }

    /**
     * reload /reselect new displayed category.
     */
    public void reloadAndSelect(final int categoryId) {
        // Reloading first makes categoryCount and the adapter current before the selection and
        // texts use them.
        loadCategories(J_3);

        // setSelection takes a list position, where position 0 is the header row.
        listView.setSelection(categoryId);

        // Change footer
        final View header = J_3.findViewById(R.id.list_footer);
        final TextView headerTextView = header.findViewById(R.id.number_of_selected_categories);
        headerTextView.setText(
                p().getQuantityString(
                        R.plurals.category_count_results,
                        categoryCount,
                        categoryCount));

        // Change header
        final TextView mTextView = listView.findViewById(R.id.number_of_selected_categories);
        // findViewById on the list only reaches the header while it is one of the list's child
        // views, so the result can be null.
        if (mTextView != null) {
            mTextView.setText(
                    p().getQuantityString(
                            R.plurals.category_count_results,
                            categoryCount,
                            categoryCount));
        }
    }

    @Override
    public final void onItemClick(final AdapterView<?> l, final View v, final int position, final long id) {
        // Get selected list items
        if (position > 0) {
            // Position 0 is the header, so only data rows affect selection. After a click, the
            // adapter wrapped by HeaderViewListAdapter is told to redraw so rows reflect their new
            // checked state.
            if (actionMode == null) {
                final i.i_2 baseActivity = (i.i_2) j();
                actionMode = baseActivity.startSupportActionMode(
                        new ObjectDispatcher(
                                15,
                                this));
            }
            ((BaseAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter())
                    .notifyDataSetChanged();
            final int selectedCategory = listView.getCheckedItemCount();

            // For example, 2 checked rows give the multiselect plural for 2, and unchecking the
            // last row leaves an empty title.
            if (selectedCategory > 0) {
                actionMode.setTitle(
                        p().getQuantityString(
                                R.plurals.category_count_results_multiselect,
                                selectedCategory,
                                selectedCategory));
            } else {
                actionMode.setTitle("");
            }
        }
    }

    /**
     * Listener for drag and drop action.
     */
    public final CookBookSyncManager dragListener = new CookBookSyncManager(
            17,
            this);

    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_add_category:
                final EditTextDialogFragment dialog = new EditTextDialogFragment();
                dialog.k0(j().getSupportFragmentManager(), "addCategoryDialog");
                return true;
            case R.id.menu_item_order_categories_by_name: {
                // Renumber categories in alphabetical order
                final Integer zero = 0;
                // The whole read-and-update holds the lock on dbHelper.d, so other code
                // synchronizing on that object waits until the renumbering ends.
                synchronized ((AppLocaleApplier) dbHelper.d) {
                    final SQLiteDatabase db = ((CookbookDatabaseHelper) dbHelper.c).getWritableDatabase();
                    // Rows come back sorted by name, ignoring case; column 0 is _id, read below
                    // with getLong(0).
                    final Cursor cursor = db.query("category", new String[]{"_id", "categoryorder"}, null, null,
                            null, null, "name Collate NOCASE");
                    // No write happens when the table has no rows.
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        final ContentValues values = new ContentValues();
                        values.put("categoryorder", zero);
                        values.put("revision", zero);
                        values.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
                        db.update("category", values, "_id=" + cursor.getLong(0), null);
                        // Later rows get consecutive orders after the first row's 0, so Apple,
                        // banana and Cherry get 0, 1 and 2. Each row also gets revision 0 and the
                        // current time as modificationDate.
                        int order = 1;
                        while (cursor.moveToNext()) {
                            final ContentValues nextValues = new ContentValues();
                            nextValues.put("categoryorder", Integer.valueOf(order));
                            nextValues.put("revision", zero);
                            nextValues.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
                            db.update("category", nextValues, "_id=" + cursor.getLong(0), null);
                            order++;
                        }
                    }
                    cursor.close();
                }
                // Reloads so the list shows the new order at once.
                loadCategories(J_3);
                return true;
            }
            default:
                // Returning false reports the item as not handled here.
                return false;
        }
    }
}
