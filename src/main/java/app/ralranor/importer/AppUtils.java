package app.ralranor.importer;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.cookbook.ui.RecipeData;
import app.logging.LogFileHelper;
import app.recipe.parser.SiteRecipeParser;
import app.recipe.ui.MessageDialog;
import com.google.common.reflect.p_2;
import fr.lornerix.utils.http.HttpException;
import http.HttpHeader;
import library.MultiTypeWrapper;

/**
 * The app's shared static helpers: logging to logcat and the log file, preferences (consent,
 * purchases, prompts), theme colours, recipe image files, HTTP calls, text and HTML clean-up, recipe
 * text formatting and quantity scaling, and the banner-ad lifecycle. Several older call sites know
 * the same helper under other names; those names are kept here as one-line forms of the same work.
 */
public final class AppUtils {

    private static final String TAG = "Ralranor";

    /** Id of the banner container in the screens that show an ad. */
    public static final int AD_LAYOUT_ID = 2131296356;

    /** MultiTypeWrapper kinds handed out here: a banner ad, and a wake lock. */
    public static final int KIND_AD_BANNER = 40;
    public static final int KIND_WAKE_LOCK = 41;

    /**
     * When set, calls to the app's server hosts (any host under ".example") go to this base URL
     * instead, e.g. "http://localhost:8080". Nothing else is rewritten.
     */
    public static final String SERVER_PROPERTY = "app.server.url";

    private AppUtils() {
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Logging
    // ─────────────────────────────────────────────────────────────────────────────

    private static void write(Context context, int level, String message, Throwable error) {
        String text = message == null ? "" : message;
        if (error != null) {
            text = text + "\n" + stackTraceToString(error);
        }
        Log.println(level, TAG, text);
        String prefix;
        switch (level) {
            case Log.ERROR: prefix = "E "; break;
            case Log.WARN: prefix = "W "; break;
            case Log.INFO: prefix = "I "; break;
            case Log.VERBOSE: prefix = "V "; break;
            default: prefix = "D ";
        }
        try {
            LogFileHelper.INSTANCE.append(context, prefix + text);
        } catch (IOException | RuntimeException ignored) {
            // the log file is a best-effort copy of logcat
        }
    }

    public static void log(Context context, String message) { write(context, Log.DEBUG, message, null); }
    public static void log(String message, Context context) { write(context, Log.DEBUG, message, null); }
    public static void log(String message) { write(null, Log.DEBUG, message, null); }
    public static void logDebug(Context context, String message) { write(context, Log.DEBUG, message, null); }
    public static void logDebug(String message, Context context) { write(context, Log.DEBUG, message, null); }
    public static void logDebug(String message) { write(null, Log.DEBUG, message, null); }
    public static void logMessage(Context context, String message) { write(context, Log.DEBUG, message, null); }
    public static void logEvent(Context context, String message) { write(context, Log.DEBUG, message, null); }
    public static void logEvent(String message, Context context) { write(context, Log.DEBUG, message, null); }
    public static void logFragment(Context context, String message) { write(context, Log.DEBUG, message, null); }
    public static void logBreadcrumb(Context context, String message) { write(context, Log.DEBUG, message, null); }
    public static void logScreen(Context context, String message) { write(context, Log.DEBUG, message, null); }
    public static void logTrace(Context context, String message) { write(context, Log.VERBOSE, message, null); }
    public static void trace(Context context, String message) { write(context, Log.VERBOSE, message, null); }
    public static void logVerbose(Context context, String message) { write(context, Log.VERBOSE, message, null); }
    public static void logInfo(Context context, String message) { write(context, Log.INFO, message, null); }
    public static void logWarning(Context context, String message) { write(context, Log.WARN, message, null); }
    public static void logWarning(Context context, String message, Throwable error) { write(context, Log.WARN, message, error); }
    public static void logWarning(String message, Context context, Throwable error) { write(context, Log.WARN, message, error); }
    public static void logFailure(Context context, String message) { write(context, Log.WARN, message, null); }
    public static void logFailure(Context context, String message, Throwable error) { write(context, Log.WARN, message, error); }
    public static void logError(Context context, String message) { write(context, Log.ERROR, message, null); }
    public static void logError(String message, Context context) { write(context, Log.ERROR, message, null); }
    public static void logError(Context context, String message, Throwable error) { write(context, Log.ERROR, message, error); }
    public static void logException(Context context, String message, Throwable error) { write(context, Log.ERROR, message, error); }
    public static void logException(String message, Context context, Throwable error) { write(context, Log.ERROR, message, error); }
    public static void logImportError(Context context, String message, Throwable error) { write(context, Log.ERROR, message, error); }
    public static void logSyncError(Context context, String message, Throwable error) { write(context, Log.ERROR, message, error); }
    public static void logDropboxError(Context context, String message, Throwable error) { write(context, Log.ERROR, message, error); }
    public static void logDownloadError(Context context, String message, Throwable error) { write(context, Log.ERROR, message, error); }
    public static void reportError(Context context, String message, Throwable error) { write(context, Log.ERROR, message, error); }
    public static void report(Context context, String message, Throwable error) { write(context, Log.ERROR, message, error); }
    public static void reportMessage(Context context, String message) { write(context, Log.WARN, message, null); }

    /** Logs one named value, e.g. the current activity or the backup folder. */
    public static void logValue(Context context, String key, String value) {
        write(context, Log.INFO, key + " = " + value, null);
    }

    public static String stackTraceToString(Throwable error) {
        StringWriter writer = new StringWriter();
        error.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
    public static String stackTraceOf(Throwable error) { return stackTraceToString(error); }
    public static String getStackTrace(Throwable error) { return stackTraceToString(error); }
    public static String getStackTraceString(Throwable error) { return stackTraceToString(error); }

    /** Logs which screen is showing; called once a screen is set up. */
    public static void onActivityCreated(Activity activity) {
        logValue(activity, "current_activity", activity.getClass().getSimpleName());
    }
    public static void setupActivity(Activity activity) { onActivityCreated(activity); }
    public static void setupActionBar(Activity activity) { onActivityCreated(activity); }
    public static void finishActivitySetup(Activity activity) { onActivityCreated(activity); }
    public static void trackActivity(Activity activity) { onActivityCreated(activity); }
    public static void onCreated(Activity activity) { onActivityCreated(activity); }

    /** Starts the log file afresh before a sync, so a mailed log holds the latest run. */
    public static void resetDiagnostics(Context context) {
        File file = LogFileHelper.getLogFile(context);
        if (file.exists() && !file.delete()) {
            logWarning(context, "Can't reset the log file");
        }
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Preferences, consent, purchases
    // ─────────────────────────────────────────────────────────────────────────────

    public static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setPreference(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }
    public static void putBoolean(Context context, String key, boolean value) { setPreference(context, key, value); }
    public static void putBooleanPreference(Context context, String key, boolean value) { setPreference(context, key, value); }

    public static void savePreference(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /** The user accepted the GDPR dialog: personalised ads, analytics and crash reports on. */
    public static void saveConsent(Context context) {
        prefs(context).edit()
                .putBoolean("setting_personalized_ads", true)
                .putBoolean("setting_analytics", true)
                .putBoolean("setting_crashreports", true)
                .commit();
    }

    /** Countries where no consent dialog is needed get the same settings as an acceptance. */
    public static void applyDefaultConsent(Context context) { saveConsent(context); }

    public static boolean isAnalyticsEnabled(Context context) {
        return prefs(context).getBoolean("setting_analytics", false);
    }
    public static boolean isCrashReportingEnabled(Context context) {
        return prefs(context).getBoolean("setting_crashreports", false);
    }
    public static boolean isFacebookTrackingEnabled(Context context) {
        return prefs(context).getBoolean("setting_personalized_ads", false);
    }

    /** Key of the premium subscription bought in the app (Play or Amazon). */
    private static final String PREMIUM_PURCHASED = "premium_purchased";

    /** Premium comes from a purchase made in the app or from the sync account's type. */
    public static boolean isPremium(Context context) {
        return prefs(context).getBoolean(PREMIUM_PURCHASED, false) || isProUser(context);
    }
    public static boolean isPremiumUser(Context context) { return isPremium(context); }

    /**
     * The sync server's account type, stored by CookBookSyncManager in prefs "mco" key "at" through
     * y1_2.i (or as plain text when that failed). Premium accounts are "premium".
     */
    public static boolean isProUser(Context context) {
        String stored = context.getSharedPreferences("mco", Context.MODE_PRIVATE).getString("at", null);
        if (stored == null || stored.length() == 0) {
            return false;
        }
        if (stored.equalsIgnoreCase("premium")) {
            return true;
        }
        try {
            return stored.equals(com.google.android.gms.internal.measurement.y1_2.i(context, "premium"));
        } catch (Exception e) {
            return false;
        }
    }
    public static boolean isProVersion(Context context) { return isProUser(context); }
    public static boolean isPro(Context context) { return isProUser(context); }

    /** Records a premium purchase and drops the ads that premium removes. */
    public static void enablePremium(Context context) {
        setPreference(context, PREMIUM_PURCHASED, true);
        refreshAdState(context);
    }
    public static void applyPremium(Context context) { enablePremium(context); }
    public static void markPurchased(Context context) { enablePremium(context); }

    /** Ads are off once "remove ads" was bought on Play ("rapgs") or Amazon ("rapas"), or with premium. */
    public static boolean isAdsRemoved(Context context) {
        SharedPreferences sp = prefs(context);
        return sp.getBoolean("rapgs", false) || sp.getBoolean("rapas", false) || isPremium(context);
    }

    /** After a purchase: hides the banner of the screen on show when ads are now removed. */
    public static void refreshAdState(Context context) {
        if (context instanceof Activity && isAdsRemoved(context)) {
            View adLayout = ((Activity) context).findViewById(AD_LAYOUT_ID);
            if (adLayout != null) {
                adLayout.setVisibility(View.GONE);
            }
        }
    }
    public static void updatePurchaseStatus(Context context) { refreshAdState(context); }

    /** A screen-view hit for the Google Analytics tracker (stand-in); the caller adds the dimensions. */
    public static analytics.HitBuilder createHitBuilder(Context context) {
        return new analytics.HitBuilder();
    }

    /** Logs a completed purchase with its price; analytics goes no further than the log here. */
    public static void trackPurchase(Context context, String currency, Double price, String receiptId) {
        logInfo(context, "purchase " + receiptId + " : " + price + " " + currency);
    }

    /** The rating prompt (AppRater, prefs "apprater"): "don't show again" and "ask later". */
    public static void markPromptShown(Context context) {
        context.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putBoolean("dontshowagain", true).commit();
    }
    public static void hidePrompt(Context context) {
        context.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
                .putLong("launch_count", 0L)
                .putLong("date_firstlaunch", System.currentTimeMillis())
                .commit();
    }

    /** Remembers the fragment on show, for the error reports. */
    public static void saveCurrentFragment(Context context, String name) {
        savePreference(context, "current_fragment", name);
    }

    /** Backup folder picked with the document-tree picker (MainActivity, settings, import screen). */
    public static void saveBackupUri(Context context, String uri) {
        savePreference(context, "mycookbook_bck_directory_uri", uri);
    }
    public static void saveFolderUri(Context context, String uri) { saveBackupUri(context, uri); }
    public static void savePersistedUri(Context context, String uri) { saveBackupUri(context, uri); }
    public static void saveStorageUri(Context context, String uri) { saveBackupUri(context, uri); }

    /** Forgets the Dropbox link (prefs "prefs" key "dropbox-credentials"). */
    public static void clearDropboxToken(Context context) {
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().remove("dropbox-credentials").commit();
    }
    public static void clearDropboxData(Context context) { clearDropboxToken(context); }
    public static void clearDropboxCredentials(Context context) { clearDropboxToken(context); }
    public static void clearDropboxState(Context context) { clearDropboxToken(context); }

    /** Closing the account: removes the app's files left in the shared Android folder. */
    public static void cleanAndroidFolder(Context context) {
        File external = context.getExternalFilesDir(null);
        if (external != null) {
            File[] children = external.listFiles();
            if (children != null) {
                for (File child : children) {
                    app.util2.AppUtils.deleteRecursive(child);
                }
            }
        }
        File cache = context.getExternalCacheDir();
        if (cache != null) {
            app.util2.AppUtils.deleteRecursive(cache);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Banner ad and wake-lock lifecycle
    // ─────────────────────────────────────────────────────────────────────────────

    /**
     * Puts a banner in the screen's ad container unless ads are removed. Returns its holder (kind
     * KIND_AD_BANNER), or null when the screen has no container or shows no ad.
     */
    public static MultiTypeWrapper setupAds(Activity activity) {
        View container = activity.findViewById(AD_LAYOUT_ID);
        if (!(container instanceof ViewGroup)) {
            return null;
        }
        if (isAdsRemoved(activity)) {
            container.setVisibility(View.GONE);
            return null;
        }
        // One banner per container: a banner set up earlier on this screen is replaced.
        ViewGroup group = (ViewGroup) container;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (group.getChildAt(i) instanceof com.google.android.gms.ads.AdView) {
                com.google.android.gms.ads.AdView old = (com.google.android.gms.ads.AdView) group.getChildAt(i);
                group.removeViewAt(i);
                old.destroy();
            }
        }
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setVisibility(View.GONE);
        group.addView(adView);
        adView.setAdListener(new AdCallbackWrapper(null, adView, activity));
        adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        return new MultiTypeWrapper(KIND_AD_BANNER, adView);
    }
    public static MultiTypeWrapper createDelegate(Activity activity) { return setupAds(activity); }
    public static MultiTypeWrapper obtainLayoutState(Activity activity) { return setupAds(activity); }

    /** Destroys the banner or releases the wake lock a holder stands for. */
    public static void releaseAds(MultiTypeWrapper holder) {
        if (holder == null) {
            return;
        }
        if (holder.target instanceof com.google.android.gms.ads.AdView) {
            com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) holder.target;
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView.destroy();
        } else if (holder.target instanceof PowerManager.WakeLock) {
            PowerManager.WakeLock lock = (PowerManager.WakeLock) holder.target;
            if (lock.isHeld()) {
                lock.release();
            }
        }
        holder.target = null;
    }
    public static void release(MultiTypeWrapper holder) { releaseAds(holder); }
    public static void releaseLayoutState(MultiTypeWrapper holder) { releaseAds(holder); }
    public static void closeSession(MultiTypeWrapper holder) { releaseAds(holder); }

    private static com.google.android.gms.ads.AdView findAdView(Activity activity) {
        View container = activity.findViewById(AD_LAYOUT_ID);
        if (container instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) container;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof com.google.android.gms.ads.AdView) {
                    return (com.google.android.gms.ads.AdView) group.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Pauses the screen's banner while the screen is in the background. */
    public static void onActivityPaused(Activity activity) {
        com.google.android.gms.ads.AdView adView = findAdView(activity);
        if (adView != null) {
            adView.pause();
        }
    }
    public static void pause(Activity activity) { onActivityPaused(activity); }
    public static void unregisterListener(Activity activity) { onActivityPaused(activity); }
    public static void onPaused(Activity activity) { onActivityPaused(activity); }

    public static void onActivityResumed(Activity activity) {
        com.google.android.gms.ads.AdView adView = findAdView(activity);
        if (adView != null) {
            adView.resume();
        }
    }
    public static void resume(Activity activity) { onActivityResumed(activity); }
    public static void registerListener(Activity activity) { onActivityResumed(activity); }
    public static void onResumed(Activity activity) { onActivityResumed(activity); }

    /** A banner was clicked: the user leaves for the ad, which is logged. */
    public static void handleAdEvent(Activity activity) {
        logInfo(activity, "Ad clicked in " + activity.getClass().getSimpleName());
    }

    /** Keeps the screen on while a recipe is read aloud; closeSession lets it go. */
    @SuppressWarnings("deprecation")
    public static MultiTypeWrapper openSession(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "recipebox:speech");
        lock.acquire(60 * 60 * 1000L);
        return new MultiTypeWrapper(KIND_WAKE_LOCK, lock);
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Theme colours
    // ─────────────────────────────────────────────────────────────────────────────

    private static int themeColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (context != null && context.getTheme().resolveAttribute(attr, value, true)) {
            if (value.resourceId != 0) {
                try {
                    return context.getResources().getColor(value.resourceId, context.getTheme());
                } catch (Resources.NotFoundException e) {
                    return fallback;
                }
            }
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return value.data;
            }
        }
        return fallback;
    }

    private static boolean isNight(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static int getAccentColor(Context context) {
        return themeColor(context, android.R.attr.colorAccent, 0xFFFF5722);
    }
    public static int getThemeColor(Context context) {
        return themeColor(context, android.R.attr.colorPrimary, 0xFF795548);
    }
    public static int getPrimaryColor(Context context) { return getThemeColor(context); }
    public static int getToolbarColor(Context context) { return getThemeColor(context); }
    public static int getButtonColor(Context context) { return getAccentColor(context); }
    public static int getCheckedColor(Context context) { return getAccentColor(context); }
    public static int getHighlightColor(Context context) { return getAccentColor(context); }
    public static int getSecondaryColor(Context context) {
        return themeColor(context, android.R.attr.colorPrimaryDark, 0xFF5D4037);
    }
    public static int getStrokeColor(Context context) { return getSecondaryColor(context); }
    public static int getEditFieldColor(Context context) { return getSecondaryColor(context); }
    public static int getTextColor(Context context) {
        return themeColor(context, android.R.attr.textColorPrimary, isNight(context) ? Color.WHITE : Color.BLACK);
    }
    public static int getPrimaryTextColor(Context context) { return getTextColor(context); }
    public static int getEditTextColor(Context context) { return getTextColor(context); }
    public static int getSecondaryTextColor(Context context) {
        return themeColor(context, android.R.attr.textColorSecondary, Color.GRAY);
    }
    public static int getIconColor(Context context) { return getSecondaryTextColor(context); }
    public static int getSecondaryIconColor(Context context) { return getSecondaryTextColor(context); }
    public static int getEditStyle(Context context) { return getEditFieldColor(context); }

    /** The recipe section colours chosen in the settings; the accent colour until one is chosen. */
    public static int getSummaryColor(Context context) {
        return prefs(context).getInt("summary_color", getAccentColor(context));
    }
    public static int getIngredientsColor(Context context) {
        return prefs(context).getInt("ingredients_color", getAccentColor(context));
    }
    public static int getDirectionsColor(Context context) {
        return prefs(context).getInt("directions_color", getAccentColor(context));
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(toPixels(context, dp));
    }
    public static float toPixels(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return dpToPx(context, 56f);
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Screens
    // ─────────────────────────────────────────────────────────────────────────────

    /** Theme and language of the settings, applied before the screen's views are made. */
    public static void configure(Activity activity) {
        app.util2.AppUtils.applyTheme(activity);
    }

    /** Lets the screen draw behind the system bars; the screens pad themselves with insets. */
    public static void enableEdgeToEdge(Activity activity) {
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
    }

    public static void showError(Context context, String message) {
        logError(context, message);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
    public static void showError(Context context, String message, Throwable error) {
        logError(context, message, error);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showMessageDialog(FragmentManager manager, String message, String tag) {
        MessageDialog.newMessage(message).show(manager, tag);
    }

    /** Removes a fragment left on show under the tag, e.g. a dialog the screen replaces. */
    public static void removeFragment(Activity activity, String tag) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /** Sends text (HTML is turned into plain text) to another app, with the title as subject. */
    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, toPlainText(text));
        context.startActivity(Intent.createChooser(intent, title));
    }

    /** "Contact the developer": an e-mail with the app version and the device. */
    public static void handleAboutAction(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(fr.lornerix.R.string.contact_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(fr.lornerix.R.string.app_name) + " " + getAppVersion(activity));
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + Build.MANUFACTURER + " " + Build.MODEL + " - Android " + Build.VERSION.RELEASE);
        activity.startActivity(Intent.createChooser(intent, activity.getString(fr.lornerix.R.string.app_name)));
    }

    /** Prints the page a hidden WebView finished loading (recipe or shopping list). */
    public static void onPageLoaded(WebView view, Activity activity) {
        try {
            PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
            String jobName = activity.getString(fr.lornerix.R.string.app_name) + " Document";
            PrintDocumentAdapter adapter = view.createPrintDocumentAdapter(jobName);
            printManager.print(jobName, adapter, new PrintAttributes.Builder().build());
        } catch (RuntimeException e) {
            logError(activity, "error printing recipe", e);
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
    public static String getAppVersion(Context context) { return getVersionName(context); }
    public static String getVersionText(Context context) { return "Version " + getVersionName(context); }

    // ─────────────────────────────────────────────────────────────────────────────
    // Network
    // ─────────────────────────────────────────────────────────────────────────────

    @SuppressWarnings("deprecation")
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
    public static boolean isNetworkAvailable(Context context) { return isOnline(context); }

    /** The app's server hosts ("*.example") are sent to the base URL of SERVER_PROPERTY when set. */
    public static String serverUrl(String url) {
        String base = System.getProperty(SERVER_PROPERTY);
        if (base == null || base.length() == 0 || url == null) {
            return url;
        }
        Matcher m = Pattern.compile("^https?://[^/]+\\.example(?::\\d+)?(/.*)?$").matcher(url);
        if (!m.matches()) {
            return url;
        }
        String path = m.group(1) == null ? "/" : m.group(1);
        return base.endsWith("/") ? base.substring(0, base.length() - 1) + path : base + path;
    }

    /** Kept for the login: cookies are sent by hand with each request. */
    public static void initHttpClient(Context context) {
        java.net.CookieHandler.setDefault(null);
    }

    public static HttpURLConnection openConnection(String method, int timeout, String url, String cookie,
                                                   boolean followRedirects, HttpHeader header) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
        if (method != null && method.length() > 0) {
            conn.setRequestMethod(method);
        }
        conn.setConnectTimeout(timeout > 0 ? timeout : 30000);
        conn.setReadTimeout(timeout > 0 ? timeout : 30000);
        conn.setInstanceFollowRedirects(followRedirects);
        conn.setUseCaches(false);
        if (cookie != null && cookie.length() > 0) {
            conn.setRequestProperty("Cookie", cookie);
        }
        if (header != null) {
            conn.setRequestProperty(header.name, header.value);
        }
        return conn;
    }

    /**
     * Sends one request and returns the answer body. With checkStatus, an answer outside 2xx throws
     * HttpException carrying the status code, with the answer body as its message; without it the
     * body is returned whatever the status.
     */
    public static String sendRequest(String url, String method, String body, HttpHeader header, boolean checkStatus,
                                     int timeout, String contentType, String cookie) throws IOException, HttpException {
        HttpURLConnection conn = openConnection(method, timeout, url, cookie, true, header);
        try {
            conn.setRequestProperty("Accept", "application/json");
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType != null ? contentType
                        : checkStatus ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            } else if (contentType != null) {
                conn.setRequestProperty("Content-Type", contentType);
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String answer = in == null ? "" : readAll(in, StandardCharsets.UTF_8.name());
            if (checkStatus && (status < 200 || status > 299)) {
                throw new HttpException(status, answer);
            }
            return answer;
        } finally {
            conn.disconnect();
        }
    }
    public static String sendRequest(String url, String method, String body, HttpHeader header, boolean checkStatus,
                                     int timeout) throws IOException, HttpException {
        return sendRequest(url, method, body, header, checkStatus, timeout, null, null);
    }
    public static String request(String url, String method, String body, HttpHeader header, boolean checkStatus,
                                 int timeout) throws IOException, HttpException {
        return sendRequest(url, method, body, header, checkStatus, timeout, null, null);
    }
    public static String httpRequest(String url, String method, String body, HttpHeader header, boolean checkStatus,
                                     int timeout) throws IOException, HttpException {
        return sendRequest(url, method, body, header, checkStatus, timeout, null, null);
    }
    public static String requestWithContentType(String url, String method, String body, HttpHeader header,
                                                boolean checkStatus, int timeout, String contentType, String cookie)
            throws IOException, HttpException {
        return sendRequest(url, method, body, header, checkStatus, timeout, contentType, cookie);
    }
    public static String sendHttpRequest(String url, String method, String body, HttpHeader header, boolean checkStatus,
                                         int timeout, String contentType, String cookie) throws IOException, HttpException {
        return sendRequest(url, method, body, header, checkStatus, timeout, contentType, cookie);
    }

    /** URL-encoded form body ("a=1&b=2"). */
    public static String encodeForm(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
    public static String encodeParams(Map<String, String> params) { return encodeForm(params); }

    /** Login answer: stores the token and user name the server sent back, if any. */
    public static void handleResponse(Context context, String response) {
        if (context == null || response == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            String token = json.optString("token", "");
            if (token.length() > 0) {
                prefs(context).edit().putString("sync_token", token)
                        .putString("sync_username", json.optString("username", "")).commit();
            }
        } catch (JSONException e) {
            logWarning(context, "login answer is not JSON");
        }
    }

    private static String readAll(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString(charset == null || charset.length() == 0 ? "UTF-8" : charset);
    }

    /** Downloads a web page as text, with the user agent and referer given (either may be empty). */
    public static String fetchPage(String url, String userAgent, String referer) throws IOException {
        HttpURLConnection conn = openConnection("GET", 30000, url, null, true, null);
        try {
            if (userAgent != null && userAgent.length() > 0) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            if (referer != null && referer.length() > 0) {
                conn.setRequestProperty("Referer", referer);
            }
            String charset = charsetOf(conn.getContentType());
            return readAll(conn.getInputStream(), charset);
        } finally {
            conn.disconnect();
        }
    }

    /** Downloads a page in the charset given, or the one the server names. */
    public static String download(String url, String userAgent, String charset) throws IOException {
        HttpURLConnection conn = openConnection("GET", 30000, url, null, true, null);
        try {
            if (userAgent != null && userAgent.length() > 0) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            String cs = charset != null && charset.length() > 0 ? charset : charsetOf(conn.getContentType());
            return readAll(conn.getInputStream(), cs);
        } finally {
            conn.disconnect();
        }
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            Matcher m = Pattern.compile("charset=\"?([\\w-]+)", Pattern.CASE_INSENSITIVE).matcher(contentType);
            if (m.find()) {
                return m.group(1);
            }
        }
        return "UTF-8";
    }

    /** The page language from its html lang attribute or content-language meta tag, else "". */
    public static String languageFromMeta(String page) {
        if (page == null) {
            return "";
        }
        Matcher m = Pattern.compile("<html[^>]*\\slang\\s*=\\s*[\"']?([a-zA-Z]{2})", Pattern.CASE_INSENSITIVE).matcher(page);
        if (m.find()) {
            return m.group(1).toLowerCase(Locale.ROOT);
        }
        m = Pattern.compile("<meta[^>]*(?:http-equiv\\s*=\\s*[\"']content-language[\"']|property\\s*=\\s*[\"']og:locale[\"'])[^>]*content\\s*=\\s*[\"']([a-zA-Z]{2})",
                Pattern.CASE_INSENSITIVE).matcher(page);
        return m.find() ? m.group(1).toLowerCase(Locale.ROOT) : "";
    }

    /** The page language from the server's Content-Language header, else "". */
    public static String languageFromHeader(String url, String charset) {
        try {
            HttpURLConnection conn = openConnection("HEAD", 15000, url, null, true, null);
            try {
                String lang = conn.getHeaderField("Content-Language");
                return lang == null || lang.length() < 2 ? "" : lang.substring(0, 2).toLowerCase(Locale.ROOT);
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            return "";
        }
    }

    public static Bitmap downloadBitmap(String url) throws IOException {
        HttpURLConnection conn = openConnection("GET", 30000, url, null, true, null);
        try (InputStream in = conn.getInputStream()) {
            return BitmapFactory.decodeStream(in);
        } finally {
            conn.disconnect();
        }
    }
    public static Bitmap loadBitmap(String url) throws IOException { return downloadBitmap(url); }

    /** Downloads a file to the path given; returns the path, or null when the download failed. */
    public static String downloadFile(Context context, String url, String path) {
        try {
            HttpURLConnection conn = openConnection("GET", 60000, url, null, true, null);
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    logWarning(context, "download failed " + conn.getResponseCode() + " " + url);
                    return null;
                }
                File target = new File(path);
                prepareFile(target);
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    app.util2.AppUtils.copyStream(in, out);
                }
                scanFile(target);
                return path;
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            logError(context, "Can't download " + url, e);
            return null;
        }
    }

    /** Saves the image at the URL in the folder given; returns the saved file's path. */
    public static String saveImage(Context context, String url, String dir) throws IOException {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        String ext = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "jpg";
        if (!ext.matches("jpe?g|png|gif|webp")) {
            ext = "jpg";
        }
        String base = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
        String path = uniquePath(dir, base.length() == 0 ? "image" : base, ext);
        if (downloadFile(context, url, path) == null) {
            throw new IOException("Can't download image " + url);
        }
        return path;
    }

    /** Makes sure the image cache folders exist and holds nothing from an earlier import. */
    public static void prepareImport(Context context) {
        File cache = new File(context.getCacheDir(), "import");
        if (cache.exists()) {
            app.util2.AppUtils.deleteRecursive(cache);
        }
        cache.mkdirs();
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Recipe image files
    // ─────────────────────────────────────────────────────────────────────────────

    /** The file name made from a recipe name: letters, digits, '-' and '_' only. */
    public static String safeFileName(String name) {
        String plain = name == null ? "" : Normalizer.normalize(name, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        plain = plain.replaceAll("[^A-Za-z0-9_-]+", "_").replaceAll("_+", "_");
        if (plain.length() > 40) {
            plain = plain.substring(0, 40);
        }
        return plain.length() == 0 || plain.equals("_") ? "recipe" : plain;
    }

    private static String uniquePath(String dir, String base, String ext) {
        String folder = dir.endsWith("/") ? dir : dir + "/";
        new File(folder).mkdirs();
        String name = safeFileName(base);
        File file = new File(folder + name + "." + ext);
        for (int i = 1; file.exists(); i++) {
            file = new File(folder + name + "_" + i + "." + ext);
        }
        return file.getAbsolutePath();
    }

    /** A new, unused path in the image folder for an image of the named recipe. */
    public static String createImagePath(Context context, String recipeName, String extension) throws fr.lornerix.utils.file.NoSDCardException {
        return uniquePath(app.util2.AppUtils.getImageDirectory(context), recipeName,
                extension == null || extension.length() == 0 ? "jpg" : extension.toLowerCase(Locale.ROOT));
    }
    public static String buildImagePath(Context context, String recipeName, String extension) throws fr.lornerix.utils.file.NoSDCardException {
        return createImagePath(context, recipeName, extension);
    }
    public static String getImageFilePath(Context context, String recipeName, String extension) throws fr.lornerix.utils.file.NoSDCardException {
        return createImagePath(context, recipeName, extension);
    }
    public static String createImagePath(RecipeData recipe, Context context) throws fr.lornerix.utils.file.NoSDCardException {
        return createImagePath(context, recipe.name, "jpg");
    }
    public static String newImagePath(RecipeData recipe, Context context) throws fr.lornerix.utils.file.NoSDCardException {
        return createImagePath(context, recipe.name, "jpg");
    }
    public static String buildDefaultImagePath(RecipeData recipe, Context context) throws fr.lornerix.utils.file.NoSDCardException {
        return createImagePath(context, recipe.name, "jpg");
    }
    public static String defaultImagePath(RecipeData recipe, Context context) throws fr.lornerix.utils.file.NoSDCardException {
        return createImagePath(context, recipe.name, "jpg");
    }

    /** The image folder, where the images of the recipe go. */
    public static String getImageDirectory(RecipeData recipe, Context context) throws fr.lornerix.utils.file.NoSDCardException {
        return app.util2.AppUtils.getImageDirectory(context);
    }

    /**
     * The file of a stored image path. Paths are absolute; an image whose folder has since moved (a
     * backup from another device, a changed image folder) is looked for by name in the image folders.
     */
    public static File getImageFile(Context context, String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        File file = new File(path);
        if (file.exists()) {
            return file;
        }
        String name = file.getName();
        try {
            File inFolder = new File(app.util2.AppUtils.getImageDirectory(context), name);
            if (inFolder.exists()) {
                return inFolder;
            }
        } catch (fr.lornerix.utils.file.NoSDCardException e) {
            logWarning(context, "no image directory for " + path);
        }
        String[] dirs = app.util2.AppUtils.getImageDirectories(context);
        if (dirs != null) {
            for (String dir : dirs) {
                if (dir != null) {
                    File candidate = new File(dir, name);
                    if (candidate.exists()) {
                        return candidate;
                    }
                }
            }
        }
        return file;
    }
    public static File findImageFile(Context context, String path) { return getImageFile(context, path); }
    public static File getFile(Context context, String path) { return getImageFile(context, path); }

    /** Creates the folders of a file about to be written. */
    public static void prepareFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /** Lets the gallery see a new image file. */
    public static void scanFile(File file) {
        Context context = p_2.i;
        if (context != null && file != null) {
            MediaScannerConnection.scanFile(context, new String[] {file.getAbsolutePath()}, null, null);
        }
    }

    public static void deleteImageFile(String path) {
        if (path != null && path.length() > 0) {
            File file = new File(path);
            if (file.exists() && !file.delete()) {
                logWarning(null, "Can't delete image " + path);
            }
        }
    }
    public static void deleteTempFile(String path) { deleteImageFile(path); }

    /** Writes a bitmap as JPEG (PNG for a ".png" path). */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        if (bitmap == null || path == null) {
            return;
        }
        File file = new File(path);
        prepareFile(file);
        Bitmap.CompressFormat format = path.toLowerCase(Locale.ROOT).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
    }

    /** An image held as base64 text in an import file. */
    public static Bitmap decodeImage(String base64) {
        if (base64 == null || base64.length() == 0) {
            return null;
        }
        byte[] bytes = Base64.decode(base64.replaceAll("\\s", ""), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
    public static Bitmap decodeBitmap(String base64) { return decodeImage(base64); }

    /** Its only caller (BillingBaseActivity.setupBilling) hands the code's hidden string: handed back undecoded. */
    public static byte[] decodeBase64(byte[] data) {
        return data;
    }

    /** The power of two that brings the image within reqWidth x reqHeight. */
    public static int calculateInSampleSize(BitmapFactory.Options options, float reqWidth, float reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /** Opens a stored image path, a file or content URI string, or an http(s) URL. */
    private static InputStream openImage(String path, Context context) throws IOException {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return openConnection("GET", 30000, path, null, true, null).getInputStream();
        }
        if (path.startsWith("content:") || path.startsWith("file:") || path.startsWith("android.resource:")) {
            return context.getContentResolver().openInputStream(Uri.parse(path));
        }
        File file = getImageFile(context, path);
        return new FileInputStream(file == null ? new File(path) : file);
    }

    /**
     * Decodes an image scaled down to about maxSize dp on its longer side; null when there is no
     * path or the image can't be read (callers then show their placeholder).
     */
    public static Bitmap loadBitmap(String path, float maxSize, Context context) {
        if (path == null || path.length() == 0) {
            return null;
        }
        try {
            return decodeScaled(path, maxSize, context);
        } catch (IOException e) {
            logWarning(context, "image not readable: " + path, e);
            return null;
        }
    }

    private static Bitmap decodeScaled(String path, float maxSize, Context context) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = openImage(path, context)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        float px = toPixels(context, maxSize);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calculateInSampleSize(bounds, px, px);
        try (InputStream in = openImage(path, context)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
    public static Bitmap loadScaledBitmap(String path, float maxSize, Context context) throws IOException {
        return loadBitmap(path, maxSize, context);
    }
    /** As loadBitmap, with the size already in pixels (list thumbnails). */
    public static Bitmap loadLocalBitmap(String path, float sizePx, Context context) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = openImage(path, context)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calculateInSampleSize(bounds, sizePx, sizePx);
        try (InputStream in = openImage(path, context)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
    public static Bitmap decodeBitmap(String path, int widthPx, Context context) throws IOException {
        return loadLocalBitmap(path, widthPx, context);
    }
    public static Bitmap loadBitmap(Uri uri, Context context) throws IOException {
        return loadBitmap(uri.toString(), 1024f, context);
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Files
    // ─────────────────────────────────────────────────────────────────────────────

    /** A folder under the app's external files (e.g. "/MyRecipeNotes/sitedef/"), created if needed. */
    public static String createExternalDirectory(Context context, String relativePath) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, relativePath);
        dir.mkdirs();
        String path = dir.getAbsolutePath();
        return path.endsWith("/") ? path : path + "/";
    }

    public static void writeStreamToFile(File file, InputStream in) throws IOException {
        prepareFile(file);
        app.util2.AppUtils.writeToFile(file, in);
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Text and HTML
    // ─────────────────────────────────────────────────────────────────────────────

    /**
     * The text between start and end. Mode 1 looks from the first start marker, mode 0 from the
     * last one. An empty end means "to the end of the text"; a missing marker gives "".
     */
    public static String substringBetween(int mode, String text, String start, String end) {
        if (text == null) {
            return "";
        }
        int from;
        if (start == null || start.length() == 0) {
            from = 0;
        } else {
            int i = mode == 0 ? text.lastIndexOf(start) : text.indexOf(start);
            if (i < 0) {
                return "";
            }
            from = i + start.length();
        }
        if (end == null || end.length() == 0) {
            return text.substring(from);
        }
        int to = text.indexOf(end, from);
        return to < 0 ? "" : text.substring(from, to);
    }
    public static String extractBetween(int mode, String text, String start, String end) {
        return substringBetween(mode, text, start, end);
    }

    private static final Pattern TAG_PATTERN = Pattern.compile("<(/?)([a-zA-Z][a-zA-Z0-9]*)[^>]*?(/?)>");

    /** Elements that never have a closing tag. */
    private static final java.util.List<String> VOID_TAGS = java.util.Arrays.asList("area", "base", "br", "col",
            "embed", "hr", "img", "input", "link", "meta", "param", "source", "track", "wbr");

    /**
     * The index in html just after the tag that closes the element named tagName, counting nested
     * elements of the same name. With depth -1 the element's opening tag is still in html (it is
     * counted when met); with depth 0 html starts inside the element. A void or self-closing
     * element ends with its own tag. TagNotFoundException when it is never closed.
     */
    public static int findClosingTag(int depth, String html, String tagName) throws fr.lornerix.utils.TagNotFoundException {
        return findElementEnd(depth, html, tagName)[1];
    }

    /** As findClosingTag, but the index where the closing tag starts (the end of the content). */
    public static int findTagEnd(int depth, String html, String tagName) throws fr.lornerix.utils.TagNotFoundException {
        return findElementEnd(depth, html, tagName)[0];
    }

    private static int[] findElementEnd(int depth, String html, String tagName) throws fr.lornerix.utils.TagNotFoundException {
        if (html == null || tagName == null) {
            throw new fr.lornerix.utils.TagNotFoundException();
        }
        String name = tagName.trim().toLowerCase(Locale.ROOT);
        boolean isVoid = VOID_TAGS.contains(name);
        if (depth >= 0 && isVoid) {
            return new int[] {0, 0};
        }
        int level = depth < 0 ? 0 : 1;
        boolean opened = depth >= 0;
        Matcher m = TAG_PATTERN.matcher(html);
        while (m.find()) {
            if (!m.group(2).toLowerCase(Locale.ROOT).equals(name)) {
                continue;
            }
            if (m.group(1).length() > 0) {
                level--;
                if (opened && level <= 0) {
                    return new int[] {m.start(), m.end()};
                }
            } else if (m.group(3).length() == 0 && !isVoid) {
                level++;
                opened = true;
            } else if (!opened) {
                return new int[] {m.end(), m.end()};
            }
        }
        throw new fr.lornerix.utils.TagNotFoundException();
    }

    /** Removes the HTML tags of a text, keeping line breaks for <br> and block ends. */
    public static String stripTags(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("(?i)</(p|div|li|h\\d)>", "\n")
                .replaceAll("<[^>]*>", "").replaceAll("[ \\t\\x0B\\f\\r]+", " ").trim();
    }
    public static String stripMarkup(String html) {
        // Line breaks and the ends of block elements stay line breaks: the importers read the text
        // line by line.
        return html == null ? "" : html.replaceAll("(?i)<br\\s*/?>|</(p|div|li|h\\d)>", "\n").replaceAll("<[^>]*>", "").trim();
    }

    /** The plain text of HTML (entities decoded, tags removed). */
    public static String toPlainText(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /** Tags removed and spaces tidied; with keepLines, line breaks stay (else they become spaces). */
    public static String cleanText(String text, boolean keepLines) {
        if (text == null) {
            return "";
        }
        String result = stripTags(text).replace('\u00a0', ' ');
        if (keepLines) {
            result = result.replaceAll(" *\n *", "\n");
        } else {
            result = result.replaceAll("\\s+", " ");
        }
        return result.trim();
    }
    public static String cleanText(String text) { return cleanText(text, false); }

    /** Characters that break the stored text (tabs, CR, NUL, odd spaces) tidied. */
    public static String normalizeText(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\r\n", "\n").replace('\r', '\n').replace('\t', ' ').replace("\u0000", "")
                .replace('\u00a0', ' ').replace("\u200b", "").replaceAll(" {2,}", " ").trim();
    }
    /** As normalizeText, line breaks kept: paragraphs stay one blank line apart, or (false) blank lines are dropped. */
    public static String normalizeText(String text, boolean keepParagraphs) {
        String result = normalizeText(text);
        return keepParagraphs ? result.replaceAll("\n[ \\t]*\n([ \\t]*\n)+", "\n\n") : result.replaceAll("\n[ \\t]*(?=\n)", "");
    }

    /** Lines of text, leading bullets dropped and lines without words skipped. */
    public static String[] splitLines(String input) {
        return text.TextSplitter.splitLines(input);
    }

    /** Ingredient lines of the stored HTML (line ends, <br>, paragraphs and list items). */
    public static String[] splitIngredients(String html) {
        if (html == null) {
            return null;
        }
        return (html.replaceAll("(?i)</li>\\s*<li>", "\n").replaceAll("(?i)</?(ul|ol|li|p)>", "\n")
                .replaceAll("(?i)<br\\s*/?>", "\n").replace("\r", "").replaceAll("\n{2,}", "\n").trim()).split("\n");
    }

    /** Ingredient lines for a list row: tags removed, lines joined with ", ". */
    public static String formatIngredients(String html) {
        StringBuilder sb = new StringBuilder();
        String[] lines = splitIngredients(html);
        if (lines != null) {
            for (String line : lines) {
                String clean = toPlainText(line);
                if (clean.length() > 0) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(clean);
                }
            }
        }
        return sb.toString();
    }

    /** Category names joined with ", " (a list of names or objects, or already a string). */
    public static String formatCategories(Object categories) {
        if (categories == null) {
            return "";
        }
        if (categories instanceof Collection) {
            StringBuilder sb = new StringBuilder();
            for (Object item : (Collection<?>) categories) {
                String name = item instanceof app.cookbook.ui.ShoppingItem ? ((app.cookbook.ui.ShoppingItem) item).name : String.valueOf(item);
                if (item != null && name != null && name.trim().length() > 0) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(name.trim());
                }
            }
            return sb.toString();
        }
        return categories.toString();
    }

    /** Replaces the marker, the first time (mode 1) or every time (other modes). */
    public static String replaceOccurrences(int mode, String text, String marker, String replacement) {
        if (text == null || marker == null || marker.length() == 0) {
            return text;
        }
        if (mode == 1) {
            int i = text.indexOf(marker);
            return i < 0 ? text : text.substring(0, i) + replacement + text.substring(i + marker.length());
        }
        return text.replace(marker, replacement);
    }

    /** A URL without its tracking parameters and fragment, with a scheme. */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        String result = url.trim();
        int hash = result.indexOf('#');
        if (hash >= 0) {
            result = result.substring(0, hash);
        }
        result = result.replaceAll("([?&])(utm_[a-z]+|fbclid|gclid)=[^&]*", "$1").replaceAll("[?&]+$", "").replace("?&", "?");
        if (!result.matches("(?i)^https?://.*")) {
            result = "https://" + result;
        }
        return result;
    }

    /** The first URL found in shared text (apps often share "Title http://..."). */
    public static String cleanUrl(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = Pattern.compile("https?://\\S+").matcher(text);
        return m.find() ? normalizeUrl(m.group()) : text;
    }

    /** Letters without accents, for searching. */
    public static String toAscii(String text) {
        if (text == null) {
            return null;
        }
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /** An ISO 8601 duration ("PT1H30M") as "1 h 30 min"; other text as it is. */
    public static String formatDuration(String duration) {
        if (duration == null) {
            return "";
        }
        Matcher m = Pattern.compile("^P(?:(\\d+)D)?T?(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?$", Pattern.CASE_INSENSITIVE)
                .matcher(duration.trim());
        if (!m.matches() || duration.trim().length() < 2) {
            return duration;
        }
        long minutes = 0;
        if (m.group(1) != null) minutes += Long.parseLong(m.group(1)) * 24 * 60;
        if (m.group(2) != null) minutes += Long.parseLong(m.group(2)) * 60;
        if (m.group(3) != null) minutes += Long.parseLong(m.group(3));
        if (m.group(4) != null) minutes += Long.parseLong(m.group(4)) / 60;
        long hours = minutes / 60;
        long rest = minutes % 60;
        if (hours > 0) {
            return rest > 0 ? hours + " h " + rest + " min" : hours + " h";
        }
        return rest + " min";
    }
    public static String tidyDuration(String duration) { return formatDuration(duration); }

    /** Turns plain text with line breaks into HTML paragraphs-with-breaks. */
    private static String textToHtml(String text) {
        if (text == null) {
            return "";
        }
        if (text.contains("<")) {
            return text;
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br/>");
    }

    /** An HTML page for a WebView showing the text in the theme's colours (dark or light). */
    public static String formatHtml(String text, Resources res) {
        boolean night = (res.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        String fg = night ? "#EEEEEE" : "#212121";
        String bg = night ? "#303030" : "#FFFFFF";
        String link = night ? "#FFAB91" : "#E64A19";
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/>"
                + "<style>body{color:" + fg + ";background-color:" + bg + ";font-family:sans-serif;}a{color:" + link + ";}</style>"
                + "</head><body>" + textToHtml(text) + "</body></html>";
    }
    public static String buildHtmlPage(String text, Resources res) { return formatHtml(text, res); }

    // ─────────────────────────────────────────────────────────────────────────────
    // Numbers and quantities
    // ─────────────────────────────────────────────────────────────────────────────

    public static NumberFormat getNumberFormat() {
        NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
        format.setMaximumFractionDigits(2);
        format.setGroupingUsed(false);
        return format;
    }

    /** Decimal commas become points and spaces go ("1,5 " gives "1.5"). */
    public static String normalizeNumber(String text) {
        return text == null ? "" : text.trim().replace(',', '.').replace(" ", "");
    }
    public static String normalizeSeparators(String text) { return normalizeNumber(text); }

    /** Unicode fractions and "a b/c" forms as decimals ("1 ½" gives "1.5"); other text unchanged. */
    public static String normalizeQuantity(String text) {
        if (text == null) {
            return "";
        }
        String result = text.replace("½", " 1/2").replace("¼", " 1/4").replace("¾", " 3/4")
                .replace("⅓", " 1/3").replace("⅔", " 2/3").replace("⅛", " 1/8").trim();
        Matcher m = Pattern.compile("^(?:(\\d+(?:\\.\\d+)?)\\s+)?(\\d+)/(\\d+)$").matcher(result);
        if (m.matches() && !m.group(3).equals("0")) {
            double value = (m.group(1) == null ? 0 : Double.parseDouble(m.group(1)))
                    + Double.parseDouble(m.group(2)) / Double.parseDouble(m.group(3));
            return formatNumber(value);
        }
        return result;
    }

    private static String formatNumber(double value) {
        double rounded = Math.round(value * 100.0) / 100.0;
        if (rounded == Math.rint(rounded)) {
            return Long.toString((long) rounded);
        }
        return Double.toString(rounded);
    }

    /** The leading number of a text ("4 persons" gives 4.0), else the default. */
    public static double parseDouble(String text, double defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        Matcher m = Pattern.compile("(\\d+(?:[.,]\\d+)?)").matcher(text);
        if (m.find()) {
            try {
                return Double.parseDouble(m.group(1).replace(',', '.'));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
    public static double parseDoubleOr(String text, double defaultValue) { return parseDouble(text, defaultValue); }

    /**
     * A duration text in the unit asked: 1 hours, 2 minutes, 3 seconds. "1 h 30", "1:30", "90 min"
     * and "PT1H30M" are understood; a plain number is minutes.
     */
    public static long parseValue(int unit, String text) {
        long seconds = 0;
        if (text != null) {
            String t = formatDuration(text.trim()).toLowerCase(Locale.ROOT);
            Matcher clock = Pattern.compile("(\\d+)\\s*:\\s*(\\d{1,2})").matcher(t);
            Matcher hours = Pattern.compile("(\\d+)\\s*(h|hr|hour|hours|heure|heures|std|stunde|stunden)\\b").matcher(t);
            Matcher minutes = Pattern.compile("(\\d+)\\s*(m|mn|min|mins|minute|minutes|minuten)\\b").matcher(t);
            Matcher secs = Pattern.compile("(\\d+)\\s*(s|sec|secs|second|seconds|sekunden)\\b").matcher(t);
            if (clock.find()) {
                seconds = Long.parseLong(clock.group(1)) * 3600 + Long.parseLong(clock.group(2)) * 60;
            } else {
                boolean found = false;
                if (hours.find()) { seconds += Long.parseLong(hours.group(1)) * 3600; found = true; }
                if (minutes.find()) { seconds += Long.parseLong(minutes.group(1)) * 60; found = true; }
                if (secs.find()) { seconds += Long.parseLong(secs.group(1)); found = true; }
                Matcher trailing = Pattern.compile("\\d+\\s*(?:h|hr|heure|std)\\s*(\\d+)\\s*$").matcher(t);
                if (found && trailing.find() && !minutes.find(0)) {
                    seconds += Long.parseLong(trailing.group(1)) * 60;
                }
                if (!found) {
                    Matcher number = Pattern.compile("(\\d+)").matcher(t);
                    if (number.find()) {
                        seconds = Long.parseLong(number.group(1)) * 60;
                    }
                }
            }
        }
        switch (unit) {
            case 1: return seconds / 3600;
            case 2: return seconds / 60;
            default: return seconds;
        }
    }

    private static final Pattern QUANTITY = Pattern.compile(
            "^(\\s*(?:<[^>]*>\\s*)*)((?:\\d+\\s+)?\\d+/\\d+|\\d+(?:[.,]\\d+)?|[½¼¾⅓⅔⅛])(?:\\s*(?:-|to|à)\\s*(\\d+(?:[.,]\\d+)?))?");

    /** One ingredient line with its leading quantity (and range end) multiplied by factor. */
    private static String scaleLine(String line, double factor) {
        Matcher m = QUANTITY.matcher(line);
        if (!m.find()) {
            return line;
        }
        double value;
        try {
            value = Double.parseDouble(normalizeQuantity(m.group(2)).replace(',', '.'));
        } catch (NumberFormatException e) {
            return line;
        }
        StringBuilder sb = new StringBuilder(m.group(1)).append(formatNumber(value * factor));
        if (m.group(3) != null) {
            sb.append('-').append(formatNumber(Double.parseDouble(m.group(3).replace(',', '.')) * factor));
        }
        return sb.append(line.substring(m.end())).toString();
    }

    /**
     * Ingredient lines (HTML, one per line or <br>) rescaled from fromServings to toServings. The
     * metric flag is kept for callers that convert units; quantities are scaled in their own unit.
     */
    public static String scaleIngredients(String ingredients, double fromServings, double toServings, boolean metric) {
        if (ingredients == null || fromServings <= 0 || toServings <= 0) {
            return ingredients;
        }
        double factor = toServings / fromServings;
        Matcher breaks = Pattern.compile("(?i)(<br\\s*/?>|</p>\\s*<p>|</li>\\s*<li>|\n)").matcher(ingredients);
        StringBuilder sb = new StringBuilder();
        int last = 0;
        while (breaks.find()) {
            sb.append(scaleLine(ingredients.substring(last, breaks.start()), factor)).append(breaks.group());
            last = breaks.end();
        }
        sb.append(scaleLine(ingredients.substring(last), factor));
        return sb.toString();
    }
    public static String rescaleHtml(String ingredients, double fromServings, double toServings, boolean metric) {
        return scaleIngredients(ingredients, fromServings, toServings, metric);
    }

    /** Ids as "1,2,3", for an SQL "in (...)" list. */
    public static String joinIds(long[] ids) {
        StringBuilder sb = new StringBuilder();
        for (long id : ids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        return sb.toString();
    }

    /** Two shopping lists hold the same items, in the same order (label and state). */
    public static boolean sameItems(List first, List second) {
        if (first == null || second == null || first.size() != second.size()) {
            return first == second;
        }
        for (int i = 0; i < first.size(); i++) {
            app.cookbook.ui.NameCountPair a = (app.cookbook.ui.NameCountPair) first.get(i);
            app.cookbook.ui.NameCountPair b = (app.cookbook.ui.NameCountPair) second.get(i);
            if (a.count != b.count || !(a.label == null ? b.label == null : a.label.equals(b.label))) {
                return false;
            }
        }
        return true;
    }

    public static long[] toLongArray(List<? extends Number> values) {
        long[] result = new long[values == null ? 0 : values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i).longValue();
        }
        return result;
    }
    public static int[] toIntArray(List<? extends Number> values) {
        int[] result = new int[values == null ? 0 : values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i).intValue();
        }
        return result;
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Recipes: text, JSON, plain-text import
    // ─────────────────────────────────────────────────────────────────────────────

    /**
     * A recipe as plain text for the clipboard and sharing: title, ingredients, directions and
     * source URL.
     */
    public static String formatRecipe(RecipeData recipe, Context context) {
        StringBuilder sb = new StringBuilder();
        if (recipe.name != null) {
            sb.append(recipe.name).append("\n\n");
        }
        String ingredients = toPlainText(recipe.ingredients);
        if (ingredients.length() > 0) {
            sb.append(ingredients).append("\n\n");
        }
        String directions = toPlainText(recipe.directions);
        if (directions.length() > 0) {
            sb.append(directions).append("\n\n");
        }
        if (recipe.url != null && recipe.url.length() > 0) {
            sb.append(recipe.url).append('\n');
        }
        return sb.toString().trim();
    }
    public static String formatRecipeForSharing(RecipeData recipe, Context context) { return formatRecipe(recipe, context); }

    /** The recipe as the JSON the publish call sends. */
    public static String toRecipeJson(RecipeData recipe, Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("title", recipe.name == null ? "" : recipe.name);
        json.put("ingredients", recipe.ingredients == null ? "" : recipe.ingredients);
        json.put("directions", recipe.directions == null ? "" : recipe.directions);
        json.put("description", recipe.description == null ? "" : recipe.description);
        json.put("url", recipe.url == null ? "" : recipe.url);
        json.put("rating", recipe.rating);
        json.put("lang", Locale.getDefault().getLanguage());
        return json.toString();
    }

    /**
     * The image the server generated for the recipe (DispatchRunnable 0), as the editor loads it
     * (TaskRunnable 18): the server has already published it on its media host, so this is its
     * URL there (a relative path resolves on that host).
     */
    public static String publishRecipe(Context context, String imagePath, String recipeJson) {
        if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
            return imagePath;
        }
        return "https://assets2.media-store.example/medias/" + (imagePath.startsWith("/") ? imagePath.substring(1) : imagePath);
    }

    /**
     * Which plain-text export a .txt file is: 1 Meal-Master, 2 MasterCook, 3 RezKonv, 4 Cookbook
     * Wizard, 5 free text. The file's lines are read up to the first marker.
     */
    public static int detectTextFormat(BufferedReader reader) throws IOException {
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.matches(".*-----.*Meal-Master.*") || line.trim().equalsIgnoreCase("MMMMM")) {
                return 1;
            }
            if (line.matches(".*\\*.*Exported from *MasterCook.*")) {
                return 2;
            }
            if (line.matches(".*=====.*(REZKONV|Rezkonv).*")) {
                return 3;
            }
            if (line.matches(".*\\*.*Exported from Cookbook Wizard Recipe Software.*")) {
                return 4;
            }
        }
        return 5;
    }

    /**
     * Free-text recipes: the text is read whole and split into recipes at lines of 5 or more '-'
     * or '='; each part is read by the free-text recipe parser and stored. Returns the new ids.
     */
    public static ArrayList<Long> importRecipes(BufferedReader reader, boolean insertOnly, p_2 db) throws IOException {
        ArrayList<Long> ids = new ArrayList<>();
        StringBuilder all = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            all.append(line).append('\n');
        }
        Context context = p_2.i;
        for (String part : all.toString().split("\n\\s*(?:-{5,}|={5,})\\s*\n")) {
            if (part.trim().length() == 0) {
                continue;
            }
            SiteRecipeParser parser = new SiteRecipeParser(7);
            if (context != null) {
                parser.resources = context.getResources();
            }
            RecipeData recipe;
            try {
                recipe = parser.parsePage(part.trim());
            } catch (Exception e) {
                logImportError(context, "Can't read the text recipe", e);
                continue;
            }
            if (recipe == null || recipe.name == null || recipe.name.trim().length() == 0) {
                continue;
            }
            if (insertOnly && db.I(recipe.name)) {
                continue;
            }
            ids.add(db.t(recipe));
        }
        return ids;
    }
    public static void importLines(BufferedReader reader, boolean insertOnly, p_2 db) throws IOException {
        importRecipes(reader, insertOnly, db);
    }

    /** True when one of the recipe's media has the server id. */
    public static boolean containsServerId(List<app.cookbook.ui.ExportJob> medias, long serverId) {
        if (medias != null) {
            for (app.cookbook.ui.ExportJob media : medias) {
                if (media != null && media.serverId == serverId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens a friend's recipe: the image at the URL is saved under the file name given (for the
     * friend-recipe screen to show), then the screen is refreshed.
     */
    public static void openFriendRecipe(Activity activity, String imageUrl, String fileName) throws IOException {
        if (imageUrl == null || imageUrl.length() == 0 || fileName == null) {
            return;
        }
        if (downloadFile(activity, imageUrl, fileName) == null) {
            throw new IOException("Can't download image " + imageUrl);
        }
    }

    /** The recipe screen reads its recipe again from the database (after a rescale). */
    public static void refreshData(Activity activity) {
        if (activity instanceof fr.lornerix.activity.RecipeView) {
            fr.lornerix.activity.RecipeView.needsReload = true;
            ((fr.lornerix.activity.RecipeView) activity).loadRecipe();
        }
    }

    /** Shows the chosen value of each list and text setting as its summary (settings screen). */
    public static void updateSummaries(Context context) {
        if (context instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("CookBookPreferences");
            if (fragment instanceof androidx.preference.PreferenceFragmentCompat) {
                updateSummaries(((androidx.preference.PreferenceFragmentCompat) fragment).getPreferenceScreen());
            }
        }
    }

    private static void updateSummaries(androidx.preference.PreferenceGroup group) {
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            androidx.preference.Preference pref = group.getPreference(i);
            if (pref instanceof androidx.preference.PreferenceGroup) {
                updateSummaries((androidx.preference.PreferenceGroup) pref);
            } else if (pref.getSummaryProvider() == null) {
                if (pref instanceof androidx.preference.ListPreference) {
                    pref.setSummary(((androidx.preference.ListPreference) pref).getEntry());
                } else if (pref instanceof androidx.preference.EditTextPreference) {
                    pref.setSummary(((androidx.preference.EditTextPreference) pref).getText());
                }
            }
        }
    }
}
