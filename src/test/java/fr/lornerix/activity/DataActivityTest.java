package fr.lornerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.cookbook.callbacks.RecipePagerAdapter;
import app.cookbook.groups.RecipeCardAdapter;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.RecipeDraft;
import app.recipe.ui.CategoryListFragment;
import app.recipe.ui.TagListFragment;

import com.google.common.reflect.p_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import fr.lornerix.R;

/** Categories, tags and groups, from the drawer's data screen. */
@RunWith(RobolectricTestRunner.class)
public class DataActivityTest {
    private Context app;
    private p_2 db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        db = new p_2(app);
    }

    @After
    public void tearDown() {
        db.q();
    }

    private DataActivity openDataFromDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(2131296813));
        DataActivity data = Robolectric.buildActivity(DataActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return data;
    }

    private static Object page(DataActivity data, int index) {
        data.viewPager.setCurrentItem(index);
        ShadowLooper.idleMainLooper();
        return ((RecipePagerAdapter) data.viewPager.getAdapter()).activity;
    }

    private String names(Cursor cursor) {
        StringBuilder names = new StringBuilder();
        while (cursor.moveToNext()) {
            names.append(cursor.getString(cursor.getColumnIndexOrThrow("name"))).append(';');
        }
        cursor.close();
        return names.toString();
    }

    /** Taps a row (list position = name index + 1, the header comes first). */
    private static void select(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static AlertDialog dialog(DataActivity data, String tag) {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ((DialogFragment) data.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView laidOut(RecyclerView view) {
        view.measure(1000, 1000);
        view.layout(0, 0, 1000, 1000);
        return view;
    }

    @Test
    public void categoriesAreAddedRenamedReorderedAndDeleted() {
        DataActivity data = openDataFromDrawer();
        CategoryListFragment categories = (CategoryListFragment) page(data, 0);
        assertEquals("Starters;Main courses;Side dishes;Desserts;", names(db.J()));

        categories.getView().findViewById(R.id.add_category_button).performClick();
        AlertDialog add = dialog(data, "addCategoryDialog");
        assertEquals(app.getString(R.string.dialog_ok), add.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ((EditText) add.findViewById(R.id.url_data)).setText("Brunch");
        ok(add);
        assertEquals("Starters;Main courses;Side dishes;Desserts;Brunch;", names(db.J()));

        select(categories.listView, 5);
        categories.actionMode.getMenu().performIdentifierAction(2131296464, 0);
        AlertDialog rename = dialog(data, "editCategoryDialog");
        ((EditText) rename.findViewById(R.id.button_name)).setText("Late brunch");
        ok(rename);
        assertEquals("Starters;Main courses;Side dishes;Desserts;Late brunch;", names(db.J()));

        // What a drag of the first row onto the third does (TouchInterceptor calls drop).
        categories.listView.dropListener.drop(1, 3);
        assertEquals("Main courses;Side dishes;Starters;Desserts;Late brunch;", names(db.J()));

        ((Toolbar) data.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_item_order_categories_by_name, 0);
        assertEquals("Desserts;Late brunch;Main courses;Side dishes;Starters;", names(db.J()));

        categories.actionMode.finish();
        assertNull(categories.actionMode);
        select(categories.listView, 2);
        categories.actionMode.getMenu().performIdentifierAction(2131296463, 0);
        assertEquals("Desserts;Main courses;Side dishes;Starters;", names(db.J()));
        assertNull(categories.actionMode);
    }

    @Test
    public void tagsAreAddedRenamedReorderedAndDeleted() {
        DataActivity data = openDataFromDrawer();
        TagListFragment tags = (TagListFragment) page(data, 1);
        Toolbar toolbar = data.findViewById(R.id.toolbar);
        // A blank name adds no tag.
        for (String name : new String[] {"quick", "vegan", "  ", "spicy"}) {
            toolbar.getMenu().performIdentifierAction(R.id.add_tag, 0);
            AlertDialog add = dialog(data, "addTagDialog");
            ((EditText) add.findViewById(R.id.inputText)).setText(name);
            ok(add);
        }
        assertEquals("quick;vegan;spicy;", names(db.M()));

        tags.listView.dropListener.drop(3, 1);
        assertEquals("spicy;quick;vegan;", names(db.M()));

        select(tags.listView, 2);
        tags.actionMode.getMenu().performIdentifierAction(2131296464, 0);
        AlertDialog rename = dialog(data, "editTagDialog");
        ((EditText) rename.findViewById(R.id.button_name)).setText("fast");
        ok(rename);
        assertEquals("spicy;fast;vegan;", names(db.M()));

        tags.actionMode.finish();
        select(tags.listView, 1);
        tags.actionMode.getMenu().performIdentifierAction(2131296463, 0);
        assertEquals("fast;vegan;", names(db.M()));
    }

    @Test
    public void groupIsCreatedViewedRenamedAndGetsARecipe() {
        db.v(new RecipeData("Pancakes", "", "", "flour", "Mix.", ""));
        long soup = db.v(new RecipeData("Soup", "", "", "water", "Boil.", ""));
        DataActivity data = openDataFromDrawer();
        page(data, 2);

        data.findViewById(R.id.buttonAddRecipeGroup).performClick();
        Intent toEditor = shadowOf(data).getNextStartedActivityForResult().intent;
        RGroupEditActivity editor = Robolectric.buildActivity(RGroupEditActivity.class, toEditor).setup().get();
        editor.nameEdit.setText("Weekday");
        RecyclerView recipes = laidOut(editor.recyclerView);
        assertEquals(2, recipes.getAdapter().getItemCount());
        recipes.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Searching rebuilds the grid; the checked recipe stays in the new group.
        ((EditText) editor.findViewById(R.id.searchitems_text)).setText("zzz");
        editor.findViewById(R.id.button_confirm).performClick();
        assertTrue(editor.isFinishing());
        shadowOf(data).receiveResult(toEditor, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();

        RecyclerView groups = laidOut((RecyclerView) data.findViewById(2131297120));
        assertEquals(1, groups.getAdapter().getItemCount());
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toGroup = shadowOf(data).getNextStartedActivityForResult().intent;
        RGroupViewActivity group = Robolectric.buildActivity(RGroupViewActivity.class, toGroup).setup().get();
        ShadowLooper.idleMainLooper();
        Toolbar title = group.findViewById(2131297335);
        assertEquals("Weekday", title.getTitle().toString());
        RecipeDraft stored = db.u0(group.rowId, true);
        assertEquals(1, stored.recipes.size());
        // The group's screen shows its recipe.
        RecyclerView shown = laidOut((RecyclerView) group.findViewById(2131297115));
        assertEquals(1, shown.getAdapter().getItemCount());
        assertEquals(((RecipeData) stored.recipes.get(0)).name,
                ((android.widget.TextView) shown.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());

        title.getMenu().performIdentifierAction(2131296635, 0);
        Intent toEditor2 = shadowOf(group).getNextStartedActivityForResult().intent;
        RGroupEditActivity editor2 = Robolectric.buildActivity(RGroupEditActivity.class, toEditor2).setup().get();
        assertEquals("Weekday", editor2.nameEdit.getText().toString());
        editor2.nameEdit.setText("Weeknight");
        editor2.findViewById(R.id.button_confirm).performClick();
        shadowOf(group).receiveResult(toEditor2, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals("Weeknight", title.getTitle().toString());

        // RecipeView's groups panel opens the picker for the recipe shown.
        Intent toPicker = new Intent(app, AddRecipeToRGroupActivity.class).putExtra("_id", soup);
        AddRecipeToRGroupActivity picker = Robolectric.buildActivity(AddRecipeToRGroupActivity.class, toPicker).setup().get();
        laidOut((RecyclerView) picker.findViewById(R.id.recylcerViewRecipes)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(2, db.u0(group.rowId, true).recipes.size());
    }

    @Test
    public void tagsAndGroupsAreRenumberedByNameAndAGroupIsDeleted() {
        for (String name : new String[] {"vegan", "Quick", "spicy"}) {
            db.y(name, 0L, 0L, 0L, 0L);
        }
        int order = 0;
        for (String name : new String[] {"Weekday", "brunch", "Party"}) {
            db.w(name, 0L, 0L, ++order, 0, 0L, 0L);
        }
        DataActivity data = openDataFromDrawer();
        Toolbar toolbar = data.findViewById(R.id.toolbar);
        TagListFragment tags = (TagListFragment) page(data, 1);
        toolbar.getMenu().performIdentifierAction(R.id.dbListResetOrder, 0);
        assertEquals("Quick;spicy;vegan;", names(db.M()));
        assertEquals("Quick", tags.listView.getAdapter().getItem(1));

        page(data, 2);
        toolbar.getMenu().performIdentifierAction(R.id.sort_groups, 0);
        RecipeCardAdapter groups = (RecipeCardAdapter) ((RecyclerView) data.findViewById(2131297120)).getAdapter();
        StringBuilder shown = new StringBuilder();
        for (Object group : groups.groups) {
            shown.append(((RecipeDraft) group).name).append(';');
        }
        assertEquals("brunch;Party;Weekday;", shown.toString());

        // A card's delete button removes its group.
        RecyclerView grid = laidOut((RecyclerView) data.findViewById(2131297120));
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteButton).performClick();
        assertEquals(2, db.w0().size());
        assertEquals(2, ((RecyclerView) data.findViewById(2131297120)).getAdapter().getItemCount());
    }
}
