package app.recipe.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cookbook.ui.RecipeData;
import fr.lornerix.utils.SiteNotSupportedException;

/** A recipe page read through its embedded markup (JSON-LD, schema.org microdata, hRecipe). */
@RunWith(RobolectricTestRunner.class)
public class SiteRecipeParserTest {

    private static RecipeData parse(String html) throws Exception {
        SiteRecipeParser parser = new SiteRecipeParser(3);
        parser.resources = RuntimeEnvironment.getApplication().getResources();
        return parser.parseHtml("http://www.recipes.example/r/1", html, null);
    }

    @Test
    public void eachMarkupGivesNameIngredientsAndDirections() throws Exception {
        String[] pages = {
            "<html><head><script type=\"application/ld+json\">{\"@context\":\"https://schema.org\",\"@type\":\"Recipe\","
                + "\"name\":\"Lemon tart\",\"recipeIngredient\":[\"3 lemons\",\"200 g sugar\"],"
                + "\"recipeInstructions\":[{\"@type\":\"HowToStep\",\"text\":\"Bake the crust.\"}],\"recipeYield\":\"6\"}"
                + "</script></head><body><p>Some text</p></body></html>",
            "<html><body><div itemscope itemtype=\"http://schema.org/Recipe\"><h1 itemprop=\"name\">Lemon tart</h1>"
                + "<span itemprop=\"recipeYield\">6</span>"
                + "<ul><li itemprop=\"recipeIngredient\">3 lemons</li><li itemprop=\"recipeIngredient\">200 g sugar</li></ul>"
                + "<div itemprop=\"recipeInstructions\">Bake the crust.</div></div></body></html>",
            "<html><body><div class=\"hrecipe\"><h1 class=\"fn\">Lemon tart</h1><span class=\"yield\">6</span>"
                + "<ul><li class=\"ingredient\">3 lemons</li><li class=\"ingredient\">200 g sugar</li></ul>"
                + "<div class=\"instructions\">Bake the crust.</div></div></body></html>",
        };
        for (String page : pages) {
            RecipeData recipe = parse(page);
            assertEquals(page, "Lemon tart", recipe.name.trim());
            assertEquals(page, "3 lemons\n200 g sugar", recipe.ingredients.trim());
            assertEquals(page, "Bake the crust.", recipe.directions.trim());
            assertEquals(page, "6", recipe.quantity.trim());
        }
    }

    @Test
    public void pageWithoutRecipeMarkupIsNotSupported() throws Exception {
        try {
            parse("<html><head><title>News</title></head><body><p>Nothing to cook here.</p></body></html>");
            fail("a page without recipe markup must not give a recipe");
        } catch (SiteNotSupportedException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("http://www.recipes.example/r/1"));
        }
    }
}
