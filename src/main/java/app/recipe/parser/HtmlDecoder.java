package app.recipe.parser;

import org.jsoup.nodes.Entities;
import org.jsoup.parser.Parser;

/**
 * HTML entity decoding and encoding for the recipe readers and the HTML export, plus the
 * whitespace clean-up applied to text taken out of web pages.
 */
public final class HtmlDecoder {

    private HtmlDecoder() {
    }

    /**
     * Replaces named and numeric character references by their characters, for example
     * "Cr&egrave;me &amp; th&#233;" gives "Crème & thé". Markup is left as it is.
     */
    public static String decode(String text) {
        return Parser.unescapeEntities(text, false);
    }

    /**
     * Escapes the characters that HTML reserves (&amp;, &lt;, &gt;, &quot;), so that the text can
     * stand in an element or an attribute value.
     */
    public static String encode(String text) {
        return Entities.escape(text);
    }

    /**
     * Turns every control character (line ends and tabs included) and non-breaking space into a
     * space, collapses runs of spaces and trims: the result is one line.
     */
    public static String cleanHtml(String text) {
        return text.replaceAll("[\\p{Cntrl}\\u00a0]", " ").replaceAll(" {2,}", " ").trim();
    }

    /**
     * Collapses spaces, tabs and non-breaking spaces inside each line, trims every line and drops
     * empty lines, keeping the line structure of multi-line values such as ingredient lists.
     */
    public static String cleanup(String text) {
        return text.replaceAll("\r", "").replaceAll("[\\t\\u00a0 ]+", " ").replaceAll(" *\n *", "\n")
                .replaceAll("\n{2,}", "\n").trim();
    }
}
