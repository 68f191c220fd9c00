/*
 * Walks a pull-parser event stream and builds one RecipeData per rcpe element. A start tag resets
 * text and reads attributes into the current recipe: name and image on rcpe, then ingredient
 * lines, times, servings, URL and cook time. Text events append decoded content while inElement is
 * true. An end tag files that text into directions, categories, notes, nutrition, source or
 * description, and on rcpe may pass the recipe to store.t. importer, imageDir, mode and store must
 * be set before parse; recipe holds only the recipe being built.
 */
package app.recipe.xml;

import app.cookbook.ui.RecipeData;
import app.cookbook.ui.ShoppingItem;

import com.google.common.reflect.p_2;

import fr.lornerix.DbImport;
import fr.lornerix.utils.file.NoSDCardException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.ralranor.importer.AppUtils;
import app.recipe.parser.HtmlDecoder;

public final class RecipeXmlParser {
    /**
     * Set true at each start tag and false at each end tag, so text after a child's end tag inside
     * a parent is not collected.
     */
    public boolean inElement;
    public DbImport importer;
    /**
     * When null, img attributes are ignored and no image is copied.
     */
    public String imageDir;
    public int mode;
    public RecipeData recipe;
    /**
     * Never reset, so store.A() runs at most once per parser instance even across several parse
     * calls.
     */
    public boolean headerWritten = false;
    public p_2 store;
    public String text;

    /**
     * Canonical paths resolve ".", ".." and symbolic links; the trailing separator keeps a base
     * "/data/img" from accepting "/data/img2/a.jpg".
     */
    private static boolean isInsideDirectory(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    public final void parse(XmlPullParser xmlPullParser) throws XmlPullParserException {
        // The current event is read first so the loop starts wherever the parser already stands; a
        // START_DOCUMENT event is passed over.
        int next = xmlPullParser.getEventType();

        // Event types: 0 start document, 1 end document, 2 start tag, 3 end tag, 4 text
        for (int eventType = next; eventType != XmlPullParser.END_DOCUMENT; eventType = next) {
            if (eventType != XmlPullParser.START_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = xmlPullParser.getName();
                    DbImport importer = this.importer;
                    String imageDir = this.imageDir;
                    this.inElement = true;
                    this.text = "";
                    if (name != null) {
                        if (name.equalsIgnoreCase("rcpe")) {
                            RecipeData recipeData = new RecipeData("", "", "", "", "", "", null, null, "", "", "", "", "");
                            this.recipe = recipeData;
                            String attributeValue = xmlPullParser.getAttributeValue(null, "name");
                            if (attributeValue == null) {
                                attributeValue = "";
                            }
                            recipeData.name = attributeValue;
                            String imageFile = xmlPullParser.getAttributeValue(null, "img");
                            if (imageFile == null) {
                                imageFile = "";
                            }
                            // A copy is tried only when imageDir is set and img is non-empty.
                            if (imageDir != null && !imageFile.equals("")) {
                                try {
                                    File imageSource = new File(imageDir, imageFile);
                                    // The directory's "." child canonicalises to the directory
                                    // itself; a file resolving outside it throws an IOException,
                                    // which is caught below, so imagePath stays unset.
                                    if (!isInsideDirectory(new File(imageDir, "."), imageSource)) {
                                        throw new IOException("Image file outside of image directory: " + imageFile);
                                    }
                                    String imagePath;
                                    // The extension is what follows the last dot: "pics/cake.jpg"
                                    // gives "jpg"; a name without a dot uses defaultImagePath
                                    // instead.
                                    if (imageFile.indexOf(".") >= 0) {
                                        imagePath = AppUtils.buildImagePath(importer, this.recipe.name, imageFile.substring(imageFile.lastIndexOf(".") + 1));
                                    } else {
                                        imagePath = AppUtils.defaultImagePath(this.recipe, importer);
                                    }
                                    // REPLACE_EXISTING overwrites any file already at imagePath
                                    // instead of failing, and imagePath is set only after the copy
                                    // returns.
                                    java.nio.file.Files.copy(imageSource.toPath(), new File(imagePath).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                                    this.recipe.imagePath = imagePath;
                                } catch (NoSDCardException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (name.equalsIgnoreCase("ingr")) {
                                String ingredientName = xmlPullParser.getAttributeValue(null, "name");
                                String unit = xmlPullParser.getAttributeValue(null, "unit");
                                // qty "1", unit "cup", name "flour" gives "1 cup flour"; a missing
                                // qty leaves a leading space, as in " cup flour".
                                String line = xmlPullParser.getAttributeValue(null, "qty");
                                if (line == null) {
                                    line = "";
                                }
                                if (unit != null && !unit.equals("")) {
                                    line = line + " " + unit;
                                }
                                if (ingredientName != null && !ingredientName.equals("")) {
                                    line = line + " " + ingredientName;
                                }
                                // The newline separator is added only once ingredients is non-empty,
                                // so the first ingredient line has no leading newline.
                                String ingredients = this.recipe.ingredients;
                                if (ingredients == null) {
                                    ingredients = "";
                                } else if (!ingredients.equals("")) {
                                    ingredients = ingredients + "\n";
                                }
                                this.recipe.ingredients = ingredients + line;
                            } else {
                                if (name.equalsIgnoreCase("prpt")) {
                                    String elapsed = xmlPullParser.getAttributeValue(null, "elapsed");
                                    // An elapsed of "0:00" is stored as empty, while a missing
                                    // attribute stores null.
                                    if (elapsed != null && elapsed.equals("0:00")) {
                                        elapsed = "";
                                    }
                                    this.recipe.prepTime = elapsed;
                                } else if (name.equalsIgnoreCase("ttim")) {
                                    String elapsed = xmlPullParser.getAttributeValue(null, "elapsed");
                                    if (elapsed != null && elapsed.equals("0:00")) {
                                        elapsed = "";
                                    }
                                    this.recipe.totalTime = elapsed;
                                } else if (name.equalsIgnoreCase("serv")) {
                                    String qty = xmlPullParser.getAttributeValue(null, "qty");
                                    if (qty == null) {
                                        qty = "";
                                    }
                                    String servings = this.recipe.quantity;
                                    // The first of serv and yield sets quantity and later ones are
                                    // joined with " - ": serv qty 4, then yield qty 2 unit loaves
                                    // gives "4 - 2 loaves".
                                    if (servings == null || "".equalsIgnoreCase(servings)) {
                                        this.recipe.quantity = qty;
                                    } else {
                                        this.recipe.quantity = this.recipe.quantity + " - " + qty;
                                    }
                                } else if (name.equalsIgnoreCase("yield")) {
                                    String unit = xmlPullParser.getAttributeValue(null, "unit");
                                    String qty = xmlPullParser.getAttributeValue(null, "qty");
                                    if (qty == null) {
                                        qty = "";
                                    }
                                    if (unit != null && !unit.equals("")) {
                                        qty = qty + " " + unit;
                                    }
                                    String servings = this.recipe.quantity;
                                    if (servings == null || "".equalsIgnoreCase(servings)) {
                                        this.recipe.quantity = qty;
                                    } else {
                                        this.recipe.quantity = this.recipe.quantity + " - " + qty;
                                    }
                                } else if (name.equalsIgnoreCase("alts")) {
                                    String label = xmlPullParser.getAttributeValue(null, "label");
                                    // Only an alts labelled URL, in any case, with a non-empty
                                    // source sets url; a later one overwrites an earlier one.
                                    if (label != null && label.equalsIgnoreCase("URL")) {
                                        String source = xmlPullParser.getAttributeValue(null, "source");
                                        if (source != null && !"".equals(source)) {
                                            this.recipe.url = source;
                                        }
                                    }
                                } else if (name.equalsIgnoreCase("altt")) {
                                    String label = xmlPullParser.getAttributeValue(null, "label");
                                    if (label != null && (label.equalsIgnoreCase("Cook Time") | label.equalsIgnoreCase("Cook"))) {
                                        String elapsed = xmlPullParser.getAttributeValue(null, "elapsed");
                                        if (elapsed != null && !"".equals(elapsed)) {
                                            this.recipe.cookTime = elapsed;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    String name = xmlPullParser.getName();
                    int mode = this.mode;
                    p_2 store = this.store;
                    this.inElement = false;
                    if (name.equalsIgnoreCase("rcpe")) {
                        // In mode 3 store.A() comes before the first store.t call.
                        if (mode == 3 && !this.headerWritten) {
                            store.A();
                            this.headerWritten = true;
                        }
                        // Same rule as the SAX handler: modes 3 and 2 always call store.t, mode 1
                        // only when store.I(name) returns false.
                        if (mode == 3 || mode == 2 || (mode == 1 && !store.I(this.recipe.name))) {
                            store.t(this.recipe);
                        }
                    } else if (name.equalsIgnoreCase("iprp")) {
                        if (!this.text.equals("")) {
                            // The preparation note joins the last ingredient line: "2 eggs" and
                            // "beaten" give "2 eggs, beaten".
                            this.recipe.ingredients = this.recipe.ingredients + ", " + this.text;
                        }
                    } else if (name.equalsIgnoreCase("dirt")) {
                        String directions = this.recipe.directions;
                        if (directions == null) {
                            directions = "";
                        }
                        // Whitespace-only directions are skipped, and newlines go only between
                        // entries, so there is no trailing newline.
                        if (!this.text.trim().equals("")) {
                            if (!directions.equals("")) {
                                directions = directions + "\n";
                            }
                            this.recipe.directions = directions + this.text;
                        }
                    } else if (name.equalsIgnoreCase("catt")) {
                        List<ShoppingItem> items = this.recipe.categories;
                        if (items == null) {
                            items = new ArrayList<>();
                        }
                        // An item is added for every catt element, even one with empty text.
                        final ShoppingItem item = new ShoppingItem();
                        item.name = this.text;
                        items.add(item);
                        this.recipe.categories = items;
                    } else if (name.equalsIgnoreCase("note")) {
                        String videoUrl = this.recipe.comments;
                        if (videoUrl == null) {
                            videoUrl = "";
                        }
                        // Notes follow the same rule as directions: blank text skipped, newline
                        // only between entries.
                        if (!this.text.trim().equals("")) {
                            if (!videoUrl.equals("")) {
                                videoUrl = videoUrl + "\n";
                            }
                            this.recipe.comments = videoUrl + this.text;
                        }
                    } else if (name.equalsIgnoreCase("nutr")) {
                        // For nutr, srce and Desc, the last non-empty text wins.
                        if (!this.text.equals("")) {
                            this.recipe.nutrition = this.text;
                        }
                    } else if (name.equalsIgnoreCase("srce")) {
                        if (!this.text.equals("")) {
                            this.recipe.source = this.text;
                        }
                    } else if (name.equalsIgnoreCase("Desc") && !this.text.equals("")) {
                        this.recipe.description = this.text;
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    String chunk = xmlPullParser.getText();
                    if (this.text == null) {
                        this.text = "";
                    }
                    if (this.inElement) {
                        // Each chunk is decoded, "%0A" becomes a newline and "%27" an apostrophe,
                        // and the whole text is trimmed after every chunk, so chunks "Mix " then
                        // "well" give "Mixwell".
                        this.text = this.text.concat(HtmlDecoder.decode(chunk).replaceAll("%0A", "\n").replaceAll("%27", "'"));
                        this.text = this.text.trim();
                    }
                }
            }
            try {
                // Any failure while advancing is logged and ends the walk; recipes already passed
                // to store stay, and the one being built is dropped.
                next = xmlPullParser.next();
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }
}
