/*
 * Turns either fetched HTML or plain-text recipe exports into a RecipeData, and the integer
 * variant decides what each overridden method does. For web pages, loadRecipe downloads the page
 * when none is given and passes it to parseHtml. parseHtml tries JSON-LD, then schema.org
 * microdata, hRecipe classes, data-vocabulary microdata and v:recipe RDFa in turn, keeps the
 * scanner of the first format that recognises the page, copies its fields through buildRecipe, and
 * fills a missing image, name or description from Open Graph tags and RecipeScraper. For text
 * exports, parsePage runs preprocessPage and then the per-variant getName, getIngredients,
 * getInstructions and related label lookups, many of which build case-insensitive regexes with
 * buildLinePattern or buildSectionPattern and read them through extractGroup. Branches that look
 * up string resources by id need the resources field set first.
 */
package app.recipe.parser;

import app.cookbook.ui.SerializableRecipeRecord;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.ShoppingItem;

import app.recipe.reader.RecipeParser;

import app.ralranor.importer.AppUtils;

import recipe.scrape.JsonLdRecipeParser;
import recipe.scrape.MicrodataScanner;
import recipe.scrape.PageScanner;
import recipe.scrape.RecipeScraper;
import recipe.scrape.ValueTitleScanner;

import android.content.res.Resources;
import android.text.TextUtils;

import fr.lornerix.utils.ReaderException;
import fr.lornerix.utils.SiteNotSupportedException;
import fr.lornerix.utils.TagNotFoundException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads recipes from web pages (JSON-LD, schema.org microdata, hRecipe, data-vocabulary
 * and v:recipe markup) and from plain-text recipe exports. The variant selects the format.
 */
public class SiteRecipeParser extends RecipeParser {

    /**
     * Set once in the constructor and never changed; every overridden method switches on it.
     * Variants 1 to 3 take the web paths (1 delegates to 3, and 2 uses RecipeScraper). Variants 0,
     * 4, 5 and 6 read labelled plain text, and the default branches serve 7 and any unlisted
     * value.
     */
    public final int variant;

    /**
     * The arguments passed to the superclass are the same for every variant; only the stored
     * variant differs between instances.
     */
    public SiteRecipeParser(int variant) {
        super(1, false);
        this.variant = variant;
    }

    /**
     * Dispatches on variant. Variant 1 builds a separate variant-3 instance that shares this
     * parser's resources and returns its result. Variant 2 maps the fields of a RecipeScraper, and
     * variant 3 downloads the page when it is null or only whitespace and then runs parseHtml.
     * Other variants use the superclass. A failed download surfaces as IOException.
     */
    @Override
    public RecipeData loadRecipe(String page, String url, String referer) throws ReaderException, IOException {
        switch (variant) {
            case 1: {
                // Variant 3 is the branch that runs parseHtml. The resources are copied because
                // parseHtml reads them to format its message when no markup format is recognised.
                SiteRecipeParser instance = new SiteRecipeParser(3);
                instance.resources = (Resources) resources;
                return instance.loadRecipe(page, url, referer);
            }
            case 2: {
                // A blank page argument means the caller only has a URL. The page is then fetched
                // with an empty string as fetchPage's second argument, where the variant-3
                // download passes getUserAgent for the URL instead.
                if (page == null || "".equals(page.trim())) {
                    page = AppUtils.fetchPage(url, "", referer);
                }
                String language = getLanguage(url, page);
                // Null or empty content after the optional fetch is rejected here, so
                // RecipeScraper is only ever built from non-empty text.
                if (page == null || page.equals(""))
                    throw new ReaderException("Page is null");

                // parse() must run before any scraper field is read. The fields are cast as they
                // are copied, and the StringBuilder ones are turned into strings, with only the
                // directions trimmed.
                RecipeScraper pageParser = new RecipeScraper(page);
                pageParser.parse();

                // On this path total time, nutrition and source are left empty. The image path and
                // an empty video path both go through RecipeParser.resolveUrl with the page URL as
                // base.
                RecipeData recipe = new RecipeData();
                recipe.name = (String) pageParser.title;
                recipe.prepTime = (String) pageParser.name;
                recipe.cookTime = (String) pageParser.cookTime;
                recipe.totalTime = "";
                recipe.ingredients = ((StringBuilder) pageParser.worker).toString();
                recipe.directions = ((StringBuilder) pageParser.waitingList).toString().trim();
                recipe.setImageUrl(RecipeParser.resolveUrl(url, (String) pageParser.imageUrl));
                recipe.quantity = (String) pageParser.yields;
                recipe.lang = language;
                recipe.categories = pageParser.items;
                recipe.nutrition = "";
                recipe.comments = ((StringBuilder) pageParser.delivery).toString();
                recipe.description = (String) pageParser.description;
                recipe.source = "";
                recipe.videoUrl = RecipeParser.resolveUrl(url, "");
                return recipe;
            }
            case 3:
                // Same blank-page rule as variant 2, but downloadPage's variant-3 branch
                // normalises the URL and sends the user agent that getUserAgent picks for it.
                if (page == null || "".equals(page.trim())) {
                    page = downloadPage(url, referer);
                }
                return parseHtml(url, page, getLanguage(url, page));
            default:
                return super.loadRecipe(page, url, referer);
        }
    }

    /**
     * Only variant 1 overrides this. It downloads the page itself, lets loadRecipe parse it
     * through a variant-3 instance, and returns only the image URL. Any ReaderException from
     * parsing yields an empty string, while an IOException from the download still propagates to
     * the caller.
     */
    @Override
    public String extractText(String urlStr) throws IOException {
        switch (variant) {
            case 1: {
                // The image of the recipe the page holds; a page without recipe markup has none.
                String normalizedUrl = normalizeUrl(urlStr);
                // The fetch uses the normalised URL, but loadRecipe below receives the original
                // urlStr, and that original is the base against which relative image paths are
                // resolved.
                String page = AppUtils.fetchPage(normalizedUrl, getUserAgent(normalizedUrl), null);
                try {
                    return loadRecipe(page, urlStr, null).getImageUrl();
                } catch (ReaderException e) {
                    return "";
                }
            }
            default:
                return super.extractText(urlStr);
        }
    }

    /**
     * Removes tab and carriage-return characters for the text-export variants, so labels and
     * line-based regexes see plain newline line ends: "Servings:\t4\r\n" becomes "Servings:4\n".
     * Variant 5 also removes NUL characters, and variant 7 also trims both ends. Every other
     * variant returns the page unchanged.
     */
    @Override
    public String preprocessPage(String page) {
        switch (variant) {
            case 0:
            case 4:
            case 6:
                return page.replaceAll("\t", "").replaceAll("\r", "");
            case 5:
                return page.replaceAll("\t", "").replaceAll("\r", "").replaceAll("\\x00", "");
            case 7:
                return page.replaceAll("\t", "").replaceAll("\r", "").trim();
        }
        return page;
    }

    /**
     * Variant 3 normalises the link before fetching and uses the same normalised value to choose
     * the user agent. Other variants use the superclass download.
     */
    @Override
    public String downloadPage(String pageLink, String referer) throws IOException {
        switch (variant) {
            case 3: {
                pageLink = normalizeUrl(pageLink);
                return AppUtils.fetchPage(pageLink, getUserAgent(pageLink), referer);
            }
            default:
                return super.downloadPage(pageLink, referer);
        }
    }

    /**
     * Tries the markup formats in a fixed order and stops at the first that claims the page,
     * leaving its scanner in pageScanner for buildRecipe. Each hand-written scan walks the html
     * with a regex over opening tags and keeps the string remaining and a matcher over it in the
     * scanner. Field values are read through the scanner's nextText, nextValue, nextRelValue or
     * nextValueTitle calls, which receive the current tag name. Whenever remaining is cut or the
     * tag pattern is swapped, the matcher has to be recreated over the new string, otherwise its
     * offsets would refer to the old text. If no format matches, SiteNotSupportedException is
     * thrown.
     */
    public RecipeData parseHtml(String urlStr, String html, String language) throws ReaderException {
        JsonLdRecipeParser jsonld = new JsonLdRecipeParser(html);
        PageScanner pageScanner = jsonld;
        // JSON-LD wins whenever its parseHtml returns true. Only when it returns false do the
        // markup scans below run.
        if (!jsonld.parseHtml()) {
            // Search for schema.org microdata tags
            MicrodataScanner scanner = new MicrodataScanner(2);
            pageScanner = scanner;

            // Create a matcher to search the page for tags
            scanner.tagPattern = Pattern.compile("<([^<> ]*)[^<>]*(?: itemtype)=['\"]([^'\"]*)['\"][^<>]*>", Pattern.CASE_INSENSITIVE);
            // The tag pattern captures the tag name in group 1 and the itemtype value in group 2.
            // It requires a space right before itemtype, so an attribute such as data-itemtype is
            // not taken.
            scanner.remaining = html;

            // Every text field starts as an empty string because the branches below test "".equals
            // to keep only the first name or image. Ingredients and instructions are builders that
            // accumulate across many tags.
            scanner.ingredients = new StringBuilder();
            // catNames and tagNames hold the category and tag strings already added, so repeats
            // can be found with contains. The comparison is exact and case-sensitive, so "Dessert"
            // and "dessert" both end up in the list.
            ArrayList<String> catNames = new ArrayList<String>();
            scanner.categories = new ArrayList<ShoppingItem>();
            ArrayList<String> tagNames = new ArrayList<String>();
            scanner.tags = new ArrayList<SerializableRecipeRecord>();
            scanner.name = "";
            scanner.imageUrl = "";
            scanner.instructions = new StringBuilder();
            scanner.yields = "";
            scanner.prepTime = "";
            scanner.cookTime = "";
            scanner.nutrition = "";
            scanner.totalTime = "";
            scanner.description = "";
            scanner.author = "";
            scanner.videoUrl = "";

            // The matcher runs over remaining rather than html, so its start() values are
            // positions in remaining. Code that slices remaining with those positions relies on
            // this.
            scanner.matcher = scanner.tagPattern.matcher(scanner.remaining);

            // v turns true once, at the first schema.org Recipe itemtype. Before that, tags are
            // only scanned and nothing is read from them.
            boolean v = false;

            // Go through all tags
            while (scanner.matcher.find()) {
                // Before the switch, group 2 is an itemtype URL; after it, group 2 is an itemprop
                // list. Lowercasing makes the property tests case-insensitive, and splitting on
                // spaces lets one tag carry several properties, as in itemprop="name headline".
                String tagName = scanner.matcher.group(1);
                String lowerCase = scanner.matcher.group(2).toLowerCase();
                String[] properties = lowerCase.split(" ");

                // Search for recipe schema tag
                if (!v && lowerCase.matches("(https?:)?//(www\\.)?schema\\.org/recipe")) {

                    v = true;

                    // From here on, tags are found by their itemprop attribute, allowing spaces
                    // around the equals sign. remaining is cut to begin at the Recipe element, so
                    // nothing before it is read.
                    scanner.tagPattern = Pattern.compile("<([^<> \n]*)[^<>]*(?:itemprop) ?= ?['\"]([^'\"]*)['\"][^<>]*>", Pattern.CASE_INSENSITIVE);
                    scanner.remaining = scanner.remaining.substring(scanner.matcher.start());

                    // Remove reviews, comments and breadcrumbs from the recipe part
                    Pattern pattern = Pattern.compile("<([^<> ]*)[^<>]*(?:itemtype)=\"https?://schema.org/(?:Review|Comment|UserComments|BreadcrumbList|ListItem)\"[^<>]*>",
                            Pattern.CASE_INSENSITIVE);

                    // Each nested Review, Comment, UserComments, BreadcrumbList or ListItem
                    // element is cut out up to its closing tag, so its name, author or description
                    // itemprops cannot be taken as the recipe's. After each cut the matcher
                    // restarts on the shorter string. An element whose closing tag is not found
                    // stays in place, and the search moves past it.
                    Matcher matcher = pattern.matcher(scanner.remaining);

                    while (matcher.find()) {
                        String tagNamer = matcher.group(1);
                        int start = matcher.start();

                        try {
                            // findClosingTag is given the text from the opening tag onward, so its
                            // result is relative to start. Adding start back gives the end index i
                            // inside remaining.
                            int i = start + AppUtils.findClosingTag(-1, scanner.remaining.substring(start), tagNamer);
                            scanner.remaining = scanner.remaining.substring(0, start) + scanner.remaining.substring(i);
                            matcher = pattern.matcher(scanner.remaining);
                        } catch (TagNotFoundException ne) {
                        }
                    }

                    // The first Brand element supplies the author from its name itemprop, or from
                    // its author itemprop when name is empty. The element is then removed, so its
                    // name cannot later be read as the recipe name.
                    pattern = Pattern.compile("<([^<> \n]*)[^<>]*(?:itemtype)=\"http://schema.org/Brand\"[^<>]*>",
                            Pattern.CASE_INSENSITIVE);

                    matcher = pattern.matcher(scanner.remaining);

                    if (matcher.find()) {
                        String tagNamer = matcher.group(1);
                        int start = matcher.start();

                        try {
                            int i = start + AppUtils.findClosingTag(-1, scanner.remaining.substring(start), tagNamer);
                            String brand = scanner.remaining.substring(start, i);
                            scanner.author = MicrodataScanner.extractItemprop(brand, "name");
                            if (scanner.author == null || "".equals(scanner.author))
                                scanner.author = MicrodataScanner.extractItemprop(brand, "author");
                            scanner.remaining = scanner.remaining.substring(0, start) + scanner.remaining.substring(i);
                        } catch (TagNotFoundException ne) {
                        }
                    }

                    // A Person element is handled the same way after Brand. When one is found, the
                    // value read from it replaces any author taken from a Brand, and removing it
                    // keeps the person's name out of the recipe name.
                    pattern = Pattern.compile("<([^<> \n]*)[^<>]*(?:itemtype)=['\"]https?://schema.org/Person['\"][^<>]*>",
                            Pattern.CASE_INSENSITIVE);

                    matcher = pattern.matcher(scanner.remaining);

                    if (matcher.find()) {
                        String tagNamer = matcher.group(1);
                        int start = matcher.start();

                        try {
                            int i = start + AppUtils.findClosingTag(-1, scanner.remaining.substring(start), tagNamer);
                            String person = scanner.remaining.substring(start, i);
                            scanner.author = MicrodataScanner.extractItemprop(person, "name");
                            if (scanner.author == null || "".equals(scanner.author))
                                scanner.author = MicrodataScanner.extractItemprop(person, "author");
                            scanner.remaining = scanner.remaining.substring(0, start) + scanner.remaining.substring(i);
                        } catch (TagNotFoundException ne) {
                        }
                    }

                    // The first VideoObject element supplies videoUrl from its contenturl, url or
                    // video itemprop, the first non-empty one winning. The element is then removed
                    // so its own itemprops are not read as recipe properties.
                    pattern = Pattern.compile("<([^<> ]*)[^<>]*(?:itemtype)=\"http://(?:www.)?schema.org/VideoObject\"[^<>]*>",
                            Pattern.CASE_INSENSITIVE);

                    matcher = pattern.matcher(scanner.remaining);

                    if (matcher.find()) {
                        String tagNamer = matcher.group(1);
                        int start = matcher.start();

                        try {
                            int i = start + AppUtils.findClosingTag(-1, scanner.remaining.substring(start), tagNamer);
                            String video = scanner.remaining.substring(start, i);
                            scanner.videoUrl = MicrodataScanner.extractItemprop(video, "contenturl");
                            if (scanner.videoUrl == null || "".equals(scanner.videoUrl))
                                scanner.videoUrl = MicrodataScanner.extractItemprop(video, "url");
                            if (scanner.videoUrl == null || "".equals(scanner.videoUrl))
                                scanner.videoUrl = MicrodataScanner.extractItemprop(video, "video");
                            scanner.remaining = scanner.remaining.substring(0, start) + scanner.remaining.substring(i);
                        } catch (TagNotFoundException ne) {
                        }
                    }

                    // Rebuilt because remaining was cut and the pattern changed; the next find
                    // starts again at the Recipe element. The if (v) block below still runs in
                    // this same pass, but properties then hold the itemtype URL, which names none
                    // of the properties tested.
                    scanner.matcher = scanner.tagPattern.matcher(scanner.remaining);
                }

                if (v) {
                    // Get the recipe name
                    if ("".equals(scanner.name) && Arrays.asList(properties).contains("name")) {
                        // Only the first name itemprop is kept. Later name itemprops fall through
                        // to the other property tests.
                        scanner.name = scanner.nextValue(tagName, "name", "").trim();
                    }
                    // Get the image URL
                    else if ("".equals(scanner.imageUrl) && Arrays.asList(properties).contains("image")) {
                        // The URL is looked for in the tag's own attributes first. When that gives
                        // nothing, the element's content up to its closing tag, or the rest of
                        // remaining if no closing tag is found, is searched instead. This covers
                        // an image itemprop placed on a wrapper around an img.
                        String imageUrl = MicrodataScanner.extractUrl(scanner.matcher.group(0));
                        if (imageUrl == null || "".equals(imageUrl)) {
                            String restOfHtml = scanner.remaining.substring(scanner.matcher.start());
                            int i;
                            try {
                                i = AppUtils.findClosingTag(-1, restOfHtml, tagName.trim());
                            } catch (TagNotFoundException ne) {
                                i = restOfHtml.length();
                            }
                            imageUrl = MicrodataScanner.extractUrl(restOfHtml.substring(0, i));
                        }
                        scanner.imageUrl = imageUrl.trim();
                    }
                    // Get the instructions from the text containing the instructions tag
                    else if (Arrays.asList(properties).contains("recipeinstructions")) {
                        // Instruction blocks are joined with a blank line: two recipeInstructions
                        // elements reading "Mix." and "Bake." give "Mix.\n\nBake.".
                        String instruction = scanner.nextText(tagName);
                        if (scanner.instructions.length() > 0) {
                            scanner.instructions.append("\n\n");
                        }
                        scanner.instructions.append(instruction.trim());
                    }
                    // Get the ingredients from the text containing the ingredients tag
                    else if (Arrays.asList(properties).contains("ingredients")) {
                        // The ingredients and recipeIngredient properties append to the same
                        // builder, one line per item. An empty ingredients value is skipped.
                        String ingredients = scanner.nextValue(tagName, "ingredients", "");
                        if (ingredients != null && ingredients.length() > 0) {
                            if (scanner.ingredients.length() > 0) {
                                scanner.ingredients.append("\n");
                            }
                            scanner.ingredients.append(ingredients.trim());
                        }
                    }
                    // Get the ingredient from the text containing the ingredient tag
                    else if (Arrays.asList(properties).contains("recipeingredient")) {
                        String ingredient = scanner.nextValue(tagName, "recipeingredient", "");
                        if (scanner.ingredients.length() > 0) {
                            scanner.ingredients.append("\n");
                        }
                        scanner.ingredients.append(ingredient.trim());
                    }
                    // Get the yield from the text containing the servings tag
                    else if (Arrays.asList(properties).contains("recipeyield")) {
                        // Yield and the three times keep the last value found, unlike name and
                        // image, which keep the first.
                        scanner.yields = scanner.nextValue(tagName, "recipeyield", "").trim();
                    }
                    // Get the prep time from the text containing the prep time tag
                    else if (Arrays.asList(properties).contains("preptime")) {
                        scanner.prepTime = scanner.nextRelValue(tagName, "preptime").trim();
                    }
                    // Get the cook time from text containing the cook time tag
                    else if (Arrays.asList(properties).contains("cooktime")) {
                        scanner.cookTime = scanner.nextRelValue(tagName, "cooktime").trim();
                    }
                    // Get the total time from text containing the total time tag
                    else if (Arrays.asList(properties).contains("totaltime")) {
                        scanner.totalTime = scanner.nextRelValue(tagName, "totaltime").trim();
                    }
                    // Get the category from text containing the category tag
                    else if (Arrays.asList(properties).contains("recipecategory")) {
                        // Empty or repeated categories are dropped, with catNames holding the
                        // trimmed strings already added. Recipe tags follow the same rule through
                        // tagNames.
                        String category = scanner.nextText(tagName).trim();
                        if (!"".equals(category) && !catNames.contains(category)) {
                            catNames.add(category);
                            scanner.categories.add(new ShoppingItem(category));
                        }
                    }
                    // Get the tag from text containing the recipe tag
                    else if (Arrays.asList(properties).contains("recipetag")) {
                        String recipetag = scanner.nextText(tagName).trim();
                        if (!"".equals(recipetag) && !tagNames.contains(recipetag)) {
                            tagNames.add(recipetag);
                            scanner.tags.add(new SerializableRecipeRecord(recipetag));
                        }
                    }
                    // Get the nutrition from text containing the nutrition tag
                    else if (Arrays.asList(properties).contains("nutrition")) {
                        // Nutrition, description, author and video keep the first non-empty value.
                        // An author set earlier from a Brand or Person block therefore makes any
                        // author itemprop be ignored.
                        if (scanner.nutrition == null || "".equals(scanner.nutrition)) {
                            String nutrition = scanner.nextText(tagName).trim();
                            scanner.nutrition = nutrition;
                        }
                    }
                    // Get the notes from text containing the note tag
                    else if (Arrays.asList(properties).contains("note")) {
                        // Notes are joined one per line in the scanner's notes builder, which
                        // buildRecipe turns into the recipe comments.
                        String note = scanner.nextText(tagName);
                        if (scanner.notes.length() > 0) {
                            scanner.notes.append("\n");
                        }
                        scanner.notes.append(note.trim());
                    }
                    // Get the description
                    else if (Arrays.asList(properties).contains("description")) {
                        if (scanner.description == null || "".equals(scanner.description)) {
                            scanner.description = scanner.nextValue(tagName, "description", "").trim();
                        }
                    }
                    // Get the author
                    else if (Arrays.asList(properties).contains("author")) {
                        if (scanner.author == null || "".equals(scanner.author)) {
                            scanner.author = scanner.nextValue(tagName, "author", "").trim();
                        }
                    }
                    // Get the video
                    else if (Arrays.asList(properties).contains("video")) {
                        if (scanner.videoUrl == null || "".equals(scanner.videoUrl)) {
                            scanner.videoUrl = scanner.nextValue(tagName, "video", "").trim();
                        }
                    }
                }
            }
            // Reached only when no schema.org Recipe itemtype was found. The hRecipe scan reads
            // class and rel attribute values instead of itemprops.
            if (!v) {
                ValueTitleScanner titleScanner = new ValueTitleScanner();
                pageScanner = titleScanner;

                // With requireHrecipe set, the scan runs only if "hrecipe" occurs anywhere in the
                // page, ignoring case. Fields are then read only from the first tag whose class or
                // rel list contains hrecipe onward.
                titleScanner.requireHrecipe = true;

                // Search for content under hrecipe tag first
                titleScanner.tagPattern = Pattern.compile("<([^<> ]*)[^<>]*?(?:(?:class|rel)=['\"]([^'\"]*)['\"])[^<>]*?>", Pattern.CASE_INSENSITIVE);
                // altPattern is tried on each matched tag, so an element with both a class and a
                // rel attribute contributes both lists: for <a class="url" rel="tag"> the
                // properties become "url tag".
                titleScanner.altPattern = Pattern.compile("<([^<> ]*)[^<>]*?(?:(?:class|rel)=['\"]([^'\"]*)['\"])[^<>]*?(?:(?:class|rel)=['\"]([^'\"]*)['\"])[^<>]*?>", Pattern.CASE_INSENSITIVE);

                // Unlike the schema.org scan, remaining is not cut at the recipe container here.
                // The founden flag below decides which tags are read.
                titleScanner.remaining = html;

                Pattern pattern = titleScanner.tagPattern;

                titleScanner.ingredients = new StringBuilder();

                titleScanner.categories = new ArrayList<ShoppingItem>();

                titleScanner.name = "";

                titleScanner.imageUrl = "";

                titleScanner.instructions = new StringBuilder();

                titleScanner.yields = "";

                titleScanner.prepTime = "";

                titleScanner.cookTime = "";

                titleScanner.totalTime = "";

                titleScanner.nutrition = "";

                titleScanner.description = "";

                titleScanner.author = "";

                titleScanner.videoUrl = "";

                Matcher matcher;

                // founden marks that the hrecipe container has been reached. It is reused, and
                // reset, for the data-vocabulary and v:recipe scans, and its final value decides
                // whether the next fallback runs.
                boolean founden = false;

                if (!titleScanner.requireHrecipe ||
                        Pattern.compile("hrecipe", Pattern.CASE_INSENSITIVE).matcher(titleScanner.remaining).find()) {
                    // Get a matcher for the page
                    titleScanner.matcher = pattern.matcher(titleScanner.remaining);

                    // Loop through the results
                    while (titleScanner.matcher.find()) {
                        String match = titleScanner.matcher.group(0);
                        String tagName = titleScanner.matcher.group(1);

                        matcher = titleScanner.altPattern.matcher(match);

                        String properties;

                        // Tags may carry both a class and a rel attribute
                        if (matcher.find()) {
                            // Only the first two class or rel attributes of a tag are combined,
                            // and both are lowercased so class="hRecipe" is recognised.
                            properties = matcher.group(2).toLowerCase() + " " + matcher.group(3).toLowerCase();
                        } else {
                            properties = titleScanner.matcher.group(2).toLowerCase();
                        }

                        String[] props = properties.split(" ");

                        // && binds tighter than ||, so with requireHrecipe true this reads as
                        // !founden && props contains hrecipe. The hrecipe tag itself is then
                        // tested in the same pass, so <div class="hrecipe fn"> would also set the
                        // name.
                        if (!titleScanner.requireHrecipe || !founden && Arrays.asList(props).contains("hrecipe")) {
                            founden = true;
                        }

                        if (founden) {
                            // get the recipe name
                            if ("".equals(titleScanner.name) && Arrays.asList(props).contains("fn")) {
                                titleScanner.name = titleScanner.nextText(tagName).trim();
                            } else if ("".equals(titleScanner.imageUrl) && Arrays.asList(props).contains("photo")) {
                                String imageUrl = titleScanner.matcher.group(0);
                                // data-lazy-src is preferred over src, and double-quoted src over
                                // single-quoted src.
                                String src = AppUtils.substringBetween(1, imageUrl, "data-lazy-src=\"", "\"");
                                if (src == null || "".equals(src)) {
                                    src = AppUtils.substringBetween(1, imageUrl, "src=\"", "\"");
                                    if (src == null || "".equals(src)) {
                                        src = AppUtils.substringBetween(1, imageUrl, "src='", "'");
                                    }
                                }

                                // Look for the image inside the photo element
                                if (src == null || "".equals(src)) {
                                    // remaining is cut to just after the photo tag. The element's
                                    // inner html, up to its closing tag or to the end, is passed
                                    // through HtmlDecoder.decode and searched for src. remaining
                                    // is then cut past the element and the matcher rebuilt, so
                                    // scanning resumes after the photo and its inner tags are
                                    // never read as properties.
                                    titleScanner.remaining = titleScanner.remaining.substring(titleScanner.matcher.end());
                                    int i = 0;
                                    try {
                                        i = AppUtils.findClosingTag(0, titleScanner.remaining, tagName);
                                    } catch (TagNotFoundException ne) {
                                        i = titleScanner.remaining.length();
                                    }
                                    imageUrl = titleScanner.remaining.substring(0, i);
                                    imageUrl = HtmlDecoder.decode(imageUrl);
                                    src = AppUtils.substringBetween(1, imageUrl, "src=\"", "\"");
                                    if (src == null || "".equals(src)) {
                                        src = AppUtils.substringBetween(1, imageUrl, "src='", "'");
                                    }

                                    titleScanner.remaining = titleScanner.remaining.substring(i);
                                    titleScanner.matcher = pattern.matcher(titleScanner.remaining);
                                }

                                titleScanner.imageUrl = src.trim();
                            } // get the instructions
                            else if (Arrays.asList(props).contains("instructions")) {
                                String instruction = titleScanner.nextText(tagName);
                                if (titleScanner.instructions.length() > 0) {
                                    titleScanner.instructions.append("\n\n");
                                }
                                titleScanner.instructions.append(instruction.trim());
                            } // get the ingredients
                            else if (Arrays.asList(props).contains("ingredient")) {
                                String ingredients = titleScanner.nextText(tagName);
                                if (titleScanner.ingredients.length() > 0) {
                                    titleScanner.ingredients.append("\n");
                                }
                                titleScanner.ingredients.append(ingredients.trim());
                            } // get the yield from the text containing the servings tag
                            else if (Arrays.asList(props).contains("yield")) {
                                // nextValueTitle receives "" for the yield and "PT" for the times.
                                // ISO 8601 durations such as PT1H30M begin with PT.
                                titleScanner.yields = titleScanner.nextValueTitle(tagName, "").trim();
                            } // get the prep time from the text containing the prep time tag
                            else if (Arrays.asList(props).contains("preptime")) {
                                titleScanner.prepTime = titleScanner.nextValueTitle(tagName, "PT").trim();
                            } // get the cook time from text containing the cook time tag
                            else if (Arrays.asList(props).contains("cooktime")) {
                                titleScanner.cookTime = titleScanner.nextValueTitle(tagName, "PT").trim();
                            } // get the total time from text containing the total time tag
                            else if (Arrays.asList(props).contains("totaltime") || Arrays.asList(props).contains("duration")) {
                                titleScanner.totalTime = titleScanner.nextValueTitle(tagName, "PT").trim();
                            } // get the category from text containing the category tag
                            else if (Arrays.asList(props).contains("tag")) {
                                String category = titleScanner.nextValueTitle(tagName, "");
                                titleScanner.categories.add(new ShoppingItem(category.trim()));
                            } // get the nutrition from text containing the nutrition tag
                            else if (Arrays.asList(props).contains("nutrition")) {
                                // Nutrition, summary and author text have doubled newlines
                                // collapsed in one pass: "a\n\nb" becomes "a\nb", and a run of
                                // four newlines becomes two.
                                titleScanner.nutrition = titleScanner.nextText(tagName).replaceAll("\n\n", "\n").trim();
                            } // get the description
                            else if (Arrays.asList(props).contains("summary")) {
                                titleScanner.description = titleScanner.nextText(tagName).replaceAll("\n\n", "\n").trim();
                            } // get the author
                            else if (Arrays.asList(props).contains("author")) {
                                titleScanner.author = titleScanner.nextText(tagName).replaceAll("\n\n", "\n").trim();
                            }
                        }
                    }
                }

                // Reached when no tag carried an hrecipe class, including pages that mention
                // hrecipe only in text, which passed the page-wide check above.
                if (!founden) {
                    // Check for data-vocabulary format
                    scanner = new MicrodataScanner(0);
                    pageScanner = scanner;

                    // Create a matcher to search the page for tags
                    scanner.tagPattern = Pattern.compile("<([^<> ]*)[^<>]*(?:itemtype)=['\"]([^'\"]*)['\"][^<>]*>", Pattern.CASE_INSENSITIVE);
                    // Same itemtype pattern as the schema.org scan, run again from the start of
                    // the page with a fresh scanner.
                    scanner.remaining = html;

                    scanner.ingredients = new StringBuilder();
                    scanner.categories = new ArrayList<ShoppingItem>();
                    scanner.name = "";
                    scanner.imageUrl = "";
                    scanner.instructions = new StringBuilder();
                    scanner.yields = "";
                    scanner.prepTime = "";
                    scanner.cookTime = "";
                    scanner.nutrition = "";
                    scanner.totalTime = "";
                    scanner.description = "";
                    scanner.author = "";
                    scanner.videoUrl = "";

                    // Initialize matcher
                    scanner.matcher = scanner.tagPattern.matcher(scanner.remaining);

                    founden = false;

                    // Go through all tags
                    while (scanner.matcher.find()) {
                        String tagName = scanner.matcher.group(1);
                        String lowerCase = scanner.matcher.group(2).toLowerCase();
                        String[] properties = lowerCase.split(" ");

                        // Any itemtype containing data-vocabulary.org/recipe qualifies, whatever
                        // its scheme or surrounding text. The pattern then switches to itemprop,
                        // and the matcher restarts over remaining, which still holds the whole
                        // page, so itemprop tags before the Recipe element are read as well.
                        if (!founden && lowerCase.contains("data-vocabulary.org/recipe")) {
                            founden = true;

                            scanner.tagPattern = Pattern.compile("<([^<> ]*)[^<>]*(?:itemprop)=['\"]([^'\"]*)['\"][^<>]*>", Pattern.CASE_INSENSITIVE);
                            scanner.matcher = scanner.tagPattern.matcher(scanner.remaining);
                        }
                        if (founden) {
                            // Get the recipe name
                            if ("".equals(scanner.name) && Arrays.asList(properties).contains("name")) {
                                scanner.name = scanner.nextValue(tagName, "name", "").trim();
                            }
                            // Get the image URL
                            else if ("".equals(scanner.imageUrl) && Arrays.asList(properties).contains("photo")) {
                                // The photo URL is looked for in the tag in this order:
                                // double-quoted src, single-quoted src, src with spaces around the
                                // equals sign, then a single-quoted content attribute. The first
                                // non-empty value wins.
                                String imageUrl = scanner.matcher.group(0);
                                String src = AppUtils.substringBetween(1, imageUrl, "src=\"", "\"");
                                if (src == null || "".equals(src)) {
                                    src = AppUtils.substringBetween(1, imageUrl, "src='", "'");
                                }
                                if (src == null || "".equals(src)) {
                                    src = AppUtils.substringBetween(1, imageUrl, "src = \"", "\"");
                                }
                                if (src == null || "".equals(src)) {
                                    src = AppUtils.substringBetween(1, imageUrl, "content='", "'");
                                }
                                scanner.imageUrl = src.trim();
                            }
                            // Get the instructions from the text containing the instructions tag
                            else if (Arrays.asList(properties).contains("instructions")) {
                                String instruction = scanner.nextText(tagName);
                                if (scanner.instructions.length() > 0) {
                                    scanner.instructions.append("\n\n");
                                }
                                scanner.instructions.append(instruction.trim());
                            }
                            // Get the ingredient from the text containing the ingredient tag
                            else if (Arrays.asList(properties).contains("ingredient")
                                    || Arrays.asList(properties).contains("ingredients")) {
                                // Both ingredient and ingredients itemprops append one line each,
                                // read as element text.
                                String ingredient = scanner.nextText(tagName);
                                if (scanner.ingredients.length() > 0) {
                                    scanner.ingredients.append("\n");
                                }
                                scanner.ingredients.append(ingredient.trim());
                            }
                            // Get the yield from the text containing the servings tag
                            else if (Arrays.asList(properties).contains("yield")) {
                                // Yield is read as element text here, while the times pass the
                                // "PT" prefix to nextValue, and duration fills totalTime like
                                // totaltime.
                                scanner.yields = scanner.nextText(tagName).trim();
                            }
                            // Get the prep time from the text containing the prep time tag
                            else if (Arrays.asList(properties).contains("preptime")) {
                                scanner.prepTime = scanner.nextValue(tagName, "preptime", "PT").trim();
                            }
                            // Get the cook time from text containing the cook time tag
                            else if (Arrays.asList(properties).contains("cooktime")) {
                                scanner.cookTime = scanner.nextValue(tagName, "cooktime", "PT").trim();
                            }
                            // Get the total time from text containing the total time tag
                            else if (Arrays.asList(properties).contains("totaltime")) {
                                scanner.totalTime = scanner.nextValue(tagName, "totaltime", "PT").trim();
                            }
                            // Get the total time from text containing the duration tag
                            else if (Arrays.asList(properties).contains("duration")) {
                                scanner.totalTime = scanner.nextValue(tagName, "duration", "PT").trim();
                            }
                            // Get the category from text containing the category tag
                            else if (Arrays.asList(properties).contains("recipetype")) {
                                // recipetype values become categories in page order, without
                                // de-duplication.
                                String category = scanner.nextText(tagName);
                                scanner.categories.add(new ShoppingItem(category.trim()));
                            }
                            // Get the nutrition from text containing the nutrition tag
                            else if (Arrays.asList(properties).contains("nutrition")) {
                                String nutrition = scanner.nextText(tagName).trim();
                                scanner.nutrition = nutrition;
                            }
                            // Get the description
                            else if (Arrays.asList(properties).contains("summary")) {
                                scanner.description = scanner.nextText(tagName).trim();
                            }
                            // Get the author
                            else if (Arrays.asList(properties).contains("author")) {
                                scanner.author = scanner.nextText(tagName).trim();
                            }
                        }
                    }

                    // Last format tried: RDFa with typeof="v:recipe" on the container and rel or
                    // property attributes naming the fields. The typeof pattern also needs a space
                    // before the attribute name.
                    if (!founden) {
                        // Check for v:recipe format
                        scanner = new MicrodataScanner(1);
                        pageScanner = scanner;

                        // Create a matcher to search the page for tags
                        scanner.tagPattern = Pattern.compile("<([^<> ]*)[^<>]*(?: typeof)=['\"]([^'\"]*)['\"][^<>]*>", Pattern.CASE_INSENSITIVE);
                        scanner.remaining = html;

                        scanner.ingredients = new StringBuilder();
                        scanner.categories = new ArrayList<ShoppingItem>();
                        scanner.name = "";
                        scanner.imageUrl = "";
                        scanner.instructions = new StringBuilder();
                        scanner.yields = "";
                        scanner.prepTime = "";
                        scanner.cookTime = "";
                        scanner.totalTime = "";
                        scanner.nutrition = "";
                        scanner.description = "";
                        scanner.author = "";
                        scanner.videoUrl = "";

                        // Initialize matcher
                        scanner.matcher = scanner.tagPattern.matcher(scanner.remaining);

                        founden = false;

                        // Go through all tags
                        while (scanner.matcher.find()) {
                            String tagName = scanner.matcher.group(1);
                            String lowerCase = scanner.matcher.group(2).toLowerCase();
                            String[] properties = lowerCase.split(" ");

                            // The typeof value must be exactly v:recipe after lowercasing.
                            // remaining is cut at that tag and the matcher restarted with the
                            // rel-or-property pattern, so markup before the recipe is skipped.
                            if (!founden && lowerCase.equals("v:recipe")) {
                                founden = true;

                                scanner.tagPattern = Pattern.compile("<([^<> ]*)[^<>]*(?:rel|property)=['\"]([^'\"]*)['\"][^<>]*>", Pattern.CASE_INSENSITIVE);
                                scanner.remaining = scanner.remaining.substring(scanner.matcher.start());
                                scanner.matcher = scanner.tagPattern.matcher(scanner.remaining);
                            }
                            if (founden) {
                                // Get the recipe name
                                if ("".equals(scanner.name) && Arrays.asList(properties).contains("v:name")) {
                                    scanner.name = scanner.nextText(tagName).trim();
                                }
                                // Get the image URL
                                else if ("".equals(scanner.imageUrl) && Arrays.asList(properties).contains("v:photo")) {
                                    // The photo URL is taken from double-quoted src, then
                                    // single-quoted src, then double-quoted content, the first
                                    // non-empty value winning.
                                    String imageUrl = scanner.matcher.group(0);
                                    String src = AppUtils.substringBetween(1, imageUrl, "src=\"", "\"");
                                    if (src == null || "".equals(src)) {
                                        src = AppUtils.substringBetween(1, imageUrl, "src='", "'");
                                        if (src == null || "".equals(src)) {
                                            src = AppUtils.substringBetween(1, imageUrl, "content=\"", "\"");
                                        }
                                    }
                                    scanner.imageUrl = src.trim();
                                }
                                // Get the instructions from the text containing the instructions tag
                                else if (Arrays.asList(properties).contains("v:instructions")) {
                                    String instruction = scanner.nextText(tagName);
                                    if (scanner.instructions.length() > 0) {
                                        scanner.instructions.append("\n\n");
                                    }
                                    scanner.instructions.append(instruction.trim());
                                } else if (Arrays.asList(properties).contains("v:ingredient")) {
                                    String ingredient = scanner.nextText(tagName);
                                    if (scanner.ingredients.length() > 0) {
                                        scanner.ingredients.append("\n");
                                    }
                                    scanner.ingredients.append(ingredient.trim());
                                }
                                // Get the yield from the text containing the servings tag
                                else if (Arrays.asList(properties).contains("v:yield")) {
                                    scanner.yields = scanner.nextText(tagName).trim();
                                }
                                // Get the prep time from the text containing the prep time tag
                                else if (Arrays.asList(properties).contains("v:preptime")) {
                                    scanner.prepTime = scanner.nextRelValue(tagName, "v:preptime").trim();
                                }
                                // Get the cook time from text containing the cook time tag
                                else if (Arrays.asList(properties).contains("v:cooktime")) {
                                    scanner.cookTime = scanner.nextRelValue(tagName, "v:cooktime").trim();
                                }
                                // Get the total time from text containing the total time tag
                                else if (Arrays.asList(properties).contains("v:totaltime")) {
                                    scanner.totalTime = scanner.nextRelValue(tagName, "v:totaltime").trim();
                                }
                                // Get the category from text containing the category tag
                                else if (Arrays.asList(properties).contains("v:recipetype")) {
                                    String category = scanner.nextText(tagName);
                                    scanner.categories.add(new ShoppingItem(category.trim()));
                                }
                                // Get the nutrition from text containing the nutrition tag
                                else if (Arrays.asList(properties).contains("v:nutrition")) {
                                    // Nutrition, author and summary keep their first non-empty
                                    // value. Yield and the times keep the last, while
                                    // instructions, ingredients and categories accumulate.
                                    String nutrition = scanner.nextText(tagName);
                                    if (scanner.nutrition == null || "".equals(scanner.nutrition))
                                        scanner.nutrition = nutrition.trim();
                                }
                                // Get the author
                                else if (Arrays.asList(properties).contains("v:author")) {
                                    String author = scanner.nextText(tagName);
                                    if (scanner.author == null || "".equals(scanner.author))
                                        scanner.author = author.trim();
                                }
                                // Get the description
                                else if (Arrays.asList(properties).contains("v:summary")) {
                                    String description = scanner.nextText(tagName);
                                    if (scanner.description == null || "".equals(scanner.description))
                                        scanner.description = description.trim();
                                }
                            }
                        }

                        // No format matched. The message is the resource string formatted with
                        // urlStr. If resources is null, calling getString throws
                        // NullPointerException, which is caught, and the exception then carries
                        // the literal text urlStr.
                        if (!founden) {
                            String urlStr2 = "urlStr";
                            try { urlStr2 = String.format(((Resources) resources).getString(2131886444), urlStr); }
                            catch (NullPointerException e) { }
                            throw new SiteNotSupportedException(urlStr2);
                        }
                    }
                }
            }
        }
        // Check if we have a page
        if (html == null || html.equals(""))
            throw new ReaderException("Page is null");

        // Create a new recipe
        RecipeData recipe = buildRecipe(urlStr, language, pageScanner);

        // Fall back to the Open Graph image
        if (recipe.getImageUrl() == null || recipe.getImageUrl().equals("")) {
            // Runs only when the scanner produced no image. The first pattern needs
            // property="og:image" directly followed by a double-quoted content attribute; the
            // second accepts content before property with either quote style. A found value is
            // resolved against urlStr, like scanner images.
            String img = null;
            Matcher m = Pattern.compile("<meta[^<>]*(?:property)=\"og:image\" content=\"([^\"]*)\".*/?>", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE).matcher(html);
            if (m.find()) {
                img = m.group(1);
            } else {
                m = Pattern.compile("<meta[^<>]*content=[\"']([^\"']*)[\"'][^<>]*(?:property)=[\"']og:image[\"'].*/?>", Pattern.CASE_INSENSITIVE).matcher(html);
                if (m.find())
                    img = m.group(1);
            }
            if (img != null && !img.equals("")) {
                recipe.setImageUrl(RecipeParser.resolveUrl(urlStr, img));
            }
        }

        // An empty name falls back to the title RecipeScraper extracts from the same html, and
        // that title is used only if it is non-empty.
        if (recipe.name == null || recipe.name.equals("")) {
            RecipeScraper pageParser = new RecipeScraper(html);
            pageParser.parse();
            String name = (String) pageParser.title;
            if (name != null && !name.equals(""))
                recipe.name = name;
        }

        // Fall back to the Open Graph description
        if (recipe.description == null || recipe.description.equals("")) {
            String description = null;
            // The first pattern accepts og:description with or without double quotes around it. A
            // found value goes through HtmlDecoder.decode, AppUtils.stripTags and
            // AppUtils.cleanText in that order, and an empty result leaves the description as it
            // was.
            Matcher m = Pattern.compile("<meta[^<>]*(?:property)=\"?og:description\"? content=\"([^\"]*)\".*/?>", Pattern.CASE_INSENSITIVE).matcher(html);
            if (m.find()) {
                description = m.group(1);
            } else {
                m = Pattern.compile("<meta[^<>]*content=[\"']([^\"']*)[\"'][^<>]*(?:property)=[\"']og:description[\"'].*/?>", Pattern.CASE_INSENSITIVE).matcher(html);
                if (m.find())
                    description = m.group(1);
            }
            if (description != null) {
                description = AppUtils.cleanText(AppUtils.stripTags(HtmlDecoder.decode(description)), true);
            }
            if (description != null && !description.equals(""))
                recipe.description = description;
        }

        return recipe;
    }

    /**
     * Plain-text counterpart of parseHtml. Each branch normalises the text with preprocessPage,
     * rejects an empty result, and assembles a RecipeData from the same variant's label lookups.
     * Branches differ in which fields they fill and in the fixed source label they set. Variant 5
     * also reads total time, notes and a source URL directly. The default branch, used for 7 and
     * any unlisted variant, also parses tags, total time, notes and description, and it needs
     * resources set.
     */
    public RecipeData parsePage(String page) throws ReaderException {
        String pageCopy;
        RecipeData recipe;
        switch (variant) {
            case 0:
                pageCopy = preprocessPage(page);
                // Check if we have a page
                if (pageCopy == null || pageCopy.equals(""))
                    throw new ReaderException("Page is null");

                recipe = new RecipeData();

                recipe.name = getName(pageCopy);
                recipe.ingredients = getIngredients(pageCopy);
                recipe.directions = getInstructions(pageCopy);
                recipe.quantity = getServings(pageCopy);
                recipe.categories = getCategories(pageCopy);
                recipe.prepTime = getPrepTime(pageCopy);
                recipe.cookTime = "";
                recipe.comments = "";
                recipe.nutrition = "";
                recipe.source = "Cookbook Wizard";

                return recipe;
            case 4:
                pageCopy = preprocessPage(page);
                // Check if we have a page
                if (pageCopy == null || pageCopy.equals(""))
                    throw new ReaderException("Page is null");

                recipe = new RecipeData();

                recipe.name = getName(pageCopy);
                recipe.ingredients = getIngredients(pageCopy);
                recipe.directions = getInstructions(pageCopy);
                recipe.quantity = getServings(pageCopy);
                recipe.categories = getCategories(pageCopy);
                recipe.prepTime = getPrepTime(pageCopy);
                recipe.cookTime = getCookTime(pageCopy);
                recipe.source = "MMF";

                return recipe;
            case 5:
                pageCopy = preprocessPage(page);
                // Check if we have a page
                if (pageCopy == null || pageCopy.equals(""))
                    throw new ReaderException("Page is null");

                recipe = new RecipeData();

                recipe.name = getName(pageCopy);
                recipe.ingredients = getIngredients(pageCopy);
                recipe.directions = getInstructions(pageCopy);
                recipe.quantity = getServings(pageCopy);
                recipe.categories = getCategories(pageCopy);
                recipe.prepTime = getPrepTime(pageCopy);
                recipe.cookTime = getCookTime(pageCopy);

                // Total time is the line after the "Start to Finish Time:" label line. Surrounding
                // double quotes are removed and the value trimmed, so a line   "1:30"   gives
                // 1:30.
                String sep = "Start to Finish Time:\n";
                String start = "\n";

                recipe.totalTime = AppUtils.substringBetween(1, pageCopy, sep, start);
                if (recipe.totalTime == null || recipe.totalTime.equals("")) {
                    recipe.totalTime = "";
                } else {
                    recipe.totalTime = recipe.totalTime.trim();
                    if (recipe.totalTime.startsWith("\""))
                        recipe.totalTime = recipe.totalTime.substring(1);
                    if (recipe.totalTime.endsWith("\""))
                        recipe.totalTime = recipe.totalTime.substring(0, recipe.totalTime.length() - 1);
                    recipe.totalTime = recipe.totalTime.trim();
                }
                // Notes are whatever lies between the "NOTES :" and "Nutr. Assoc." labels,
                // trimmed.
                recipe.comments = AppUtils.substringBetween(1, pageCopy, "NOTES :", "Nutr. Assoc.").trim();
                recipe.nutrition = getNutrition(pageCopy);
                recipe.source = AppUtils.substringBetween(1, pageCopy, "S(URL):", "Copyright:").trim();
                if (recipe.source == null || recipe.source.equals("")) {
                    recipe.source = "MXP";
                } else {
                    if (recipe.source.startsWith("\""))
                        recipe.source = recipe.source.substring(1);
                    if (recipe.source.endsWith("\""))
                        recipe.source = recipe.source.substring(0, recipe.source.length() - 1);
                }

                return recipe;
            case 6:
                pageCopy = preprocessPage(page);
                // Check if we have a page
                if (pageCopy == null || pageCopy.equals(""))
                    throw new ReaderException("Page is null");

                recipe = new RecipeData();

                recipe.name = getName(pageCopy);
                recipe.prepTime = getPrepTime(pageCopy);
                recipe.cookTime = "";
                recipe.ingredients = getIngredients(pageCopy);
                recipe.directions = getInstructions(pageCopy);
                recipe.quantity = getServings(pageCopy);
                recipe.categories = getCategories(pageCopy);
                recipe.nutrition = getNutrition(pageCopy);
                recipe.source = "RK";

                return recipe;
            default:
                pageCopy = preprocessPage(page);
                // Check if we have a page
                if (pageCopy == null || pageCopy.equals(""))
                    throw new ReaderException("Page is null");

                recipe = new RecipeData();

                recipe.name = getName(pageCopy);
                recipe.ingredients = getIngredients(pageCopy);
                recipe.directions = getInstructions(pageCopy);
                recipe.quantity = getServings(pageCopy);
                recipe.categories = getCategories(pageCopy);

                // Tags come from the last line that begins with Tag, Tags or the resource term.
                // Asterisks, hyphens and "???" are removed, runs of three spaces are collapsed
                // repeatedly, and the remaining double spaces become commas. For example, " quick
                // easy   vegan" becomes " quick  easy vegan", then "quick, easy vegan", which
                // gives the tags "quick" and "easy vegan".
                String tagsTxt = extractGroup(pageCopy, buildLinePattern(new String[]{"Tag", "Tags", ((Resources) resources).getString(2131886941)}));
                ArrayList<SerializableRecipeRecord> tags = new ArrayList<SerializableRecipeRecord>();

                tagsTxt = tagsTxt.replaceAll("\\*", "").replaceAll("-", "");
                tagsTxt = tagsTxt.replaceAll("\\?\\?\\?", "");
                while (tagsTxt.indexOf("   ") >= 0)
                    tagsTxt = tagsTxt.replaceAll("   ", " ");
                tagsTxt = tagsTxt.replaceAll("  ", ", ").trim();
                String[] tagsVal = tagsTxt.split(",");
                if (tagsVal != null) {
                    for (String tag : tagsVal) {
                        tag = tag.trim();
                        if (!"".equals(tag))
                            tags.add(new SerializableRecipeRecord(tag));
                    }
                }
                recipe.tags = tags;
                recipe.prepTime = getPrepTime(pageCopy);
                recipe.cookTime = getCookTime(pageCopy);
                // Notes run from a Notes-like heading to the first Nutrition heading, the resource
                // term or the end of the text, "$" being the end-of-text alternative.
                String[] contents = new String[] { "$", "Nutrition", ((Resources) resources).getString(2131886673) };
                recipe.totalTime = extractGroup(pageCopy, buildLinePattern(new String[]{"Totaltime", "Total Time", "Tiempo de cocci\u00f3n", ((Resources) resources).getString(2131886954), "Time"})).trim();
                recipe.comments = extractGroup(pageCopy, buildSectionPattern(new String[]{"Notes", "Tipp", "My comments", "Mis comentarios", ((Resources) resources).getString(2131886266)}, contents)).trim();
                // The description runs from a Description heading to the first "Ingredients"
                // followed by whitespace or a colon, or to the resource term.
                recipe.description = extractGroup(pageCopy, buildSectionPattern(new String[]{"Description", ((Resources) resources).getString(2131886304)}, new String[]{"Ingredients[\\s:]+", ((Resources) resources).getString(2131886463)})).trim();
                recipe.source = extractGroup(pageCopy, buildLinePattern(new String[]{"by", ((Resources) resources).getString(2131886188)})).trim();
                recipe.nutrition = getNutrition(pageCopy);
                recipe.source = "TXT";
                return recipe;
        }
    }

    /**
     * This function searches for a regular expression for a particular string, in
     * a multi-line string.
     *
     * @param text The text to be searched.
     * @param expr The regular expression used to do the search.
     * @return The text matching the regular expression.
     */
    public static String extractGroup(String text, String expr) {
        // The pattern is compiled case-insensitively on each call. Every caller's pattern starts
        // with [\s\S]*, so a single find covers the whole text, and group 1 holds the value. No
        // match gives an empty string rather than null.
        Pattern pattern = Pattern.compile(expr, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            return matcher.group(1);
        }

        return "";
    }

    /**
     * Builds a regex whose group 1 is the rest of a line that begins, after a newline and optional
     * spaces, with one of the terms and an optional colon. The greedy leading [\s\S]* makes the
     * last such line win, and a term on the very first line has no newline before it and is not
     * found. The terms are joined unescaped, so they act as regex alternatives. Example: terms
     * Yield and Servings on "Cake\nServings: 8\n" give " 8", which callers trim.
     */
    public static String buildLinePattern(String[] terms) {
        return "[\\s\\S]*\n *(?:" + TextUtils.join("|", terms) + ") *:?(.*)[\\s\\S]*";
    }

    /**
     * Group 1 is the text after the first heading that starts a line with optional spaces and one
     * optional word, then a start term, an optional colon and one optional whitespace character;
     * it runs up to the nearest end term. The lazy parts make the first heading and the shortest
     * section win, and an end term of "$" lets the section reach the end of the text. Example:
     * "Recipe Ingredients:\n2 eggs\nDirections: beat" with start Ingredients and end
     * Directions?[\s:]+ gives "2 eggs\n".
     */
    public static String buildSectionPattern(String[] startTerms, String[] endTerms) {
        return "[\\s\\S]*?(?:\n|^) *\\w* *(?:" + TextUtils.join("|", startTerms) + ") *:?\\s?([\\s\\S]*?)(?:" + TextUtils.join("|", endTerms) + ")[\\s\\S]*";
    }

    /**
     * Copies a scanner's fields into a new RecipeData. Null strings become "", the builders become
     * strings with directions trimmed, the author becomes the source, and the image and video
     * paths are resolved against pageLink. categories and tags are the scanner's own list objects,
     * not copies.
     */
    public static RecipeData buildRecipe(String pageLink, String language, PageScanner pageScanner) {
        RecipeData recipe = new RecipeData();

        recipe.name = pageScanner.name != null ? pageScanner.name : "";
        recipe.prepTime = pageScanner.prepTime != null ? pageScanner.prepTime : "";
        recipe.cookTime = pageScanner.cookTime != null ? pageScanner.cookTime : "";
        recipe.totalTime = pageScanner.totalTime != null ? pageScanner.totalTime : "";
        recipe.ingredients = pageScanner.ingredients.toString() != null ? pageScanner.ingredients.toString() : "";
        recipe.directions = pageScanner.instructions.toString().trim() != null ? pageScanner.instructions.toString().trim() : "";

        String imageUrl = RecipeParser.resolveUrl(pageLink, pageScanner.imageUrl);
        recipe.setImageUrl(imageUrl);

        recipe.quantity = pageScanner.yields != null ? pageScanner.yields : "";
        recipe.lang = language != null ? language : "";
        recipe.categories = pageScanner.categories;
        recipe.tags = pageScanner.tags;
        recipe.nutrition = pageScanner.nutrition != null ? pageScanner.nutrition : "";
        recipe.comments = pageScanner.notes.toString() != null ? pageScanner.notes.toString() : "";
        recipe.description = pageScanner.description != null ? pageScanner.description : "";
        recipe.source = pageScanner.author != null ? pageScanner.author : "";

        recipe.videoUrl = RecipeParser.resolveUrl(pageLink, pageScanner.videoUrl);

        return recipe;
    }

    /**
     * Variants 1 and 2 return null, and 0, 3 and 6 return an empty string. Variant 4 reads the
     * text after Cooktime:, and variant 5 the line after T(Grill): or T(Cook Time):. The default
     * reads a Cooktime, Cook Time or resource-term line through buildLinePattern.
     */
    @Override
    public final String getCookTime(String pageText) {
        String result;
        switch (variant) {
            case 0: result = ""; break;
            case 1: return null;
            case 2: return null;
            case 3: return "";
            case 4: result = RecipeParser.extractAfter(pageText, new String[] { "Cooktime:" }, "\n").trim(); break;
            case 5: {
                // The labels end in a newline, so the value is the following line. Surrounding
                // double quotes are stripped: "45 min" in quotes becomes 45 min.
                result = RecipeParser.extractAfter(pageText, new String[] { "T(Grill):\n", "T(Cook Time):\n" }, "\n").trim();
                if (result == null || result.equals("")) {
                    result = "";
                } else {
                    if (result.startsWith("\""))
                        result = result.substring(1);
                    if (result.endsWith("\""))
                        result = result.substring(0, result.length() - 1);
                }
                break;
            }
            case 6: result = ""; break;
            default: result = extractGroup(pageText, buildLinePattern(new String[] { "Cooktime", "Cook Time", ((Resources) resources).getString(2131886289) })).trim(); break;
        }
        return result;
    }

    /**
     * Variants 1 and 2 report null; every other variant reports an empty string.
     */
    @Override
    public final String getContent() {
        switch (variant) {
            case 1: return null;
            case 2: return null;
            default: return "";
        }
    }

    /**
     * Variant 5 takes the block from "Per Serving" to the next blank line, and variant 6 the rest
     * of the line after ": Pro Portion". Variant 7 takes the section from a Nutrition heading to
     * the end of the text. Variant 0 gives nothing, and the remaining variants defer to the
     * superclass.
     */
    @Override
    public String getNutrition(String pageText) {
        switch (variant) {
            case 0: return "";
            case 5: return AppUtils.substringBetween(0, pageText, "Per Serving", "\n\n").trim();
            case 6: return AppUtils.substringBetween(0, pageText, ": Pro Portion", "\n").trim();
            case 7: return extractGroup(pageText, buildSectionPattern(new String[] { "Nutrition", ((Resources) resources).getString(2131886673) }, new String[] { "$" })).trim();
            default: return super.getNutrition(pageText);
        }
    }

    /**
     * The labelled variants take the rest of the label line: "Recipe Name:" for 0, "Title:" for 4
     * and "Titel:" for 6. Variants 1 and 2 return null and 3 an empty string.
     */
    @Override
    public final String getName(String pageText) {
        String result;
        switch (variant) {
            case 0: result = AppUtils.substringBetween(1, pageText, "Recipe Name:", "\n").trim(); break;
            case 1: return null;
            case 2: return null;
            case 3: return "";
            case 4: result = AppUtils.substringBetween(1, pageText, "Title:", "\n").trim(); break;
            case 5: {
                // The lazy groups stop at the first newline after an asterisk and at the first
                // "Recipe", ignoring case and spanning lines. So "* header *\n\n  Beef
                // Stew\n\nRecipe By:" gives "Beef Stew" after trimming.
                Pattern p = Pattern.compile("\\*.*?\\n(.*?)Recipe", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
                Matcher m = p.matcher(pageText);
                if (m.find()) {
                    result = m.group(1).trim();
                } else {
                    result = "";
                }
                break;
            }
            case 6: result = AppUtils.substringBetween(1, pageText, "Titel:", "\n").trim(); break;
            // Takes the rest of the line after the last Title, Titulo or resource term anywhere in
            // the text, and \s? lets the value sit on the line after a bare "Title:". With no
            // label present, the ^ alternative matches at the start, so "Pancakes\n..." gives
            // "Pancakes".
            default: result = extractGroup(pageText, "[\\s\\S]*(?:" + TextUtils.join("|", new String[] { "Title", "Titulo", ((Resources) resources).getString(2131886951), "^" }) + ") *:?\\s?(.*)[\\s\\S]*").trim();
        }
        return result;
    }

    /**
     * Each labelled variant hands the text after its label to RecipeParser.parseCategories, up to
     * a newline or, for variant 5, up to a blank line. Variants 1 to 3 return null.
     */
    @Override
    public final List getCategories(String pageText) {
        List result;
        switch (variant) {
            case 0: result = RecipeParser.parseCategories(AppUtils.substringBetween(1, pageText, "Category:", "\n")); break;
            case 1: return null;
            case 2: return null;
            case 3: return null;
            case 4: result = RecipeParser.parseCategories(AppUtils.substringBetween(1, pageText, "Categories:", "\n")); break;
            case 5: result = RecipeParser.parseCategories(AppUtils.substringBetween(1, pageText, "Categories    :", "\n\n")); break;
            case 6: result = RecipeParser.parseCategories(AppUtils.substringBetween(1, pageText, "Kategorien:", "\n")); break;
            default: result = RecipeParser.parseCategories(extractGroup(pageText, buildLinePattern(new String[] { "Category", "Categories", "Categoria", ((Resources) resources).getString(2131886200) })));
        }
        return result;
    }

    /**
     * Variant 0 reads the Servings: line, 4 the text after Yield: or Yields:, 5 everything between
     * "Serving Size  :" and the word Preparation, and 6 the Menge: line. Variants 1 and 2 return
     * null and 3 an empty string.
     */
    @Override
    public final String getServings(String pageText) {
        String result;
        switch (variant) {
            case 0: return AppUtils.substringBetween(1, pageText, "Servings:", "\n").trim();
            case 1: return null;
            case 2: return null;
            case 3: return "";
            case 4: result = RecipeParser.extractAfter(pageText, new String[] { "Yield:", "Yields:" }, "\n").trim(); break;
            case 5: return AppUtils.substringBetween(1, pageText, "Serving Size  :", "Preparation").trim();
            case 6: result = AppUtils.substringBetween(1, pageText, "Menge:", "\n").trim(); break;
            default: result = extractGroup(pageText, buildLinePattern(new String[] { "Yields", "Yield", "Servings", "Serving Size", "Cantidad", ((Resources) resources).getString(2131886751) })).trim();
        }
        return result;
    }

    /**
     * Each text variant reads one labelled line, variant 6 taking the rest of the line after ":
     * Zubereitung". The default accepts Preptime, Prep Time, Preparation Time, the Spanish label
     * or the resource term.
     */
    @Override
    public final String getPrepTime(String pageText) {
        String result;
        switch (variant) {
            case 0: return AppUtils.substringBetween(1, pageText, "Prep Time :", "\n").trim();
            case 1: return null;
            case 2: return null;
            case 3: return "";
            case 4: return RecipeParser.extractAfter(pageText, new String[] { "Preparation Time:" }, "\n").trim();
            case 5: return AppUtils.substringBetween(1, pageText, "Preparation Time :", "\n").trim();
            case 6: return AppUtils.substringBetween(1, pageText, ": Zubereitung", "\n").trim();
            default: result = extractGroup(pageText, buildLinePattern(new String[] { "Preptime", "Prep Time", "Preparation Time", "Tiempo de preparaci\u00f3n", ((Resources) resources).getString(2131886727) })).trim();
        }
        return result;
    }

    /**
     * The text variants split the same export between ingredients and directions. Variants 4 and 6
     * do this line by line with a quantity test that getInstructions mirrors, so a change to one
     * filter usually needs the matching change in the other.
     */
    @Override
    public final String getIngredients(String pageText) {
        String result;
        switch (variant) {
            // Variant 0 takes everything between the Ingredients: and Instructions: labels, passed
            // through AppUtils.cleanText.
            case 0: return AppUtils.cleanText(AppUtils.substringBetween(1, pageText, "Ingredients:", "Instructions:"), true).trim();
            case 1: return null;
            case 2: return null;
            case 3: return "";
            case 4: {
                String[] categories = new String[] { "Categories:", "Title" };
                String data = "";
                // The nested calls start from the text extractAfter returns for Categories: or
                // Title, and twice keep what follows a newline. So the lines split here begin two
                // lines further on.
                String[] ingredients = AppUtils.substringBetween(1, AppUtils.substringBetween(1, RecipeParser.extractAfter(pageText, categories, ""), "\n", ""), "\n", "").split("\n");
                if (ingredients != null) {
                    data = "";
                    // Keep only the quantity lines and separators
                    for (int i = 0; i < ingredients.length - 1; i++) {
                        // A line counts as an ingredient when its first seven characters are all
                        // digits, spaces, commas, slashes, dots or ½, or when it starts with -----
                        // or MMMMM. For "  1 1/2 cups flour", the first seven characters "  1 1/2"
                        // all qualify. The loop does not examine the final line.
                        if (ingredients[i].matches("[0-9, ,/,\\.,\u00bd]{7,7}.*") || ingredients[i].matches("-----.*") || ingredients[i].matches("MMMMM.*")) {
                            // A line of eleven spaces and a hyphen continues the previous
                            // ingredient. The marker is removed and the rest appended without a
                            // newline, so "           - sifted" adds " sifted" to the line before.
                            if (ingredients[i].startsWith("           -")) {
                                ingredients[i] = ingredients[i].replaceAll("           -", "");
                                data = data + ingredients[i];
                            } else {
                                data = data + "\n" + ingredients[i];
                            }
                        }
                    }
                }
                result = data;
                result = AppUtils.cleanText(result, true).trim();
                break;
            }
            case 5: {
                // Variant 5 starts at the first "Ingredient" and keeps the lines between the first
                // line ending in "--" and the next blank line.
                String TEXT = AppUtils.substringBetween(1, pageText, "Ingredient", "");
                String TEXT2 = AppUtils.substringBetween(1, TEXT, "--\n", "\n\n");
                TEXT2 = AppUtils.cleanText(TEXT2, true).trim();
                return TEXT2;
            }
            case 6: {
                // Variant 6 starts on the second line below the Menge: label and stops at "=====
                // QUELLE", or at the end when that marker is missing. Only quantity-like lines,
                // whose character class here also allows hyphens, and ===== or MMMMM lines are
                // kept, each followed by a newline.
                String ingredients = AppUtils.substringBetween(1, pageText, "Menge:", "");
                ingredients = AppUtils.substringBetween(1, ingredients, "\n", "");
                String TEXT2 = AppUtils.substringBetween(1, ingredients, "\n", "===== QUELLE");
                if (TEXT2 == null || "".equals(TEXT2))
                    TEXT2 = AppUtils.substringBetween(1, ingredients, "\n", "");
                String data = "";
                ingredients = TEXT2;
                String[] ingredientsPart = ingredients.split("\n");
                if (ingredientsPart != null) {
                    for (int i = 0; i < ingredientsPart.length - 1; i++) {
                        if (ingredientsPart[i].matches("[0-9, /\\.\u00bd-]{7,7}.*") || ingredientsPart[i].matches("=====.*") || ingredientsPart[i].matches("MMMMM.*")) {
                            data += ingredientsPart[i] + "\n";
                        }
                    }
                }
                return AppUtils.cleanText(data, true).trim();
            }
            // The default takes the section after an Ingredients heading in several languages or
            // the resource term. It ends at the first Direction(s) heading, Zubereitung,
            // Instrucciones, Preparation, the resource term or the end of the text.
            default: result = extractGroup(pageText, buildSectionPattern(new String[] { "Ingredients", "Ingr\u00E9dients", "Zutaten", "Ingredientes", ((Resources) resources).getString(2131886463) }, new String[] { "Directions?[\\s:]+", "$", "Zubereitung", "Instrucciones", ((Resources) resources).getString(2131886764), "Preparation" })).trim();
        }
        return result;
    }

    /**
     * For variants 4 and 6, directions are the lines that getIngredients rejects. The other text
     * variants cut a labelled block instead, and the web variants return null or an empty string.
     */
    @Override
    public final String getInstructions(String pageText) {
        String result;
        switch (variant) {
            // Variant 0 takes everything after Instructions:, cleaned and trimmed.
            case 0: return AppUtils.cleanText(AppUtils.substringBetween(1, pageText, "Instructions:", ""), true).trim();
            case 1: return null;
            case 2: return null;
            case 3: return "";
            case 4: {
                String[] categories = new String[] { "Categories:", "Title" };
                String data = "";
                String[] ingredients = AppUtils.substringBetween(1, AppUtils.substringBetween(1, RecipeParser.extractAfter(pageText, categories, ""), "\n", ""), "\n", "").split("\n");
                if (ingredients != null) {
                    // Keep every line that is not a quantity line or separator
                    for (int i = 0; i < ingredients.length - 1; i++) {
                        // The complement of the variant-4 ingredient filter: every examined line
                        // that is neither quantity-like nor a separator goes to the directions,
                        // one per line. Continuation lines that start with spaces pass the
                        // quantity test and stay with the ingredients.
                        if (ingredients[i].matches("[0-9, ,/,\\.,\u00bd]{7,7}.*") || ingredients[i].matches("-----.*") || ingredients[i].matches("MMMMM.*")) {
                        } else {
                            data = data + ingredients[i] + "\n";
                        }
                    }
                }
                result = data;
                result = AppUtils.cleanText(result, true).trim();
                break;
            }
            case 5: {
                // Variant 5 takes the text after the first blank line following "Ingredient", up
                // to Source: or, failing that, a row of spaced hyphens; when neither follows, the
                // result is empty. Example: "Ingredient…\n1 cup rice\n\nCook rice.\n\nSource:
                // book" gives "Cook rice.".
                String TEXT = AppUtils.substringBetween(1, pageText, "Ingredient", "");
                int t = TEXT.indexOf("\n\n");
                boolean ok = false;
                if (t >= 0) {
                    String[] endTerms = { "Source:", "- - - - - - - - - -" };
                    for (int i = 0; i <= 1; i++) {
                        if (TEXT.indexOf(endTerms[i], t) >= 0) {
                            TEXT = AppUtils.substringBetween(1, TEXT, "\n\n", endTerms[i]);
                            ok = true;
                            break;
                        }
                    }
                }
                if (!ok) TEXT = "";
                TEXT = AppUtils.cleanText(TEXT, true).trim();
                return TEXT;
            }
            case 6: {
                // Variant 6 starts on the line after Menge: and keeps the lines the ingredient
                // filter rejects. It also drops lines that begin with ": ", and the final line is
                // not examined.
                String ingredients = AppUtils.substringBetween(1, pageText, "Menge:", "");
                ingredients = AppUtils.substringBetween(1, ingredients, "\n", "");
                String data = "";
                String[] ingredientsPart = ingredients.split("\n");
                if (ingredientsPart != null) {
                    for (int i = 0; i < ingredientsPart.length - 1; i++) {
                        if (ingredientsPart[i].matches("[0-9, /\\.\u00bd-]{7,7}.*") || ingredientsPart[i].matches("=====.*") || ingredientsPart[i].matches("MMMMM.*") || ingredientsPart[i].matches(": .*")) {
                        } else {
                            data = data + ingredientsPart[i] + "\n";
                        }
                    }
                }
                return AppUtils.cleanText(data, true).trim();
            }
            // The default takes the section after a Directions-style heading, up to Notes, Tipp, a
            // comments heading, Nutrition, a resource term or the end of the text. "Preparation"
            // counts as a heading only when optional whitespace and then a newline or colon follow
            // it.
            default: result = extractGroup(pageText, buildSectionPattern(new String[] { "Directions", "Zubereitung", "Direction", "Instrucciones", ((Resources) resources).getString(2131886764), "Preparation\\s*[\\n:]" }, new String[] { "Notes[\\s:]+", "$", "Tipp", "My comments", "Mis comentarios", ((Resources) resources).getString(2131886266), "Nutrition", ((Resources) resources).getString(2131886673) })).trim();
        }
        return result;
    }
}
