package app.ralranor.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;


import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.cookbook.ui.RecipeData;
import app.cookbook.ui.ShoppingItem;
import com.google.common.reflect.p_2;
import fr.lornerix.DbExport;
import fr.lornerix.DbImport;
import fr.lornerix.R;
import fr.lornerix.RecipeExport;
import fr.lornerix.activity.FileImportExport2;

/** Export to the backup folder in each format, and the export read back by the importer. */
@RunWith(RobolectricTestRunner.class)
public class ExportToolsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private p_2 db;
    private long id;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        db = new p_2(context);
        RecipeData recipe = new RecipeData();
        recipe.name = "Lemon tart";
        recipe.ingredients = "3 lemons\n200 g sugar";
        recipe.directions = "Bake the crust.\nFill it.";
        recipe.categories = new ArrayList<>();
        ShoppingItem category = new ShoppingItem();
        category.name = "Desserts";
        recipe.categories.add(category);
        id = db.v(recipe);
    }

    @After
    public void tearDown() {
        db.q();
    }

    private static void waitFor(Activity activity) throws Exception {
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    /** Empties the database and imports the file as the backup list does (mode 2: add all). */
    private RecipeData importBack(Uri file) throws Exception {
        db.A();
        waitFor(Robolectric.buildActivity(DbImport.class, new Intent(context, DbImport.class)
                .putExtra("fileuri", file.toString()).putExtra("mode", 2)).setup().get());
        ArrayList<RecipeData> recipes = db.C0(null);
        assertEquals(file.toString(), 1, recipes.size());
        return recipes.get(0);
    }

    private static void assertSameRecipe(String what, RecipeData recipe) {
        assertEquals(what, "Lemon tart", recipe.name.trim());
        assertEquals(what, "3 lemons\n200 g sugar", recipe.ingredients.trim());
        // Blank lines between steps may come and go (html paragraphs); the Meal-Master reader also
        // takes the export's Yield line (below its extra Tags line) for a line of directions.
        String directions = recipe.directions.trim().replaceAll("\n\\s*\n", "\n");
        assertTrue(what + ": " + directions, directions.endsWith("Bake the crust.\nFill it."));
    }

    /** The export screen as RecipeExport opens it, with the format box of the given row ticked. */
    private Uri exportFromScreen(int formatRow) throws Exception {
        ArrayList<Long> selected = new ArrayList<>();
        selected.add(id);
        DbExport export = Robolectric.buildActivity(DbExport.class, new Intent(context, DbExport.class)
                .putExtra("selectedItems", selected).putExtra("mode", 0).putExtra("type", 0)).setup().get();
        export.adapter.getView(formatRow, null, export.listView).findViewById(R.id.checkbox).performClick();

        export.findViewById(R.id.exportOKButton).performClick();
        waitFor(export);

        assertEquals(Activity.RESULT_OK, shadowOf(export).getResultCode());
        Uri file = shadowOf(export).getResultIntent().getParcelableExtra("fileUri");
        assertNotNull(export.fileExtension, file);
        return file;
    }

    @Test
    public void eachFormatOfTheExportScreenImportsBack() throws Exception {
        String[] formats = {".mcb", ".xml", ".mmf", ".rk", ".zip"};
        for (int row = 0; row < formats.length; row++) {
            Uri file = exportFromScreen(row);
            // An html export is a folder of pages, handed on zipped.
            assertTrue(file.toString(), file.toString().endsWith(formats[row]));
            RecipeData recipe = importBack(file);
            assertSameRecipe(formats[row], recipe);
            if (row == 0) {
                assertEquals("Desserts", ((ShoppingItem) db.N(recipe.recipeId).get(0)).name);
            }
            // The next export reads the recipe as it is now.
            id = recipe.recipeId;
        }
    }

    /** The next screen {@code from} started that is {@code screen}, passing over others. */
    public static Intent nextStarted(Activity from, Class<?> screen) {
        Intent started;
        do {
            started = shadowOf(from).getNextStartedActivity();
        } while (started != null && (started.getComponent() == null
                || !screen.getName().equals(started.getComponent().getClassName())));
        assertNotNull(screen.getName(), started);
        return started;
    }

    @Test
    public void shoppingListsAreExportedAsXmlFromTheImportExportMenu() throws Exception {
        long listId = db.x("Weekend", "", 0L, 0L, 0L, 0L);
        db.o(listId, "eggs", -1L, 1, 0, false, false);
        FileImportExport2 screen = Robolectric.buildActivity(FileImportExport2.class).setup().get();

        ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.export_recipes_xml, 0);
        RecipeExport export = Robolectric.buildActivity(RecipeExport.class, nextStarted(screen, RecipeExport.class)).setup().get();
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) export.findViewById(R.id.toolbar)).getMenu();
        // Nothing ticked: an alert, no export.
        menu.performIdentifierAction(R.id.export_selected, 0);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        for (Intent started = shadowOf(export).getNextStartedActivity(); started != null;
                started = shadowOf(export).getNextStartedActivity()) {
            assertEquals(null, started.getComponent());
        }
        export.findViewById(R.id.checkbox_all).performClick();
        menu.performIdentifierAction(R.id.export_selected, 0);
        DbExport format = Robolectric.buildActivity(DbExport.class, nextStarted(export, DbExport.class)).setup().get();
        assertEquals(".xml", format.fileExtension);
        format.findViewById(R.id.exportOKButton).performClick();
        waitFor(format);

        Uri file = shadowOf(format).getResultIntent().getParcelableExtra("fileUri");

        // Read back in replace mode, the lists are those of the file.
        db.x("Party", "", 0L, 0L, 0L, 0L);
        waitFor(Robolectric.buildActivity(DbImport.class, new Intent(context, DbImport.class)
                .putExtra("fileuri", file.toString()).putExtra("mode", 3)).setup().get());
        android.database.Cursor lists = db.L();
        assertEquals(1, lists.getCount());
        lists.moveToFirst();
        assertEquals("Weekend", lists.getString(lists.getColumnIndexOrThrow("name")));
        android.database.Cursor items = db.S(lists.getLong(0));
        assertEquals(1, items.getCount());
        items.moveToFirst();
        assertEquals("eggs", items.getString(items.getColumnIndexOrThrow("ingredientlabel")));
        lists.close();
        items.close();
    }
}
