/*
 * Base type for site-specific recipe readers. loadRecipe gets the page, settles a language, runs
 * the preprocessPage hook and fills a RecipeData from the abstract getters. Static helpers clean
 * category text, resolve links, map URLs to language codes, rewrite mobile or print URLs and pick
 * a user agent. The untyped fields state and host also back several other roles: a Glide loader
 * factory, a menu-item wrapper cache, a broadcast-receiver registrar, an authenticated decryptor
 * and a remote-creator loader. Each role casts those fields to its own types, so it works only
 * after a constructor that stored matching values.
 */
package app.recipe.reader;

import adsconfig.AdsConfig;

import adsruntime.AdsRuntime;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;

import buffers.Entry;
import buffers.Frame;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.RemoteCreator;
import com.google.android.gms.internal.ads.M7;
import com.google.android.gms.internal.ads.Md;
import com.google.android.gms.internal.ads.Nd;
import com.google.android.gms.internal.ads.Od;
import com.google.android.gms.internal.ads.Pd;
import com.google.android.gms.internal.ads.Qd;
import com.google.android.gms.internal.ads.Ut;
import com.google.android.gms.internal.ads.Uw;
import com.google.android.gms.internal.ads.bc;
import com.google.android.gms.internal.ads.ft;
import com.google.android.gms.internal.ads.tt;
import com.google.android.gms.internal.ads.xB;
import com.google.android.gms.internal.ads.yj;

import app.display.AdSettingsManager;
import components.ChangeReceiver;

import crypto.StreamCipher;

import delegates.AppDelegate;

import fr.lornerix.utils.ReaderException;

import app.ralranor.importer.AppUtils;

import app.cookbook.ui.RecipeData;
import app.cookbook.ui.ShoppingItem;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.AEADBadTagException;

public abstract class RecipeParser implements ModelLoaderFactory {
    // The merged library roles below are only implemented by RecipeParserImpl; the recipe
    // parsers (SiteRecipeParser) do not provide them.
    public void start() { throw new UnsupportedOperationException(); }

    public void apply(Frame frame) { throw new UnsupportedOperationException(); }

    public void stop() { throw new UnsupportedOperationException(); }

    public void pause() { throw new UnsupportedOperationException(); }

    public void resume() { throw new UnsupportedOperationException(); }

    public StreamCipher newCipher(byte[] key, int initialCounter) throws InvalidKeyException { throw new UnsupportedOperationException(); }

    public void reset() { throw new UnsupportedOperationException(); }

    public IntentFilter createIntentFilter() { throw new UnsupportedOperationException(); }

    public int getType() { throw new UnsupportedOperationException(); }

    public abstract String getInstructions(String page);

    public abstract List getCategories(String page);

    public abstract String getCookTime(String page);

    public abstract String getContent();

    public abstract String getIngredients(String page);

    public abstract String getPrepTime(String page);

    public abstract String getServings(String page);

    public Object fromBinder(IBinder binder) { throw new UnsupportedOperationException(); }

    public abstract String getName(String page);

    public void release() { throw new UnsupportedOperationException(); }

    /**
     * Holds, by role, a preset language, the wrapper map, an AppDelegate, a StreamCipher, the data
     * class or the cached creator; using a role whose types another constructor did not store
     * throws ClassCastException.
     */
    public Object state;
    /**
     * Cast by role to a Context, ChangeReceiver, Od, StreamCipher or creator class name.
     */
    public Object host;
    // The app's Resources, set by the importers; the parsers read their localized labels from it.
    public Object resources;

    public RecipeParser(bc adComponent, AdSettingsManager adSettingsManager) {
        this.state = adComponent;
        this.host = adSettingsManager;
    }

    /**
     * Returns ShoppingItem objects, not strings: asterisks, hyphens and triple question marks are
     * removed, and the leftover double spaces become comma separators.
     */
    public static ArrayList parseCategories(String text) {
        ArrayList items = new ArrayList<>();
        String cleaned = text.replaceAll("\\*", "").replaceAll("-", "").replaceAll("\\?\\?\\?", "");
        // The loop is needed because one pass does not finish the job: five spaces become one
        // space plus two, that is three, and the next pass makes them one.
        while (cleaned.indexOf("   ") >= 0) {
            cleaned = cleaned.replaceAll("   ", " ");
        }
        // Worked example: "Soup - Dinner" loses its hyphen to give "Soup  Dinner", then "Soup,
        // Dinner", then the items "Soup" and "Dinner".
        String[] parts = cleaned.replaceAll("  ", ", ").trim().split(",");
        if (parts != null) {
            for (String part : parts) {
                String trimmed = part.trim();
                // Empty pieces, such as those after a trailing comma, are dropped.
                if (!"".equals(trimmed)) {
                    items.add(new ShoppingItem(trimmed));
                }
            }
        }
        return items;
    }

    // Resolves a possibly relative link against the page URL.
    public static String resolveUrl(String baseUrl, String link) {
        // A null link gives "" rather than null.
        if (link == null) {
            return "";
        }
        String trimmed = link.trim();
        // Links starting with "http" (https included), blank links and links with no base come
        // back only trimmed.
        if ("".equals(trimmed) || trimmed.startsWith("http") || baseUrl == null || "".equals(baseUrl)) {
            return trimmed;
        }
        // The base is rewritten to its desktop form first, so links resolve against the page that
        // normalizeUrl would fetch.
        String desktopUrl = normalizeUrl(baseUrl);
        if (trimmed.startsWith("//")) {
            // In a protocol-relative link, the base's first slash follows the scheme colon, so
            // only "http:" or "https:" is kept in front.
            return desktopUrl.substring(0, desktopUrl.indexOf("/", 0)) + trimmed;
        }
        if (trimmed.startsWith("/")) {
            return desktopUrl.substring(0, desktopUrl.indexOf("/", 8)) + trimmed;
        }
        // A relative link replaces the last path segment: base path /a/b.html with "c.jpg" gives
        // /a/c.jpg.
        return desktopUrl.substring(0, desktopUrl.lastIndexOf("/")) + "/" + trimmed;
    }

    /**
     * The checks run in order and the first match wins, so the top-level-domain tests shadow the
     * later site and path tests whenever both match.
     */
    public static String languageFromUrl(String url) {
        if (url.contains(".fr/")) {
            return "fr";
        }
        if (url.startsWith("http://www.cooks.com/") || url.contains("food.com") || url.contains("geniuskitchen.com") || url.contains("foodnetwork.com") || url.contains("kraftrecipes.com") || url.contains(".co.uk/")) {
            return "en";
        }
        if (url.contains(".de/") || url.contains("wildeisen.ch/") || url.contains(".at/")) {
            return "de";
        }
        if (url.contains(".it/")) {
            return "it";
        }
        if (url.contains(".nl/")) {
            return "nl";
        }
        if (url.contains(".ru/")) {
            return "ru";
        }
        if (url.contains(".sk/")) {
            return "sk";
        }
        if (url.contains("recetas.net")) {
            return "es";
        }
        if (url.contains("lacucinaimperfetta.com") || url.contains("cookaround.com")) {
            return "it";
        }
        if (url.contains("cookingchanneltv.com")) {
            return "en";
        }
        if (url.contains("myresipi.com")) {
            return "ms";
        }
        if (url.contains("coop.ch/fr/")) {
            return "fr";
        }
        if (url.contains("coop.ch/it/")) {
            return "it";
        }
        if (url.contains("landolakes.com/") || url.contains("eatingwell.com/") || url.startsWith("http://www.ricardocuisine.com/recipes")) {
            return "en";
        }
        if (url.contains(".es/")) {
            return "es";
        }
        if (url.contains(".tr/")) {
            return "tr";
        }
        if (url.contains(".bg/")) {
            return "bg";
        }
        if (url.contains(".pt/")) {
            return "pt";
        }
        if (url.contains(".fi/")) {
            return "fi";
        }
        if (url.contains(".rs/")) {
            return "sr";
        }
        if (url.contains(".se/")) {
            return "sv";
        }
        if (url.contains(".com.au/")) {
            return "en";
        }
        if (url.contains(".cz/")) {
            return "cs";
        }
        if (url.contains(".pl/")) {
            return "pl";
        }
        if (url.contains(".dk/")) {
            return "da";
        }
        if (url.contains("my.thermomixrecipes.com")) {
            return "en";
        }
        if (url.contains("migusto.migros.ch/fr")) {
            return "fr";
        }
        if (url.contains("migusto.migros.ch/it")) {
            return "it";
        }
        if (url.contains("panlasangpinoy.com")) {
            return "en";
        }
        if (url.contains("cookorama.net/uk")) {
            return "uk";
        }
        if (url.contains("cookorama.net/en")) {
            return "en";
        }
        if (url.contains("bettybossi.ch/de")) {
            return "de";
        }
        if (url.contains("bettybossi.ch/fr")) {
            return "fr";
        }
        if (url.contains("cookiemadness.net/")) {
            return "en";
        }
        // Null means no rule matched; getLanguage then falls back to the page meta data and the
        // response header.
        return null;
    }

    public static String normalizeUrl(String url) {
        // The first matching prefix or pattern rule rewrites mobile, print or fragment-routed URLs
        // into their desktop form. One rule appends "2/" to a trailing-slash URL that doesn't
        // already end in "/2/". Any other URL is passed to c_2.normalizeRecipeUrl.
        return url.startsWith("http://mobile.eatingwell.com") ? url.replace("http://mobile", "http://www") : url.startsWith("http://m.ichkoche.at") ? url.replace("http://m.", "http://www.") : (url.startsWith("http://mobile.cooksunited.co.uk") || url.startsWith("http://mobile.chefkoch.de")) ? url.replace("http://mobile.", "http://www.").replace("recipes/m", "recipes/").replace("rezepte/m", "rezepte/") : url.contains("chefkoch.de/rezepte/drucken/") ? url.replace("chefkoch.de/rezepte/drucken/", "chefkoch.de/rezepte/") : (url.startsWith("http://rasamalaysia.com/") && url.endsWith("/") && !url.endsWith("/2/")) ? url.concat("2/") : url.matches(".*m.tudogostoso.*com.br/#?receitas/.*") ? url.replace("http://m.", "http://www.").replace("/#receitas/", "/receita/").replace("/receitas/", "/receita/") + ".html?nomobile=true" : url.startsWith("http://www.ah.nl/allerhande/#/recepten") ? url.replace("allerhande/#/recepten", "allerhande/recepten") : url.startsWith("http://www.simplyrecipes.com/m/") ? url.replace("simplyrecipes.com/m/", "simplyrecipes.com/") : url.startsWith("http://m.joyofbaking.com") ? url.replaceAll("m.joyofbaking.com/.*/", "www.joyofbaking.com/") : com.bumptech.glide.c_2.normalizeRecipeUrl(url);
    }

    public static String getUserAgent(String url) {
        return (url.startsWith("http://mobile.eatingwell.com") || url.startsWith("http://m.ichkoche.at") || url.startsWith("http://mobile.cooksunited.co.uk") || url.startsWith("http://mobile.chefkoch.de") || url.startsWith("http://m.tudogostoso.") || url.startsWith("http://m.joyofbaking.com") || (!url.startsWith("http://m.") && !url.startsWith("http://mobil."))) ? "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/105.0.0.0 Safari/537.36" : "Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16";
    }

    // The text after the first of the given markers found in the text, up to end; "" when none is found.
    public static String extractAfter(String text, String[] markers, String end) {
        int found = 0;
        // Markers are tried in array order and the loop stops at the first one present, not at the
        // one that occurs earliest in the text.
        for (int index = 0; index <= markers.length - 1 && found == 0; index++) {
            if (text.indexOf(markers[index]) >= 0) {
                text = AppUtils.substringBetween(1, text, markers[index], end);
                found = 1;
            }
        }
        if (found != 0) {
            return text;
        }
        return "";
    }

    public RecipeData loadRecipe(String page, String url, String charset) throws ReaderException, IOException {
        // A null or blank page means the reader downloads it itself, with the given charset.
        if (page == null || "".equals(page.trim())) {
            page = downloadPage(url, charset);
        }
        // A preset language in state wins. Unlike getLanguage, there is no URL table lookup and no
        // trimming, so a meta value such as "en-US" is stored as is.
        String language = (String) this.state;
        if (language == null || "".equals(language)) {
            language = AppUtils.languageFromMeta(page);
            if (language == null || "".equals(language)) {
                language = AppUtils.languageFromHeader(url, charset);
            }
        }
        String prepared = preprocessPage(page);
        // preprocessPage returns the page unchanged unless a subclass overrides it; a null or
        // empty result, including an empty download, ends the load with ReaderException.
        if (prepared == null || prepared.equals("")) {
            throw new ReaderException("Page is null");
        }
        RecipeData recipeData = new RecipeData();
        recipeData.name = getName(prepared);
        recipeData.prepTime = getPrepTime(prepared);
        recipeData.cookTime = getCookTime(prepared);
        recipeData.ingredients = getIngredients(prepared);
        recipeData.directions = getInstructions(prepared);
        // getContent takes no page argument, unlike the other getters.
        recipeData.setImageUrl(getContent());
        recipeData.quantity = getServings(prepared);
        recipeData.nutrition = getNutrition(prepared);
        recipeData.lang = language;
        recipeData.categories = getCategories(prepared);
        return recipeData;
    }

    public String extractText(String url) throws IOException {
        // The page is downloaded with a null charset; what preprocessPage returns is not used, and
        // only getContent's value is returned.
        preprocessPage(downloadPage(url, null));
        return getContent();
    }

    public String preprocessPage(String page) {
        return page;
    }

    public String downloadPage(String url, String charset) throws IOException {
        // Passes "" as the middle argument of AppUtils.download.
        return AppUtils.download(url, "", charset);
    }

    public MenuItem wrapMenuItem(MenuItem menuItem) {
        // Plain MenuItems pass through. A SupportMenuItem is wrapped once and cached against that
        // item, so repeated calls return the same wrapper; host must be the Context.
        if (!(menuItem instanceof SupportMenuItem)) {
            return menuItem;
        }
        SupportMenuItem extendedItem = (SupportMenuItem) menuItem;
        if (this.state == null) {
            // The map is created only on first use.
            this.state = new SimpleArrayMap(0);
        }
        MenuItem wrapped = (MenuItem) ((SimpleArrayMap) this.state).get(extendedItem);
        if (wrapped == null) {
            wrapped = new MenuItemWrapperICS((Context) this.host, extendedItem);
            ((SimpleArrayMap) this.state).put(extendedItem, wrapped);
        }
        return wrapped;
    }

    public void register() {
        // Unregistering first means a second call doesn't leave the earlier receiver registered.
        // An empty filter returns after that, so nothing stays registered.
        unregister();
        IntentFilter filter = createIntentFilter();
        if (filter.countActions() == 0) {
            return;
        }
        if (this.host == null) {
            // The receiver is created once and kept in host; state must be an AppDelegate whose
            // context does the registering.
            this.host = new ChangeReceiver(16, this);
        }
        ((AppDelegate) this.state).context.registerReceiver((ChangeReceiver) this.host, filter);
    }

    public void reportException(String message, Throwable throwable) {
        ((Od) this.host).d(throwable);
        // The host Od always receives the throwable; the second report happens only when the
        // AdsConfig flag under key M7.Q7 is true.
        if ((Boolean) AdsConfig.instance.flags.get(M7.Q7)) {
            AdsRuntime.instance.exceptionReporter.report(message, throwable);
        }
    }

    public void unregister() {
        ChangeReceiver receiver = (ChangeReceiver) this.host;
        // Android throws IllegalArgumentException for a receiver that isn't registered, which is
        // ignored. Clearing host makes the next register build a fresh receiver.
        if (receiver != null) {
            try {
                ((AppDelegate) this.state).context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // The receiver was not registered.
            }
            this.host = null;
        }
    }

    // Checks the 16-byte tag over the padded associated data and ciphertext, then XORs the ciphertext with the key stream.
    public byte[] decrypt(ByteBuffer ciphertext, byte[] nonce, byte[] associatedData) throws GeneralSecurityException {
        // Exactly 16 bytes is valid and decrypts to an empty array.
        if (ciphertext.remaining() < 16) {
            throw new GeneralSecurityException("ciphertext too short");
        }
        int position = ciphertext.position();
        byte[] tag = new byte[16];
        // The tag is read from the last 16 bytes, then the limit is lowered so later reads see
        // only the encrypted body. The limit stays lowered after the method returns.
        ciphertext.position(ciphertext.limit() - 16);
        ciphertext.get(tag);
        ciphertext.position(position);
        ciphertext.limit(ciphertext.limit() - 16);
        int block = 0;
        if (associatedData == null) {
            associatedData = new byte[0];
        }
        try {
            // The MAC key is the first 32 bytes of the state cipher's block at counter 0.
            // Decryption below uses the host cipher starting at its initialCounter.
            ByteBuffer macKeyBlock = ((StreamCipher) this.state).keyStreamBlock(nonce, 0);
            byte[] macKey = new byte[32];
            macKeyBlock.get(macKey);
            int aadLength = associatedData.length;
            // Worked example: 5 bytes of associated data give remainder 5 and a padded length of
            // 16; 16 or 0 bytes need no padding.
            int aadRemainder = aadLength & 0xf;
            int paddedAadLength;
            if (aadRemainder == 0) {
                paddedAadLength = aadLength;
            } else {
                paddedAadLength = aadLength + 16 - aadRemainder;
            }
            int remaining = ciphertext.remaining();
            int dataRemainder = remaining % 16;
            // Continuing the example: 20 ciphertext bytes pad to 32, so macDataLength is 48.
            int macDataLength = (dataRemainder == 0 ? remaining : remaining + 16 - dataRemainder) + paddedAadLength;
            // The 16 bytes past macDataLength hold the two lengths as little-endian longs, at
            // offsets 48 and 56 in the example.
            ByteBuffer macData = ByteBuffer.allocate(macDataLength + 16).order(ByteOrder.LITTLE_ENDIAN);
            macData.put(associatedData);
            macData.position(paddedAadLength);
            macData.put(ciphertext);
            macData.position(macDataLength);
            macData.putLong(aadLength);
            macData.putLong(remaining);
            // MessageDigest.isEqual compares without stopping at the first differing byte. A
            // mismatch stops before any plaintext is produced.
            if (!MessageDigest.isEqual(ft.i(macKey, macData.array()), tag)) {
                throw new GeneralSecurityException("invalid MAC");
            }
        } catch (GeneralSecurityException e) {
            // Every GeneralSecurityException from the tag check leaves as AEADBadTagException.
            throw new AEADBadTagException(e.toString());
        }
        ciphertext.position(position);
        StreamCipher cipher = (StreamCipher) this.host;
        ByteBuffer plaintext = ByteBuffer.allocate(ciphertext.remaining());
        // The nonce length is checked against the host cipher only after the tag has passed.
        if (nonce.length != cipher.nonceLength()) {
            int expected = cipher.nonceLength();
            throw new GeneralSecurityException(xB.n(expected, "The nonce length (in bytes) must be "));
        }
        int remaining = ciphertext.remaining();
        int fullBlocks = remaining / 64;
        // Worked example: 130 bytes gives fullBlocks 2. Blocks 0 and 1 take 64 bytes each at
        // counters initialCounter and initialCounter+1, and block 2 takes the last 2. With exactly
        // 128 bytes, the final pass handles 0 bytes.
        for (; block < fullBlocks + 1; block++) {
            ByteBuffer keyStream = cipher.keyStreamBlock(nonce, cipher.initialCounter + block);
            if (block == fullBlocks) {
                tt.j(plaintext, ciphertext, keyStream, remaining % 64);
            } else {
                tt.j(plaintext, ciphertext, keyStream, 64);
            }
        }
        return plaintext.array();
    }

    public void reportError() {
        ((Od) this.host).d(new Exception());
    }

    public void registerCallback(Qd qd, Pd pd) {
        // host must be an Od; the yj callback built from this, qd and pd is scheduled through a Uw
        // on executor Nd.g.
        yj callback = new yj(this, qd, pd, 11);
        Od od = (Od) this.host;
        Md executor = Nd.g;
        od.b(new Uw(0, od, callback), executor);
    }

    public String getLanguage(String url, String page) throws IOException {
        String language = (String) this.state;
        long start = System.currentTimeMillis();
        // Lookup order: preset language in state, then the URL table, then the page meta data,
        // then the response header.
        if (language == null || "".equals(language)) {
            language = languageFromUrl(url);
            if (language == null || "".equals(language)) {
                language = AppUtils.languageFromMeta(page);
                long afterMeta = System.currentTimeMillis();
                // Logs how many milliseconds each fallback took.
                AppUtils.log(null, "Get Lang Meta: " + (afterMeta - start));
                if (language == null || "".equals(language)) {
                    language = AppUtils.languageFromHeader(url, null);
                    AppUtils.log(null, "Get Lang Header: " + (System.currentTimeMillis() - afterMeta));
                }
            }
        }
        // Trims to the part before a comma, or else before a hyphen, then lowercases. "en-US"
        // gives "en", but "en-US,fr" gives "en-us" because only the comma branch runs. Null or
        // empty is returned unchanged.
        if (language != null && !"".equals(language)) {
            if (language.contains(",")) {
                language = language.substring(0, language.indexOf(","));
            } else if (language.contains("-")) {
                language = language.substring(0, language.indexOf("-"));
            }
            return language.toLowerCase();
        }
        return language;
    }

    public String getNutrition(String page) {
        // Readers without nutrition data leave this field "".
        return "";
    }

    public Object getRemoteCreator(Context context) throws RemoteCreator.RemoteCreatorException {
        // The creator is cached in state, so the package lookup and instantiation happen only on
        // the first call.
        if (this.state == null) {
            Preconditions.checkNotNull(context);
            Context remoteContext = null;
            try {
                // 3: include code and ignore security
                remoteContext = context.createPackageContext("com.google.android.gms", 3);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            if (remoteContext == null) {
                throw new RemoteCreator.RemoteCreatorException("Could not get remote context.");
            }
            ClassLoader classLoader = remoteContext.getClassLoader();
            try {
                // host names the class; the class needs an accessible no-argument constructor and
                // its instance must be an IBinder, or the cast throws ClassCastException.
                this.state = fromBinder((IBinder) classLoader.loadClass((String) this.host).newInstance());
            } catch (ClassNotFoundException e) {
                throw new RemoteCreator.RemoteCreatorException("Could not load creator class.", e);
            } catch (InstantiationException e) {
                throw new RemoteCreator.RemoteCreatorException("Could not instantiate creator.", e);
            } catch (IllegalAccessException e) {
                throw new RemoteCreator.RemoteCreatorException("Could not access creator.", e);
            }
        }
        return this.state;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiModelLoaderFactory) {
        // Expects the RecipeParser(Context, Class) layout: state is the data class, host the
        // Context. File and Uri loaders are built for that class.
        Class cls = (Class) this.state;
        return new MediaUriLoader((Context) this.host, multiModelLoaderFactory.build(File.class, cls), multiModelLoaderFactory.build(Uri.class, cls), cls);
    }

    @Override
    public void teardown() {
        // Nothing is held between builds.
    }

    public RecipeParser(Object value) {
        // Only host is set; state stays null.
        this.host = value;
    }

    public RecipeParser(int kind, boolean flag) {
        switch (kind) {
            // Only kind 4 sets up an Od and a counter; every other kind leaves both fields null.
            case 4: {
                Od od = new Od();
                this.host = od;
                // The counter starts at zero.
                this.state = new AtomicInteger(0);
                Ut ut = new Ut(13, this);
                Md executor = Nd.g;
                od.b(new Uw(0, od, ut), executor);
                return;
            }
            default:
                this.state = null;
                return;
        }
    }

    public RecipeParser(Bundle data, String name) {
        // A null data bundle is rejected with an exception before either field is set.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        this.host = name;
        this.state = data;
    }

    public RecipeParser(int count) {
        // A count of zero or less gives an empty list.
        this.state = new ArrayList<>();
        for (int index = 0; index < count; index++) {
            ((ArrayList) this.state).add(new Entry());
        }
    }

    public RecipeParser(Context context, Class cls) {
        // This is the layout build and RecipeParserImpl use.
        this.host = context;
        this.state = cls;
    }

    public RecipeParser(AppDelegate callback) {
        // This is the layout register and unregister cast state to.
        this.state = callback;
    }

    public RecipeParser() {
    }
}
