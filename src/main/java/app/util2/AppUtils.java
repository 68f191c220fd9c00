/*
 * Static helpers cover file and document copying, storage folders, theme and language preferences,
 * a packed duration encoding and a cost lookahead that picks one of six character-encoding modes;
 * the instance side computes side-sheet edges and margins. Paths are either "content" tree URIs,
 * handled through DocumentFile, or plain paths with an optional "file:" prefix, and fileExists,
 * copyToTargetDirectory and getBackupDirectory all branch on that prefix. Copies flow from
 * copyToTargetDirectory into the recursive copyDocumentTree and end in copyBuffered, which closes
 * both streams it is given. lookAheadMode keeps six running costs and ranks them through
 * findMinimums, using isDigit, isExtendedAscii and isX12Char to price each character.
 */
package app.util2;

import kotlin.ranges.RangesKt;

import androidx.preference.PreferenceManager;

import app.cookbook.callbacks.FeatureHostActivity;

import androidx.core.os.LocaleListCompat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.s_2;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.sidesheet.SideSheetBehavior;

import fr.lornerix.activity.CloseAccountActivity;
import fr.lornerix.activity.FileImportExport2;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.activity.SettingsActivity;
import fr.lornerix.utils.file.NoSDCardException;

import androidx.appcompat.app.AppCompatDelegate;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import files.CharTable;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.InterruptibleKt;

/**
 * Instances carry a side-sheet behavior and a mode that steer the five instance methods at the
 * end; the static helpers don't touch this state.
 */
public final class AppUtils {
    /**
     * 0 selects the first case of every switch below; any other value selects the default case.
     */
    public final int mode;
    public final SideSheetBehavior behavior;

    public AppUtils(SideSheetBehavior behavior, int mode) {
        this.mode = mode;
        this.behavior = behavior;
    }

    /**
     * Left-pads the hex code to four lowercase digits, so 'é' (233) gives "e9" and the message
     * ends with "(0x00e9)"; a char never needs more than four hex digits, so the substring bound
     * stays valid. The method always throws.
     */
    public static void throwIllegalCharacter(char c) {
        String hexString = Integer.toHexString(c);
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + ("0000".substring(0, 4 - hexString.length()) + hexString) + ")");
    }

    public static boolean isDigit(char c) {
        return '0' <= c && c <= '9';
    }

    /**
     * Chars above 255 fall outside this range, so lookAheadMode prices them like ordinary
     * non-digit characters.
     */
    public static boolean isExtendedAscii(char c) {
        return 128 <= c && c <= 255;
    }

    /**
     * A "content" string is resolved as a tree URI, which needs a non-null context; otherwise the
     * string is used as a path, with a leading "file:" removed, e.g. "file:/sdcard/a.txt" checks
     * "/sdcard/a.txt".
     */
    public static boolean fileExists(Context context, String str) {
        if (str == null) {
            return false;
        }
        if (str.startsWith("content")) {
            return DocumentFile.fromTreeUri(context, Uri.parse(str)).exists();
        }
        if (str.startsWith("file:")) {
            str = str.substring(5);
        }
        return new File(str).exists();
    }

    public static boolean isX12Char(char c) {
        // Accepts carriage return, '*', '>', space, digits and uppercase ASCII letters only.
        return c == '\r' || c == '*' || c == '>' || c == ' ' || ('0' <= c && c <= '9') || ('A' <= c && c <= 'Z');
    }

    public static boolean needsActionBar(Activity activity) {
        // applyTheme uses this to give these three activity types their own style in every theme.
        return (activity instanceof FileImportExport2) || (activity instanceof FeatureHostActivity) || (activity instanceof CloseAccountActivity);
    }

    // Picks the cheapest encoding mode (0 to 5) for the characters following lineIdx
    public static int lookAheadMode(CharSequence input, int lineIdx, int option) {
        // Past the end of the input the current mode is kept, so option comes back unchanged.
        if (lineIdx >= input.length()) {
            return option;
        }
        // Each slot holds one mode's running cost in fractional units; with option 0 mode 0 starts
        // free and the others pay 1 (mode 5 pays 1.25) to switch, otherwise every mode starts one
        // unit higher and the current option is reset to 0, which favours staying put.
        float[] charCounts;
        if (option == 0) {
            charCounts = new float[]{0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f};
        } else {
            charCounts = new float[]{1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f};
            charCounts[option] = 0.0f;
        }
        int charsProcessed = 0;
        // Reads one character per pass and adds each mode's cost for it; the loop decides when
        // input runs out or, from the fourth character on, once one mode is clearly ahead.
        while (true) {
            int position = lineIdx + charsProcessed;
            if (position == input.length()) {
                // End of input: mode 0 wins any tie it is part of, a sole winner among 5, 4, 2 and
                // 3 is taken in that order, and anything else gives 1. Example: "A" with option 0
                // ends with rounded costs 1, 2, 3, 2, 2, 3, so 0 is returned.
                byte[] mins = new byte[6];
                int[] intCharCounts = new int[6];
                int min = findMinimums(charCounts, intCharCounts, mins);
                int minCount = 0;
                for (int i = 0; i < 6; i++) {
                    minCount += mins[i];
                }
                if (intCharCounts[0] != min) {
                    if (minCount == 1 && mins[5] > 0) {
                        return 5;
                    }
                    if (minCount == 1 && mins[4] > 0) {
                        return 4;
                    }
                    if (minCount == 1 && mins[2] > 0) {
                        return 2;
                    }
                    if (minCount == 1 && mins[3] > 0) {
                        return 3;
                    }
                    return 1;
                }
                return 0;
            }
            char charAt = input.charAt(position);
            charsProcessed++;
            // Mode 0 charges half a unit per digit, so two digits share one unit; any other
            // character first rounds the cost up, then adds 2 for 128 to 255 and 1 otherwise.
            if (isDigit(charAt)) {
                charCounts[0] = charCounts[0] + 0.5f;
            } else if (isExtendedAscii(charAt)) {
                charCounts[0] = (float) Math.ceil(charCounts[0]) + 2.0f;
            } else {
                charCounts[0] = (float) Math.ceil(charCounts[0]) + 1.0f;
            }
            // Modes 1 and 2 charge two thirds for space, digits and uppercase or lowercase letters
            // respectively, four thirds for other characters and twice that for 128 to 255.
            if (charAt != ' ' && (charAt < '0' || charAt > '9') && (charAt < 'A' || charAt > 'Z')) {
                if (isExtendedAscii(charAt)) {
                    charCounts[1] = charCounts[1] + 2.6666667f;
                } else {
                    charCounts[1] = charCounts[1] + 1.3333334f;
                }
            } else {
                charCounts[1] = charCounts[1] + 0.6666667f;
            }
            if (charAt != ' ' && (charAt < '0' || charAt > '9') && (charAt < 'a' || charAt > 'z')) {
                if (isExtendedAscii(charAt)) {
                    charCounts[2] = charCounts[2] + 2.6666667f;
                } else {
                    charCounts[2] = charCounts[2] + 1.3333334f;
                }
            } else {
                charCounts[2] = charCounts[2] + 0.6666667f;
            }
            // Mode 3 is cheap only for isX12Char characters and mode 4 only for ' ' through '^';
            // mode 5 costs one unit for every character.
            if (isX12Char(charAt)) {
                charCounts[3] = charCounts[3] + 0.6666667f;
            } else if (isExtendedAscii(charAt)) {
                charCounts[3] = charCounts[3] + 4.3333335f;
            } else {
                charCounts[3] = charCounts[3] + 3.3333333f;
            }
            if (charAt >= ' ' && charAt <= '^') {
                charCounts[4] = charCounts[4] + 0.75f;
            } else if (isExtendedAscii(charAt)) {
                charCounts[4] = charCounts[4] + 4.25f;
            } else {
                charCounts[4] = charCounts[4] + 3.25f;
            }
            charCounts[5] = charCounts[5] + 1.0f;
            // No early decision is made before four characters have been read.
            if (charsProcessed < 4) {
                continue;
            }
            // Example: "1234" with option 0 rounds to 2, 4, 4, 4, 4, 6 after the fourth digit, so
            // mode 0 is strictly cheapest and returned at once.
            int[] intCharCounts = new int[6];
            byte[] mins = new byte[6];
            findMinimums(charCounts, intCharCounts, mins);
            int minCount = 0;
            for (int i = 0; i < 6; i++) {
                minCount += mins[i];
            }
            int firstCount = intCharCounts[0];
            int lastCount = intCharCounts[5];
            if (firstCount < lastCount && firstCount < intCharCounts[1] && firstCount < intCharCounts[2]
                    && firstCount < intCharCounts[3] && firstCount < intCharCounts[4]) {
                return 0;
            }
            // As soon as mode 5's rounded cost drops below mode 0's, the loop exits and 5 is
            // returned.
            if (lastCount < firstCount) {
                break;
            }
            byte min1 = mins[1];
            byte min2 = mins[2];
            byte min3 = mins[3];
            byte min4 = mins[4];
            // If none of modes 1 to 4 shares the minimum, 5 is chosen; a sole minimum in mode 4, 2
            // or 3 is taken in that order.
            if (min1 + min2 + min3 + min4 == 0) {
                return 5;
            }
            if (minCount == 1 && min4 > 0) {
                return 4;
            }
            if (minCount == 1 && min2 > 0) {
                return 2;
            }
            if (minCount == 1 && min3 > 0) {
                return 3;
            }
            // Mode 1 needs a lead of more than one unit over modes 0, 2, 4 and 5; it then wins
            // outright below mode 3, a tie with mode 3 is settled by the remaining input, and
            // otherwise scanning continues.
            int secondCount = intCharCounts[1];
            int secondCountPlusOne = secondCount + 1;
            if (secondCountPlusOne < firstCount && secondCountPlusOne < lastCount
                    && secondCountPlusOne < intCharCounts[4] && secondCountPlusOne < intCharCounts[2]) {
                int fourthCount = intCharCounts[3];
                if (secondCount < fourthCount) {
                    return 1;
                }
                if (secondCount == fourthCount) {
                    // Tie break starts one position past the next unread character: the first
                    // '\r', '*' or '>' selects 3, the first non-isX12Char character selects 1, and
                    // reaching the end selects 1.
                    for (int i = lineIdx + charsProcessed + 1; i < input.length(); i++) {
                        char next = input.charAt(i);
                        if (next == '\r' || next == '*' || next == '>') {
                            return 3;
                        }
                        if (!isX12Char(next)) {
                            return 1;
                        }
                    }
                    return 1;
                }
            }
        }
        // Reached only through the break above.
        return 5;
    }

    /**
     * Returns the final target location, as an absolute path for files or a URI string for trees,
     * whether or not anything was copied.
     */
    public static String copyToTargetDirectory(DocumentFile source, String target, String subDirPattern, String subDirName, FilenameFilter filter, FragmentActivity context) throws IOException {
        if (target == null) {
            throw new IOException("target directory is null");
        }
        // A target starting with "content" is opened as a document tree; anything else is a file
        // path with any "file:" prefix removed.
        boolean isContent = target.startsWith("content");
        File targetFile = null;
        DocumentFile targetDocument;
        DocumentFile treeDocument;
        if (isContent) {
            treeDocument = DocumentFile.fromTreeUri(context, Uri.parse(target));
            targetDocument = treeDocument;
        } else {
            if (target.startsWith("file:")) {
                target = target.substring(5);
            }
            targetFile = new File(target);
            treeDocument = null;
            targetDocument = null;
        }
        String sg = System.getProperty("file.separator", "/");

        // The last segment is the text after the system file separator.
        if (subDirPattern != null) {
            // find() matches the pattern anywhere in the segment, case-insensitively. Example: a
            // file target ending in "Docs" with a pattern that finds nothing there gets
            // Docs/subDirName as the target; for a tree the segment is cut from the URI string.
            String s = target.substring(target.lastIndexOf(sg) + 1);
            // the sub directory is only added when the last path segment doesn't match the pattern
            if (!Pattern.compile(subDirPattern, Pattern.CASE_INSENSITIVE).matcher(s).find()) {
                if (targetFile != null) {
                    targetFile = new File(targetFile, subDirName);
                } else {
                    // Inside a tree an existing child named subDirName is reused; it is only
                    // created when absent.
                    targetDocument = targetDocument.findFile(subDirName);
                    if (targetDocument == null) {
                        targetDocument = treeDocument.createDirectory(subDirName);
                    }
                }
            }
        }
        if (targetFile != null) {
            // Missing folders, parents included, are created before any copy, and a failure to
            // create them throws.
            if (!targetFile.exists() && !targetFile.mkdirs()) {
                throw new IOException("Can't create directory " + targetFile.getAbsolutePath());
            }
            // Nothing is copied when the source is absent, is the target itself or can't be read,
            // but the location is still returned.
            if (source == null || !source.exists()) {
                return targetFile.getAbsolutePath();
            }
            if (source.getUri().getPath().equals(targetFile.getAbsolutePath())) {
                return targetFile.getAbsolutePath();
            }
            try {
                if (!source.canRead()) {
                    return targetFile.getAbsolutePath();
                }
            } catch (Exception e) {
                // If canRead itself throws, the error is logged and a copy is still tried, with
                // any copy failure logged and swallowed; only the plain calls after the try let
                // copy errors reach the caller.
                app.ralranor.importer.AppUtils.logError(context, "canRead method failed", e);
                try {
                    copyDocumentTree(source, DocumentFile.fromFile(targetFile), filter, context);
                } catch (Exception e2) {
                    app.ralranor.importer.AppUtils.logError(context, "copy method failed", e2);
                }
                return targetFile.getAbsolutePath();
            }
            copyDocumentTree(source, DocumentFile.fromFile(targetFile), filter, context);
            return targetFile.getAbsolutePath();
        }
        if (source == null || !source.exists()) {
            return targetDocument.getUri().toString();
        }
        // Tree targets are compared with the source through CharTable.toDisplayString of both URIs
        // rather than by file path.
        if (CharTable.toDisplayString(source.getUri()).equals(CharTable.toDisplayString(targetDocument.getUri()))) {
            return targetDocument.getUri().toString();
        }
        try {
            if (!source.canRead()) {
                return targetDocument.getUri().toString();
            }
        } catch (Exception e) {
            app.ralranor.importer.AppUtils.logError(context, "canRead method failed", e);
            try {
                copyDocumentTree(source, targetDocument, filter, context);
            } catch (Exception e2) {
                app.ralranor.importer.AppUtils.logError(context, "copy method failed", e2);
            }
            return targetDocument.getUri().toString();
        }
        copyDocumentTree(source, targetDocument, filter, context);
        return targetDocument.getUri().toString();
    }

    public static void applyTheme(Activity activity) {
        // The stored value is parsed as an int, so a non-numeric "theme" entry throws
        // NumberFormatException.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        String theme = sp.getString("theme", activity.getString(2131886299));
        // Each value picks one of three styles: one for needsActionBar activities, one for
        // SettingsActivity, one for all others. Values 0, 1, 3, 4 and 10 have their own sets; any
        // other number uses the default set.
        switch (Integer.parseInt(theme)) {
            case 0:
                if (needsActionBar(activity)) {
                    activity.setTheme(2131952538);
                } else if (activity instanceof SettingsActivity) {
                    activity.setTheme(2131951770);
                } else {
                    activity.setTheme(2131952537);
                }
                break;

            case 1:
                if (needsActionBar(activity)) {
                    activity.setTheme(2131952529);
                } else if (activity instanceof SettingsActivity) {
                    activity.setTheme(2131951764);
                } else {
                    activity.setTheme(2131952528);
                }
                break;

            case 3:
                if (needsActionBar(activity)) {
                    activity.setTheme(2131952535);
                } else if (activity instanceof SettingsActivity) {
                    activity.setTheme(2131951768);
                } else {
                    activity.setTheme(2131952534);
                }
                break;

            case 4:
                if (needsActionBar(activity)) {
                    activity.setTheme(2131952526);
                } else if (activity instanceof SettingsActivity) {
                    activity.setTheme(2131951762);
                } else {
                    activity.setTheme(2131952525);
                }
                break;

            case 10:
                if (needsActionBar(activity)) {
                    activity.setTheme(2131952532);
                } else if (activity instanceof SettingsActivity) {
                    activity.setTheme(2131951766);
                } else {
                    activity.setTheme(2131952531);
                }
                break;

            default:
                if (needsActionBar(activity)) {
                    activity.setTheme(2131952524);
                } else if (activity instanceof SettingsActivity) {
                    activity.setTheme(2131951760);
                } else {
                    activity.setTheme(2131952523);
                }
                break;
        }
    }

    /**
     * Renames the old top-level folder on external storage to the new name, or throws
     * NoSDCardException when storage isn't mounted.
     */
    public static void renameLegacyDirectory() throws NoSDCardException {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            String string1 = externalStorageDirectory.getAbsolutePath() + "/Mes_Recettes/";
            String string2 = externalStorageDirectory.getAbsolutePath() + "/MyCookBook/";
            // A null context is passed because these absolute paths start with "/", so fileExists
            // never takes its content branch.
            if (fileExists(null, string1)) {
                File file1 = new File(string1);
                File file2 = new File(string2);
                // When both folders exist, the new-named one is first moved aside to a third name
                // so the rename can take its place.
                if (fileExists(null, string2)) {
                    file2.renameTo(new File(externalStorageDirectory.getAbsolutePath() + "/MyCookBookRenamed/"));
                }
                file1.renameTo(file2);
            }
            return;
        }
        throw new NoSDCardException();
    }

    public static final Object blockingRun(Function0 block) {
        // Clears any pending interrupt on the calling thread so an earlier interrupt doesn't
        // cancel the block at once.
        Thread.interrupted();
        // runInterruptible runs the block on this thread and turns a thread interrupt during it
        // into coroutine cancellation.
        Function2<CoroutineScope, Continuation<Object>, Object> task = (scope, continuation) -> InterruptibleKt.runInterruptible(EmptyCoroutineContext.INSTANCE, block, continuation);
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, task);
        } catch (InterruptedException e) {
            // rethrowUnchecked always throws, so the outer throw is never reached; it only ends
            // the path for the compiler.
            throw rethrowUnchecked(e);
        }
    }

    public static final long intToDuration(int duration, TimeUnit sourceUnit) {
        // Units up to SECONDS go straight to nanoseconds: even Integer.MAX_VALUE seconds is about
        // 2.1e18 ns, under the limit longToDuration checks; coarser units go through that check.
        if (sourceUnit.compareTo(TimeUnit.SECONDS) <= 0) {
            return durationOfNanos(TimeUnit.NANOSECONDS.convert(duration, sourceUnit));
        }
        return longToDuration(duration, sourceUnit);
    }

    public static final long longToDuration(long duration, TimeUnit sourceUnit) {
        TimeUnit nanos = TimeUnit.NANOSECONDS;
        // The nanosecond limit expressed in sourceUnit, truncated; for DAYS it is 53375, so 5 days
        // become 432000000000000 ns, stored doubled by durationOfNanos.
        long maxValue = sourceUnit.convert(4611686018426999999L, nanos);
        if (-maxValue <= duration && duration <= maxValue) {
            return durationOfNanos(nanos.convert(duration, sourceUnit));
        }
        // Values beyond that limit fall back to milliseconds, clamped to plus or minus
        // 4611686018427387903, and are tagged by durationOfMillis.
        TimeUnit millis = TimeUnit.MILLISECONDS;
        return durationOfMillis(RangesKt.coerceIn(millis.convert(duration, sourceUnit), -4611686018427387903L, 4611686018427387903L));
    }

    public static int smearHash(int hash) {
        // Scrambles the input with a multiply, a 15-bit left rotation and a second multiply; int
        // overflow wraps silently, as in all int arithmetic.
        int mixed = hash * -862048943;
        return Integer.rotateLeft(mixed, 15) * 461845907;
    }

    public static Object invokeStaticMethod(Class cls, String methodName, s_2... parameters) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Each parameter's b field is cast to Class for the signature and its c field becomes the
        // argument, in order.
        Class[] parameterTypes = new Class[parameters.length];
        Object[] arguments = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            s_2 parameter = parameters[i];
            parameterTypes[i] = (Class) parameter.b;
            arguments[i] = parameters[i].c;
        }
        // getDeclaredMethod finds only methods declared on cls itself, not inherited ones; invoke
        // with a null receiver requires a static method, and exceptions from inside it arrive
        // wrapped in InvocationTargetException.
        return cls.getDeclaredMethod(methodName, parameterTypes).invoke(null, arguments);
    }

    public static float clampFloat(float value, float min, float max) {
        // NaN fails both comparisons and comes back unchanged.
        return value < min ? min : value > max ? max : value;
    }

    public static int clampInt(int value, int min, int max) {
        // Example: clampInt(15, 0, 10) gives 10; if min exceeds max, a value below min gives min
        // and any other value gives max.
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    public static final void closeFinally(Closeable closeable, Throwable cause) {
        // A null closeable does nothing. With no cause, a close failure propagates, rethrown
        // unchecked because close may throw IOException; with a cause, the close failure is
        // attached to it as suppressed and not thrown.
        try {
            if (closeable == null) {
                return;
            }
            if (cause == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
            } catch (Throwable closeException) {
                cause.addSuppressed(closeException);
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void copyDocumentTree(DocumentFile source, DocumentFile target, FilenameFilter filter, Context context) throws IOException {
        // Directories are walked recursively; each child that passes filter by name (with a null
        // dir argument) and has no same-named entry in target yet is recreated there, so existing
        // entries are skipped, not overwritten.
        if (source.isDirectory()) {
            if (!target.exists() && target.createDirectory("") != null) {
                throw new IOException("Cannot create dir " + target.getUri().toString());
            }
            DocumentFile[] children = source.listFiles();
            for (int i = 0; i < children.length; i++) {
                if ((filter == null || filter.accept(null, children[i].getName())) && target.findFile(children[i].getName()) == null) {
                    if (children[i].isDirectory()) {
                        DocumentFile child = children[i];
                        copyDocumentTree(child, target.createDirectory(child.getName()), filter, context);
                    } else {
                        // Files are created with an empty MIME type and the source name, then
                        // filled by the recursive call's file branch.
                        DocumentFile newFile = target.createFile("", children[i].getName());
                        if (newFile == null) {
                            throw new IOException("Cannot create file " + target.getUri().toString());
                        }
                        copyDocumentTree(children[i], newFile, filter, context);
                    }
                }
            }
        } else if (target == null || filter == null || filter.accept(null, target.getName())) {
            if (target == null) {
                throw new IOException("targetLocation is null");
            }
            DocumentFile parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                throw new IOException("Cannot create dir " + parent.getName());
            }
            // copyBuffered closes both streams, also on failure.
            InputStream inputStream = context.getContentResolver().openInputStream(source.getUri());
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 2048);
            OutputStream outputStream = context.getContentResolver().openOutputStream(target.getUri());
            copyBuffered(bufferedInputStream, new BufferedOutputStream(outputStream, 2048));
        }
    }

    public static void copyBuffered(BufferedInputStream bufferedInputStream, BufferedOutputStream bufferedOutputStream) throws IOException {
        // Copies in 2048-byte chunks until read returns -1, then flushes; the finally block closes
        // output before input and ignores close errors, so read and write errors still propagate
        // and both streams are closed afterwards.
        byte[] buffer = new byte[2048];
        try {
            while (true) {
                int read = bufferedInputStream.read(buffer, 0, 2048);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
            }
            bufferedOutputStream.flush();
        } finally {
            try {
                bufferedOutputStream.close();
            } catch (IOException ignored) {
            }
            try {
                bufferedInputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void writeToFile(File file, InputStream inputStream) throws IOException {
        // FileOutputStream creates or truncates file; the given stream is closed after the copy.
        copyBuffered(new BufferedInputStream(inputStream, 2048), new BufferedOutputStream(new FileOutputStream(file), 2048));
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        copyBuffered(new BufferedInputStream(inputStream, 2048), new BufferedOutputStream(outputStream, 2048));
    }

    public static void copyFileToDocument(String str, DocumentFile document, Context context) throws IOException {
        if (str != null && document != null) {
            // The new document is named after the text following the last "/" in str.
            DocumentFile dd = document.createFile("", str.substring(str.lastIndexOf("/") + 1));
            OutputStream os = context.getContentResolver().openOutputStream(dd.getUri());
            if (fileExists(context, str)) {
                File f = new File(str);
                copyStream(new FileInputStream(f), os);
            }
        }
    }

    public static boolean copyFile(File src, File dest, boolean overwrite) throws IOException {
        // Returns true only when a copy was made. With overwrite, dest is deleted first unless
        // both share one canonical path, so a file copied onto itself is kept; without overwrite
        // an existing dest leaves everything as is and returns false.
        if (overwrite) {
            if (src.exists() && dest.exists() && !src.getCanonicalPath().equals(dest.getCanonicalPath())) {
                dest.delete();
            }
        }
        if (src.exists() && !dest.exists()) {
            writeToFile(dest, new FileInputStream(src));
            return true;
        }
        return false;
    }

    public static final File dataStoreFile(Context context, String name) {
        // Resolves to datastore/name under the app's internal files folder; nothing is created
        // here.
        return new File(context.getApplicationContext().getFilesDir(), "datastore/".concat(name));
    }

    public static void deleteRecursive(File file) {
        // Children are deleted before the folder itself, so each folder is empty when its own
        // delete runs.
        if (file.isDirectory()) {
            for (File child : file.listFiles((FilenameFilter) null)) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    public static void deleteDocumentRecursive(DocumentFile document) {
        // Same depth-first order for document trees.
        if (document.isDirectory()) {
            for (DocumentFile child : document.listFiles()) {
                deleteDocumentRecursive(child);
            }
        }
        document.delete();
    }

    // Encodes a millisecond value: shifted left, lowest bit set
    public static final long durationOfMillis(long value) {
        // Example: 3 ms encodes to 7; the shift drops the top bit, so values are expected inside
        // the 2^62 bounds longToDuration clamps to.
        return (value << 1) + 1L;
    }

    // Encodes a nanosecond value: shifted left, lowest bit clear
    public static final long durationOfNanos(long value) {
        // Example: 3 ns encodes to 6; the clear low bit tells these apart from millisecond values.
        return value << 1;
    }

    public static int findMinimums(float[] charCounts, int[] intCharCounts, byte[] mins) {
        // Rounds each of six costs up into intCharCounts and flags every mode equal to the
        // smallest, clearing earlier flags whenever a smaller value appears. Example: 2.0, 3.7,
        // 3.7, 1.5, 4.0, 5.25 give 2, 4, 4, 2, 4, 6, minimum 2 and flags 1, 0, 0, 1, 0, 0.
        Arrays.fill(mins, (byte) 0);
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < 6; i++) {
            int current = (int) Math.ceil(charCounts[i]);
            intCharCounts[i] = current;
            if (min > current) {
                Arrays.fill(mins, (byte) 0);
                min = current;
            }
            if (min == current) {
                mins[i]++;
            }
        }
        return min;
    }

    public static String getExternalDirectory(Context context, String str) throws NoSDCardException {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // str is appended verbatim, so it needs a leading separator, and a trailing one for
            // the marker file below to land inside the folder.
            String str1 = externalStorageDirectory.getAbsolutePath() + str;
            File file = new File(str1);
            if (!file.exists() || !file.isDirectory()) {
                boolean success = file.mkdirs();
                app.ralranor.importer.AppUtils.logDebug(context, "Creating directory " + file.getAbsolutePath() + " : " + success);
            }
            // The ".nomedia" marker tells Android media scanners to skip the folder; a creation
            // failure is only printed.
            File mediafile = new File(str1.concat(".nomedia"));
            if (!mediafile.isFile()) {
                try {
                    mediafile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return str1;
        }
        throw new NoSDCardException();
    }

    public static String getLanguageCode(Context context) {
        if (context == null) {
            return null;
        }
        String currentLanguage = null;
        // The first app locale wins, then the stored "lang" preference, then the default locale in
        // lowercase.
        LocaleListCompat appLocales = AppCompatDelegate.getApplicationLocales();
        if ((appLocales != null) && ((appLocales.get(0)) != null)) {
            currentLanguage = appLocales.get(0).getLanguage();
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
            currentLanguage = sharedPreferences.getString("lang", null);
        }
        if (currentLanguage == null) {
            currentLanguage = Locale.getDefault().toString().toLowerCase();
        }
        if (currentLanguage == null) {
            return null;
        }
        // Example: "pt_BR" becomes "pt-BR" and maps to "pt-br"; "de-AT" maps to "de".
        String result = currentLanguage.replace("_", "-");
        // Codes without a region are matched by substring in this order: "no" to "nn", "zh" to
        // "zh-hans", "iw" to "he", "in" to "id"; anything else is returned as is.
        if (!result.contains("-")) {
            if (result.contains("no")) {
                return "nn";
            }
            if (result.contains("zh")) {
                return "zh-hans";
            }
            if (result.contains("iw")) {
                return "he";
            }
            return result.contains("in") ? "id" : result;
        }
        String lowerCase = result.toLowerCase();
        if (lowerCase.contains("pt-br")) {
            return "pt-br";
        } else if (lowerCase.contains("fr-ca")) {
            return "fr-ca";
        } else if (lowerCase.contains("en-gb")) {
            return "en-gb";
        } else if (lowerCase.contains("en-au")) {
            return "en-au";
        } else if (result.contains("zh")) {
            return "zh-hans";
        } else {
            return result.split("-")[0];
        }
    }

    public static DocumentFile getBackupDirectory(Context context) throws NoSDCardException {
        DocumentFile DF;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String result = sp.getString("mycookbook_bck_directory", null);
        // Without a stored choice the default folder on external storage is used, created if
        // needed, which throws NoSDCardException when storage isn't mounted.
        if (result == null) {
            result = getExternalDirectory(context, "/MyCookBook/");
        }
        // Non-content paths gain a trailing "/" unless they already end in a separator; URIs are
        // left unchanged.
        if (!result.endsWith(System.getProperty("file.separator", "/")) && !result.endsWith("\\") && !result.endsWith("/")) {
            if (!result.startsWith("content")) {
                result = result + "/";
            }
        }
        if (result.startsWith("content")) {
            DocumentFile parentFile = DocumentFile.fromTreeUri(context, Uri.parse(result));
            DocumentFile f2 = DocumentFile.fromTreeUri(context, Uri.parse(result));
            // Both documents come from the same URI, so a child is looked up only when their names
            // differ, and the tree root is returned otherwise.
            if (!(parentFile.getName() == null || parentFile.getName().equals(f2.getName()) || f2.getName() == null || (DF = parentFile.findFile(f2.getName())) == null)) {
                return DF;
            }
            return parentFile;
        } else {
            return DocumentFile.fromFile(new File(result));
        }
    }

    public static String[] getImageDirectories(Context context) {
        // One app-specific pictures folder per storage volume; null entries for unavailable
        // volumes are skipped, so the result only holds usable paths, in the same order.
        File[] mesRecettesDirArray = context.getExternalFilesDirs(Environment.DIRECTORY_PICTURES);
        int index = 0;
        ArrayList<String> mesRecettesDirectory = new ArrayList<String>();
        if (mesRecettesDirArray != null) {
            for (int i = 0; i < mesRecettesDirArray.length; i++) {
                app.ralranor.importer.AppUtils.logDebug(context, "extdirs[i] = " + mesRecettesDirArray[i]);
                if (mesRecettesDirArray[i] != null) {
                    mesRecettesDirectory.add(mesRecettesDirArray[i].getAbsolutePath());
                }
            }
        }
        String[] result = new String[mesRecettesDirectory.size()];
        for (String path : mesRecettesDirectory) {
            app.ralranor.importer.AppUtils.logDebug(context, "mesrecettes_directory = " + path);
            File mesRecettesDir = new File(path);
            // Each folder is created if missing and given a ".nomedia" marker before its path is
            // added.
            if (!mesRecettesDir.exists() || !mesRecettesDir.isDirectory()) {
                mesRecettesDir.mkdirs();
            }
            File mediafile = new File(path, ".nomedia");
            if (!mediafile.isFile()) {
                try {
                    mediafile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            result[index] = path;
            index++;
        }
        return result;
    }

    public static String getImageDirectory(Context context) throws NoSDCardException {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String result = sp.getString("mycookbook_img_directory", null);
        boolean cbdirWritable = false;
        // A stored folder counts only if it exists and a probe file can be created there;
        // createNewFile returns false when the probe already exists, which also counts as not
        // writable.
        if (result != null && !"".equals(result)) {
            File mcbDir = new File(result);
            if (mcbDir.exists() && mcbDir.isDirectory() && mcbDir.canWrite()) {
                try {
                    File test = new File(mcbDir, "mcb_test_writable.txt");
                    cbdirWritable = test.createNewFile();
                    test.delete();
                } catch (IOException e) {
                    app.ralranor.importer.AppUtils.logError(context, "My CookBook Dir not writable", e);
                }
            } else {
                app.ralranor.importer.AppUtils.logWarning(context, "RalraNor image dir does not exists or not writable " + result);
            }
        }
        // The fallback is the app-specific pictures folder, saved back with commit so the
        // preference is written before returning.
        if (result == null || !cbdirWritable) {
            File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (externalFilesDir == null) {
                throw new NoSDCardException();
            }
            result = externalFilesDir.getAbsolutePath();
            app.ralranor.importer.AppUtils.logDebug(context, "using image dir " + result + ", currentCookbookDirectoryWritable:" + cbdirWritable);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("mycookbook_img_directory", result);
            editor.commit();
        }
        // The result always ends with a separator.
        if (!(result.endsWith(System.getProperty("file.separator", "/")) || result.endsWith("\\") || result.endsWith("/"))) {
            result = result + "/";
        }
        return result;
    }

    public static String backupFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        // The timestamp follows the prefix directly, with no separator or extension, formatted in
        // the default locale.
        String date = formatter.format(new Date());
        return "my_cookbook".concat(date);
    }

    public static String shopListBackupFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String date = formatter.format(new Date());
        // Same timestamp pattern as backupFileName with a different prefix.
        return "my_cookbook_shop_lists".concat(date);
    }

    public static String getSavedLanguage(MainActivity context) {
        // Same first two lookups as getLanguageCode, without the default-locale fallback or
        // normalising, so the result may be null.
        LocaleListCompat appLocales = AppCompatDelegate.getApplicationLocales();
        if (appLocales != null && appLocales.get(0) != null) {
            return appLocales.get(0).getLanguage();
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
            return sharedPreferences.getString("lang", null);
        }
    }

	public final int getSheetEdgeFlag() {
		// Mode 0 gives 1; any other mode gives 0.
		switch (mode) {
			case 0:
				return 1;
			default:
				return 0;
		}
	}

	public final void setEdgeMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int margin) {
		// Mode 0 writes the margin on the left; any other mode writes it on the right.
		switch (mode) {
			case 0:
				marginLayoutParams.leftMargin = margin;
				return;
			default:
				marginLayoutParams.rightMargin = margin;
				return;
		}
	}

	public final int getInnerMargin() {
		// Both branches are floored at 0. Example: in the default case with m 1080, l 300 and o 16
		// the result is 764.
		switch (mode) {
			case 0:
				SideSheetBehavior sheetBehavior = behavior;
				return Math.max(0, sheetBehavior.n + sheetBehavior.o);
			default:
				SideSheetBehavior viewBehavior = behavior;
				return Math.max(0, viewBehavior.m - viewBehavior.l - viewBehavior.o);
		}
	}

	public final int getHiddenOffset() {
		// Example: in mode 0 with l 300 and o 16 the result is -316; other modes return m
		// unchanged.
		switch (mode) {
			case 0:
				SideSheetBehavior leftBehavior = behavior;
				return (-leftBehavior.l) - leftBehavior.o;
			default:
				SideSheetBehavior rightBehavior = behavior;
				return rightBehavior.m;
		}
	}

	public final int getViewEdgeOffset(View view) {
		// Mode 0 measures from the view's right edge plus o, other modes from its left edge minus
		// o.
		switch (mode) {
			case 0:
				return view.getRight() + behavior.o;
			default:
				return view.getLeft() - behavior.o;
		}
	}

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure makes the cast unchecked at runtime, so the original exception, checked or not,
        // is thrown unchanged and no value is ever returned.
        throw (T) thrown;
    }
}
