/*
 * Pulls recipe data out of a web page's embedded JSON-LD and stores it in fields inherited from
 * PageScanner: name, times, author, image, description, yield, ingredients, instructions,
 * nutrition, categories and video URL. parseHtml resets the text accumulators, then tries each
 * application/ld+json script in page order and stops at the first one that yields a match.
 * parseJsonLd dispatches each node on its @type and recurses into "video" and "@graph" children.
 * Recipe nodes go to parseRecipe and video nodes to parseVideo, while addIngredients and
 * addInstructions flatten nested strings, arrays and objects into newline-joined text.
 */
package recipe.scrape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Pattern;

import app.cookbook.ui.ShoppingItem;
import app.ralranor.importer.AppUtils;
import app.recipe.parser.HtmlDecoder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class JsonLdRecipeParser extends PageScanner {

    /**
     * Raw page markup given to the constructor; parseHtml parses it afresh on each call.
     */
    public final String html;

    public JsonLdRecipeParser(String html) {
        Pattern.compile("<script[^<>]*(?: type)=['\"]application/ld+json['\"][^<>]*>",
                Pattern.CASE_INSENSITIVE);
        this.html = html;
    }

    /**
     * Read the name of a recipe on a best effort basis. If there is no
     * "name" key, try the first key that matches it ignoring case. If all
     * else fails, return null.
     *
     */
    public static String readName(JSONObject o)  {
        try {
            // getString throws JSONException when the key is absent, which drops control into the
            // case-insensitive scan below.
            String name = o.getString("name");
            if (name != null) {
                return name.trim();
            } else {
                return name;
            }
        } catch (JSONException e) {}

        // Something went wrong. Try to be lenient on case sensitivity.
        @SuppressWarnings("unchecked")
        Iterator<String> i = o.keys();
        // Keys are checked in the object's iteration order and the first case-insensitive match
        // wins, e.g. "Name" or "NAME"; unlike the exact-key path, this value is returned
        // untrimmed.
        while (i.hasNext()) {
            String k = i.next();
            if (k.equalsIgnoreCase("name")) {
                try {
                    return o.getString(k);
                } catch (JSONException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Returns "" for missing input, and otherwise rewrites ISO 8601 style durations before handing
     * them to AppUtils.tidyDuration.
     */
    public static String normalizeDuration(String s) {
        String ndur = "";
        // optString yields the literal text "null" for a JSON null value, so that text is treated
        // the same as a missing value.
        if (s == null || "null".equals(s)) {
            return ndur;
        } else {
            ndur = s.replaceAll("&nbsp;", " ");
            // Only strings starting with P are rewritten; any other text is returned with just the
            // &nbsp; entities replaced.
            if (ndur.startsWith("P")) {
                // Drops zero year and month parts, e.g. "P0Y0M0DT1H" becomes "P0DT1H".
                ndur = ndur.replace("Y0M0", "");
                // Moves a day count that was written after the T separator in front of it, e.g.
                // "PT0D20M" becomes "P0DT20M".
                ndur = ndur.replace("PT0D", "P0DT");
                ndur = ndur.replace("PT1D", "P1DT");
                ndur = AppUtils.tidyDuration(ndur);
            }
        }
        return ndur;
    }

    /**
     * Tries the exact key and then its lower-case form, e.g. "prepTime" and then "preptime". When
     * neither key exists the empty string passes through normalizeDuration and comes back as "".
     */
    public static String getDuration(String name, JSONObject jo) {
        String dur = jo.optString(name, "");
        if (!"".equals(dur)) {
            return normalizeDuration(dur);
        } else {

            String lcName = name.toLowerCase();
            String lcdur = jo.optString(lcName, "");
            return normalizeDuration(lcdur);
        }
    }

    /**
     * Recursively flattens ingredient data into the newline-separated ingredients buffer: strings
     * are appended, arrays are walked element by element, and objects add their "heading" and then
     * their nested "ingredients" array. Numbers and nulls are ignored.
     */
    public final void addIngredients(Object foods) {
        if (foods instanceof String) {
            String f = AppUtils.stripMarkup(foods.toString().trim());
            // Strings that are empty after trimming and markup stripping add nothing, not even a
            // separator.
            if (f != null && !f.equals("")) {
                if (ingredients.length() > 0) {
                    ingredients.append("\n");
                }
                ingredients.append(f);
            }
        } else if (foods instanceof JSONArray) {
            JSONArray fa = (JSONArray) foods;
            if (fa != null) {
                for (int i = 0; i < fa.length(); i++) {
                    addIngredients(fa.opt(i));
                }
            }
        } else if (foods instanceof JSONObject) {
            JSONObject fa = (JSONObject) foods;
            // optString returns "" for a missing key, and the String branch then skips that empty
            // text.
            String heading = fa.optString("heading");
            if (heading != null) {
                addIngredients(heading);
            }
            JSONArray childIngredients = fa.optJSONArray("ingredients");
            if (childIngredients != null) {
                addIngredients(childIngredients);
            }
        }
    }

    /**
     * Same recursive walk as addIngredients, but steps are separated by a blank line and are
     * decoded rather than stripped.
     */
    public final void addInstructions(Object instructions) {
        if (instructions instanceof String) {
            if (this.instructions.length()>0) {
                this.instructions.append("\n\n");
            }
            this.instructions.append(HtmlDecoder.decode(instructions.toString().trim()));
        } else if (instructions instanceof JSONArray) {
            JSONArray insa = (JSONArray) instructions;
            if (insa != null) {
                for (int i = 0; i < insa.length(); i++) {
                    addInstructions(insa.opt(i));
                }
            }
        } else if (instructions instanceof JSONObject) {
            JSONObject ino = (JSONObject) instructions;
            // For a step object, "text" is preferred, then "name", then "Name"; after that come
            // any heading, a nested "method" array and "itemListElement" children.
            String text = ino.optString("text");
            if (text != null  && !"".equals(text)) {
                addInstructions(text);
            } else {
                String name = ino.optString("name");
                // "null" is excluded because optString turns a JSON null into that literal text.
                if (name != null && !"null".equals(name) && !"".equals(name)) {
                    addInstructions(name);
                } else {
                    name = ino.optString("Name");
                    if (name != null) {
                        addInstructions(name);
                    }
                }
            }

            String heading = ino.optString("heading");
            if (heading != null) {
                addInstructions(heading);
            }


            JSONArray childInstructions = ino.optJSONArray("method");
            if (childInstructions != null) {
                addInstructions(childInstructions);
            }
            // opt returns the raw value, so string, array and object forms of itemListElement all
            // go through the same dispatch.
            Object ili = ino.opt("itemListElement");
            if (ili != null) {
                addInstructions(ili);
            }

        }
    }

    /**
     * Copies one Recipe node into the inherited fields. Ingredients and instructions are appended
     * to the existing buffers, so parseHtml's reset must run first.
     */
    public final void parseRecipe(final JSONObject jsonRecipe)
            throws JSONException {
        // Title/name
        name = HtmlDecoder.decode(HtmlDecoder.decode(readName(jsonRecipe)));

        name = AppUtils.normalizeText(name, true);

        prepTime = getDuration("prepTime", jsonRecipe);
        cookTime = getDuration("cookTime", jsonRecipe);
        totalTime = getDuration("totalTime", jsonRecipe);

        // The author may be a plain string, an object with "name", or an array of either; for an
        // array, only the first entry is used.
        Object author = jsonRecipe.opt("author");
        if (author != null && author instanceof JSONArray) {
            author = ((JSONArray) author).opt(0);

        }
        if (author instanceof String) {
            this.author = author.toString();
        } else if (author instanceof JSONObject) {
            this.author = HtmlDecoder.decode(((JSONObject) author).optString("name", ""));
        }

        // Maps a missing author or a JSON null author to "" so callers get a non-null string.
        if (this.author == null || "null".equals(this.author)) {
            this.author = "";
        } else {
            this.author = this.author.trim();
        }

        // Accepts a URL string, an object with "url", or an array whose first element is any of
        // those forms; only the first candidate URL is kept.
        Object image = jsonRecipe.opt("image");
        if (image instanceof String) {
            this.imageUrl = image.toString();
        } else if (image instanceof JSONArray) {
            Object m = ((JSONArray) image).opt(0);
            if (m instanceof String) {
                this.imageUrl = m.toString();
            } else if (m instanceof JSONArray) {
                this.imageUrl = ((JSONArray) m).optString(0);
            } else if (m instanceof JSONObject) {
                m = ((JSONObject) m).opt("url");
                if (m instanceof String) {
                    this.imageUrl = m.toString();
                } else if (m instanceof JSONArray) {
                    this.imageUrl = ((JSONArray) m).optString(0);
                }
            }
        } else if (image instanceof JSONObject) {
            Object m = ((JSONObject) image).opt("url");
            if (m instanceof String) {
                this.imageUrl = m.toString();
            } else if (m instanceof JSONArray) {
                this.imageUrl = ((JSONArray) m).optString(0);
            }
        }

        this.description = HtmlDecoder.decode(jsonRecipe.optString("description", ""));
        this.description = AppUtils.stripMarkup(this.description);
        this.description = AppUtils.normalizeText(this.description, true);
        this.description = HtmlDecoder.cleanHtml(this.description);

        // A string yield is kept as is and a non-empty array contributes its first element; any
        // other value is converted with toString, e.g. the number 4 becomes "4".
        Object _servings = jsonRecipe.opt("recipeYield");
        if (_servings != null) {
            if (_servings instanceof String) {
                this.yields = _servings.toString();
            } else if (_servings instanceof JSONArray) {
                JSONArray a = (JSONArray) _servings;
                if (a.length()>0) {
                    this.yields = a.optString(0);
                } else {
                    this.yields = _servings.toString();
                }
            } else {
                this.yields = _servings.toString();
            }
        } else {
            this.yields = "";
        }

        if (this.yields != null) {
            this.yields = yields.trim();
        }

        this.yields = AppUtils.normalizeText(yields, true);

        // The standard "recipeIngredient" key is read first; the "ingredients" key is used only
        // when that added nothing.
        addIngredients(jsonRecipe.opt("recipeIngredient"));

        if (this.ingredients == null || this.ingredients.length() <= 0) {
            addIngredients(jsonRecipe.opt("ingredients"));
        }

        if (ingredients != null) {
            String ing = ingredients.toString();
            ing = HtmlDecoder.decode(ing);
            ing = AppUtils.normalizeText(ing, true);
            ing = AppUtils.stripMarkup(ing);
            ingredients = new StringBuilder(ing.trim());
            // normalizeText runs again with false after trimming, so the text receives both
            // normalisation modes.
            ingredients = new StringBuilder(AppUtils.normalizeText(ingredients.toString(), false));
        }

        addInstructions(jsonRecipe.opt("recipeInstructions"));

        if (this.instructions != null) {
            String inst = instructions.toString();
            // Escaped angle brackets are turned back into real ones first, so that tags written as
            // entities become markup that stripMarkup can then remove.
            inst = inst.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
            inst = HtmlDecoder.decode(inst);
            inst = AppUtils.normalizeText(inst, true);
            inst = AppUtils.stripMarkup(inst);
            inst = AppUtils.normalizeText(inst, true);
            instructions = new StringBuilder(inst);
        }



        // A string value is kept verbatim. For an object, the keys are sorted and each non-empty
        // value becomes a "key : value" line, e.g. {"fatContent":"5 g","calories":"200 kcal"}
        // gives "calories : 200 kcal\nfatContent : 5 g".
        Object n = jsonRecipe.opt("nutrition");
        if (n instanceof String) {
            nutrition = n.toString();
        } else if (n instanceof JSONObject) {
            JSONObject ns = (JSONObject) n;
            Iterator<String> i = ns.keys();
            StringBuilder nutBuilder = new StringBuilder();
            ArrayList<String> keys = new ArrayList<String>();
            while (i.hasNext()) {
                keys.add(i.next());
            }
            Collections.sort(keys);
            for (String k : keys) {
                // JSON-LD bookkeeping keys carry no nutrition data.
                if (k.equals("@type") || k.equals("@context")) {
                    continue;
                }

                String val = ns.getString(k);
                if (val == null || "".equals(val) || "null".equals(val)) {
                    continue;
                }

                if (nutBuilder.length() > 0) nutBuilder.append("\n");
                nutBuilder.append(k).append(" : ").append(val.trim());

            }
            nutrition = nutBuilder.toString();
        }

        Object jsonCategories = jsonRecipe.opt("recipeCategory");
        if (jsonCategories instanceof String) {
            String strCat = jsonCategories.toString();
            // A comma-separated string becomes one trimmed item per part, e.g. "Dinner, Main"
            // gives "Dinner" and "Main".
            if (strCat.contains(",")) {
                String[] cats = strCat.split(",");
                for (int i = 0; i < cats.length; i++) {
                    this.categories.add(new ShoppingItem(cats[i].trim()));
                }
            } else {
                String decoded = HtmlDecoder.decode(jsonCategories.toString());
                // A single category is parsed as HTML and reduced to its text content, so any tags
                // inside it are dropped; a blank result adds nothing.
                Element doc = Jsoup.parse(decoded);
                String cat = doc.text();
                if (!cat.isEmpty()) {
                    categories.add(new ShoppingItem(cat));
                }
            }
        } else if (jsonCategories instanceof JSONArray) {
            JSONArray arrCat = (JSONArray) jsonCategories;
            // Array entries are decoded first and then de-duplicated by exact text, so "Soup"
            // twice yields one item.
            ArrayList<String> founds = new ArrayList<>();
            for (int i = 0; i < arrCat.length(); i++) {
                String s  = HtmlDecoder.decode(arrCat.optString(i));
                if (!founds.contains(s)) {
                    categories.add(new ShoppingItem(s));
                    founds.add(s);
                }
            }
        }
        // recipeCuisine is used only as a fallback when recipeCategory added no categories.
        if (categories.size() <= 0) {
            Object jsonCuisines = jsonRecipe.opt("recipeCuisine");
            if (jsonCuisines instanceof String) {
                String crs = jsonCuisines.toString();
                if (crs.contains(",")) {
                    String[] cuis = crs.split(",");
                    for (int i = 0; i < cuis.length; i++) {
                        categories.add(new ShoppingItem(cuis[i].trim()));
                    }
                } else {
                    categories.add(new ShoppingItem(jsonCuisines.toString()));
                }
            } else if (jsonCuisines instanceof JSONArray){
                JSONArray arrCat = (JSONArray) jsonCuisines;
                for (int i = 0; i < arrCat.length(); i++) {
                    categories.add(new ShoppingItem(arrCat.optString(i)));
                }
            }
        }
    }

    /**
     * Fills only fields that are still empty, so an earlier Recipe name or an earlier video URL is
     * kept.
     */
    public final void parseVideo(final JSONObject jsonRecipe) {

        String title = HtmlDecoder.decode(readName(jsonRecipe));
        title = AppUtils.normalizeText(title, true);
        if (title != null && !"".equals(title)) {
            if (name == null || "".equals(name)) {
                this.name = title;
            }
        }

        String embedUrl = jsonRecipe.optString("embedUrl", "");
        String contentUrl = jsonRecipe.optString("contentUrl", "");
        if (videoUrl == null || "".equals(videoUrl)) {

            // contentUrl is preferred over embedUrl when both are present.
            if (contentUrl != null && !"".equals(contentUrl)) {
                videoUrl = contentUrl;
            } else if (embedUrl != null && !"".equals(embedUrl)) {
                videoUrl = embedUrl;
            }
        }
    }

    public final boolean parseHtml() {
        boolean parsed = false;

        Element doc;
        // The accumulators are reset here so that a second call does not append to the results of
        // the previous one.
        ingredients = new StringBuilder();
        instructions = new StringBuilder();
        categories = new ArrayList<>();
        videoUrl = "";
        nutrition = "";

        // A parse failure is logged and reported as false, so no script is tried.
        try {
            doc = Jsoup.parse(html);

        } catch (Throwable t) {
            AppUtils.logError(null, t.toString(), t);
            return false;
        }

        // The selector matches only the exact type value application/ld+json.
        Elements es = doc.select("script[type='application/ld+json']");

        // Each script body is tried first as an object, then as an array of objects, and last as
        // cleaned and decoded text parsed as an object. The first node reported as parsed ends the
        // whole scan.
        for (int i = 0; i < es.size(); i++) {
            try {
                String s = es.get(i).data();

                JSONObject obj = null;
                try {
                    obj = new JSONObject(s);
                } catch (JSONException e) {}
                if (obj != null) {
                    parsed = parseJsonLd(obj);
                    if (parsed) {
                        return parsed;
                    }
                    // A well-formed object that holds no recipe or video skips the remaining
                    // fallbacks for this script.
                    continue;
                }

                try {
                    JSONArray arr = new JSONArray(s);
                    for (int j = 0; j < arr.length(); j++) {
                        // A non-object array element throws; the exception is caught below, and
                        // the cleaned-text attempt then runs.
                        parsed = parseJsonLd(arr.getJSONObject(j));
                        if (parsed) {
                            return parsed;
                        }
                    }
                    continue;
                } catch (JSONException e) {}

                s = HtmlDecoder.cleanHtml(s);
                s = HtmlDecoder.decode(s);
                // If this last attempt still fails to parse, the outer catch logs the error and
                // the next script is tried.
                parsed = parseJsonLd(new JSONObject(s));
                if (parsed) {
                    return parsed;
                }


            } catch (JSONException e) {e.printStackTrace();}
        }

        return parsed;
    }


    public final boolean parseJsonLd(final JSONObject jsonRecipe)
            throws JSONException {
        boolean parsed = false;
        if (jsonRecipe.has("@type")) {
            Object type = jsonRecipe.get("@type");
            if (type instanceof String ) {
                String typ = jsonRecipe.getString("@type");
                if(typ.equals("Recipe")) {
                    parseRecipe(jsonRecipe);
                    parsed = true;
                } else if (typ.equals("VideoObject")) {
                    parseVideo(jsonRecipe);
                    parsed = true;
                }
            } else if (type instanceof JSONArray){
                //[Attended, VideoObject]
                JSONArray jtyp = (JSONArray)type;
                // Every listed type is checked, so a node typed ["Recipe","VideoObject"] is passed
                // to both parseRecipe and parseVideo.
                for (int i = 0; i < jtyp.length(); i++) {
                    String  typ = jtyp.getString(i);
                    if(typ.equals("Recipe")) {
                        parseRecipe(jsonRecipe);
                        parsed = true;
                    } else if (typ.equals("VideoObject")) {
                        parseVideo(jsonRecipe);
                        parsed = true;
                    }
                }

            }

        }
        // "@graph" is examined only when the node has no "video" key.
        if (jsonRecipe.has("video")) {
            Object vo = jsonRecipe.get("video");
            if (vo != null) {
                if (vo instanceof JSONArray) {
                    JSONArray a = (JSONArray) vo;
                    for (int i = 0; i < a.length(); i++) {

                        // For arrays the result is true if any child matched, and all children are
                        // still visited; a single object child returns as soon as it matches.
                        boolean p = parseJsonLd(a.getJSONObject(i));
                        if (p) {
                            parsed = p;
                        }
                    }
                } else if (vo instanceof JSONObject) {
                    boolean p = parseJsonLd(((JSONObject)vo));
                    if (p) return p;
                }
            }
        } else if (jsonRecipe.has("@graph")) {
            Object locGraph = jsonRecipe.get("@graph");
            if (locGraph != null && locGraph instanceof JSONArray) {
                JSONArray graphNodes = (JSONArray) locGraph;
                for (int i = 0; i < graphNodes.length(); i++) {

                    boolean p = parseJsonLd(graphNodes.getJSONObject(i));
                    if (p) {
                        parsed = p;
                    }
                }
            } else if (locGraph instanceof JSONObject) {
                boolean p = parseJsonLd(((JSONObject)locGraph));
                if (p) return p;
            }
        }

        return parsed;
    }

}
