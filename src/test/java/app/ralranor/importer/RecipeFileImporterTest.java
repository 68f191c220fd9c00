package app.ralranor.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.cookbook.ui.RecipeData;
import com.google.common.reflect.p_2;
import fr.lornerix.DbImport;

/** Recipe files of every format the importer reads, imported through DbImport as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class RecipeFileImporterTest {
    private static final String JSON_LD_PAGE = "<html><head><script type=\"application/ld+json\">{\"@type\":\"Recipe\","
            + "\"name\":\"Lemon tart\",\"image\":\"tart.jpg\",\"recipeIngredient\":[\"3 lemons\",\"200 g sugar\"],"
            + "\"recipeInstructions\":\"Bake the crust.\"}</script></head><body></body></html>";
    private static final String MX2 = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
            + "<!DOCTYPE mx2 SYSTEM \"mx2.dtd\">\n<mx2 source=\"MasterCook\">\n"
            + "<RcpE name=\"Lemon tart\" img=\"tart.jpg\"><Serv qty=\"6\"/><IngR name=\"lemons\" qty=\"3\"></IngR>"
            + "<IngR name=\"sugar\" unit=\"g\" qty=\"200\"></IngR><DirS><DirT>Bake the crust.</DirT></DirS></RcpE>\n</mx2>\n";

    private final Context context = RuntimeEnvironment.getApplication();
    private p_2 db;
    private sitedefserver.SiteDefServer server;

    @Before
    public void setUp() throws Exception {
        // The device's shared storage (the backup folder the MX2 reader writes its copy to).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        db = new p_2(context);
        // Nothing here reaches a web site; the definition host is local all the same.
        server = new sitedefserver.SiteDefServer(0);
        System.setProperty(AppUtils.SERVER_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(AppUtils.SERVER_PROPERTY);
        server.stop();
        db.q();
    }

    private static byte[] zip(Object... entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) entries[i]));
                out.write(entries[i + 1] instanceof String
                        ? ((String) entries[i + 1]).getBytes(StandardCharsets.UTF_8) : (byte[]) entries[i + 1]);
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** Writes the file, starts DbImport on it and runs the main looper until the import has ended. */
    private DbImport importFile(String name, byte[] content, int mode) throws Exception {
        File file = new File(context.getCacheDir(), name);
        Files.write(file.toPath(), content);
        Intent intent = new Intent(context, DbImport.class)
                .putExtra("fileuri", Uri.fromFile(file).toString()).putExtra("mode", mode);
        DbImport activity = Robolectric.buildActivity(DbImport.class, intent).setup().get();
        for (int i = 0; i < 500 && !activity.isFinishing()
                && activity.getSupportFragmentManager().findFragmentByTag("errorDialog") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static String oneLine(String text) {
        return text.replaceAll("\\s+", " ").trim();
    }

    @Test
    public void everyFormatGivesTheRecipe() throws Exception {
        Object[] files = {
            "tart.mx2", MX2,
            "tart.mz2", zip("tart.mx2", MX2, "tart.jpg", new byte[] {1, 2, 3}),
            "tart.fdx", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><fdx><CookbookChapters>"
                + "<CookbookChapter ID=\"1\" Name=\"Desserts\"/></CookbookChapters><Recipes>"
                + "<Recipe Name=\"Lemon tart\" Servings=\"6\" CookbookChapterID=\"1\"><RecipeIngredients>"
                + "<RecipeIngredient Quantity=\"3\" Ingredient=\"lemons\"/><RecipeIngredient Quantity=\"200\" Unit=\"g\" Ingredient=\"sugar\"/>"
                + "</RecipeIngredients><RecipeProcedures><RecipeProcedure><ProcedureText>Bake the crust.</ProcedureText>"
                + "</RecipeProcedure></RecipeProcedures></Recipe></Recipes></fdx>",
            "tart.cml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><cookml version=\"1.1\"><recipe lang=\"en\">"
                + "<head title=\"Lemon tart\" servingqty=\"6\"><cat>Desserts</cat></head><part>"
                + "<ingredient qty=\"3\" item=\"lemons\"/><ingredient qty=\"200\" unit=\"g\" item=\"sugar\"/></part>"
                + "<preparation><text>Bake the crust.</text></preparation></recipe></cookml>",
            "tart.hcb", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><HCB><Recipe name=\"Lemon tart\" author=\"Ann\">"
                + "<ingr qty=\"3\" name=\"lemons\"/><ingr qty=\"200\" unit=\"g\" name=\"sugar\"/><Yelds qty=\"6\"/>"
                + "<Dir>Bake the crust.</Dir><cat>Desserts</cat></Recipe></HCB>",
            "tart.mxp", "*  Exported from  MasterCook  *\n\n                Lemon tart\n\n"
                + "Recipe By     : Ann\nServing Size  : 6     Preparation Time :0:30\nCategories    : Desserts\n\n"
                + "  Amount  Measure       Ingredient -- Preparation Method\n"
                + "--------  ------------  --------------------------------\n"
                + "   3                    lemons\n 200      g             sugar\n\nBake the crust.\n\n"
                + "Source:\n  \"Ann\"\n\n                   - - - - - - - - - - - - - - - - - - -\n",
            "wizard.txt", "* Exported from Cookbook Wizard Recipe Software *\nRecipe Name: Lemon tart\nServings: 6\n"
                + "Ingredients:\n3 lemons\n200 g sugar\nInstructions:\nBake the crust.\n",
            "ended.txt", "* Exported from Cookbook Wizard Recipe Software *\nRecipe Name: Lemon tart\nServings: 6\n"
                + "Ingredients:\n3 lemons\n200 g sugar\nInstructions:\nBake the crust.\n------------\n",
            "plain.txt", "Lemon tart\n\nIngredients:\n3 lemons\n200 g sugar\n\nDirections:\nBake the crust.\n",
            "tart.html", JSON_LD_PAGE,
            "plain.html", "<html><body><h1>Lemon tart</h1><h2>Ingredients:</h2><p>3 lemons<br>200 g sugar</p>"
                + "<h2>Directions:</h2><p>Bake the crust.</p></body></html>",
            "pages.zip", zip("index.html", "<html><body>not a recipe</body></html>", "tart.html", JSON_LD_PAGE,
                "tart.jpg", new byte[] {1, 2, 3}),
        };
        StringBuilder failures = new StringBuilder();
        for (int i = 0; i < files.length; i += 2) {
            String name = (String) files[i];
            db.A();
            byte[] content = files[i + 1] instanceof String
                    ? ((String) files[i + 1]).getBytes(StandardCharsets.UTF_8) : (byte[]) files[i + 1];
            DbImport activity = importFile(name, content, 2);

            ArrayList<RecipeData> recipes = db.C0(null);
            RecipeData recipe = recipes.size() == 1 ? recipes.get(0) : null;
            if (!activity.isFinishing() || recipe == null || !"Lemon tart".equals(recipe.name.trim())
                    || !oneLine(recipe.ingredients).matches("3 lemons,? 200 g sugar")
                    || !recipe.directions.contains("Bake the crust.")
                    // The picture named in an archive is copied out of the extraction folder.
                    || (name.endsWith(".mz2") || name.endsWith(".zip"))
                            && (recipe.imagePath == null || !new File(recipe.imagePath).isFile())) {
                failures.append(name).append(": ").append(recipes.size()).append(" recipe(s)")
                        .append(recipe == null ? "" : " [" + recipe.name + "|" + recipe.ingredients + "|"
                                + recipe.directions + "|" + recipe.imagePath + "]").append('\n');
            }
        }
        assertEquals("", failures.toString());
    }

    @Test
    public void importModesAddNewOnlyAddAllOrReplace() throws Exception {
        byte[] hcb = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><HCB><Recipe name=\"Lemon tart\"><Dir>Bake.</Dir></Recipe>"
                + "<Recipe name=\"Plum jam\"><Dir>Cook.</Dir></Recipe></HCB>").getBytes(StandardCharsets.UTF_8);
        db.A();
        RecipeData kept = new RecipeData();
        kept.name = "Lemon tart";
        kept.ingredients = "";
        kept.directions = "Mine.";
        db.v(kept);
        RecipeData other = new RecipeData();
        other.name = "Pea soup";
        other.ingredients = "";
        other.directions = "";
        db.v(other);

        importFile("mode1.hcb", hcb, 1);
        assertEquals("mode 1 adds only the new title", 3, db.D0());
        importFile("mode2.hcb", hcb, 2);
        assertEquals("mode 2 adds every recipe", 5, db.D0());
        importFile("mode3.hcb", hcb, 3);
        assertEquals("mode 3 replaces the recipes", 2, db.D0());
        assertFalse(db.I("Pea soup"));
    }

    @Test
    public void unreadableArchiveShowsTheZipError() throws Exception {
        db.A();
        DbImport activity = importFile("broken.mcb", "this is no zip".getBytes(StandardCharsets.UTF_8), 2);

        assertFalse(activity.isFinishing());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("errorDialog"));
        assertEquals(0, db.D0());
    }
}
