/*
 * Packs many unrelated roles into one object made of an integer tag, an untyped payload and an
 * integer parameter. With them one class serves as a growable long or char buffer, an alert-dialog
 * builder, a lazy codec list, a bitmap transcoder, a text-shingle hasher, a varint reader and
 * several billing, Dropbox, task and ad callbacks. A constructor picks the role by setting kind,
 * data and size. Most instance methods then cast data to the type their role needs and read size
 * as a count, quality, state, theme, offset or limit, so an instance must only be used through the
 * methods of its own role. Buffer methods may replace data with a larger array, and the dialog
 * role fills AlertParams through setters before create copies them onto a new dialog.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64OutputStream;
import android.util.JsonWriter;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import adapters.CallbackAdapter;
import adsruntime.AdsRuntime;
import adsutil.AdsLog;
import adsutil.JsonHelper;
import adsutil.JsonParamsWriter;
import app.cookbook.callbacks.BillingBaseActivity;
import app.dropbox.UploadResultListener;
import app.ralranor.importer.AppUtils;
import app.recipe.ui.DropboxImportFragment;
import buffers.CharArrays;
import buffers.CharBufferPool;
import buffers.PoolLimits;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import callbacks.ItemCallback;
import collections.BufferDeque;
import app.alert.AlertDialog2;
import app.alert.AlertParams;
import app.alert.CheckedItemAdapter;
import app.alert.DialogController;
import app.alert.ItemClickHandler;
import app.alert.MultiChoiceAdapter;
import app.alert.MultiChoiceClickHandler;
import loader.ItemSource;
import text.StringHelper;

import com.google.android.gms.internal.ads.C1_2;
import com.google.android.gms.internal.ads.If;
import com.google.android.gms.internal.ads.Nt;
import com.google.android.gms.internal.ads.SB;
import com.google.android.gms.internal.ads.Sr;
import com.google.android.gms.internal.ads.Tw;
import com.google.android.gms.internal.ads.Uq;
import com.google.android.gms.internal.ads.VF;
import com.google.android.gms.internal.ads.V_2;
import com.google.android.gms.internal.ads.W3_2;
import com.google.android.gms.internal.ads.an;
import com.google.android.gms.internal.ads.ap;
import com.google.android.gms.internal.ads.f6_2;
import com.google.android.gms.internal.ads.g6_2;
import com.google.android.gms.internal.ads.hr;
import com.google.android.gms.internal.ads.j4_2;
import com.google.android.gms.internal.ads.jd;
import com.google.android.gms.internal.ads.m4_2;
import com.google.android.gms.internal.ads.os;
import com.google.android.gms.internal.ads.qs;
import com.google.android.gms.internal.ads.xb;
import com.google.android.gms.internal.ads.yj;
import com.google.android.gms.internal.ads.zl;
import com.google.android.gms.internal.measurement.G1_2;
import C1.F_2;
import C1.e_2;
import C1.i_2;
import C1.m_2;
import C1.n_2;
import com.google.android.gms.internal.play_billing.y1_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import fr.lornerix.DbImport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * The declared interfaces do not share state. Which of them can be called depends entirely on what
 * the constructor stored in data.
 */
public class TaggedHolder implements JsonParamsWriter, AccessibilityViewCommand, n_2, UploadResultListener, ResourceTranscoder, Tw, Continuation, VF
{
    /**
     * Role tag, set by every constructor. zza(Throwable), d and toString branch on it, testing the
     * values 16 and 11.
     */
    public int kind;

    /**
     * Role-specific payload, such as a long[], a char[], a MediaCodecInfo[], AlertParams or a
     * callback target. Methods cast it without checking, so a mismatched role throws
     * ClassCastException.
     */
    public Object data;
    /**
     * Role-specific integer. It is the used length for the long and char buffers, and otherwise a
     * codec-list kind, JPEG quality, bottom-sheet state, dialog theme, hash limit, byte offset or
     * mode.
     */
    public int size;

    /**
     * Deletes the file unless the path equals ":memory:" (any case) or is blank after trimming.
     * The in-memory check runs on the untrimmed path.
     */
    public static void deleteDatabaseFile(String path) {
        if (!path.equalsIgnoreCase(":memory:")) {
            // Trim surrounding whitespace; a blank path is left alone.
            int end = path.length() - 1;
            int start = 0;
            boolean startFound = false;
            // Moves start forward past characters <= ' ', then moves end backward. For example, "
            // a.db " (length 7) ends with start 2 and end 5, which is "a.db".
            while (start <= end) {
                boolean isBlank = path.charAt(startFound ? end : start) <= ' ';
                if (!startFound) {
                    if (!isBlank) {
                        startFound = true;
                        continue;
                    }
                    start++;
                    continue;
                }
                if (!isBlank) {
                    break;
                }
                end--;
            }
            // The trimmed text is used for this emptiness test alone. The original path, with its
            // whitespace, is what gets logged and passed to deleteDatabase.
            if (path.subSequence(start, end + 1).toString().length() == 0) {
                return;
            }
            Log.w("SupportSQLite", "deleting the database file: ".concat(path));
            // Any exception is logged rather than thrown, so a caller cannot tell from this method
            // whether the file was removed.
            try {
                SQLiteDatabase.deleteDatabase(new File(path));
            } catch (Exception e) {
                Log.w("SupportSQLite", "delete failed: ", e);
            }
        }
    }

    private final void ignoreFailure(Throwable error) {}

    /**
     * Reports whether the named feature is supported. The mimeType argument is not consulted.
     */
    @Override
    public boolean b(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        return capabilities.isFeatureSupported(feature);
    }

    /**
     * Loads the codec list on first use, with size as the MediaCodecList kind, and caches the
     * array in data. An index outside that array throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public MediaCodecInfo c(int index) {
        // A null data means "not loaded yet", so this role has to be constructed with data left
        // null.
        if ((MediaCodecInfo[]) this.data == null) {
            this.data = (new MediaCodecList(size)).getCodecInfos();
        }
        return ((MediaCodecInfo[])this.data)[index];
    }

    /**
     * Kind 16 drops the throwable. Every other kind hands it to the shared exception reporter
     * under a fixed label.
     */
    @Override
    public void zza(Throwable throwable) {
        switch(kind){
            case 16:{
                break;
            }
            default:{
                AdsRuntime.instance.exceptionReporter.report("BufferingUrlPinger.attributionReportingManager", throwable);
                break;
            }
        }
    }

    /**
     * Checks whether the feature is required by the codec, which is stricter than b's supported
     * test.
     */
    @Override
    public boolean i(String str, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureRequired(str);
    }

    /**
     * Appends all values after the first size elements. When they do not fit, the array grows to
     * the larger of double its length or the exact need. For example, with length 4 and size 3,
     * appending 2 values grows it to max(8, 5) = 8, and appending 10 values grows it to max(8, 13)
     * = 13.
     */
    public void appendLongs(long[] values) {
        int newSize = this.size + values.length;

        long[] array = (long[]) this.data;
        if (newSize > array.length) {
            this.data = Arrays.copyOf(array, Math.max(array.length + array.length, newSize));
        }

        // Reads data again rather than using the local array, because the grow step may have
        // replaced it.
        System.arraycopy(values, 0, (long[]) this.data, this.size, values.length);
        this.size = newSize;
    }

    /**
     * Compresses the bitmap using the format in data and size as the quality (JPEG at 100 when
     * built by the char constructor), then wraps the bytes as a new resource.
     */
    @Override
    public Resource transcode(Resource resource, Options options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ((Bitmap)resource.get()).compress((Bitmap.CompressFormat) this.data, this.size, stream);
        // The input resource is released once its bytes are captured, so the caller must not use
        // it afterwards.
        resource.recycle();
        return new BytesResource(stream.toByteArray());
    }

    /**
     * Kind 16 stamps the current time into a Bundle under a key derived from size. Other kinds
     * treat data as hr and param as a string: they pass it straight to the pinger when the config
     * flag i0 is off, and otherwise wrap it in a timestamped record.
     */
    @Override
    public void d(Object param) {

        switch (this.kind){
            case 16:{
                Bundle extras = ((zl) ((jd) this.data).e).d;
                String name = StringHelper.nameOf(this.size);
                extras.putLong(name, y3.h_2.C.k.currentTimeMillis());
                return;
            }
            default:{
                hr holder = (hr) this.data;
                String value = (String) param;
                int count = this.size;
                Uq config = holder.a;
                if (!config.i0) {
                    qs pinger = holder.c;
                    Sr session = holder.e;
                    pinger.a(value, config.x0, session, null);
                } else {
                    os store = holder.d;
                    String key = holder.b.b;
                    long currentTimeMillis = System.currentTimeMillis();
                    // The record carries the key, the value, the count taken from size and the
                    // wall-clock time at this call.
                    W3_2 record = new W3_2(key, value, count, currentTimeMillis);
                    an executor = store.a;
                    executor.d(new yj(23, executor, record));
                }
                return;
            }
        }

    }

    /**
     * Appends the string's characters at offset size. An empty string returns before any capacity
     * check or copy.
     */
    public void publicAppend(String str) {
        int length = str.length();
        if (length == 0) {
            return;
        }
        // Growth has to happen before data is read into a local, because ensureCharCapacity may
        // swap in a new array.
        this.ensureCharCapacity(this.size, length);

        char[] buffer = (char[]) this.data;
        int offset = this.size;

        str.getChars(0, str.length(), buffer, offset);
        this.size += length;
    }

    /**
     * Returns the codec count, loading and caching the list on first call in the same way as
     * c(int), so the two share one array.
     */
    @Override
    public int zza() {
        if ((MediaCodecInfo[]) this.data == null) {
            this.data = new MediaCodecList(size).getCodecInfos();
        }

        return ((MediaCodecInfo[]) this.data).length;
    }

    /**
     * Dropbox failure path: closes any open progress dialog, logs the error, notifies the
     * fragment, and then shows a short toast.
     */
    @Override
    public void onError(String account, Exception exception)
    {
        DropboxImportFragment activity = (DropboxImportFragment) this.data;

        if(activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }

        AppUtils.logError(activity.getContext(), "Failed to download file.", exception);
        activity.onDownloadFailed(account, exception);
        Toast.makeText(activity.getContext(), "An error has occurred", Toast.LENGTH_SHORT).show();
    }

    /**
     * Closes the progress dialog. If a file arrived, it starts DbImport with the file's URI, a
     * deleteFileAfterImport flag of 1 and size as the mode. A null file only closes the dialog.
     */
    @Override
    public void onFileReady(File file)
    {
        DropboxImportFragment activity = (DropboxImportFragment) data;
        if(activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (file != null)
        {
            Bundle b = new Bundle();
            b.putInt("deleteFileAfterImport", 1);
            b.putString("fileuri", Uri.fromFile(file).toString());
            b.putInt("mode", this.size);
            Intent copy = new Intent(activity.getContext(), DbImport.class);
            copy.putExtras(b);
            activity.startActivity(copy);
        }
    }

    /**
     * Moves the bottom sheet stored in data to the state held in size. It always reports the
     * action as handled.
     */
    @Override
    public boolean perform(View view1, AccessibilityViewCommand.CommandArguments arguments) {
        ((BottomSheetBehavior)this.data).setState(this.size);
        return true;
    }

    /**
     * Writes a "params" object whose first member is "firstline" with "code" set to size, followed
     * by whatever JsonHelper.writeMap emits for the map, inside the same object.
     */
    @Override
    public void writeParams(JsonWriter writer) throws IOException {
        Map params = (Map)this.data;
        writer.name("params").beginObject();

            writer.name("firstline").beginObject();
            writer.name("code").value(this.size);
            writer.endObject();

            JsonHelper.writeMap(writer, params);

        writer.endObject();
    }

    /**
     * Only records the text and listener. Nothing reaches the dialog until create passes them to
     * setButton.
     */
    public void setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        AlertParams params = (AlertParams)this.data;
        params.positiveButtonText = text;
        params.positiveButtonListener = listener;
    }

    @Override
    public boolean j() {
        return true;
    }

    /**
     * Setting isSingleChoice makes create use the single-choice item layout and give the ListView
     * choice mode 1.
     */
    public void setSingleChoiceItems(CharSequence[] items, int checkedItem, final DialogInterface.OnClickListener listener) {
        AlertParams params = (AlertParams)this.data;
        params.items = items;
        params.onClickListener = listener;
        params.checkedItem = checkedItem;
        params.isSingleChoice = true;
    }

    /**
     * On success, builds a C1_2 from the task result and the bytes of data's b(), sets its b field
     * to size, calls f and returns TRUE. On failure, it returns FALSE and leaves data alone.
     */
    @Override
    public Object then(Task task) {
        if(task.isSuccessful()) {
            int count = this.size;
            SB source = (j4_2) this.data;
            Nt result = (Nt) task.getResult();
            byte[] bytes = ((m4_2) source.b()).d();
            C1_2 request = new C1_2(result, bytes);
            request.b = count;
            request.f();
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }

    }

    /**
     * For kind 11, the char buffer, returns its first size characters. Other kinds return Object's
     * default identity string.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 11:
                return new String((char[]) data, 0, size);
            default:
                return super.toString();
        }
    }

    /**
     * Lowercases and joins the strings, hashes word windows into a priority queue limited by size,
     * and returns the Base64 text of the encoded queue entries.
     */
    public String computeBase64Hash(ArrayList list) {
        StringBuilder builder = new StringBuilder();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            builder.append(((String) list.get(i)).toLowerCase(Locale.US));
            builder.append('\n');
        }
        // Splitting again means a string containing newlines contributes several lines, while
        // trailing empty lines are dropped by split.
        String[] lines = builder.toString().split("\n");
        String result = "";
        // Input made only of empty strings splits to no lines and returns "". An empty list splits
        // to one empty line and continues.
        if (lines.length == 0) {
            return "";
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(4096);
        // Flags 10 combine Base64.URL_SAFE (8) and Base64.NO_WRAP (2), so the output uses - and _
        // and contains no line breaks.
        Base64OutputStream base64Stream = new Base64OutputStream(stream, 10);
        int maxItems = this.size;
        PriorityQueue queue = new PriorityQueue<>(maxItems, new com.google.android.gms.internal.ads.b_2(5));
        lineLoop:
        for (int i = 0; i < lines.length; i++) {
            String[] words = xb.r(lines[i], false);
            if (words.length != 0) {
                int wordCount = words.length;
                // A line of six or more words adds every six-word window and skips the whole-line
                // add below. A shorter line is added once as a whole.
                if (wordCount >= 6) {
                    // Rolling hash over every run of six consecutive words.
                    long hash = If.x(6, words);
                    If.u(maxItems, hash, If.n(words, 0, 6), 6, queue);
                    int start = 1;
                    while (true) {
                        int total = words.length;
                        // Window starts run from 1 to total - 6. For 8 words that is starts 1 and
                        // 2, after start 0 was seeded above.
                        if (start >= total - 5) {
                            continue lineLoop;
                        }
                        int removed = xb.a(words[start - 1]);
                        int added = xb.a(words[start + 5]);
                        String shingle = If.n(words, start, 6);
                        long power = If.c(5, 16785407L);
                        // Rolling step: subtracts the outgoing word's term times the base to the
                        // fifth power, then multiplies by the base 16785407. All arithmetic is
                        // modulo 1073807359, and word values are shifted by 2147483647 before
                        // reduction.
                        long rolled = (hash + 1073807359L - (removed + 2147483647L) % 1073807359L * power % 1073807359L) % 1073807359L
                                * 16785407L % 1073807359L;
                        // Adds the incoming word's reduced value, which gives the hash of the
                        // window that starts at start.
                        hash = ((added + 2147483647L) % 1073807359L + rolled) % 1073807359L;
                        If.u(maxItems, hash, shingle, total, queue);
                        start++;
                    }
                }
                If.u(maxItems, If.x(wordCount, words), If.n(words, 0, wordCount), wordCount, queue);
            }
        }
        // PriorityQueue iteration follows heap layout, not sorted order. The first IOException
        // stops writing the remaining entries.
        Iterator iterator = queue.iterator();
        while (iterator.hasNext()) {
            g6_2 entry = (g6_2) iterator.next();
            try {
                base64Stream.write(((f6_2) this.data).h1(entry.b));
            } catch (IOException e) {
                AdsLog.error("Error while writing hash to byteStream", e);
                break;
            }
        }
        // Closing the Base64 stream flushes its final partial group, so it has to happen before
        // the byte stream is read.
        try {
            base64Stream.close();
        } catch (IOException e) {
            AdsLog.error("HashManager: Unable to convert to Base64.", e);
        }
        try {
            stream.close();
            // If this step fails, result stays "" and that is returned.
            result = stream.toString();
        } catch (IOException e) {
            AdsLog.error("HashManager: Unable to convert to Base64.", e);
        }
        return result;
    }

    /**
     * Tag 15 creates the hash role with an f6_2 encoder and size as the queue limit. Tag 17
     * creates a long list whose capacity is startSize and whose size starts at 0. Any other tag
     * only records startSize.
     */
    public TaggedHolder(int startSize, int tag){
        this.kind = tag;
        switch(tag){
            case 15: {
                this.data = new f6_2(2);
                this.size = startSize;
                return;
            }
            case 17:{
                this.data = new long[startSize];
                return;
            }
            default: {
                this.size = startSize;
                return;
            }
        }

    }

    /**
     * Returns the char buffer to the shared pool, but only while the pool total stays below
     * PoolLimits.MAX_TOTAL_SIZE. Otherwise the array is not pooled.
     */
    public void recycleCharBuffer() {
        CharBufferPool pool = CharArrays.POOL;
        char[] buf = (char[])this.data;
        // The read, check and update of totalSize happen under one lock, so concurrent returns
        // cannot push the total past the limit.
        synchronized(pool) {
            int size = pool.totalSize;
            if (buf.length + size < PoolLimits.MAX_TOTAL_SIZE) {
                pool.totalSize = size + buf.length;
                ((BufferDeque) pool.arrays).addLast(buf);
            }

        }
    }

    /**
     * Appends one value, doubling the capacity when the array is full. For example, length 4 with
     * size 4 grows to 8 before index 4 is written.
     */
    public void addLong(long value) {
        int current = this.size;

        long[] array = (long[]) this.data;
        if (current == array.length) {
            this.data = Arrays.copyOf(array, current + current);
        }

        ((long[]) this.data)[this.size++] = value;
    }

    public long getLong(int index) {
        // Bounds are checked against size, not capacity, so spare slots beyond size are
        // unreadable.
        if (index >= 0 && index < this.size) {
            return ((long[]) this.data)[index];
        } else {
            throw new IndexOutOfBoundsException(StringHelper.concat(index, "Invalid index ", this.size, ", size is "));
        }
    }

    /**
     * The marker argument only selects this overload. Data stays null and size stays 0.
     */
    public TaggedHolder(int kind, short marker) {
        this.kind = kind;
    }

    public TaggedHolder(int size, Object data, int kind) {
        this.kind = kind;
        this.size = size;
        this.data = data;
    }

    /**
     * Kind 21. Size becomes 1 if any flag is set and 0 if none is.
     */
    public TaggedHolder(boolean sport, boolean podcast, boolean nextEpisode) {
        this.kind = 21;
        this.size = sport || podcast || nextEpisode ? 1 : 0;
    }

    /**
     * Same fields as the (size, data, kind) form; only the parameter order differs.
     */
    public TaggedHolder(Object data, int size, int kind) {
        this.kind = kind;
        this.data = data;
        this.size = size;
    }

    /**
     * Goes through the default branch of the tag constructor, so kind is 8 and size is kept,
     * before the item source is stored.
     */
    public TaggedHolder(ItemSource recipeRecyclerView, int size) {
        this(size, 8);
        this.data = recipeRecyclerView;
    }

	/**
	 * Grows when used + extra reaches the length, so one slot always stays spare, to at least
	 * twice used. For example, used 10, extra 3 and length 12 give required 13, which becomes 20.
	 * This method does not change size.
	 */
	public void ensureCharCapacity(int used, int extra) {
    int required = used + extra;
    char[] buffer = (char[])this.data;
    if (required >= buffer.length) {
        int doubled = used * 2;
        if (required < doubled) {
            required = doubled;
        }

        char[] grown = Arrays.copyOf(buffer, required);
        this.data = grown;
    }

}


    /**
     * Copies the list under this holder's monitor and wraps the copy as read-only, so later
     * changes to data are not reflected.
     */
    public synchronized List getItems() {
        return Collections.unmodifiableList(new ArrayList(((ArrayList)this.data)));
    }

    /**
     * Forwards the range to the item source, wrapping the callback in a CallbackAdapter.
     */
    public void requestFromPool(ItemCallback callback, int start, int count) {
        ((ItemSource)this.data).request(new CallbackAdapter(callback), start, count);
    }


    /**
     * A nonzero response code logs and stops. Otherwise, for each product it logs the name and the
     * price of the first phase of the first plan, and it launches the billing flow for
     * premium_subscription.
     */
    @Override
    public void q(i_2 billingResult, Object productDetailsResult) {
        G1_2 billingImpl = (G1_2)this.data;
        if (billingResult.a != 0) {
            String message = "MyBillingImpl: queryProductPremiumDetailsAsync error : " + billingResult.a;
            AppUtils.log((BillingBaseActivity)billingImpl.d, message);
            return;
        }

        for (m_2 product : (List<m_2>) productDetailsResult) {
            String nameLine = "MyBillingImpl: " + product.name;
            AppUtils.log((BillingBaseActivity)billingImpl.d, nameLine);
            // Expects every product to have at least one plan with at least one phase. get(0) on
            // an empty list throws.
            String priceLine = "MyBillingImpl: " + product.plans.get(0).phases.get(0).formattedPrice;
            AppUtils.log((BillingBaseActivity)billingImpl.d, priceLine);
            if (product.productId.equals("premium_subscription")) {
                // The offer chosen by size is bought. An empty one throws out of this callback.
                String offerToken = G1_2.e(product, this.size).b;

                if (TextUtils.isEmpty(offerToken)) {
                    throw new IllegalArgumentException("offerToken can not be empty");
                }

                billingImpl.c.launchBillingFlow((BillingBaseActivity)billingImpl.d, product, offerToken);
            }
        }
    }

    /**
     * Applies AlertParams in a fixed order: title or icon, message, buttons, list, custom view,
     * then the cancel and key behaviour. Size is used as the theme.
     */
    public AlertDialog2 create() {
        AlertParams params = (AlertParams)this.data;
        ContextThemeWrapper context = params.context;
        int theme = this.size;
        AlertDialog2 alertDialog = new AlertDialog2(params.context, theme);
        DialogController controller = alertDialog.controller;
        View customTitle = params.customTitleView;
        // A custom title view takes the place of both title and icon, which are ignored when it is
        // set.
        if (customTitle != null) {
            controller.customTitleView = customTitle;
        } else {
            CharSequence title = params.title;
            if (title != null) {
                controller.title = title;
                TextView titleView = controller.titleView;
                if (titleView != null) {
                    titleView.setText(title);
                }
            }

            Drawable icon = params.icon;
            if (icon != null) {
                controller.icon = icon;
                ImageView iconView = controller.iconView;
                if (iconView != null) {
                    // 0 is View.VISIBLE. The icon view is shown only when an icon is given.
                    iconView.setVisibility(0);
                    controller.iconView.setImageDrawable(icon);
                }
            }
        }

        CharSequence message = params.message;
        if (message != null) {
            controller.message = message;
            TextView messageView = controller.messageView;
            if (messageView != null) {
                messageView.setText(message);
            }
        }

        CharSequence positiveText = params.positiveButtonText;
        if (positiveText != null) {
            // -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
            // BUTTON_NEUTRAL.
            controller.setButton(-1, positiveText, params.positiveButtonListener);
        }

        CharSequence negativeText = params.negativeButtonText;
        if (negativeText != null) {
            controller.setButton(-2, negativeText, params.negativeButtonListener);
        }

        CharSequence neutralText = params.neutralButtonText;
        if (neutralText != null) {
            controller.setButton(-3, neutralText, params.neutralButtonListener);
        }

        if (params.items != null || params.adapter != null) {
            ListView listView = (ListView)params.inflater.inflate(controller.listLayout, null);
            ListAdapter adapter;
            // Multi-choice lists always build a MultiChoiceAdapter and ignore params.adapter.
            if (params.isMultiChoice) {
                adapter = new MultiChoiceAdapter(params, context, controller.multiChoiceItemLayout, params.items, listView);
            } else {
                int layout;
                if (params.isSingleChoice) {
                    layout = controller.singleChoiceItemLayout;
                } else {
                    layout = controller.listItemLayout;
                }

                adapter = params.adapter;
                if (adapter == null) {
                    // 16908308 is android.R.id.text1, the TextView in the item layout that
                    // receives each item.
                    adapter = new CheckedItemAdapter(context, layout, 16908308, params.items);
                }
            }

            controller.adapter = adapter;
            controller.checkedItem = params.checkedItem;
            // When both listeners are set, the plain click listener wins over the checkbox one.
            if (params.onClickListener != null) {
                listView.setOnItemClickListener(new ItemClickHandler(params, controller));
            } else if (params.onCheckboxClickListener != null) {
                listView.setOnItemClickListener(new MultiChoiceClickHandler(params, listView, controller));
            }

            if (params.isSingleChoice) {
                // 1 and 2 are ListView.CHOICE_MODE_SINGLE and CHOICE_MODE_MULTIPLE.
                listView.setChoiceMode(1);
            } else if (params.isMultiChoice) {
                listView.setChoiceMode(2);
            }

            controller.listView = listView;
        }

        View view = params.view;
        if (view != null) {
            controller.view = view;
            controller.viewSpacingSpecified = false;
        }

        alertDialog.setCancelable(params.cancelable);
        // A cancelable dialog also closes on an outside touch. A non-cancelable one keeps the
        // dialog's default for that.
        if (params.cancelable) {
            alertDialog.setCanceledOnTouchOutside(true);
        }

        alertDialog.setOnCancelListener(params.onCancelListener);
        alertDialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener keyListener = params.onKeyListener;
        if (keyListener != null) {
            alertDialog.setOnKeyListener(keyListener);
        }

        return alertDialog;
    }

    /**
     * Tag 10 sets transcoder defaults of JPEG at quality 100. Tag 14 creates an 8-byte ap buffer
     * for readVarLong. Any other tag creates an empty ArrayList with size 128.
     */
    public TaggedHolder(char marker, int tag) {
        this.kind = tag;
        switch (tag) {
            case 10: {
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                this.data = format;
                this.size = 100;
                return;
            }
            case 14:
                this.data = new ap(8);
                return;
            default:
                this.data = new ArrayList<>();
                this.size = 128;
                return;
        }
    }

    /**
     * Reads a length-prefixed integer: the position of the first set bit of the first byte gives
     * the count of extra bytes. Size accumulates the bytes consumed.
     */
    public long readVarLong(V_2 input) {
        ap buffer = (ap) this.data;
        input.X1(buffer.a, 0, 1, false);
        int value = buffer.a[0] & 255;
        // A nonzero first byte has a set bit somewhere, so the mask search below ends within eight
        // steps. A zero byte returns Long.MIN_VALUE without reading more or changing size.
        if (value != 0) {
            int mask = 128;
            int extraBytes = 0;

            int length;
            while(true) {
                length = extraBytes + 1;
                if ((value & mask) != 0) {
                    break;
                }

                mask >>= 1;
                extraBytes = length;
            }

            // Clears the marker bit. For example, 0x41 finds its mask at 64 with one extra byte,
            // leaving 1. A following byte 0x02 then gives (1 << 8) + 2 = 258, and size grows by 2.
            value &= ~mask;
            input.X1(((ap) this.data).a, 1, extraBytes, false);

            for(int index = 0; index < extraBytes; ++index) {
                value = (value << 8) + (((ap) this.data).a[index + 1] & 255);
            }

            this.size += length;
            return (long)value;
        } else {
            return Long.MIN_VALUE;
        }
    }

    /**
     * Sends a one-way binder call carrying the package name, a request name chosen from size and a
     * listener binder. Any failure logs an OVERRIDE_FAILED event and calls the listener with 0.
     * The same fixed label is returned either way.
     */
    public String checkBillingOverride(final y1_2 billingOverrideListener) {
        e_2 registrationObserver = (e_2) this.data;
        int feature = this.size;

        String requestName;
        String result;

        try {
            if (registrationObserver.service == null) {
                // Throwing null raises a NullPointerException, which the catch below turns into
                // the failure path.
                throw null;
            }

            com.google.android.gms.internal.play_billing.h_2 billingService = registrationObserver.service;
            String packageName = registrationObserver.context.getPackageName();

            // Sizes 2 to 6 map to LAUNCH_BILLING_FLOW, ACKNOWLEDGE_PURCHASE, CONSUME_ASYNC,
            // IS_FEATURE_SUPPORTED and START_CONNECTION. Any other value falls through to
            // QUERY_PRODUCT_DETAILS_ASYNC.
            if (feature != 2) {
                if (feature != 3) {
                    if (feature != 4) {
                        if (feature != 5) {
                            if (feature != 6) {
                                requestName = "QUERY_PRODUCT_DETAILS_ASYNC";
                            } else {
                                requestName = "START_CONNECTION";
                            }
                        } else {
                            requestName = "IS_FEATURE_SUPPORTED";
                        }
                    } else {
                        requestName = "CONSUME_ASYNC";
                    }
                } else {
                    requestName = "ACKNOWLEDGE_PURCHASE";
                }
            } else {
                requestName = "LAUNCH_BILLING_FLOW";
            }

            OverrideListenerBinder aidlListener = new OverrideListenerBinder(billingOverrideListener);

            com.google.android.gms.internal.play_billing.f_2 billingServiceStub = (com.google.android.gms.internal.play_billing.f_2) billingService;

            Parcel data = billingServiceStub.i4();
            data.writeString(packageName);
            data.writeString(requestName);

            int binderFlag = com.google.android.gms.internal.play_billing.e_2.a;
            data.writeStrongBinder(aidlListener);

            try {
                // FLAG_ONEWAY returns without waiting for the service, so no reply parcel is
                // needed. The finally block recycles the request parcel even if transact throws.
                billingServiceStub.b.transact(1, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }

        } catch (Exception exception) {
            registrationObserver.y(95, 28, F_2.OVERRIDE_FAILED);
            com.google.android.gms.internal.play_billing.u_2.i("BillingClientTesting", "An error occurred while retrieving billing override.", exception);
            billingOverrideListener.a(0);
        }

        result = "billingOverrideService.getBillingOverride";
        return result;
    }

    /**
     * Resolves theme 0 to the context's default dialog theme before delegating.
     */
    public TaggedHolder(Context context) {
        this(context, AlertDialog2.resolveDialogTheme(context, 0));
    kind = 22;
}

    /**
     * The context is wrapped in the resolved theme, while size keeps the requested theme, which
     * create later passes to AlertDialog2.
     */
    public TaggedHolder(Context context, int theme) {
        this.kind = 22;
        this.data = new AlertParams(new ContextThemeWrapper(context, AlertDialog2.resolveDialogTheme(context, theme)));
        this.size = theme;
    }

}
