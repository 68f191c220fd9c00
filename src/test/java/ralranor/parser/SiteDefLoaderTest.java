package ralranor.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cookbook.ui.RecipeData;
import app.ralranor.importer.AppUtils;
import app.recipe.reader.RecipeParser;
import com.bumptech.glide.c_2;
import scrape.SiteDefRecipe;
import sitedefserver.SiteDefServer;

/** Site definitions downloaded from the definition host pick the parser of a recipe page. */
@RunWith(RobolectricTestRunner.class)
public class SiteDefLoaderTest {
    private static final String PAGE = "<html><body><h1>Fish pie</h1><ul><li>1 kg cod</li><li>4 potatoes</li></ul>"
            + "<div id=\"steps\">Bake 30 minutes.</div><p class=\"note\">Grandma's pie</p></body></html>";

    private SiteDefServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = new SiteDefServer(0);
        System.setProperty(AppUtils.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(AppUtils.SERVER_PROPERTY);
        server.stop();
    }

    private static String definition(String host, String lang, String titleXpath) {
        return "[{\"sitename\":\"Recipes\",\"siteUrl\":\"http://" + host + "\",\"siteLang\":\"" + lang + "\","
                + "\"recipePageRegexp\":\"" + host + "/recipe/\",\"titleXpath\":\"" + titleXpath + "\","
                + "\"ingredientsXpath\":\"//li\",\"directionsXpath\":\"//div[@id='steps']\"}]";
    }

    @Test
    public void definitionsFromTheServerReadThePage() throws Exception {
        server.putFile("json/v2", "recipes.json", definition("www.recipes.example", "en", "//h1"));
        server.putFile("json", "old.json", definition("www.alte-rezepte.example", "de", "//h1"));

        RecipeParser parser = c_2.resolveRecipeSite(context, "http://www.recipes.example/recipe/12", true);
        assertTrue(parser instanceof SiteDefRecipe);
        RecipeData recipe = parser.loadRecipe(PAGE, "http://www.recipes.example/recipe/12", null);
        assertEquals("Fish pie", recipe.name.trim());
        assertTrue(recipe.ingredients, recipe.ingredients.contains("1 kg cod") && recipe.ingredients.contains("4 potatoes"));
        assertEquals("Bake 30 minutes.", recipe.directions.trim());

        // The older format is read when the newer one has no definition for the page.
        RecipeParser old = c_2.resolveRecipeSite(context, "http://www.alte-rezepte.example/recipe/3", true);
        assertTrue(old instanceof SiteDefRecipe);
        assertEquals("de", old.state);
        // No definition at all: the generic markup parser.
        assertFalse(c_2.resolveRecipeSite(context, "http://www.other.example/recipe/1", true) instanceof SiteDefRecipe);
    }

    @Test
    public void newerDefinitionsOnTheServerReplaceTheStoredOnes() throws Exception {
        server.putFile("json/v2", "recipes.json", definition("www.recipes.example", "en", "//h1"));
        String url = "http://www.recipes.example/recipe/12";
        assertEquals("Fish pie", c_2.resolveRecipeSite(context, url, true).loadRecipe(PAGE, url, null).name.trim());

        // Last-Modified has whole seconds: the change must fall in a later second than the list.
        Thread.sleep(1100);
        server.putFile("json/v2", "recipes.json", definition("www.recipes.example", "en", "//p[@class='note']"));

        assertEquals("Grandma's pie", c_2.resolveRecipeSite(context, url, true).loadRecipe(PAGE, url, null).name.trim());
    }

    @Test
    public void definitionsDroppedOnTheServerAreForgotten() throws Exception {
        String kept = definition("www.recipes.example", "en", "//h1");
        String dropped = definition("www.other.example", "en", "//h1");
        server.putFile("json/v2", "recipes.json", kept.substring(0, kept.length() - 1) + "," + dropped.substring(1));
        String url = "http://www.other.example/recipe/1";
        assertTrue(c_2.resolveRecipeSite(context, url, true) instanceof SiteDefRecipe);

        Thread.sleep(1100);
        server.putFile("json/v2", "recipes.json", kept);

        assertFalse(c_2.resolveRecipeSite(context, url, true) instanceof SiteDefRecipe);
    }

    @Test
    public void zipEntriesOutsideTheFolderAreNotWritten() throws Exception {
        File folder = new File(context.getCacheDir(), "sitedef");
        folder.mkdirs();
        File zip = new File(context.getCacheDir(), "jsonfiles.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[] {"../escaped.json", "../sitedef2/sibling.json", "inside.json"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write("[]".getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }

        SiteDefLoader.unzipJsonFiles(folder, zip);

        assertTrue(new File(folder, "inside.json").exists());
        assertFalse(new File(context.getCacheDir(), "escaped.json").exists());
        assertFalse(new File(context.getCacheDir(), "sitedef2/sibling.json").exists());
    }
}
