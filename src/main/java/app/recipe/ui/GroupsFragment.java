/*
 * Lists recipe groups in a grid and handles two toolbar actions. groupDatabase is created in
 * onCreate, read through w0() each time loadGroups runs, and has q() called on it in onDestroy.
 * One menu item launches RGroupEditActivity through editLauncher, whose result goes to
 * DispatchHandler with code 16. The other rewrites grouporder for every recipegroup row in
 * case-insensitive name order and then rebuilds the grid.
 */
package app.recipe.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.contract.ActivityResultContracts;
import com.google.common.reflect.p_2;

import app.cookbook.groups.RecipeCardAdapter;
import app.cookbook.ui.CookbookDatabaseHelper;
import app.cookbook.ui.AppLocaleApplier;
import app.ralranor.importer.AppUtils;
import app.dispatch.DispatchHandler;
import fr.lornerix.activity.RGroupEditActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public class GroupsFragment extends Fragment implements Toolbar.OnMenuItemClickListener {

    public p_2 groupDatabase;
    public final ActivityResultLauncher editLauncher;

    public GroupsFragment() {
        // registerForActivityResult has to run before the fragment is created, so the launcher is
        // registered in the constructor rather than in onCreate.
        editLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new DispatchHandler(16, this)
        );
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupDatabase = new p_2(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final Class<?> cls = getClass();
        final String content = "Current fragment:" + cls.getSimpleName();
        AppUtils.logFragment(getActivity(), content);
        final View rootView = inflater.inflate(2131492971, container, false);
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (groupDatabase != null) groupDatabase.q();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        loadGroups();
    }

    /**
     * Needs the fragment's view, so it can only run from onViewCreated onward. Each call builds a
     * new layout manager and adapter, replacing the previous list rather than updating it.
     */
    public void loadGroups() {
        final RecyclerView recyclerView = getView().findViewById(2131297120);
        final int cols = getResources().getInteger(2131361874);
        final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), cols);
        recyclerView.setLayoutManager(layoutManager);

        final ArrayList groups = groupDatabase.w0();

        final RecipeCardAdapter adapter = new RecipeCardAdapter(groups, true);
        adapter.listener = getActivity();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        switch (item.getItemId()) {
            // Launching through the registered launcher makes the edit screen's result reach
            // DispatchHandler.
            case 2131296363: {
                Intent intent = new Intent(getActivity(), RGroupEditActivity.class);
                editLauncher.launch(intent);
                return true;
            }
            case 2131297221: {
                // renumber the group order alphabetically by name
                final p_2 database = groupDatabase;
                final Integer revision = 0;
                // Holds the lock on database.d for the whole query and update loop, so other code
                // synchronizing on that object cannot interleave with these writes.
                synchronized ((AppLocaleApplier) database.d) {
                    SQLiteDatabase db = ((CookbookDatabaseHelper) database.c).getWritableDatabase();
                    // Rows come back sorted by name ignoring case, and only _id is read from each
                    // row.
                    Cursor cursor = db.query("recipegroup", new String[]{"_id", "grouporder"}, null, null,
                            null, null, "name Collate NOCASE");
                    // An empty table updates nothing.
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        ContentValues values = new ContentValues();
                        // The first row in name order gets 1 and each later row the next number,
                        // so groups named beta, Alpha and gamma get 2, 1 and 3. Every updated row
                        // also gets revision 0 and the current time as modificationDate.
                        values.put("grouporder", Integer.valueOf(1));
                        values.put("revision", revision);
                        values.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
                        db.update("recipegroup", values, "_id=" + cursor.getLong(0), null);
                        int order = 2;
                        while (cursor.moveToNext()) {
                            ContentValues nextValues = new ContentValues();
                            nextValues.put("grouporder", Integer.valueOf(order));
                            nextValues.put("revision", revision);
                            nextValues.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
                            db.update("recipegroup", nextValues, "_id=" + cursor.getLong(0), null);
                            order++;
                        }
                    }
                    cursor.close();
                }
                // The grid is rebuilt from w0() after the writes.
                loadGroups();
                return true;
            }
            default:
                // Returning false leaves other menu items to other handlers.
                return false;
        }
    }
}
