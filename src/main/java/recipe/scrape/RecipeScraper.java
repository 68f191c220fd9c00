/*
 * Serves two separate uses through one set of loosely typed fields. When built from a cache and a
 * network object, it holds two PriorityBlockingQueues: start2 stops any G3_2 and K3 objects it
 * started before and starts new ones, and add2 numbers each request and puts it on the first
 * queue. When built from an HTML string, parse fills title, description, imageUrl, ingredient
 * text, prep and cook times and yields from head meta tags and application/json scripts. A field's
 * runtime type depends on the constructor, so each method casts fields and works only on an
 * instance from the matching constructor.
 */
package recipe.scrape;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.G3_2;
import com.google.android.gms.internal.ads.K3;
import com.google.android.gms.internal.ads.N3_2;
import com.google.android.gms.internal.ads.Ut;
import com.google.android.gms.internal.ads.W3_2;
import com.google.android.gms.internal.ads.yj;

import app.ralranor.importer.AppUtils;
import app.recipe.parser.HtmlDecoder;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.helper.Validate;
import org.jsoup.internal.Normalizer;
import org.jsoup.nodes.Element;
import org.jsoup.select.Collector;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;

public final class RecipeScraper {
    /**
     * The AtomicInteger for request numbers under the cache/network constructor, or the page HTML
     * under the String constructor.
     */
    public final Serializable sequence;
    /**
     * The current G3_2 set by start2, or the ingredient buffer during parse.
     */
    public Object worker;
    /**
     * The set of added requests, or the page title after parse.
     */
    public Serializable title;
    /**
     * The queue add2 feeds, or the image URL found by parse.
     */
    public Serializable imageUrl;
    /**
     * The queue given to the G3_2 and to every K3, or the yields text.
     */
    public Serializable yields;
    public ArrayList items;
    public Serializable waitingList;
    /**
     * The cache, or the prep time found by parse.
     */
    public Object name;
    /**
     * The network object, or the cook time found by parse.
     */
    public Object cookTime;
    /**
     * Four K3 slots filled by start2, or the description text.
     */
    public Serializable description;
    public final Object delivery;

    /**
     * Ut gets a Handler on the main Looper, and the four K3 slots stay null until start2 fills
     * them.
     */
    public RecipeScraper(W3_2 cache, yj network) {
        Ut ut = new Ut(new Handler(Looper.getMainLooper()));
        this.sequence = new AtomicInteger();
        this.title = new HashSet();
        this.imageUrl = new PriorityBlockingQueue();
        this.yields = new PriorityBlockingQueue();
        this.items = new ArrayList();
        this.waitingList = new ArrayList();
        this.name = cache;
        this.cookTime = network;
        this.description = new K3[4];
        this.delivery = ut;
    }

    /**
     * Stops the previous objects first by setting d and interrupting them; null slots are skipped,
     * so a first call only creates. It then builds a new G3_2 over both queues and four K3 objects
     * that share networkQueue, network, cache and Ut. Each call replaces all five.
     */
    public void start2() {
        G3_2 dispatcher = (G3_2) this.worker;
        if (dispatcher != null) {
            dispatcher.d = true;
            dispatcher.interrupt();
        }
        K3[] workers = (K3[]) this.description;
        for (int i = 0; i < 4; i++) {
            K3 current = workers[i];
            if (current != null) {
                current.d = true;
                current.interrupt();
            }
        }
        PriorityBlockingQueue cacheQueue = (PriorityBlockingQueue) this.imageUrl;
        PriorityBlockingQueue networkQueue = (PriorityBlockingQueue) this.yields;
        W3_2 cache = (W3_2) this.name;
        Ut ut = (Ut) this.delivery;
        G3_2 newDispatcher = new G3_2(cacheQueue, networkQueue, cache, ut);
        this.worker = newDispatcher;
        newDispatcher.start();
        for (int i = 0; i < 4; i++) {
            yj network = (yj) this.cookTime;
            (workers[i] = new K3(networkQueue, network, cache, ut)).start();
        }
    }

    /**
     * Links the request back here and records it in the title set under that set's lock. It then
     * numbers it from sequence, so the first request gets 1, and tags it with add-to-queue.
     * notifyWaiters runs before the enqueue, so if it throws, the request stays recorded and
     * numbered but is not queued on imageUrl.
     */
    public void add2(N3_2 request) {
        request.h = this;
        HashSet current = (HashSet) this.title;
        synchronized (current) {
            current.add(request);
        }
        request.g = ((AtomicInteger) this.sequence).incrementAndGet();
        request.d("add-to-queue");
        notifyWaiters();
        ((PriorityBlockingQueue) this.imageUrl).add(request);
    }

    /**
     * Returns quietly when the list is empty. Otherwise a null first entry raises
     * NullPointerException through throw null, and any other entry raises ClassCastException.
     */
    public void notifyWaiters() {
        ArrayList waiting = (ArrayList) this.waitingList;
        synchronized (waiting) {
            Iterator it = waiting.iterator();
            // Any registered entry is rejected
            if (it.hasNext()) {
                if (it.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
    }

    // Reads title, description and image from the page's meta tags, then
    // ingredients, times and yields from embedded JSON scripts.
    public void parse() {
        // Needs the String constructor, since sequence is cast to String. worker becomes the
        // ingredient buffer.
        this.worker = new StringBuilder();
        this.waitingList = new StringBuilder();
        this.items = new ArrayList();
        String html = (String) this.sequence;
        // Jsoup always builds a head element, even for a fragment, so head below is not null.
        Element document = Jsoup.parse(html);
        Validate.notEmpty("head");
        String headTag = Normalizer.lowerCase("head");
        Element head = Collector.collect(new Evaluator.Tag(headTag), document).first();
        Elements titles = head.select("meta[property=og:title]");
        if (!titles.isEmpty()) {
            this.title = titles.first().attr("content");
        }
        String currentTitle = (String) this.title;
        // Falls back from og:title to twitter:title, to the <title> text, then to "New Recipe"
        // plus the current date and time in short format. "" counts as missing, because the
        // constructor starts title at "" and jsoup attr returns "" for an absent attribute.
        if (currentTitle == null || "".equalsIgnoreCase(currentTitle)) {
            Elements twitterTitles = head.select("meta[property=twitter:title]");
            if (!twitterTitles.isEmpty()) {
                this.title = twitterTitles.first().attr("content");
            }
            currentTitle = (String) this.title;
            if (currentTitle == null || "".equalsIgnoreCase(currentTitle)) {
                Elements titleTags = head.select("title");
                if (!titleTags.isEmpty()) {
                    this.title = titleTags.first().text();
                }
                currentTitle = (String) this.title;
                if (currentTitle == null || "".equalsIgnoreCase(currentTitle)) {
                    new Date();
                    this.title = "New Recipe "
                            + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date());
                }
            }
        }
        currentTitle = (String) this.title;
        // A title longer than 200 characters keeps only its first 200, e.g. a 250-character
        // og:title keeps characters 0 to 199.
        if (currentTitle != null && !"".equalsIgnoreCase(currentTitle) && ((String) this.title).length() > 200) {
            this.title = ((String) this.title).substring(0, 200);
        }
        Validate.notEmpty("head");
        String descriptionHeadTag = Normalizer.lowerCase("head");
        Element descriptionHead = Collector.collect(new Evaluator.Tag(descriptionHeadTag), document).first();
        Elements descriptions = descriptionHead.select("meta[property=og:description]");
        if (!descriptions.isEmpty()) {
            this.description = descriptions.first().attr("content");
        }
        String currentDescription = (String) this.description;
        // Falls back from og:description to twitter:description to meta name=description, and
        // otherwise stays "".
        if (currentDescription == null || "".equalsIgnoreCase(currentDescription)) {
            Elements twitterDescriptions = descriptionHead.select("meta[property=twitter:description]");
            if (!twitterDescriptions.isEmpty()) {
                this.description = twitterDescriptions.first().attr("content");
            }
            currentDescription = (String) this.description;
            if (currentDescription == null || "".equalsIgnoreCase(currentDescription)) {
                Elements metaDescriptions = descriptionHead.select("meta[name=description]");
                if (!metaDescriptions.isEmpty()) {
                    this.description = metaDescriptions.first().attr("content");
                }
                currentDescription = (String) this.description;
                if (currentDescription != null) {
                    "".equalsIgnoreCase(currentDescription);
                }
            }
        }
        Validate.notEmpty("head");
        String imageHeadTag = Normalizer.lowerCase("head");
        Element imageHead = Collector.collect(new Evaluator.Tag(imageHeadTag), document).first();
        Elements images = imageHead.select("meta[property=og:image]");
        if (!images.isEmpty()) {
            this.imageUrl = images.first().attr("content");
        }
        String currentImage = (String) this.imageUrl;
        // Falls back from og:image to twitter:image only; with neither, imageUrl stays null, since
        // the String constructor never sets it.
        if (currentImage == null || "".equalsIgnoreCase(currentImage)) {
            Elements twitterImages = imageHead.select("meta[property=twitter:image]");
            if (!twitterImages.isEmpty()) {
                this.imageUrl = twitterImages.first().attr("content");
            }
            currentImage = (String) this.imageUrl;
            if (currentImage != null) {
                "".equalsIgnoreCase(currentImage);
            }
        }
        // Ingredient text from every JSON script is merged with "\n". Each script has its own
        // try, so one malformed script does not skip the scripts after it.
        for (Element script : document.select("script[type=application/json]")) {
            try {
                if (script.attr("type").equalsIgnoreCase("application/json")) {
                    String data = script.data();
                    String found = ingredients(new JSONObject(data));
                    // Text already in the buffer is skipped, so the same list embedded in two
                    // scripts is added once.
                    if (found != null && !"".equalsIgnoreCase(found) && !((StringBuilder) this.worker).toString().contains(found)) {
                        if (((StringBuilder) this.worker).length() > 0) {
                            ((StringBuilder) this.worker).append("\n");
                        }
                        ((StringBuilder) this.worker).append(found.trim());
                    }
                }
            } catch (JSONException e) {
                AppUtils.logError(null, "error parsing json", e);
            }
        }
        StringBuilder ingredientText = (StringBuilder) this.worker;
        if (ingredientText != null) {
            // The merged text goes through cleanText, HtmlDecoder.decode and normalizeText once,
            // after all scripts, and is stored trimmed in a new StringBuilder.
            String cleaned = AppUtils.normalizeText(HtmlDecoder.decode(AppUtils.cleanText(ingredientText.toString(), true)));
            this.worker = new StringBuilder(cleaned.trim());
        }
        // The first script with a non-empty prepTime result sets name. Script text that is not a
        // JSON object makes the JSONObject constructor throw, and that script is logged and
        // skipped.
        for (Element script : document.select("script[type=application/json]")) {
            try {
                if (script.attr("type").equalsIgnoreCase("application/json")) {
                    String data = script.data();
                    String found = prepTime(new JSONObject(data));
                    if (found != null && !"".equalsIgnoreCase(found)) {
                        this.name = found;
                        break;
                    }
                }
            } catch (JSONException e) {
                AppUtils.logError(null, "error parsing json", e);
            }
        }
        // Cook time goes into cookTime from the first script that yields one.
        for (Element script : document.select("script[type=application/json]")) {
            try {
                if (script.attr("type").equalsIgnoreCase("application/json")) {
                    String data = script.data();
                    String found = cookTime(new JSONObject(data));
                    if (found != null && !"".equalsIgnoreCase(found)) {
                        this.cookTime = found;
                        break;
                    }
                }
            } catch (JSONException e) {
                AppUtils.logError(null, "error parsing json", e);
            }
        }
        // The first hit ends the method with return; without one, yields keeps its starting "".
        for (Element script : document.select("script[type=application/json]")) {
            try {
                if (script.attr("type").equalsIgnoreCase("application/json")) {
                    String data = script.data();
                    String found = yieldText(new JSONObject(data));
                    if (found != null && !"".equalsIgnoreCase(found)) {
                        this.yields = found;
                        return;
                    }
                }
            } catch (JSONException e) {
                AppUtils.logError(null, "error parsing json", e);
            }
        }
    }

    /**
     * Appends a string to sb on its own line, trimmed, unless it is blank or already in sb. Arrays
     * are walked element by element, and a JSON object becomes its amt and name joined by a space,
     * e.g. {"amt":"2 cups","name":"flour"} gives "2 cups flour". Other values leave sb unchanged.
     * Callers must use the returned string, because the array branch switches to fresh builders
     * and later elements no longer reach the caller's sb.
     */
    public static String collectText(Object obj, StringBuilder sb) {
        String result;
        if (obj instanceof String) {
            String str = (String) obj;
            if (str == null || "".equalsIgnoreCase(str.trim()) || sb.toString().contains(str)) {
                result = sb.toString();
            } else {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(str.trim());
                result = sb.toString();
            }
        } else {
            if (obj instanceof JSONArray) {
                JSONArray array = (JSONArray) obj;
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        sb = new StringBuilder(collectText(array.opt(i), sb));
                    }
                }
            } else if (obj instanceof JSONObject) {
                StringBuilder line = new StringBuilder();
                JSONObject json = (JSONObject) obj;
                String amount = json.optString("amt");
                // A missing amt reads as "" from optString, so {"name":"salt"} builds " salt",
                // which is trimmed to "salt" when appended.
                if (amount != null) {
                    line.append(amount);
                }
                String ingredientName = json.optString("name");
                if (ingredientName != null) {
                    line.append(" ");
                    line.append(ingredientName);
                }
                sb = new StringBuilder(collectText(line.toString(), sb));
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Finds a cook_times object depth-first and returns its cook.m plus " m", e.g.
     * {"cook_times":{"cook":{"m":"20"}}} gives "20 m". Arrays are searched through their first
     * element only. An object without cook_times has its values searched until one gives a
     * non-empty result. A cook_times that is not an object, or has no cook object, returns ""
     * without looking further. A cook object without m still gives " m".
     */
    public static String cookTime(Object obj) {
        String str = new String();
        if (obj instanceof JSONArray) {
            JSONArray array = (JSONArray) obj;
            if (array == null || array.length() <= 0) {
                return str;
            }
            return cookTime(array.opt(0));
        }
        if (!(obj instanceof JSONObject)) {
            return str;
        }
        JSONObject json = (JSONObject) obj;
        Object times = json.opt("cook_times");
        if (times == null) {
            Iterator<String> keys = json.keys();
            do {
                if (!keys.hasNext()) {
                    break;
                }
                str = cookTime(json.opt(keys.next()));
            } while (str == null || "".equalsIgnoreCase(str));
            return str;
        }
        if (!(times instanceof JSONObject)) {
            return str;
        }
        Object cook = ((JSONObject) times).opt("cook");
        if (cook == null || !(cook instanceof JSONObject)) {
            return str;
        }
        return ((JSONObject) cook).optString("m") + " m";
    }

    /**
     * Looks for an ingredients key: if an object has one, its value goes through collectText.
     * Otherwise the results from each value of an object, or each element of an array, are merged
     * through collectText, which drops repeats, and strings give "". e.g.
     * {"r":{"ingredients":[{"amt":"2","name":"eggs"},"salt"]}} gives "2 eggs" and "salt" joined by
     * a newline.
     */
    public static String ingredients(Object obj) {
        StringBuilder sb = new StringBuilder();
        if (obj instanceof String) {
            return sb.toString();
        }
        if (obj instanceof JSONArray) {
            JSONArray array = (JSONArray) obj;
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    sb = new StringBuilder(collectText(ingredients(array.opt(i)), sb));
                }
            }
            return sb.toString();
        }
        if (!(obj instanceof JSONObject)) {
            return sb.toString();
        }
        JSONObject json = (JSONObject) obj;
        Object list = json.opt("ingredients");
        if (list != null) {
            return new StringBuilder(collectText(list, sb)).toString();
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            sb = new StringBuilder(collectText(ingredients(json.opt(keys.next())), sb));
        }
        return sb.toString();
    }

    /**
     * Same search as cookTime, but returns cook_times.prep.m plus " m", so a prep m of "15" gives
     * "15 m".
     */
    public static String prepTime(Object obj) {
        String str = new String();
        if (obj instanceof JSONArray) {
            JSONArray array = (JSONArray) obj;
            if (array == null || array.length() <= 0) {
                return str;
            }
            return prepTime(array.opt(0));
        }
        if (!(obj instanceof JSONObject)) {
            return str;
        }
        JSONObject json = (JSONObject) obj;
        Object times = json.opt("cook_times");
        if (times == null) {
            Iterator<String> keys = json.keys();
            do {
                if (!keys.hasNext()) {
                    break;
                }
                str = prepTime(json.opt(keys.next()));
            } while (str == null || "".equalsIgnoreCase(str));
            return str;
        }
        if (!(times instanceof JSONObject)) {
            return str;
        }
        Object prep = ((JSONObject) times).opt("prep");
        if (prep == null || !(prep instanceof JSONObject)) {
            return str;
        }
        return ((JSONObject) prep).optString("m") + " m";
    }

    /**
     * Returns the first yields value found depth-first, reading arrays through their first element
     * only. A JSON null yields is skipped, and the search goes on through that object's values.
     * The value is stringified with String.valueOf, so the number 4 becomes "4", then passed
     * through cleanText, HtmlDecoder.decode and normalizeText.
     */
    public static String yieldText(Object obj) {
        String str = new String();
        if (obj instanceof JSONArray) {
            JSONArray array = (JSONArray) obj;
            if (array == null || array.length() <= 0) {
                return str;
            }
            return yieldText(array.opt(0));
        }
        if (!(obj instanceof JSONObject)) {
            return str;
        }
        JSONObject json = (JSONObject) obj;
        Object value = json.opt("yields");
        if (value != null && !JSONObject.NULL.equals(value)) {
            return AppUtils.normalizeText(HtmlDecoder.decode(AppUtils.cleanText(String.valueOf(value), true)));
        }
        Iterator<String> keys = json.keys();
        do {
            if (!keys.hasNext()) {
                return str;
            }
            str = yieldText(json.opt(keys.next()));
        } while (str == null || "".equalsIgnoreCase(str));
        return str;
    }

    /**
     * Text fields start at "" so parse's fallback checks treat them as missing. imageUrl stays
     * null unless parse finds an image tag.
     */
    public RecipeScraper(String contentHtml) {
        this.title = "";
        this.yields = "";
        this.name = "";
        this.cookTime = "";
        this.delivery = new StringBuilder();
        this.description = "";
        this.sequence = contentHtml;
    }
}
