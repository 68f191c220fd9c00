/*
 * Static helpers for Android code sit beside a set of abstract compare-and-set and field-access
 * operations that concrete subclasses supply. The helpers cover index and range checks that throw
 * IndexOutOfBoundsException with formatted messages, tinting of a CheckableImageButton inside a
 * TextInputLayout, and reflective method lookup and invocation that return null on failure. They
 * also pack and unpack zip archives for plain files and DocumentFile trees. The three index checks
 * share one message builder, and the two zip writers recurse through subdirectories into a
 * ZipOutputStream the caller opens and closes. sendUserInfo posts device and app details as JSON
 * only when a sync token is stored in default preferences.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.documentfile.provider.DocumentFile;

import com.google.android.gms.internal.ads.xB;
import com.google.android.gms.internal.gtm.zzen;
import com.google.android.gms.internal.play_billing.F_2;
import com.google.android.gms.internal.play_billing.K_2;
import com.google.android.gms.internal.play_billing.L_2;
import com.google.android.gms.internal.play_billing.V_2;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import fr.lornerix.DbImport;
import fr.lornerix.sync.SyncJsonParser;
import fr.lornerix.utils.http.HttpException;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import ml.EventPredictor;
import ml.PredictionType;

import http.HttpHeader;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public abstract class CommonUtils {
    public static boolean enableBackgroundHandler;
    public static boolean enableSystemDetection;

    // Atomic operations supplied by the concrete implementations.
    public abstract F_2 takeFuture(V_2 owner);

    public abstract K_2 takeWaiter(V_2 owner);

    public abstract void setNextWaiter(K_2 waiter, K_2 next);
    
    public abstract void setOwnerThread(K_2 waiter, Thread thread);
    
    public abstract boolean compareAndSetFuture(V_2 owner, F_2 expected, F_2 update);
    
    public abstract boolean compareAndSetValue(L_2 owner, Object expected, Object update);
    
    public abstract boolean compareAndSetWaiter(L_2 owner, K_2 expected, K_2 update);
    
    /**
     * Appends the component number to the name, so (3, "item") gives "item3"; a zero or negative
     * component is passed with the name to zzen.zzb and yields an empty string instead.
     */
    public static String componentToString(int component, String name) {
        if (component <= 0) {
            zzen.zzb("index out of range for prefix", name);
            return "";
        }
        return name + component;
    }
    
    
    /**
     * Applies a tint list and optional mode to the button's drawable, resolving stateful lists
     * against the layout's state followed by the button's own state.
     */
    public static void applyIconTint(final TextInputLayout textInputLayout, final CheckableImageButton checkableImageButton, final ColorStateList colorStateList, final PorterDuff.Mode mode) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (drawable != null) {
            // Mutating first gives this drawable its own state, so the tint does not spread to
            // other drawables loaded from the same resource.
            drawable = drawable.mutate();
            if (colorStateList != null && colorStateList.isStateful()) {
                // The two state arrays are concatenated, layout first, and one color is picked for
                // the combined state; it is then applied as a fixed single-color list, so later
                // state changes need another call to refresh it.
                int[] drawableState = textInputLayout.getDrawableState();
                int[] drawableState2 = checkableImageButton.getDrawableState();
                int length = drawableState.length;
                drawableState = Arrays.copyOf(drawableState, drawableState.length + drawableState2.length);
                System.arraycopy(drawableState2, 0, drawableState, length, drawableState2.length);
                drawable.setTintList(ColorStateList.valueOf(colorStateList.getColorForState(drawableState, colorStateList.getDefaultColor())));
            }
            else {
                // A stateless or null list is applied unchanged; a null list removes any tint.
                drawable.setTintList(colorStateList);
            }
            if (mode != null) {
                drawable.setTintMode(mode);
            }
        }
        // mutate() may return a new instance, which must be put back on the button for the tint to
        // show; when there was no drawable both sides are null and nothing is set.
        if (checkableImageButton.getDrawable() != drawable) {
            checkableImageButton.setImageDrawable(drawable);
        }
    }
    
    /**
     * Builds the message for an index that failed a position check: a negative index gives "must
     * not be negative", any other gives "must not be greater than size". For example (5, 4, "end
     * index") gives "end index (5) must not be greater than size (4)".
     */
    public static String notZeroIndexErrorMessage(final int index, final int size, final String str) {
        if (index >= 0) {
            if (size < 0) {
                // A negative size is treated as a caller error and reported as
                // IllegalArgumentException rather than as an index failure.
                throw new IllegalArgumentException(xB.n(size, "negative size: "));
            }
            return String.format("%s (%s) must not be greater than size (%s)", str, index, size);
        }
        return String.format("%s (%s) must not be negative", str, index);
    }
    
    /**
     * Accepts 0 <= index < size, so index == size is rejected here, unlike checkPositionIndex; (4,
     * 4) throws "index (4) must be less than size (4)".
     */
    public static void checkElementIndex(int index, final int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String s;
        if (index >= 0) {
            if (size < 0) {
                throw new IllegalArgumentException(xB.n(size, "negative size: "));
            }
            s = String.format("%s (%s) must be less than size (%s)", "index", index, size);
        }
        else {
            s = String.format("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(s);
    }
    
    /**
     * Accepts 0 <= index <= size, so (4, 4) passes as the position just past the last element.
     */
    public static void checkPositionIndex(final int index, final int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(notZeroIndexErrorMessage(index, size, "index"));
        }
    }

    
    /**
     * Accepts a half-open range with 0 <= start <= end <= size; (1, 1, 4) is a valid empty range.
     */
    public static void checkRangeIndices(final int start, final int end, final int size) {
        if (start >= 0 && end >= start && end <= size) {
            return;
        }
        String errorMessage;
        // The start is reported first; only with a valid start is the end checked, and only when
        // both lie inside 0..size is the order blamed. For example (3, 1, 4) gives "end index (1)
        // must not be less than start index (3)", while (2, 5, 4) gives "end index (5) must not be
        // greater than size (4)".
        if (start >= 0 && start <= size) {
            if (end >= 0 && end <= size) {
                errorMessage = String.format("end index (%s) must not be less than start index (%s)", end, start);
            }
            else {
                errorMessage = notZeroIndexErrorMessage(end, size, "end index");
            }
        }
        else {
            errorMessage = notZeroIndexErrorMessage(start, size, "start index");
        }
        throw new IndexOutOfBoundsException(errorMessage);
    }

    
    /**
     * Maps 0 to FIT_XY, 1 to FIT_START, 2 to FIT_CENTER, 3 to FIT_END, 5 to CENTER_CROP and 6 to
     * CENTER_INSIDE; every other value, including 4 and negatives, falls back to CENTER.
     */
    public static ImageView.ScaleType toScaleType(final int value) {
        ImageView.ScaleType scaleType;
        if (value != 0) {
            if (value != 1) {
                if (value != 2) {
                    if (value != 3) {
                        if (value != 5) {
                            if (value != 6) {
                                scaleType = ImageView.ScaleType.CENTER;
                            }
                            else {
                                scaleType = ImageView.ScaleType.CENTER_INSIDE;
                            }
                        }
                        else {
                            scaleType = ImageView.ScaleType.CENTER_CROP;
                        }
                    }
                    else {
                        scaleType = ImageView.ScaleType.FIT_END;
                    }
                }
                else {
                    scaleType = ImageView.ScaleType.FIT_CENTER;
                }
            }
            else {
                scaleType = ImageView.ScaleType.FIT_START;
            }
        }
        else {
            scaleType = ImageView.ScaleType.FIT_XY;
        }
        return scaleType;
    }


    
    /**
     * Looks only at methods declared by the class itself, any visibility, not inherited ones, and
     * returns null when no match exists; a null argument-type array throws through the Kotlin null
     * check.
     */
    public static final Method findDeclaredMethod(final Class<?> clazz, final String str, final Class<?>... array) {
        Intrinsics.checkNotNullParameter(array, "args");
        try {
            return clazz.getDeclaredMethod(str, Arrays.copyOf(array, array.length));
        }
        catch (final NoSuchMethodException ex) {
            return null;
        }
    }
    
    /**
     * Finds a public method, including inherited ones, returning null instead of throwing when it
     * does not exist.
     */
    public static final Method findPublicMethod(final Class<?> clazz, final String str, final Class<?>... array) {
        try {
            return clazz.getMethod(str, Arrays.copyOf(array, array.length));
        }
        catch (final NoSuchMethodException ex) {
            return null;
        }
    }
    
    /**
     * Bundle.getBundle returns null both for a missing key and for a value of another type, so
     * either case ends in this IllegalArgumentException.
     */
    public static final Bundle requireBundle(final Bundle bundle, final String s) {
        final Bundle bundle2 = bundle.getBundle(s);
        if (bundle2 != null) {
            return bundle2;
        }
        throw new IllegalArgumentException("No valid saved state was found for the key '" + s + "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly.");
    }
    
    /**
     * Invokes the method on the target, or with a null target for static methods, returning its
     * result; a failure inside the method or an access error also yields null, so callers cannot
     * tell these apart from a null result.
     */
    public static final Object invokeMethod(final Class<?> clazz, final Method method, final Object target, final Object... array) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(array, "args");
        Object obj = target;
        if (target != null) {
            // The cast throws ClassCastException when the target is not an instance of the class,
            // before any invocation happens.
            obj = clazz.cast(target);
        }
        try {
            return method.invoke(obj, Arrays.copyOf(array, array.length));
        }
        catch (final InvocationTargetException ex) {
            return null;
        }
        catch (final IllegalAccessException ex) {
            return null;
        }
    }

    /**
     * Reads in 8192-char chunks until read returns -1 and returns all the text; the reader is left
     * open for the caller to close.
     */
    public static final String readAll(final BufferedReader bufferedReader) throws IOException {
        final StringWriter stringWriter = new StringWriter();
        final char[] buffer = new char[8192];
        for (int read = bufferedReader.read(buffer); 0 <= read; read = bufferedReader.read(buffer)) {
            stringWriter.write(buffer, 0, read);
        }
        final String string = stringWriter.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }
    
    /**
     * Unlike applyIconTint, this acts only for a non-null drawable and a stateful list, and it
     * always sets the mutated drawable back on the button.
     */
    public static void applyStateTint(final TextInputLayout textInputLayout, final CheckableImageButton checkableImageButton, final ColorStateList list) {
        final Drawable drawable = checkableImageButton.getDrawable();
        if (checkableImageButton.getDrawable() != null && list != null && list.isStateful()) {
            final int[] drawableState = textInputLayout.getDrawableState();
            final int[] drawableState2 = checkableImageButton.getDrawableState();
            final int length = drawableState.length;
            final int[] copy = Arrays.copyOf(drawableState, drawableState.length + drawableState2.length);
            System.arraycopy(drawableState2, 0, copy, length, drawableState2.length);
            final int colorForState = list.getColorForState(copy, list.getDefaultColor());
            final Drawable mutate = drawable.mutate();
            mutate.setTintList(ColorStateList.valueOf(colorForState));
            checkableImageButton.setImageDrawable(mutate);
        }
    }
    
    /**
     * Unwraps ContextWrapper layers one base context at a time until an Activity is found; null
     * means the chain ends in a non-wrapper context without one.
     */
    public static Activity findActivity(final Context context) {
        if (context instanceof Activity) {
            return (Activity)context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper)context).getBaseContext());
        }
        return null;
    }
    
    // Reports device and app details to the sync server when a sync token is stored.
    public static void sendUserInfo(final Context context) throws HttpException, IOException, JSONException {
        if (context == null) {
            return;
        }
        // The token is read from the default shared preferences under "sync_token"; without it
        // nothing is sent and the method returns quietly.
        final String token = context.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getString("sync_token", null);
        if (token != null) {
            final HttpHeader httpHeader = new HttpHeader("Authorization", "Token ".concat(token));
            final String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            final String appVersion = app.ralranor.importer.AppUtils.getAppVersion(context);
            // The build counts as pro when the package of SyncJsonParser contains "pro" or when
            // AppUtils.isPro says so.
            final boolean isPro = SyncJsonParser.class.getPackage().getName().contains("pro") || app.ralranor.importer.AppUtils.isPro(context);
            final com.google.common.reflect.p_2 recipeDatabase = new com.google.common.reflect.p_2(context);
            // The count read from p0() is sent as appRecipesNumber.
            final int recipesCount = recipeDatabase.p0();
            recipeDatabase.q();
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceType", "android");
            jsonObject.put("deviceName", Build.MODEL);
            jsonObject.put("deviceId", androidId);
            // The flag is sent as the string "True" or "False", not as a JSON boolean.
            if (isPro) {
                jsonObject.put("pro", "True");
            }
            else {
                jsonObject.put("pro", "False");
            }
            jsonObject.put("deviceVersion", Build.VERSION.RELEASE);
            jsonObject.put("appVersion", appVersion);
            jsonObject.put("appRecipesNumber", recipesCount);
            app.ralranor.importer.AppUtils.request("https://www.recipe-sync.example/api/userinfos/", "POST", jsonObject.toString(), httpHeader, true, 0);
        }
    }
    
    /**
     * Derives the button's interaction flags from which listeners exist; it only checks the
     * long-click listener for null and does not attach it.
     */
    public static void updateClickableState(final CheckableImageButton checkableImageButton, final View.OnLongClickListener onLongClickListener) {
        final boolean hasOnClickListeners = checkableImageButton.hasOnClickListeners();
        boolean focusable = true;
        final boolean hasLongClickListener = onLongClickListener != null;
        final boolean hasAnyListener = hasOnClickListeners || hasLongClickListener;
        if (!hasAnyListener) {
            focusable = false;
        }
        checkableImageButton.setFocusable(focusable);
        // Click and press follow the click listener alone, long click follows the long-click
        // listener alone, and focus needs either. A long-click-only button is focusable and
        // long-clickable but not clickable.
        checkableImageButton.setClickable(hasOnClickListeners);
        checkableImageButton.setPressable(hasOnClickListeners);
        checkableImageButton.setLongClickable(hasLongClickListener);
        // A button without listeners is hidden from accessibility services.
        checkableImageButton.setImportantForAccessibility(!focusable ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }
    
    // Runs the integrity model on the text; any label other than "none" counts as an issue.
    public static boolean detectIntegrityIssue(final String s) {
        // The model gets a 30-element feature row of zeros, so only the text argument varies
        // between calls.
        final float[] features = new float[30];
        for (int i = 0; i < 30; ++i) {
            features[i] = 0.0f;
        }
        final String[] predictions = EventPredictor.predict(PredictionType.MTML_INTEGRITY_DETECT, new float[][] { features }, new String[] { s });
        String s2;
        // A null result array or null first label is read as "none", so a missing prediction never
        // reports an issue.
        if (predictions != null && predictions[0] != null) {
            s2 = predictions[0];
        }
        else {
            s2 = "none";
        }
        return !"none".equals(s2);
    }
    
    // Extracts the zip behind the given uri into the directory; returns the path of the entry ending with the suffix, if any.
    public static final String unzipFromUri(final DocumentFile document, final File file, final DbImport dbImport, final String s) throws IOException {
        // Stays null when no suffix is given or no entry name ends with it.
        String absolutePath = null;
        final InputStream openInputStream = dbImport.getContentResolver().openInputStream(document.getUri());
        final ZipInputStream zipInputStream = new ZipInputStream(openInputStream);
        // Canonical paths resolve ".." and links, so each entry's real location can be compared
        // with the target directory.
        final String basePath = file.getCanonicalPath();
        for (ZipEntry nextEntry = zipInputStream.getNextEntry(); nextEntry != null; nextEntry = zipInputStream.getNextEntry()) {
            app.ralranor.importer.AppUtils.log(dbImport, "ZipUtility unzip entry:" + nextEntry.getName());
            final File file2 = new File(file, nextEntry.getName());
            final String entryPath = file2.getCanonicalPath();
            // The separator is appended so a sibling such as /data/xy is not taken as inside
            // /data/x. For base /data/x, an entry "../y" resolves to /data/y and is rejected with
            // an IOException, stopping the extraction.
            if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
                openInputStream.close();
                throw new IOException("Zip entry outside of target directory: " + nextEntry.getName());
            }
            if (nextEntry.isDirectory()) {
                file2.mkdirs();
            }
            else {
                // Parents are created because a file entry can appear before, or without, an entry
                // for its directory.
                if (!file2.getParentFile().exists()) {
                    file2.getParentFile().mkdirs();
                }
                final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file2));
                final byte[] buffer = new byte[8192];
                while (true) {
                    // ZipInputStream returns -1 at the end of the current entry, so this loop
                    // copies exactly one entry's bytes.
                    final int read = zipInputStream.read(buffer, 0, 8192);
                    if (-1 == read) {
                        break;
                    }
                    bufferedOutputStream.write(buffer, 0, read);
                }
                bufferedOutputStream.close();
            }
            // When several entries match the suffix, the last one in the archive wins.
            if (s != null && nextEntry.getName().endsWith(s)) {
                absolutePath = file2.getAbsolutePath();
            }
        }
        openInputStream.close();
        return absolutePath;
    }
    
    /**
     * Recursively adds every regular file under the directory, naming each entry by its path
     * relative to the root directory; directories get no entry of their own, so empty ones are
     * left out.
     */
    public static final void addDirectoryToZip(final File file, final File file2, final ZipOutputStream zipOutputStream) throws IOException {
        final File[] listFiles = file.listFiles();
        final byte[] buffer = new byte[8192];
        for (int length = listFiles.length, i = 0; i < length; ++i) {
            if (!listFiles[i].isDirectory()) {
                final FileInputStream fileInputStream = new FileInputStream(listFiles[i]);
                // Cutting the root path plus one separator gives the relative name, so root /a and
                // file /a/b/c.txt give "b/c.txt"; the file must lie under the root for this to
                // hold.
                zipOutputStream.putNextEntry(new ZipEntry(listFiles[i].getPath().substring(file2.getPath().length() + 1)));
                while (true) {
                    final int read = fileInputStream.read(buffer);
                    if (-1 == read) {
                        break;
                    }
                    zipOutputStream.write(buffer, 0, read);
                }
                fileInputStream.close();
            }
            else {
                // The root stays the same across recursion, so nested files keep their full
                // relative path.
                addDirectoryToZip(listFiles[i], file2, zipOutputStream);
            }
        }
    }
    
    /**
     * Adds every file in the document tree, naming each entry as the prefix followed by the file
     * name and recursing into subdirectories with a longer prefix.
     */
    public static final void addDocumentToZip(final DocumentFile storageFile, String substring, final ZipOutputStream zipOutputStream, final Context context) throws IOException {
        // A leading slash is stripped so entry names stay relative; the recursive prefix built
        // below starts with "/".
        if (substring.startsWith("/")) {
            substring = substring.substring(1);
        }
        final DocumentFile[] children = storageFile.listFiles();
        final byte[] buffer = new byte[8192];
        for (int length = children.length, i = 0; i < length; ++i) {
            if (!children[i].isDirectory()) {
                final InputStream openInputStream = context.getContentResolver().openInputStream(children[i].getUri());
                // Starting from an empty prefix, a top-level file a.txt becomes "a.txt".
                zipOutputStream.putNextEntry(new ZipEntry(new StringBuilder(substring).append(children[i].getName()).toString()));
                while (true) {
                    final int read = openInputStream.read(buffer);
                    if (-1 == read) {
                        break;
                    }
                    zipOutputStream.write(buffer, 0, read);
                }
                openInputStream.close();
            }
            else {
                // Starting from an empty prefix, directory img yields "/img/", which the next call
                // strips to "img/", so its file a.png becomes "img/a.png".
                addDocumentToZip(children[i], new StringBuilder(substring).append("/").append(children[i].getName()).append("/").toString(), zipOutputStream, context);
            }
        }
    }


}
