/*
 * Imports recipes from one chosen file into recipeStore on a background thread. run() opens the
 * Uri, picks an import method from the file-name extension, and sends a Bundle to handler that
 * holds the error details when an import fails. Archive files (.mz2, .mcb, .zip) are first
 * unzipped into a random folder under the cache directory, imported from there, and then deleted.
 * detectCharset reads and closes whatever stream it is given, so the Uri is reopened before the
 * real import reads it. Where these methods act on importMode themselves, mode 3 calls
 * recipeStore.A() before storing, mode 2 stores every recipe with t, and mode 1 stores one only
 * when recipeStore.I(name) is false.
 */
package app.ralranor.importer;

import app.util.CommonUtils;
import files.CharTable;
import app.cookbook.ui.ShoppingItem;
import app.cookbook.ui.CookbookDatabaseHelper;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.ExportJob;
import app.cookbook.ui.RecipeRecord;
import app.recipe.parser.HtmlDecoder;
import app.recipe.parser.SiteRecipeParser;
import app.recipe.xml.RecipeSaxHandler;
import app.recipe.xml.RecipeXmlHandler;
import app.recipe.xml.RecipeXmlParser;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import androidx.documentfile.provider.DocumentFile;

import com.google.common.reflect.p_2;

import fr.lornerix.DbImport;
import fr.lornerix.utils.ReaderException;
import fr.lornerix.utils.SiteNotSupportedException;
import fr.lornerix.utils.file.NoSDCardException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import org.mozilla.universalchardet.UniversalDetector;

/**
 * Holds the inputs of one import as public fields that run() reads: recipeStore receives the
 * recipes, fileUri names the file, charset is the fallback encoding, importMode selects how each
 * recipe is stored, and context supplies the content resolver, resources, cache directory and
 * logging.
 */
public final class RecipeFileImporter extends MessageThread {

    public p_2 recipeStore;
    public Uri fileUri;
    /**
     * Encoding that detectCharset returns when detection fails, finds nothing, or finds a name
     * that Charset.forName rejects.
     */
    public Charset charset;
    /**
     * Checked against 1, 2 and 3. In the format loops, any other value stores nothing, because
     * none of the three alternatives of the storing condition holds.
     */
    public int importMode;
    /**
     * Supplies getContentResolver, getResources and getCacheDir, and is the target of every log
     * call in this class.
     */
    public DbImport context;

    /**
     * Entry point for a single HTML page. It passes a null image directory, so importHtmlFile
     * never copies an image for a page imported this way. Only mode 1 turns on insert-only, so
     * modes 2 and 3 store the parsed recipe unconditionally.
     */
    public final void importHtml(InputStream stream) throws ReaderException, IOException {
        p_2 db = recipeStore;
        int importMode = this.importMode;
        if (importMode == 3) {
            db.A();
        }
        importHtmlFile(stream, null, importMode == 1);
    }

    /**
     * Reads the whole stream as text and first tries to parse it as one recipe page. If the parser
     * throws SiteNotSupportedException, the text is reduced to plain lines and handed to
     * AppUtils.importLines instead. ReaderException from parseHtml is not caught here and reaches
     * the caller. The stream is closed before parsing begins, so callers must not reuse it. This
     * method never calls A(), so callers that need mode 3 behaviour call it beforehand, as
     * importHtml and the .zip branch of run() do.
     */
    public final void importHtmlFile(
            InputStream stream, String imageDir, boolean insertOnly) throws ReaderException, IOException {

        p_2 recipeStore = this.recipeStore;
        DbImport context = this.context;
        InputStream source = stream;
        StringBuilder rawHtml = new StringBuilder();
        // No charset is given to InputStreamReader, so the bytes are decoded with the platform
        // default charset whatever detectCharset found earlier.
        BufferedReader reader = new BufferedReader(new InputStreamReader(source));

        // builds a string from the input stream
        String line;
        // readLine drops the line terminator, so each line is rebuilt with a single "\n". A file
        // with "\r\n" endings therefore reaches the parser with "\n" only.
        while ((line = reader.readLine()) != null) {
            rawHtml.append(line).append("\n");
        }
        source.close();

        String html = rawHtml.toString();
        //try first to import as standard recipe page
        SiteRecipeParser parser = new SiteRecipeParser(3);
        parser.resources = context.getResources();
        try {
            // The url and third arguments are empty or null, and the url field is blanked again
            // after parsing, so a locally imported page never keeps a web address.
            RecipeData recipe = parser.parseHtml("", html, null);
            recipe.url = "";
            // A local copy is made only when the recipe has no image path, the image source is
            // non-empty and not an http address, and an imageDir is given. getImageUrl() is
            // dereferenced here, so it is expected to be non-null.
            if ((recipe.imagePath == null
                    || "".equals(recipe.imagePath))
                    && !"".equals(recipe.getImageUrl())
                    && !recipe.getImageUrl().startsWith("http")
                    && imageDir != null
                    && !"".equals(imageDir))
                try {
                    // Builds the image path by joining imageDir and the relative source. With
                    // imageDir "/cache/tmp42" and source "img/pie.png", the result is
                    // "/cache/tmp42/img/pie.png", and a trailing "/" on imageDir is not doubled.
                    String imageFileName = recipe.getImageUrl();
                    if (imageDir.endsWith("/")) {
                        imageFileName = imageDir + imageFileName;
                    }
                    else {
                        imageFileName = imageDir + "/" + imageFileName;
                    }
                    // Rejects any image path that resolves outside imageDir. For example,
                    // "/cache/tmp42/../other.png" canonicalises to "/cache/other.png" and fails
                    // the check. The IOException that results is caught below and logged, so the
                    // recipe is still stored without a copied image.
                    if (!isInsideDirectory(new File(imageDir), new File(imageFileName)))
                        throw new IOException("image is not in the import directory: " + imageFileName);
                    String destFileName;
                    // The extension is taken after the last dot of the whole joined path, so
                    // "/cache/tmp42/img/pie.png" yields "png". A path with no dot at all falls
                    // back to "jpg".
                    if (imageFileName.indexOf(".") >= 0) {
                        String extension = imageFileName.substring(imageFileName.lastIndexOf(".")+1);
                        destFileName = AppUtils.createImagePath(context, recipe.name, extension);
                    } else {
                        destFileName = AppUtils.createImagePath(context, recipe.name, "jpg");
                    }
                    // The recipe points at the copy only after copyFile returns, so a failed copy
                    // leaves imagePath as it was.
                    app.util2.AppUtils.copyFile(new File(imageFileName), new File(destFileName), false);
                    recipe.imagePath = destFileName;
                } catch (Exception e) {
                    AppUtils.logImportError(context, "error copying image", e);
                }

            if (!insertOnly
                    || (insertOnly && !recipeStore.I(recipe.name)))
                recipeStore.t(recipe);
        } catch (SiteNotSupportedException e) {
            // Fallback path: entities are decoded and markup is stripped, and the remaining text
            // is parsed line by line with the same insertOnly rule.
            String html2 = HtmlDecoder.decode(html);
            html2 = AppUtils.stripMarkup(html2);
            //try to import as simple text if supported
            BufferedReader reader2 = new BufferedReader(new StringReader(html2));
            AppUtils.importLines(reader2, insertOnly, recipeStore);
            reader2.close();
        }
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the prefix
     * test. The separator is added so that a sibling folder sharing the prefix does not match:
     * with base "/cache/tmp4", "/cache/tmp42/a.png" does not start with "/cache/tmp4/" and returns
     * false. A file equal to the base itself also returns false. Canonicalisation failures surface
     * as IOException.
     */
    private static boolean isInsideDirectory(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!basePath.endsWith(File.separator))
            basePath = basePath + File.separator;
        return filePath.startsWith(basePath);
    }

    /**
     * Splits a Cookbook Wizard export into recipes using its header line. Lines after a header are
     * collected, and the collected block is parsed when the next header, a dashed line or the end
     * of file is reached. Text before the first header and after a dashed line is ignored until
     * another header appears.
     */
    public final void importCookbookWizard(InputStream stream, Charset charset) throws IOException {
        p_2 db = recipeStore;
        InputStream in = stream;
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
        String line = reader.readLine();
        int mode  = importMode;
        // In mode 3, A() is called once before reading the file, not once per recipe.
        if (mode == 3)
            db.A();

        String recipe = "";
        boolean endOfRecipe = false;
        boolean startTextFound = false;

        // Uses a flag rather than a null test so that the loop body runs one last time at end of
        // file, with line set to "", to flush the final recipe.
        while (!endOfRecipe) {
            if (line == null) {
                line = "";
                endOfRecipe = true;
            }
            // Flush rule. A header or dashed line ends a recipe only while one is being collected,
            // but end of file always triggers a parse. When nothing was collected, parsePage
            // therefore receives "".
            if (endOfRecipe ||
                    (startTextFound && line.matches(".*\\*.*Exported from Cookbook Wizard Recipe Software.*"))
                    || (startTextFound && line.trim().startsWith("------------"))) {
                // parse previous file
                SiteRecipeParser parser = new SiteRecipeParser(0);
                parser.resources = context.getResources();
                try {
                    // A ReaderException for one recipe is printed and skipped, and the loop
                    // continues with the next recipe.
                    RecipeData r = parser.parsePage(recipe);
                    if (mode == 3 || mode == 2
                            || mode == 1 && !db.I(r.name))
                        db.t(r);
                } catch (ReaderException e) {
                    e.printStackTrace();
                }
                // After a flush, collecting stops. The header test below restarts it when the
                // current line is itself a header, so the header line never becomes part of any
                // recipe text.
                startTextFound = false;
                recipe = "";
            }

            // Trace: a header line turns collecting on; the next two lines "Title" and "1 egg" are
            // appended; a line starting with "------------" then parses "Title\n1 egg\n". At end
            // of file, the empty buffer is parsed once more.
            if (startTextFound)
                recipe = recipe + line + "\n";

            if (line.matches(".*\\*.*Exported from Cookbook Wizard Recipe Software.*")) {
                startTextFound = true;
                recipe = "";
            }

            // At end of file, no further read is made, because line is already "" and the loop
            // ends after this pass.
            if (!endOfRecipe)
                line = reader.readLine();
        }
        reader.close();
        in.close();
    }

    /**
     * Splits a Meal-Master file. A header line containing "-----" and "Meal-Master" clears the
     * buffer, and every line, including the header, is appended. A line that is exactly "-----" or
     * "MMMMM", ignoring case, parses the buffer. The buffer is cleared only by a header, so after
     * a parse the following lines are appended to the same text until the next header arrives.
     * This parser is not given context resources.
     */
    public final void importMealMaster(InputStream stream, Charset charset) throws IOException {
        p_2 db = recipeStore;
        InputStream in = stream;
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
        String line = reader.readLine();
        int mode  = importMode;
        if (mode == 3)
            db.A();

        String recipe = "";
        while (line != null) {

            // Header test. "----- Recipe via Meal-Master (tm) v8.05" matches here, but it does not
            // equal "-----", so it starts a recipe without ending one.
            if (line.matches(".*-----.*Meal-Master.*") )
                recipe = "";

            recipe = recipe + line + "\n";

            // The end marker is appended before this test, so the text passed to parsePage ends
            // with the marker line.
            if (line.equalsIgnoreCase("-----")
                    || line.equalsIgnoreCase("MMMMM")) {
                // parse previous file
                SiteRecipeParser parser = new SiteRecipeParser(4);
                try {
                    RecipeData r = parser.parsePage(recipe);
                    if (mode == 3 || mode == 2
                            || mode == 1 && !db.I(r.name))
                        db.t(r);
                } catch (ReaderException e) {
                    e.printStackTrace();
                }
            }
            line = reader.readLine();
        }
        stream.close();
    }

    /**
     * Splits a MasterCook export on its header line; " *" in the pattern allows any number of
     * spaces before "MasterCook". Each line is appended before the tests run. Because of that,
     * when a later header ends a recipe, that header line is still part of the previous recipe's
     * text. The buffer is then restarted with the header alone.
     */
    public final void importMasterCook(InputStream stream, Charset charset) throws IOException {
        p_2 db = recipeStore;
        InputStream in = stream;
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
        String line = reader.readLine();
        int mode  = importMode;
        if (mode == 3)
            db.A();

        String recipe = "";
        boolean endOfRecipe = false;
        boolean startTextFound = false;

        while (!endOfRecipe) {
            if (line == null) {
                line = "";
                endOfRecipe = true;
            }
            // Appending first also means that at end of file an extra "\n" is added before the
            // final parse.
            recipe = recipe + line + "\n";

            // The first header only starts collecting. Each later header, and the end of file,
            // parses the buffer. A file with no header at all is therefore parsed as one block at
            // end of file.
            if (endOfRecipe
                    || startTextFound
                    && line.matches(".*\\*.*Exported from *MasterCook.*")) {
                // parse previous file
                SiteRecipeParser parser = new SiteRecipeParser(5);
                parser.resources = context.getResources();
                try {
                    RecipeData r = parser.parsePage(recipe);
                    if (mode == 3 || mode == 2
                            || mode == 1 && !db.I(r.name))
                        db.t(r);
                } catch (ReaderException e) {
                    e.printStackTrace();
                }
                startTextFound = false;
            }

            if (line.matches(".*\\*.*Exported from *MasterCook.*")) {
                startTextFound = true;
                // Resetting to the header line drops any text read before the first header.
                recipe = line + "\n";
            }

            if (!endOfRecipe)
                line = reader.readLine();
        }
        stream.close();
    }

    /**
     * Splits a Rezkonv file. A header line with "=====" and "REZKONV" or "Rezkonv" clears the
     * buffer, and a line that is "=====" after trimming parses it. The buffer is cleared after a
     * successful parse. After a ReaderException the buffer is kept, so its text stays in front of
     * the following lines until a header line clears it.
     */
    public final void importRezkonv(InputStream stream, Charset charset) throws IOException {
        p_2 db = recipeStore;
        InputStream in = stream;
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
        String line = reader.readLine();
        int mode  = importMode;
        if (mode == 3)
            db.A();

        String recipe = "";
        while (line != null) {

            // Only these two spellings of the name are matched, because the patterns are
            // case-sensitive.
            if (line.matches(".*=====.*REZKONV.*")
                || line.matches(".*=====.*Rezkonv.*") )
                recipe = "";

            recipe = recipe + line + "\n";

            if (line.trim().equalsIgnoreCase("=====")) {
                // parse previous file
                SiteRecipeParser parser = new SiteRecipeParser(6);
                try {
                    RecipeData r = parser.parsePage(recipe);
                    if (mode == 3 || mode == 2
                            || mode == 1 && !db.I(r.name))
                        db.t(r);
                    recipe = "";
                } catch (ReaderException e) {
                    e.printStackTrace();
                }
            }
            line = reader.readLine();
        }
        reader.close();
        stream.close();
    }

    /**
     * Plain text with no recognised structure. After the optional A() call for mode 3, all parsing
     * and the insert-only rule for mode 1 are left to AppUtils.importLines.
     */
    public final void importPlainText(InputStream stream, Charset charset) throws IOException {
        p_2 db = recipeStore;
        InputStream in = stream;
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
        int mode  = importMode;
        if (mode == 3)
            db.A();
        AppUtils.importLines(reader, mode == 1, db);
        stream.close();
    }

    /**
     * Parses a CML document with SAX, and RecipeSaxHandler builds and stores the recipes as
     * elements are reported. The handler receives the store, the mode and the importer, so how
     * each mode is applied happens inside the handler.
     */
    public final void importCml(InputStream stream) throws IOException, ParserConfigurationException, SAXException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // RecipeSaxHandler matches local names, which a parser only reports with namespaces on.
        factory.setNamespaceAware(true);
        SAXParser parser = factory.newSAXParser();
        XMLReader reader = parser.getXMLReader();
        // external entities are never needed to read a recipe file
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // the parser does not support these features
        }
        InputStream in = stream;
        p_2 store = recipeStore;
        int mode = importMode;
        DbImport dbImport = context;
        // The handler's state is reset field by field before parsing: not collecting, no text, and
        // an empty recipe to fill.
        RecipeSaxHandler handler = new RecipeSaxHandler();
        handler.collecting = false;
        handler.text = null;
        handler.store = store;
        handler.mode = mode;
        handler.recipe = new RecipeData();
        handler.importer = dbImport;
        reader.setContentHandler(handler);
        // Parse errors propagate as SAXException or IOException. In that case the close below is
        // skipped.
        reader.parse(new InputSource(in));
        stream.close();
    }

    /**
     * Pull-parses an FDX document and builds one RecipeData per Recipe element. The recipe is
     * stored when its end tag is reached. Text is collected from the latest start tag until the
     * next end tag, and only ProcedureText, RecipeTip and RecipeImage use it. Chapter names are
     * remembered from CookbookChapter elements and looked up by ID when a recipe refers to them.
     */
    public final void importFdx(InputStream stream) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(stream, null);
        int eventType = parser.getEventType();
        p_2 recipeStore = this.recipeStore;
        int importMode = this.importMode;
        DbImport importer = this.context;
        RecipeData recipe = new RecipeData();
        // Replaced at every start tag, so the text inside an end tag's element is only what
        // followed the most recent opening tag.
        StringBuffer currentText = new StringBuffer();
        // Ensures that mode 3 calls A() only once, at the first completed recipe rather than
        // before the document is read.
        boolean clearedBase = false;
        boolean inText = false;
        // Chapter ID to chapter name. A recipe whose CookbookChapterID appears before the matching
        // CookbookChapter element finds no entry, and its category gets a null name.
        HashMap<String, String> chapterMap = new HashMap<String, String>();
        String imageType = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {

                String name = parser.getName();
                currentText = new StringBuffer();
                if (name != null) {
                    if (name.equalsIgnoreCase("Recipe")) {
                        // A fresh recipe is created per Recipe element, so nothing carries over
                        // from the previous recipe.
                        recipe = new RecipeData(
                                "", "", "", "",
                                "", "", null,
                                null, "", "", "",
                                "", "");
                        String attr = parser.getAttributeValue(null, "Name");
                        recipe.name = attr == null ? "" : attr;
                        attr = parser.getAttributeValue(null, "Comments");
                        recipe.description = attr == null ? "" : attr;
                        // Servings takes precedence, and Yield is read only when Servings is
                        // absent.
                        attr = parser.getAttributeValue(null, "Servings");
                        if (attr == null)
                            attr = parser.getAttributeValue(null, "Yield");
                        recipe.quantity = attr == null ? "" : attr;
                        attr = parser.getAttributeValue(null, "PreparationTime");
                        recipe.prepTime = attr == null ? "" : attr;
                        attr = parser.getAttributeValue(null, "CookingTime");
                        recipe.cookTime = attr == null ? "" : attr;
                        attr = parser.getAttributeValue(null, "WebPage");
                        recipe.url = attr == null ? "" : attr;
                        attr = parser.getAttributeValue(null, "CookbookChapterID");
                        if (attr != null)
                            attr = chapterMap.get(attr);
                        else
                            attr = "";
                        // Every recipe gets exactly one category for its chapter, named "" when
                        // there is no chapter ID. Non-empty entries of RecipeTypes follow it:
                        // "Dessert, ,Cake" adds "Dessert" and "Cake".
                        List<ShoppingItem> categories = recipe.categories;
                        if (categories == null)
                            categories = new ArrayList<ShoppingItem>();
                        ShoppingItem item = new ShoppingItem();
                        item.name = attr;
                        categories.add(item);

                        // recipe types are added as categories
                        attr = parser.getAttributeValue(null, "RecipeTypes");
                        if (attr != null) {
                            String[] typeList = attr.split(",");
                            for (int i = 0; i < typeList.length; i++) {
                                String recipeType = typeList[i].trim();
                                if (!"".equals(recipeType)) {
                                    item = new ShoppingItem();
                                    item.name = recipeType;
                                    categories.add(item);
                                }
                            }
                        }

                        recipe.categories = categories;
                    }
                    if (name.equalsIgnoreCase("CookbookChapter")) {
                        String attr = parser.getAttributeValue(null, "Name");
                        String id = parser.getAttributeValue(null, "ID");
                        if (attr != null && id != null)
                            chapterMap.put(id, attr);
                    }
                    // Attribute names are sorted so the text is in a stable order. For example,
                    // Sodium="5" and Calories="200" become "Calories : 200\nSodium : 5\n". A later
                    // RecipeNutrition element replaces the text rather than adding to it.
                    if (name.equalsIgnoreCase("RecipeNutrition")) {
                        // adds all attributes of the section to the nutrition text
                        StringBuilder nutrition1 = new StringBuilder();
                        int max = parser.getAttributeCount();
                        ArrayList<String> nutrition2 = new ArrayList<String>();
                        for (int i = 0; i < max; i++) {
                            nutrition2.add(parser.getAttributeName(i));
                        }
                        Collections.sort(nutrition2);
                        for (String attName : nutrition2) {
                            nutrition1.append(attName).append(" : ")
                                    .append(parser.getAttributeValue(null, attName)).append("\n");
                        }
                        recipe.nutrition = nutrition1.toString();
                    }
                    if (name.equalsIgnoreCase("RecipeReview")) {
                        String attr = parser.getAttributeValue(null, "Rating");
                        try {
                            // A missing Rating gives Integer.parseInt(null), which throws
                            // NumberFormatException and is logged like a non-numeric rating,
                            // leaving rating unchanged.
                            recipe.rating = Integer.parseInt(attr);
                        } catch (NumberFormatException e) {
                            AppUtils.logError(importer, "can't import rating", e);
                        }
                    }
                    // Builds one ingredient line as quantity, unit and name. Quantity="2",
                    // Unit="cup", Ingredient="flour" gives "2 cup flour". Without a Quantity the
                    // line starts with a space, " cup flour", because it is not trimmed here.
                    // Lines are joined with "\n".
                    if (name.equalsIgnoreCase("RecipeIngredient")) {
                        String ingredient = parser.getAttributeValue(null, "Ingredient");
                        String unit = parser.getAttributeValue(null, "Unit");
                        String quantity = parser.getAttributeValue(null, "Quantity");
                        if (quantity == null)
                            quantity = "";
                        if (unit != null && !unit.equals(""))
                            quantity = quantity + " " + unit;
                        if (ingredient != null && !ingredient.equals(""))
                            quantity = quantity + " " + ingredient;
                        String content = recipe.ingredients;
                        if (content == null)
                            content = "";
                        if (!content.equals(""))
                            content = content + "\n";
                        recipe.ingredients = content + quantity;
                    }
                    // The file type is kept until the image's end tag, where it becomes the
                    // extension of the saved file.
                    if (name.equalsIgnoreCase("RecipeImage")) {
                        imageType = parser.getAttributeValue(null, "FileType");
                    }
                }
                inText = true;
            } else if (eventType == XmlPullParser.END_TAG) {
                String name = parser.getName();
                // The recipe is stored at its end tag, after all child elements have filled it in.
                if (name.equalsIgnoreCase("recipe")) {
                    if (importMode == 3 && !clearedBase) {
                        recipeStore.A();
                        clearedBase = true;
                    }
                    if (importMode == 3
                            || importMode == 2
                            || importMode == 1
                            && !recipeStore.I(recipe.name))
                        recipeStore.t(recipe);
                } else if (name.equalsIgnoreCase("ProcedureText")) {
                    // Each ProcedureText becomes one trimmed line of directions. An element with
                    // no text adds nothing, not even a blank line.
                    String content = recipe.directions;
                    if (content == null)
                        content = "";
                    if (currentText.length() > 0) {
                        if (!content.equals(""))
                            content = content + "\n";
                        recipe.directions =
                                new StringBuilder(content).append(currentText.toString().trim()).toString();
                    }
                } else if (name.equalsIgnoreCase("RecipeTip")) {
                    String content = recipe.comments;
                    if (content == null)
                        content = "";
                    if (currentText.length() > 0) {
                        if (!content.equals(""))
                            content = content + "\n";
                        recipe.comments =
                                new StringBuilder(content).append(currentText.toString().trim()).toString();
                    }
                } else if (name.equalsIgnoreCase("RecipeImage")) {
                    // Decodes the collected element text into a Bitmap and saves it under a path
                    // built from the recipe name and the FileType. The Bitmap is recycled only
                    // after saving, and imagePath is set only when saving did not throw.
                    try {
                        Bitmap coverPhoto =
                                AppUtils.decodeImage(currentText.toString().trim());
                        try {
                            final String destFileName =
                                    AppUtils.createImagePath(importer, recipe.name, imageType);
                            AppUtils.saveBitmap(coverPhoto, destFileName);
                            if (coverPhoto != null) {
                                coverPhoto.recycle();
                            }

                            recipe.imagePath = destFileName;
                        } catch (NoSDCardException e) {
                            AppUtils.logError(importer, "Can't save image", e);
                        } catch (IOException e) {
                            AppUtils.logError(importer, "Can't save image", e);
                        }
                    } catch (OutOfMemoryError e) {
                        AppUtils.logError(importer, "Image size is too large", e);
                    }
                    // Cleared so that a later image without a FileType does not reuse this one's
                    // type.
                    imageType = "";
                }
                // Text after an end tag and before the next start tag, such as whitespace between
                // elements, is ignored.
                inText = false;
            } else if (eventType == XmlPullParser.TEXT) {
                String txt = parser.getText();
                if (inText) {
                    // Besides HTML entities, the URL escapes "%0A" and "%27" are turned back into
                    // a newline and an apostrophe.
                    String decoded = HtmlDecoder.decode(txt)
                            .replaceAll("%0A", "\n").replaceAll("%27", "'");
                    try {
                        currentText.append(decoded);
                    } catch (OutOfMemoryError e) {
                        AppUtils.logError(importer, "string is too large", e);
                    }
                }
            }
            // Errors from next() are logged and end the parsing; OutOfMemoryError is only logged.
            try {
                eventType = parser.next();
            } catch (Exception e) {
                AppUtils.logImportError(importer, "Error while parsing fdx file", e);
                break;
            } catch (OutOfMemoryError e) {
                AppUtils.logImportError(importer, "FDX file is too large", e);
            }
        }
        stream.close();
    }

    /**
     * Pull-parses an HCB document in the same way as importFdx. Recipe attributes give the name
     * and author, ingr elements give ingredient lines, PrepT, CookT and Yelds give the times and
     * yield, and a fixed list of nutrient tags gives nutrition lines. The end tags Dir, cat, note
     * and Img use the text collected since the last start tag, and Recipe stores the finished
     * recipe.
     */
    public final void importHcb(InputStream stream) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(stream, null);
        int eventType = parser.getEventType();
        p_2 recipeStore = this.recipeStore;
        int importMode = this.importMode;
        DbImport importer = this.context;
        RecipeData recipe = new RecipeData();
        StringBuilder currentText = new StringBuilder();
        boolean clearedBase = false;
        boolean inText = false;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {

                String name = parser.getName();
                currentText = new StringBuilder();
                if (name != null) {
                    if (name.equalsIgnoreCase("Recipe")) {
                        recipe = new RecipeData(
                                "", "", "", "",
                                "", "", null,
                                null, "", "", "",
                                "", "");
                        String attr = parser.getAttributeValue(null, "name");
                        recipe.name = attr == null ? "" : attr;
                        attr = parser.getAttributeValue(null, "author");
                        recipe.source = attr == null ? "" : attr;
                    } else if (name.equalsIgnoreCase("ingr")) {
                        String ingredient = parser.getAttributeValue(null, "name");
                        String unit = parser.getAttributeValue(null, "unit");
                        String quantity = parser.getAttributeValue(null, "qty");
                        if (quantity == null)
                            quantity = "";
                        if (unit != null && !unit.equals(""))
                            quantity = quantity + " " + unit;
                        if (ingredient != null && !ingredient.equals(""))
                            quantity = quantity + " " + ingredient;
                        String content = recipe.ingredients;
                        if (content == null)
                            content = "";
                        if (!content.equals(""))
                            content = content + "\n";
                        // Unlike importFdx, the line is trimmed, so a missing qty gives "cup
                        // flour" rather than " cup flour".
                        recipe.ingredients =
                                new StringBuilder(content).append(quantity.trim()).toString();
                    } else if (name.equalsIgnoreCase("PrepT")) {
                        String attr = parser.getAttributeValue(null, "elapsed");
                        // "0:00" is stored as "" so an unset time does not show. An elapsed value
                        // such as "0:25" is kept, and a missing attribute stores null.
                        recipe.prepTime =
                                attr != null && attr.equals("0:00") ? "" : attr;
                    } else if (name.equalsIgnoreCase("CookT")) {
                        String attr = parser.getAttributeValue(null, "elapsed");
                        recipe.cookTime =
                                attr != null && attr.equals("0:00") ? "" : attr;
                    } else if (name.equalsIgnoreCase("Yelds")) {
                        String attr = parser.getAttributeValue(null, "qty");
                        recipe.quantity = attr == null ? "" : attr;
                    } else if (name.equalsIgnoreCase("Calories")
                            || name.equalsIgnoreCase("Energy")
                            || name.equalsIgnoreCase("TotalFat")
                            || name.equalsIgnoreCase("SaturatedFat")
                            || name.equalsIgnoreCase("MonounsaturatedFat")
                            || name.equalsIgnoreCase("PolyunsaturatedFat")
                            || name.equalsIgnoreCase("TransFat")
                            || name.equalsIgnoreCase("Cholesterol")
                            || name.equalsIgnoreCase("Sodium")
                            || name.equalsIgnoreCase("Potassium")
                            || name.equalsIgnoreCase("TotalCarbohydrate")
                            || name.equalsIgnoreCase("DietaryFiber")
                            || name.equalsIgnoreCase("Sugars")
                            || name.equalsIgnoreCase("VitaminA")
                            || name.equalsIgnoreCase("VitaminB")
                            || name.equalsIgnoreCase("VitaminC")
                            || name.equalsIgnoreCase("Calcium")
                            || name.equalsIgnoreCase("Niacin")
                            || name.equalsIgnoreCase("Iron")
                            || name.equalsIgnoreCase("Protein")) {
                        // Adds "TagName : value" using the tag name as written in the file, for
                        // example "Sodium : 120". Missing, empty or "0" values are skipped.
                        String attr = parser.getAttributeValue(null, "value");
                        if (attr != null && !attr.equals("") && !attr.equals("0")) {
                            String content = recipe.nutrition;
                            if (content == null)
                                content = "";
                            if (!content.equals(""))
                                content = content + "\n";
                            recipe.nutrition = content + name + " : " + attr;
                        }
                    }
                }
                inText = true;
            } else if (eventType == XmlPullParser.END_TAG) {
                String name = parser.getName();
                if (name != null) {
                    // The first completed recipe calls A() in mode 3, guarded by clearedBase, so
                    // later recipes do not repeat it.
                    if (name.equalsIgnoreCase("Recipe")) {
                        if (importMode == 3 && !clearedBase) {
                            recipeStore.A();
                            clearedBase = true;
                        }
                        if (importMode == 3
                                || importMode == 2
                                || importMode == 1
                                && !recipeStore.I(recipe.name))
                            recipeStore.t(recipe);
                    } else if (name.equalsIgnoreCase("Dir")) {
                        String content = recipe.directions;
                        if (content == null)
                            content = "";
                        if (currentText.length() > 0) {
                            if (!content.equals(""))
                                content = content + "\n";
                            recipe.directions =
                                    new StringBuilder(content).append(currentText.toString().trim()).toString();
                        }
                    } else if (name.equalsIgnoreCase("cat")) {
                        // Each cat element adds one category named by its trimmed text, so
                        // categories accumulate in file order.
                        List<ShoppingItem> categories = recipe.categories;
                        if (categories == null)
                            categories = new ArrayList<ShoppingItem>();
                        ShoppingItem item = new ShoppingItem();
                        item.name = currentText.toString().trim();
                        categories.add(item);
                        recipe.categories = categories;
                    } else if (name.equalsIgnoreCase("note")) {
                        String content = recipe.comments;
                        if (content == null)
                            content = "";
                        if (currentText.length() > 0) {
                            if (!content.equals(""))
                                content = content + "\n";
                            recipe.comments =
                                    new StringBuilder(content).append(currentText.toString().trim()).toString();
                        }
                    } else if (name.equalsIgnoreCase("Img")) {
                        // The text is decoded without trimming. The file is always saved with a
                        // "jpg" extension, and save errors are only printed.
                        Bitmap coverPhoto =
                                AppUtils.decodeImage(currentText.toString());
                        try {
                            final String destFileName =
                                    AppUtils.createImagePath(importer, recipe.name, "jpg");
                            AppUtils.saveBitmap(coverPhoto, destFileName);
                            if (coverPhoto != null) {
                                coverPhoto.recycle();
                            }

                            recipe.imagePath = destFileName;
                        } catch (NoSDCardException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                inText = false;
            } else if (eventType == XmlPullParser.TEXT) {
                String txt = parser.getText();
                if (inText) {
                    // Text is collected only between a start tag and the next end tag, with the
                    // same entity and URL-escape decoding as importFdx.
                    currentText.append(HtmlDecoder.decode(txt)
                                .replaceAll("%0A", "\n").replaceAll("%27", "'"));
                }
            }
            try {
                eventType = parser.next();
            } catch (Exception e) {
                AppUtils.logImportError(importer, "Error while parsing fdx file", e);
                break;
            } catch (OutOfMemoryError e) {
                AppUtils.logImportError(importer, "HCB file is too large", e);
            }
        }
        stream.close();
    }

    /**
     * Imports an MX2 file
     *
     * @param stream the input stream
     * @param imageDirectory the directory containing the images of the recipes in the file
     * @param charset the character set of the file
     */
    public final void importMx2(InputStream stream, String imageDirectory, Charset charset)
            throws IOException, XmlPullParserException {
        // Works on a copy of the file. The first pass writes a filtered copy to "tempXML" in the
        // backup directory, and the second pass pull-parses that copy with RecipeXmlParser, which
        // receives the store, mode, importer and image directory. The same charset is used to read
        // the original, write the copy and parse it, so the bytes round-trip unchanged.
        DbImport c = context;
        try {
            DocumentFile tempFile = app.util2.AppUtils.getBackupDirectory(c).createFile("text/xml", "tempXML");
            OutputStream destStream = c.getContentResolver().openOutputStream(tempFile.getUri());
            Writer writer = new OutputStreamWriter(destStream, charset);
            InputStream in = stream;
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
            String line = reader.readLine();
            if (line != null) {
                // Only the first line, the XML declaration, loses standalone="yes". Only the
                // second line is dropped if it contains "<!DOCTYPE", so a DOCTYPE anywhere else is
                // kept.
                writer.append(line.replaceAll("standalone=\"yes\"", "") + "\n");
                line = reader.readLine();
                if (line != null && line.indexOf("<!DOCTYPE") >= 0)
                    line = reader.readLine();
                // Drops every line from one containing "<RTxt>" through one containing "</RTxt>",
                // inclusive. A line holding both tags is dropped on its own, because the flag is
                // cleared before writing and set again after.
                boolean skipTextTag = true;
                while (line != null) {
                    if (line.indexOf("<RTxt>") >= 0)
                        skipTextTag = false;
                    if (skipTextTag)
                        writer.append(line + "\n");
                    if (line.indexOf("</RTxt>") >= 0)
                        skipTextTag = true;
                    line = reader.readLine();
                }
            }

            // The input and the copy are closed before the copy is reopened, so the parser reads
            // the complete written file.
            reader.close();
            stream.close();
            writer.close();
            destStream.close();

            InputStream is = c.getContentResolver().openInputStream(tempFile.getUri());

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();

            parser.setInput(is, charset.displayName());
            p_2 recipeStore = this.recipeStore;
            int importMode = this.importMode;
            DbImport importer = this.context;
            RecipeXmlParser xmlParser = new RecipeXmlParser();
            xmlParser.inElement = false;
            xmlParser.text = null;
            xmlParser.recipe = new RecipeData();
            xmlParser.headerWritten = false;
            xmlParser.store = recipeStore;
            xmlParser.mode = importMode;
            xmlParser.importer = importer;
            xmlParser.imageDir = imageDirectory;
            // Parsing and storing happen entirely inside RecipeXmlParser. The temporary file is
            // deleted only after it returns normally.
            xmlParser.parse(parser);
            tempFile.delete();
            is.close();

        } catch (NoSDCardException e) {
            e.printStackTrace();
        }

    }

    /**
     * Pull-parses the app's own XML format. Start tags are handled here: a new recipe,
     * ingredients, steps, metadata, image and shopping-list state. End tags go to
     * RecipeXmlHandler.endElement, which shares the state through the handler's public fields.
     * imageDir becomes the handler's basePath, and is non-null only when run() has extracted an
     * .mcb archive.
     */
    public final void importXml(InputStream stream, String imageDir)
            throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();

        parser.setInput(stream, null);
        p_2 recipeStore = this.recipeStore;
        int importMode = this.importMode;
        DbImport importer = this.context;
        RecipeXmlHandler xmlParser = new RecipeXmlHandler();
        // These fields are the state shared between this loop and endElement, and all of them are
        // reset before the first event.
        xmlParser.elementOpen = false;
        xmlParser.text = null;
        xmlParser.textBuffer = null;
        xmlParser.recipe = new RecipeData();
        xmlParser.recipeGroups = new ArrayList<String>();
        xmlParser.shoppingList = new RecipeRecord();
        xmlParser.currentImage = null;
        xmlParser.savedFlag = false;
        xmlParser.parsedFlag = false;
        xmlParser.inComments = false;
        xmlParser.inShoppingList = false;
        xmlParser.database = recipeStore;
        xmlParser.importMode = importMode;
        xmlParser.dbImport = importer;
        xmlParser.basePath = imageDir;
        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_DOCUMENT) {
                // do nothing
            } else if (eventType == XmlPullParser.START_TAG) {
                String name = parser.getName();
                // Opening any tag restarts text collection, so text holds only what follows the
                // latest start tag.
                xmlParser.elementOpen = true;
                xmlParser.text = "";
                if (name != null) {
                    // Matched ignoring case, while recipetext, comments, nutrition, description,
                    // source, li and shoppinglist are matched case-sensitively.
                    if (name.equalsIgnoreCase("recipe")) {
                        xmlParser.inComments = true;
                        // a full replace empties the recipes once, before the first one
                        if (xmlParser.importMode == 3 && !xmlParser.savedFlag) {
                            xmlParser.database.A();
                            xmlParser.savedFlag = true;
                        }
                        xmlParser.recipe = new RecipeData(
                                "", "", "", "",
                                "", "", null,
                                null, "", "", "",
                                "", "");
                        // Groups are reset per recipe, so groups never carry over to the next
                        // recipe.
                        xmlParser.recipeGroups = new ArrayList<String>();
                    } else if (name.equals("recipetext")
                            || name.equals("comments")
                            || name.equals("nutrition")
                            || name.equals("description")
                            || name.equals("source")) {
                        // These elements get a fresh buffer, so their content does not mix with
                        // that of the previous element.
                        xmlParser.textBuffer = new StringBuilder();
                    } else if (name.equalsIgnoreCase("ingredient")) {
                        xmlParser.textBuffer = new StringBuilder();
                        String ingredient = parser.getAttributeValue(null, "name");
                        String unit = parser.getAttributeValue(null, "unit");
                        String quantity = parser.getAttributeValue(null, "amount");
                        if (quantity == null)
                            quantity = "";
                        if (unit != null && !unit.equals(""))
                            quantity = quantity + " " + unit;
                        if (ingredient != null && !ingredient.equals(""))
                            quantity = quantity + " " + ingredient;
                        String content = xmlParser.recipe.ingredients;
                        if (content == null)
                            content = "";
                        if (!content.equals(""))
                            content = content + "\n";
                        xmlParser.recipe.ingredients = content + quantity;
                    } else if (name.equalsIgnoreCase("step")) {
                        // Each step element adds its text attribute as one line. A step without
                        // the attribute still adds an empty line after the first one.
                        String step = parser.getAttributeValue(null, "text");
                        if (step == null)
                            step = "";
                        String content = xmlParser.recipe.directions;
                        if (content == null)
                            content = "";
                        if (!content.equals(""))
                            content = content + "\n";
                        xmlParser.recipe.directions = content + step;
                    } else if (name.equalsIgnoreCase("image")) {
                        xmlParser.currentImage = new ExportJob();
                    } else if (name.equals("li")) {
                        xmlParser.text = "";
                        if (xmlParser.textBuffer == null)
                            xmlParser.textBuffer = new StringBuilder();
                        if (xmlParser.textBuffer.length() > 0)
                            xmlParser.textBuffer.append("\n");
                    } else if (name.equals("shoppinglist")) {
                        // inShoppingList is only set here, and endElement reads it.
                        xmlParser.inShoppingList = true;
                        // a full replace empties the shopping lists once, before the first one
                        if (xmlParser.importMode == 3 && !xmlParser.parsedFlag) {
                            // parsedFlag limits this deletion to the first shoppinglist element of
                            // the document in mode 3, so lists read later in the same file are not
                            // removed.
                            p_2 store = xmlParser.database;
                            // Both deletes run while holding the database lock taken from store.d,
                            // and the "shoppinglistcompo" rows are deleted before "shoppinglist".
                            synchronized (store.d) {
                                SQLiteDatabase db = ((CookbookDatabaseHelper) store.c).getWritableDatabase();
                                db.delete("shoppinglistcompo", null, null);
                                db.delete("shoppinglist", null, null);
                            }
                            xmlParser.parsedFlag = true;
                        }
                        // A new record is started per shopping list.
                        xmlParser.shoppingList = new RecipeRecord();
                    } else if (name.equalsIgnoreCase("RecipeMetadata")) {
                        String key = parser.getAttributeValue(null, "name");
                        String value = parser.getAttributeValue(null, "value");
                        // Metadata without a name attribute is ignored. A missing value stores "",
                        // and key names are compared ignoring case.
                        if (key != null) {
                            if (value == null)
                                value = "";
                            if (key.equalsIgnoreCase("NAME")) {
                                xmlParser.recipe.name = value;
                            } else if (key.equalsIgnoreCase("SOURCE")) {
                                xmlParser.recipe.source = value;
                            } else if (key.equalsIgnoreCase("DESCRIPTION")) {
                                xmlParser.recipe.description = value;
                            } else if (key.equalsIgnoreCase("NOTES")) {
                                xmlParser.recipe.comments = value;
                            } else if (key.equalsIgnoreCase("TOTAL_TIME")) {
                                xmlParser.recipe.totalTime = value;
                            } else if (key.equalsIgnoreCase("SERVINGS")) {
                                xmlParser.recipe.quantity = value;
                            } else if (key.equalsIgnoreCase("PREP_TIME")) {
                                xmlParser.recipe.prepTime = value;
                            } else if (key.equalsIgnoreCase("LANG")) {
                                xmlParser.recipe.lang = value;
                            } else if (key.equalsIgnoreCase("COOK_TIME")) {
                                xmlParser.recipe.cookTime = value;
                            } else if (key.equalsIgnoreCase("TAGS")) {
                                // TAGS is a comma list. Each trimmed, non-empty tag is added as a
                                // category to those the recipe already has, so "a, ,b" adds "a"
                                // and "b".
                                String[] tags = value.split(",");
                                List<ShoppingItem> categories = xmlParser.recipe.categories;
                                if (categories == null)
                                    categories = new ArrayList<ShoppingItem>();
                                for (int i = 0; i < tags.length; i++) {
                                    String tag = tags[i].trim();
                                    if (!"".equals(tag)) {
                                        ShoppingItem item = new ShoppingItem();
                                        item.name = tag;
                                        categories.add(item);
                                    }
                                }
                                xmlParser.recipe.categories = categories;
                            }
                        }
                    }
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                // All end-tag handling, including storing the finished recipe, happens in
                // endElement with the parser passed along.
                xmlParser.endElement(parser.getName(), parser);
            } else if (eventType == XmlPullParser.TEXT) {
                String txt = parser.getText();
                if (xmlParser.text == null)
                    xmlParser.text = "";
                // Text is collected only while elementOpen is true and is decoded like the FDX
                // text.
                if (xmlParser.elementOpen && txt != null) {
                    String decoded = HtmlDecoder.decode(txt)
                            .replaceAll("%0A", "\n").replaceAll("%27", "'");
                    xmlParser.text = xmlParser.text.concat(decoded);
                }
            }
            // A failure in next() is printed and then passed on to the caller.
            try {
                eventType = parser.next();
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }

        }
        // The stream is closed only after a normal end of document.
        stream.close();
    }

    /**
     * Runs the whole import on this thread and ends by sending one Message to handler when handler
     * is non-null. The message carries an empty Bundle on success, or "error", "message" and
     * "stacktrace" strings for the caught exception types. Other runtime exceptions leave run()
     * and send no message.
     */
    @Override
    public final void run() {
        final int mode = importMode;
        final Uri uri = fileUri;
        final DbImport context = this.context;
        Message msg;
        Bundle data = new Bundle();
        int format = -1;
        try {
            // Opened before the extension is known. Text formats read this stream, and some
            // branches replace it with a new one.
            InputStream in = context.getContentResolver().openInputStream(uri);

            // The DocumentFile is needed only by the unzip calls for .mz2, .mcb and .zip.
            DocumentFile document = uri == null ? null : DocumentFile.fromSingleUri(context, uri);
            File importDir = context.getCacheDir();

            String fileName = CharTable.getFileName(uri, context);
            String nestedFileName;
            // Extensions are compared in lower case, so "RECIPES.XML" is treated as XML. The first
            // matching branch wins.
            if (fileName.toLowerCase().endsWith(".xml")) {
                importXml(in, null);
            } else if (fileName.toLowerCase().endsWith(".mx2")) {
                // detectCharset reads the stream to its end and closes it, so the Uri is opened
                // again for the real import.
                Charset charset = detectCharset(in);
                in = context.getContentResolver().openInputStream(uri);
                importMx2(in, null, charset);
            } else if ((nestedFileName = fileName).toLowerCase().endsWith(".mz2")) {
                // Extraction folder named "tmp" plus a number from 0 to 99999 inside the cache
                // directory. It is removed after a successful import.
                String random = "tmp" + new Random().nextInt(100000);
                File destDir = new File(importDir, random);
                if (!destDir.exists())
                    destDir.mkdirs();

                // Only the entry ending in ".mx2" is wanted. The returned name is opened as a file
                // path, and a null result becomes a ZipException, which is reported like other zip
                // errors.
                nestedFileName = CommonUtils.unzipFromUri(document, destDir, context, ".mx2");
                if (nestedFileName == null)
                    throw new ZipException("Can't unzip this file");
                Charset charset = detectCharset(new FileInputStream(new File(nestedFileName)));
                in = new FileInputStream(new File(nestedFileName));
                // The extraction folder is passed as the image directory so images stored next to
                // the recipe file in the archive can be found.
                importMx2(in, destDir.getAbsolutePath(), charset);
                app.util2.AppUtils.deleteRecursive(destDir);
            } else if ((nestedFileName = fileName).toLowerCase().endsWith(".fdx")) {
                importFdx(in);
            } else if ((nestedFileName = fileName).toLowerCase().endsWith(".cml")) {
                importCml(in);
            } else if ((nestedFileName = fileName).toLowerCase().endsWith(".hcb")) {
                importHcb(in);
            } else if ((nestedFileName = fileName).toLowerCase().endsWith(".mcb")) {
                String random = "tmp" + new Random().nextInt(100000);
                File destDir = new File(importDir, random);
                if (!destDir.exists())
                    destDir.mkdirs();

                AppUtils.logDebug(
                        context,
                        "ImportFileThread run mFileUri:" + uri.toString()
                                + " tempdir:" + destDir.getAbsolutePath());

                // An .mcb archive is handled as a zipped XML file whose images are resolved
                // relative to the extraction folder.
                nestedFileName = CommonUtils.unzipFromUri(document, destDir, context, ".xml");
                if (nestedFileName == null)
                    throw new ZipException("Can't unzip this file");
                in = new FileInputStream(new File(nestedFileName));
                importXml(in, destDir.getAbsolutePath());
                app.util2.AppUtils.deleteRecursive(destDir);
            } else if ((nestedFileName = fileName).toLowerCase().endsWith(".zip")) {
                String random = "tmp" + new Random().nextInt(100000);
                File destDir = new File(importDir, random);
                if (!destDir.exists())
                    destDir.mkdirs();

                AppUtils.logDebug(
                        context,
                        "ImportFileThread run mFileUri:" + uri.toString()
                                + " tempdir:" + destDir.getAbsolutePath());

                // Extracts every entry, since the filter is null. listFiles then sees only the top
                // level of the folder.
                CommonUtils.unzipFromUri(document, destDir, context, null);
                File[] fileList = destDir.listFiles();

                boolean insertOnly = mode == 1;
                boolean clearedDb = false;

                // Each .html or .htm file is imported, except names starting with "index", with
                // its own folder as the image directory.
                for (int i = 0; i < fileList.length; i++)
                    if (fileList[i].getName().endsWith(".html")
                            || fileList[i].getName().endsWith(".htm")) {
                        if (!(fileList[i].getName().startsWith("index")))
                        {
                            // In mode 3, A() is called before the first page only, because
                            // importHtmlFile never calls it. With mode 3 and pages "a.html" and
                            // "b.html", A() runs once before "a.html".
                            if (!clearedDb && mode == 3)
                                recipeStore.A();
                            in = new FileInputStream(fileList[i]);
                            clearedDb = true;
                            detectCharset(in);
                            in = new FileInputStream(fileList[i]);
                            importHtmlFile(in, fileList[i].getParent(), insertOnly);
                        }
                    }
                app.util2.AppUtils.deleteRecursive(destDir);
            } else if ((nestedFileName = fileName).toLowerCase().endsWith(".mm")
                    || (nestedFileName = fileName).toLowerCase().endsWith(".mmf")) {
                    // Format codes choose a case in the switch below: 1 Meal-Master, 2 MasterCook,
                    // 3 Rezkonv, 4 Cookbook Wizard, 5 plain text and 6 HTML. A code with no case,
                    // including the initial -1, imports nothing and reports success.
                    format = 1;
            } else if ((nestedFileName = fileName).toLowerCase().endsWith(".mxp")) {
                    format = 2;
            } else if ((nestedFileName = fileName).toLowerCase().endsWith(".rk")) {
                    format = 3;
            } else if ((nestedFileName = fileName).toLowerCase().endsWith(".txt")) {
                    // The .txt format is decided from the content. The stream is opened three
                    // times: once for detectCharset, once for detectTextFormat, and once more to
                    // leave a fresh stream for the switch.
                    Charset charset = detectCharset(in);
                    in = context.getContentResolver().openInputStream(uri);
                    InputStreamReader reader = new InputStreamReader(in, charset);
                    format = AppUtils.detectTextFormat(new BufferedReader(reader));
                    in.close();
                    in = context.getContentResolver().openInputStream(uri);
            } else if ((nestedFileName = fileName).toLowerCase().endsWith(".html")) {
                    format = 6;
            }

            Charset charset;
            // Each case again runs detectCharset on the current stream, which consumes and closes
            // it, and then reopens the Uri so the importer starts at the first byte.
            switch (format) {
                case 1:
                    charset = detectCharset(in);
                    in = context.getContentResolver().openInputStream(uri);
                    importMealMaster(in, charset);
                    break;

                case 2:
                    charset = detectCharset(in);
                    in = context.getContentResolver().openInputStream(uri);
                    importMasterCook(in, charset);
                    break;

                case 3:
                    charset = detectCharset(in);
                    in = context.getContentResolver().openInputStream(uri);
                    importRezkonv(in, charset);
                    break;

                case 6:
                    // The detected charset is not used here, because importHtml reads with the
                    // platform default charset.
                    detectCharset(in);
                    in = context.getContentResolver().openInputStream(uri);
                    importHtml(in);
                    break;

                case 4:
                    charset = detectCharset(in);
                    in = context.getContentResolver().openInputStream(uri);
                    importCookbookWizard(in, charset);
                    break;

                case 5:
                    charset = detectCharset(in);
                    in = context.getContentResolver().openInputStream(uri);
                    importPlainText(in, charset);
            }
        } catch (ZipException e) {
            AppUtils.logImportError(context, "An error occured during the import", e);
            data.putString("error", "ZipException");
            data.putString("message", e.getMessage());
            data.putString("stacktrace", AppUtils.stackTraceOf(e));
        } catch (IOException e) {
            AppUtils.logImportError(context, "An error occured during the import", e);
            data.putString("error", "IOException");
            data.putString("message", e.getMessage());
            data.putString("stacktrace", AppUtils.stackTraceOf(e));
        } catch (ParserConfigurationException e) {
            AppUtils.logImportError(context, "An error occured during the import", e);
            data.putString("error", "ParserConfigurationException");
            data.putString("message", e.getMessage());
            data.putString("stacktrace", AppUtils.stackTraceOf(e));
        } catch (SAXException e) {
            AppUtils.logImportError(context, "An error occured during the import", e);
            data.putString("error", "SAXException");
            data.putString("message", e.getMessage());
            data.putString("stacktrace", AppUtils.stackTraceOf(e));
        } catch (ReaderException e) {
            AppUtils.logImportError(context, "An error occured during the import", e);
            data.putString("error", "ReaderException");
            data.putString("message", e.getMessage());
            data.putString("stacktrace", AppUtils.stackTraceOf(e));
        } catch (XmlPullParserException e) {
            AppUtils.logImportError(context, "An error occured during the import", e);
            data.putString("error", "XmlPullParserException");
            data.putString("message", e.getMessage());
            data.putString("stacktrace", AppUtils.stackTraceOf(e));

        } catch (SecurityException e) {
            AppUtils.logImportError(context, "An error occured during the import", e);
            data.putString("error", "SecurityException");
            data.putString("message", e.getMessage());
            data.putString("stacktrace", AppUtils.stackTraceOf(e));
        }

        // handler is null when nobody listens, and the import still runs without any report.
        if (handler != null) {
            msg = handler.obtainMessage();
            msg.setData(data);
            handler.sendMessage(msg);
        }

    }
    /**
     * Tries to detect the character set of the input stream
     * @param stream input stream
     * @throws IOException an error occurred while reading the file
     */
    public final Charset detectCharset(final InputStream stream) throws IOException {
        // Starts from the charset field, so the method returns that fallback whenever detection
        // does not give a usable name.
        Charset encoding = charset;
        String charsetName = null;
        try {
            // Detection errors are logged, not thrown, and leave charsetName null.
            charsetName = UniversalDetector.detectCharset(stream);
        } catch (Exception e) {
            AppUtils.logError(context, "can\'t detect encoding", e);
        }
        // The stream is closed in every case, so callers must reopen their source before
        // importing.
        stream.close();
        // An empty or null name keeps the fallback. A name that Charset.forName rejects, because
        // it is unknown or illegal, also keeps the fallback.
        if (charsetName != null && !"".equals(charsetName))
            try {
                encoding = Charset.forName(charsetName);
            } catch (Exception e) {
                // do nothing
            }
        return encoding;
    }

}
