/*
 * Turns a recipe XML document into RecipeData objects through SAX callbacks. startElement resets
 * text, copies the element's attributes into the attributes map, and fills recipe fields from the
 * attributes of recipe, head, part, ingredient and remark elements. characters appends decoded
 * text while collecting is true. endElement trims that text, stores it by element name, and at a
 * closing recipe element may pass the recipe to store.t. A single current recipe is shared across
 * the callbacks, so head, part and ingredient elements must come after a recipe start, and store
 * must be set before parsing.
 */
package app.recipe.xml;

import app.cookbook.ui.RecipeData;
import app.cookbook.ui.ShoppingItem;

import android.graphics.Bitmap;

import com.google.common.reflect.p_2;

import fr.lornerix.DbImport;
import fr.lornerix.utils.file.NoSDCardException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import app.ralranor.importer.AppUtils;
import app.recipe.parser.HtmlDecoder;

/**
 * Builds one RecipeData per recipe element. Ingredient lines go into ingredients, steps into directions
 * and remarks into comments. Each recipe is handed to store depending on mode.
 */
public final class RecipeSaxHandler extends DefaultHandler {

    /**
     * Holds only the latest element's attributes, replaced at every startElement; picbin reads
     * format from it at its end tag, so this holds only if no child element starts inside picbin.
     */
    public HashMap attributes;
    public boolean collecting;
    public DbImport importer;
    public int mode;
    public RecipeData recipe;
    public p_2 store;
    /**
     * Reset to "" at every start tag, so endElement sees only the text gathered since the most
     * recent start tag.
     */
    public String text;

    @Override
    public void characters(final char[] chars, final int start, final int length) {
        if (text == null) {
            text = "";
        }
        if (this.collecting) {
            // A parser may split one element's text into several calls. Each chunk is decoded
            // and appended; the whole text is trimmed when the element ends.
            text = text.concat(HtmlDecoder.decode(new String(chars, start, length)));
        }
    }

    @Override
    public void endElement(final String uri, final String localName, final String qName) {
        final p_2 store = this.store;
        // Collection stops at any end tag, so text after a child element closes inside a parent is
        // ignored until the next start tag.
        this.collecting = false;
        if (this.text != null) {
            this.text = this.text.trim();
        }

        if (localName.equalsIgnoreCase("recipe")) {
            final int mode = this.mode;
            // Modes 3 and 2 always call store.t; mode 1 calls it only when store.I(name) returns
            // false; any other mode, e.g. 0, never calls it.
            if (mode == 3 || mode == 2 || (mode == 1 && !store.I(this.recipe.name))) {
                store.t(this.recipe);
            }
        } else if (localName.equalsIgnoreCase("cat")) {
            // The list is created on the first cat element and one ShoppingItem per cat is added
            // to it.
            ArrayList<ShoppingItem> items = (ArrayList<ShoppingItem>) this.recipe.categories;
            if (items == null) {
                items = new ArrayList<>();
            }

            if (this.text != null) {
                items.add(new ShoppingItem(this.text));
            }

            this.recipe.categories = items;
        } else if (localName.equalsIgnoreCase("sourceline")) {
            if (this.text != null) {
                this.recipe.url = this.text;
            }
        } else if (localName.equalsIgnoreCase("inote")) {
            String current = this.recipe.ingredients;
            if (current == null) {
                current = "";
            }
            // Each inote's text is appended to ingredients after a single space.
            this.recipe.ingredients = current + " " + this.text;
        } else if (localName.equalsIgnoreCase("step")) {
            String current = this.recipe.directions;
            if (current == null) {
                current = "";
            }
            // Every step ends with a newline, so steps "Mix" and "Bake" give "Mix\nBake\n", with a
            // trailing newline.
            this.recipe.directions = current + this.text + "\n";
        } else if (localName.equalsIgnoreCase("text")) {
            String current = this.recipe.directions;
            if (current == null) {
                current = "";
            }
            this.recipe.directions = current + this.text + "\n";
        } else if (localName.equalsIgnoreCase("line")) {
            String current = this.recipe.comments;
            if (current == null) {
                current = "";
            }
            // Lines follow the "user :\n" header that a remark start adds, each ending in a
            // newline.
            this.recipe.comments = current + this.text + "\n";
        } else if (localName.equalsIgnoreCase("picbin")) {
            String format = (String) this.attributes.get("format");
            // The element's text is decoded into a bitmap, saved under a path built from importer,
            // the recipe name and the format attribute.
            final Bitmap decodeBitmap = AppUtils.decodeBitmap(this.text);

            try {
                final String imagePath = AppUtils.buildImagePath(importer, this.recipe.name, format);
                AppUtils.saveBitmap(decodeBitmap, imagePath);
                if (decodeBitmap != null) {
                    decodeBitmap.recycle();
                }
                // Set only after the save returns; on NoSDCardException or IOException imagePath
                // keeps its earlier value.
                this.recipe.imagePath = imagePath;
            } catch (final NoSDCardException e) {
                e.printStackTrace();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // In mode 3, store.A() runs once per document, before any recipe is handled.
        if (this.mode == 3) {
            this.store.A();
        }

        super.startDocument();
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
        this.collecting = true;
        this.text = "";
        this.attributes = new HashMap<>();

        for (int i = 0; i < attributes.getLength(); i++) {
            this.attributes.put(attributes.getQName(i), attributes.getValue(i));
        }

        if (localName.equalsIgnoreCase("recipe")) {
            // Every recipe element replaces the current recipe, so a recipe left unclosed is never
            // passed to store.t.
            this.recipe = new RecipeData("", "", "", "", "", "");

            final String lang = (String) this.attributes.get("lang");
            final RecipeData recipeData = this.recipe;
            final String source;
            if (lang == null) {
                source = "";
            } else {
                source = lang;
            }
            recipeData.lang = source;
        } else {
            if (localName.equalsIgnoreCase("head")) {
                String title = (String) this.attributes.get("title");
                String servings = (String) this.attributes.get("servingqty");
                String prepTime = (String) this.attributes.get("timeprepqty");
                String cookTime = (String) this.attributes.get("timecookqty");
                String quality = (String) this.attributes.get("quality");
                final RecipeData recipeData = this.recipe;
                // name and quantity take the attribute even when it is missing (null), while the
                // two times keep their earlier values in that case.
                recipeData.name = title;
                recipeData.quantity = servings;
                if (prepTime != null) {
                    recipeData.prepTime = prepTime;
                }
                if (cookTime != null) {
                    recipeData.cookTime = cookTime;
                }
                try {
                    // Integer.parseInt throws NumberFormatException for a missing or non-numeric
                    // quality, leaving rating as the constructor set it.
                    recipeData.rating = Integer.parseInt(quality);
                } catch (final NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (localName.equalsIgnoreCase("part")) {
                final String title = (String) this.attributes.get("title");
                // Each part title starts on a new line, because "\n" is added whenever ingredients is
                // non-null.
                String ingredients = this.recipe.ingredients;
                if (ingredients == null) {
                    ingredients = "";
                } else {
                    // Any non-null ingredients, even an empty one, gets a newline before the part
                    // title.
                    ingredients += "\n";
                }
                if (title != null) {
                    ingredients = ingredients + title;
                }
                this.recipe.ingredients = ingredients;
            } else if (localName.equalsIgnoreCase("ingredient")) {
                String qty = (String) this.attributes.get("qty");
                String unit = (String) this.attributes.get("unit");
                String item = (String) this.attributes.get("item");
                String line = this.recipe.ingredients;
                if (line == null) {
                    line = "";
                } else {
                    line += "\n";
                }
                // A qty of "0" or "" and a unit of "SM" or "" are left out: qty "2", unit "SM",
                // item "eggs" gives "2 eggs", and after "Dough" the field reads "Dough\n2 eggs".
                if (qty != null && !qty.equalsIgnoreCase("0") && !qty.equalsIgnoreCase("")) {
                    line = line + qty + " ";
                }
                if (unit != null && !unit.equalsIgnoreCase("SM") && !unit.equalsIgnoreCase("")) {
                    line = line + unit + " ";
                }
                if (item != null) {
                    line = line + item;
                }
                this.recipe.ingredients = line;
            } else if (localName.equalsIgnoreCase("remark")) {
                final String user = (String) this.attributes.get("user");
                // A remark without a user attribute adds no header; its line elements still append
                // to comments.
                if (user != null) {
                    final RecipeData recipeData = this.recipe;
                    String videoUrl = recipeData.comments;
                    if (videoUrl == null) {
                        videoUrl = "";
                    }
                    recipeData.comments = videoUrl + user + " :\n";
                }
            }
        }
    }
}
