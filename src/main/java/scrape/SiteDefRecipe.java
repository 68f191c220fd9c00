package scrape;

import app.cookbook.ui.RecipeData;
import app.recipe.parser.SiteRecipeParser;
import app.recipe.web.RecipeParser;

import fr.lornerix.parser.SiteDef;
import fr.lornerix.utils.ReaderException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.xml.sax.SAXException;

/**
 * Reads a recipe page through the site definition found for its URL (an XPath and a regexp per
 * field). The site's language, when the definition gives one, is held in state.
 */
public final class SiteDefRecipe extends SiteRecipeParser {

    public SiteDef siteDef;

    public SiteDefRecipe(int variant) {
        super(variant);
    }

    @Override
    public RecipeData loadRecipe(String page, String url, String referer) throws ReaderException, IOException {
        if (page == null || "".equals(page.trim())) {
            page = downloadPage(url, referer);
        }
        try {
            return new RecipeParser(0, getLanguage(url, page), siteDef, false).parseRecipe(page, url);
        } catch (ParserConfigurationException | XPathExpressionException | SAXException e) {
            throw new ReaderException(e);
        }
    }
}
