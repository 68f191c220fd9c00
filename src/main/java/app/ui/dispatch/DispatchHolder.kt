/*
 * Gathers many unrelated callbacks and small helpers into one class: each constructor picks an
 * integer kind and a target object, and each method casts target to the type it needs. Calling a
 * method on a holder built for another kind fails with a ClassCastException, so the caller must
 * pair each method with the matching constructor. Some methods share state through target:
 * obtainBuffer and recycleBuffer share a deque, the ByteReader methods share one InputStream, and
 * update and collect share a state flow of counters. The companion caches one holder built from a
 * Context, and the top-level buildBundleUri builds the Uri target for kind 26.
 */
package app.ui.dispatch

import adsconfig.AdsConfig
import adsutil.AdsLog
import adsruntime.AdsRuntime
import adsui.AdOverlay
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.database.DatabaseUtils
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.BaseAdapter
import android.widget.HeaderViewListAdapter
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.GetCredentialException
import billing.BillingSetup
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.view.ActionMode.Callback as SelectionModeCallback
import androidx.credentials.CredentialManagerCallback
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.ResourceLoader
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.bumptech.glide.load.model.stream.MediaStoreImageThumbLoader
import reader.ByteReader.EndOfFileException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.I_2
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.ads.M7
import com.google.android.gms.internal.ads.Tw
import com.google.android.gms.internal.ads.ej
import com.google.android.gms.internal.ads.kf
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.AppBarInsets
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.internal.CollapsingTextHelper as TextLayoutHelper
import com.google.android.material.resources.CancelableFontCallback
import com.google.android.material.snackbar.Snackbar
import com.google.common.reflect.p_2
import inject.Component
import inject.ComponentWrapper
import crash.CrashHandler
import crash.ExceptionTask
import crash.TaskAwaiter
import dragdrop.DropListener as ItemDropListener
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import fr.lornerix.RecipeEdit
import fr.lornerix.activity.MainActivity
import fr.lornerix.fragments.LoginFragment
import headers.HeaderBuilder
import app.di.Provider as Source
import app.di.Provider as ValueProvider
import insets.InsetsListener
import androidx.core.view.WindowInsetsCompat as WindowInsetsState
import androidx.appcompat.view.ActionMode as SelectionMode
import pool.PooledBuffer
import reader.ByteReader
import app.cookbook.ui.AppLocaleApplier
import app.cookbook.ui.CookbookDatabaseHelper
import app.cookbook.ui.RecipeListFragment
import androidx.activity.result.ActivityResult as ActivityOutcome
import app.ralranor.importer.AppUtils
import app.recipe.ui.ItemListDialogFragment as AddCategoryDialog
import app.recipe.ui.DeleteListDialogFragment as AddTagDialog
import app.recipe.ui.ConfirmDeleteDialogFragment as DeleteRecipesDialog
import app.recipe.ui.LoginAsFacebookDialogFragment as FacebookLoginDialog
import app.recipe.ui.TagListFragment as TagOrderFragment
import settings.SettingsProvider
import signals.SignalGenerator
import app.media.ImageDirectoryChangeListener as PendingSignIn
import signin.SignInStore
import storage.PreferenceStore as SignInManager
import app.recipe.web.RecipeParser as CredentialRequest
import androidx.fragment.app.Fragment as FragmentRecord
import threads.ThreadChecks
import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.withLock
import org.json.JSONException
import org.json.JSONObject

/**
 * kind picks the branch in get, build and toString and records which constructor made the holder;
 * target is the only state and is reused by every method.
 */
class DispatchHolder(
    @JvmField val kind: Int,
    @JvmField var target: Any?,
) : kf,
    com.google.android.gms.common.api.internal.f_2,
    InsetsListener,
    Tw,
    SelectionModeCallback,
    ByteReader,
    ActivityResultCallback<ActivityOutcome>,
    ModelLoaderFactory<Any, Any>,
    CredentialManagerCallback<Void?, ClearCredentialException>,
    GraphRequest.GraphJSONObjectCallback,
    ItemDropListener,
    CancelableFontCallback.ApplyFont,
    ValueProvider {

    /**
     * instance is created on first use and kept for the life of the process.
     */
    companion object {
        @JvmField
        var instance: DispatchHolder? = null

        /**
         * Passing the application context means the cached holder never keeps an activity alive,
         * even when an activity calls this.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): DispatchHolder =
            obtain(context.applicationContext)

        /**
         * After the first call the same holder is returned and the context argument is ignored;
         * synchronization on the companion ensures only one holder is built.
         */
        @JvmStatic
        @Synchronized
        fun obtain(context: Context): DispatchHolder =
            instance ?: DispatchHolder(context).also { instance = it }

        /** Always returns a new instance. */
        @JvmStatic
        fun of(instance: Any?): DispatchHolder {
            // A null target is refused here, so every holder built through of has a non-null
            // target.
            if (instance == null) {
                throw NullPointerException("instance cannot be null")
            }
            // Kind 29 has no branch in get or toString, so get returns the wrapped object
            // unchanged and toString uses the default text.
            return DispatchHolder(29, instance)
        }
    }

    /**
     * The unused Byte only keeps this signature apart from the single-Int capacity constructor;
     * the target comes from kind alone.
     */
    constructor(kind: Int, unused: Byte) : this(
        kind = kind,
        target = when (kind) {
            8 -> ej.d.s() as String
            // This empty deque is the pool shared by obtainBuffer and recycleBuffer.
            9 -> ArrayDeque<Any>()
            // build turns this cache into an HttpGlideUrlLoader for kind 13.
            13 -> ModelCache<GlideUrl, GlideUrl>(7)
            // Kind 27 keeps a null target, so any method that casts target fails for it.
            27 -> null
            else -> ConcurrentHashMap<Any, Any>().also { AtomicInteger(0) }
        },
    )

    /**
     * Kind 0 wraps the SignInStore for this context and then restores the saved account before
     * reading any keys.
     */
    constructor(context: Context) : this(
        0,
        SignInStore.getInstance(context),
    ) {
        val store = target as SignInStore
        store.restoreAccount()
        val accountId = store.getValue("defaultGoogleSignInAccount")
        // A missing or empty default account id skips the options lookup.
        if (!TextUtils.isEmpty(accountId)) {
            // The options key is derived from the account id through keyFor, so each account has
            // its own stored options.
            val optionsJson = store.getValue(SignInStore.keyFor("googleSignInOptions", accountId))
            if (optionsJson != null) {
                try {
                    GoogleSignInOptions.F(optionsJson)
                } catch (e: JSONException) {
                    // stored options that fail to parse are ignored
                }
            }
        }
    }

    /**
     * The client must already be of the billing type cast here, or construction throws.
     */
    constructor(setup: BillingSetup) : this(2, setup.client as com.google.android.gms.internal.play_billing.r_2)

    /**
     * Copying into a new HashMap before wrapping it means later changes to the builder do not
     * reach this holder; get returns this read-only map.
     */
    constructor(builder: HeaderBuilder) : this(
        25,
        Collections.unmodifiableMap(HashMap(builder.values)),
    )

    /**
     * Kind 26 stores the Uri that buildBundleUri builds from the bundle and action.
     */
    constructor(bundle: Bundle?, action: String) : this(
        26,
        buildBundleUri(bundle, action),
    )

    /**
     * Kind 18 starts with one zero counter per table id from 0 to capacity minus 1; update and
     * collect work on this flow.
     */
    constructor(capacity: Int) : this(
        18,
        MutableStateFlow(IntArray(capacity)),
    )

    /**
     * Kind 28 calls the provider again on every get and wraps each result in a new
     * ComponentWrapper; every other kind hands back target itself.
     */
    override fun get(): Any? = when (kind) {
        28 -> ComponentWrapper((target as Source).get() as Component)
        else -> target
    }

    /**
     * Polls under the deque's own monitor so that concurrent callers never get the same buffer; an
     * empty pool yields a fresh buffer.
     */
    fun obtainBuffer(): PooledBuffer {
        synchronized(target as ArrayDeque<*>) {
            return (target as ArrayDeque<PooledBuffer>).poll() ?: PooledBuffer()
        }
    }

    /**
     * Positions arrive one higher than the tagNames indices, because the list's adapter is wrapped
     * with header rows, so both are lowered by one first.
     */
    override fun drop(i1: Int, i2: Int) {
        var i1 = i1
        var i2 = i2
        i1 -= 1
        i2 -= 1
        // A drag that starts or ends on the header row gives a negative index and changes nothing.
        if (i1 < 0 || i2 < 0) return
        // Example: positions 2 and 4 become indices 1 and 3, the step is +1, tag 1 is saved, tags
        // 2 and 3 move down one slot, and the saved tag lands at index 3.
        val i3 = if (i1 < i2) 1 else -1
        val s1 = (target as TagOrderFragment).tagNames[i1]
        while (i1 != i2) {
            val a0 = (target as TagOrderFragment).tagNames
            a0[i1] = a0[i1 + i3]
            i1 += i3
        }
        (target as TagOrderFragment).tagNames[i2] = s1
        // Every tag's tagorder is rewritten to its new index, not only the moved ones, and each
        // row gets revision 0 and the current time. The wrapped adapter is then notified so the
        // list redraws.
        val fragment = target as TagOrderFragment
        var i = 0
        while (i < fragment.tagNames.size) {
            val database = fragment.database
            val name = fragment.tagNames[i] as String
            val values = ContentValues()
            values.put("tagorder", i)
            values.put("revision", 0)
            values.put("modificationDate", System.currentTimeMillis())
            // The name is put into the where clause as an escaped SQL literal, so quotes in a tag
            // name cannot break the statement.
            val escapedName = DatabaseUtils.sqlEscapeString(name)
            synchronized(database.d as AppLocaleApplier) {
                (database.c as CookbookDatabaseHelper).writableDatabase.update("tag", values, "name=$escapedName", null)
                // i only advances inside the lock, after that row's update.
                i++
            }
        }
        (target as TagOrderFragment).listView.adapter
        ((((target as TagOrderFragment).listView.adapter as HeaderViewListAdapter).wrappedAdapter) as BaseAdapter)
            .notifyDataSetChanged()
    }

    /**
     * The pool keeps at most 10 buffers; once it holds 10, further buffers are not kept.
     */
    fun recycleBuffer(buffer: PooledBuffer) {
        synchronized(target as ArrayDeque<*>) {
            if ((target as ArrayDeque<PooledBuffer>).size < 10) {
                (target as ArrayDeque<PooledBuffer>).offer(buffer)
            }
        }
    }

    /**
     * Holding the handler's monitor makes crashes from several threads run one after another
     * through this method.
     */
    fun handleUncaughtException(settings: SettingsProvider, thread: Thread, e: Throwable) {
        val handler = target as CrashHandler
        synchronized(handler) {
            val message = "Handling uncaught exception \"$e\" from thread ${thread.name}"
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            ThreadChecks.check()
            val timestamp = System.currentTimeMillis()
            // The crash timestamp is taken before the task is queued, and the calling thread then
            // blocks until the task finishes.
            val task = handler.workers.common.submit(ExceptionTask(handler, timestamp, e, thread, settings))
            try {
                // Failures are logged and not rethrown, so handling the crash cannot itself throw
                // from here.
                TaskAwaiter.await(task)
            } catch (e1: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e1: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e1)
            }
        }
    }

    /**
     * The entries are cleared under both this holder's monitor and the store's lock, so a clear
     * cannot interleave with other work that takes that lock.
     */
    @Synchronized
    fun clearPreferences() {
        val store = target as SignInStore
        store.lock.withLock {
            store.prefs.edit().clear().apply()
        }
    }

    /**
     * Reads big-endian because the first byte read becomes the high byte: bytes 0x12 then 0x34
     * give 0x1234, which is 4660.
     */
    @Throws(IOException::class)
    override fun readUInt16(): Int = (readUInt8().toInt() shl 8) or readUInt8().toInt()

    /**
     * Returns how many bytes were actually skipped; a negative request skips nothing and returns
     * 0.
     */
    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        val src = target as InputStream
        if (n < 0) {
            return 0
        }
        var toSkip = n
        while (toSkip > 0) {
            val skipped = src.skip(toSkip)
            // InputStream.skip may return 0 without being at the end, so one byte is read to tell
            // the end of the stream (-1) from slow progress.
            if (skipped <= 0) {
                if (src.read() == -1) {
                    // Example: asking for 10 when 4 bytes remain skips those 4, then read returns
                    // -1, so the result is 10 - 6 = 4.
                    return n - toSkip
                } else {
                    toSkip--
                }
            } else {
                toSkip -= skipped
            }
        }
        return n - toSkip
    }

    /**
     * Keeps reading until length bytes are in buffer or the stream ends, and returns the count, so
     * a short result means the end was reached.
     */
    @Throws(IOException::class)
    override fun readBytes(buffer: ByteArray, length: Int): Int {
        val src = target as InputStream
        var totalRead = 0
        var read = 0
        while (totalRead < length) {
            read = src.read(buffer, totalRead, length - totalRead)
            if (read == -1) {
                break
            }
            totalRead += read
        }
        // Only an end of stream with nothing read throws. With 5 bytes left, a request for 8
        // returns 5 and the next call throws. A length of 0 returns 0 without touching the stream.
        if (totalRead == 0 && read == -1) {
            throw EndOfFileException()
        }
        return totalRead
    }

    @Throws(IOException::class)
    override fun readUInt8(): Short {
        // InputStream.read gives 0 to 255 or -1, so the Short returned is always between 0 and
        // 255.
        val read = (target as InputStream).read()
        if (read == -1) {
            throw EndOfFileException()
        }
        return read.toShort()
    }

    /**
     * Forwards the GetCredentialException held in the pending sign-in's arg to Q0 on the request
     * payload. The ClearCredentialException is only logged.
     */
    override fun onError(o: ClearCredentialException) {
        val exception = o
        Log.e("GoogleSignInManager", "Failed to clear credentials", exception)

        val authHandler = target as PendingSignIn
        Log.e("GoogleSignInManager", "Failed to clear credentials", exception)
        ((authHandler.owner as CredentialRequest).payload as p_2).Q0(authHandler.arg as GetCredentialException)
    }

    /**
     * Once credentials are cleared, sign-in starts again with the same payload and a true flag.
     */
    override fun onResult(o: Void?) {
        Log.d("GoogleSignInManager", "Credentials cleared successfully")
        val request = (target as PendingSignIn).owner as CredentialRequest
        (request.owner as SignInManager).signIn(request.payload as p_2, true)
    }

    /**
     * Any result other than RESULT_OK is ignored. When the list fragment is found, filters are
     * applied before categories load; if it is not found, nothing happens.
     */
    override fun onActivityResult(o: ActivityOutcome) {
        val activityResult = o
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val f = (target as MainActivity).supportFragmentManager.findFragmentById(2131296546) as RecipeListFragment?
            if (f != null) {
                f.applyFilters()
                f.loadCategories()
            }
        }
    }

    override fun onCompleted(`object`: JSONObject?, response: GraphResponse) {
        val activity = target as LoginFragment
        // A fragment that is no longer attached returns early, before requireView or the fragment
        // manager below are used.
        if (activity.activity == null) {
            return
        }
        Log.v("LoginActivity", response.toString())
        // A null object shows the response text in a snackbar instead of the dialog.
        if (`object` == null) {
            val message = "Facebook response object is empty" + response.toString()
            Snackbar.make(activity.requireView(), message, Snackbar.LENGTH_LONG).show()
            return
        }
        // optString returns an empty string when name is absent, so the dialog can receive an
        // empty username.
        val name = `object`.optString("name")
        val d = FacebookLoginDialog()
        val bundle = Bundle()
        bundle.putString("username", name)
        d.arguments = bundle
        d.show(activity.activity!!.supportFragmentManager, "facebookLoginDialog")
    }

    /**
     * The success event is reported and webViewInitialized is set only when the W9 flag is on;
     * with it off, a success leaves the flag false.
     */
    override fun d(q: Any?) {
        AdsLog.info("Initialized webview successfully for SDKCore.")
        if ((AdsConfig.instance.flags.get(M7.W9)) as Boolean) {
            val i = target as SignalGenerator
            com.bumptech.glide.f_2.w(
                i.reporter,
                "sgs",
                Pair("se", "query_g"),
                Pair("ad_format", "BANNER"),
                Pair("rtype", Integer.toString(6)),
                Pair("scar", "true"),
                Pair("sgi_rn", Integer.toString(i.initAttempts.get())),
            )
            i.webViewInitialized.set(true)
        }
    }

    /**
     * Every failure is reported and logged with its message as sgf_reason before any retry is
     * considered.
     */
    override fun zza(e: Throwable) {
        AdsRuntime.instance.exceptionReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", e)
        val i = target as SignalGenerator
        com.bumptech.glide.f_2.w(
            i.reporter,
            "sgf",
            Pair("sgf_reason", e.message),
            Pair("se", "query_g"),
            Pair("ad_format", "BANNER"),
            Pair("rtype", Integer.toString(6)),
            Pair("scar", "true"),
            Pair("sgi_rn", Integer.toString(i.initAttempts.get())),
        )
        AdsLog.error(
            "Failed to initialize webview for loading SDKCore. ",
            e,
        )
        // Retries happen only while the W9 flag is on and no success has been recorded.
        if (AdsConfig.instance.flags.get(M7.W9) as Boolean && !i.webViewInitialized.get()) {
            // getAndIncrement returns the count before this failure. With a limit of 3 from X9,
            // counts 0, 1 and 2 retry and the fourth failure stops.
            val attempt = i.initAttempts.getAndIncrement()
            if (attempt < (AdsConfig.instance.flags.get(M7.X9) as Int)) {
                i.initializeWebView()
            }
        }
    }

    /**
     * An empty set changes nothing. Otherwise the counter at each listed table id goes up by one,
     * and ids outside the array are ignored.
     */
    fun update(set: Set<Int>) {
        if (!set.isEmpty()) {
            val flow = target as MutableStateFlow<IntArray?>
            var state: Any?
            var invalidationCount: IntArray
            // This is a compare-and-set loop: if another thread replaced the array after it was
            // read, the new array is rebuilt from the newer value. Example: [0,2,5] with set {0,2}
            // becomes [1,2,6].
            do {
                state = flow.value
                val current = state as IntArray?
                invalidationCount = IntArray(current!!.size)
                for (tableId in invalidationCount.indices) {
                    invalidationCount[tableId] =
                        if (set.contains(tableId)) current[tableId] + 1 else current[tableId]
                }
            } while (!flow.compareAndSet(state, invalidationCount))
        }
    }

    /**
     * Suspends for as long as the collector is active, because a state flow never completes; rapid
     * updates may reach the collector as only the latest array.
     */
    suspend fun collect(collector: FlowCollector<IntArray?>) {
        (target as MutableStateFlow<IntArray?>).collect(collector)
    }

    /**
     * The arguments are ignored; only the current active view, when there is one, gets H called on
     * it.
     */
    override fun p(s1: String?, i1: Int, s2: String?, z: Boolean) {
        val activeView = (target as AdOverlay).activeView
        activeView?.H()
    }

    /**
     * Status codes 0 and 4001 complete the task with a null result; every other code fails it with
     * an ApiException carrying the status.
     */
    override fun o(o: Any?) {
        val taskCompletionSource = target as TaskCompletionSource<Void>
        val status = o as Status
        val a = status.statusCode
        if (a != 0 && a != 4001) {
            taskCompletionSource.setException(ApiException(status))
        } else {
            taskCompletionSource.setResult(null)
        }
    }

    /**
     * Returning true lets the selection mode start, and the fragment is flagged as in selection
     * mode.
     */
    override fun onCreateActionMode(mode: SelectionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(2131623938, menu)
        (target as RecipeListFragment).actionModeActive = true
        return true
    }

    /**
     * Returning false tells the mode the menu was not changed.
     */
    override fun onPrepareActionMode(mode: SelectionMode, menu: Menu): Boolean {
        return false
    }

    /**
     * Selected adapter positions become recipe ids in the order of checkedPositions' keys. Each
     * handled item finishes the mode even when nothing is selected.
     */
    override fun onActionItemClicked(mode: SelectionMode, item: MenuItem): Boolean {
        val fragment = target as RecipeListFragment
        val checkedPositions = fragment.adapter.checkedPositions
        val positions = ArrayList<Int>(checkedPositions.size())
        for (i in 0 until checkedPositions.size()) {
            positions.add(checkedPositions.keyAt(i))
        }
        val size = positions.size
        val recipeIdArray = LongArray(size)
        for (i in positions.indices) {
            recipeIdArray[i] = fragment.adapter.getItemId(positions[i])
        }
        AppUtils.logDebug(fragment.activity, "getCheckedItemsIds " + Arrays.toString(recipeIdArray))
        when (item.itemId) {

            // This item and the next two open a dialog that gets the selected ids under _id, but
            // only when at least one recipe is selected.
            2131296461 -> {
                if (size > 0) {
                    val i = AddCategoryDialog()
                    val modeBundle = Bundle()
                    modeBundle.putLongArray("_id", recipeIdArray)
                    i.arguments = modeBundle
                    i.show(fragment.activity!!.supportFragmentManager, "addCategoryDialog")
                }
                mode.finish()
                return true
            }

            2131296462 -> {
                if (size > 0) {
                    val i = AddTagDialog()
                    val modeBundle = Bundle()
                    modeBundle.putLongArray("_id", recipeIdArray)
                    i.arguments = modeBundle
                    i.show(fragment.activity!!.supportFragmentManager, "addTagDialog")
                }
                mode.finish()
                return true
            }

            2131296463 -> {
                if (size > 0) {
                    val i = DeleteRecipesDialog()
                    val modeBundle = Bundle()
                    modeBundle.putLongArray("_id", recipeIdArray)
                    i.arguments = modeBundle
                    i.show(fragment.activity!!.supportFragmentManager, "deleteDialog")
                }
                mode.finish()
                return true
            }

            // Only the first selected recipe is opened for editing, and only when its id is not
            // negative.
            2131296464 -> {
                if (size > 0 && recipeIdArray[0] >= 0L) {
                    val i = Intent(fragment.activity, RecipeEdit::class.java)
                    i.putExtra("_id", recipeIdArray[0])
                    fragment.activityResultLauncher.launch(i)
                }
                mode.finish()
                return true
            }

            else -> return false
        }
    }

    /**
     * The fragment's actionMode is cleared only when it is this mode, so a newer mode already
     * stored there survives.
     */
    override fun onDestroyActionMode(mode: SelectionMode) {
        val fragment = target as RecipeListFragment
        fragment.adapter.checkedPositions.clear()
        fragment.adapter.notifyDataSetChanged()
        if (mode === fragment.actionMode) {
            fragment.actionMode = null
        }
        fragment.actionModeActive = false
    }

    override fun apply(typeface: Typeface?) {
        val v = target as TextLayoutHelper
        // Applies the font and recalculates the layout when it changed.
        v.setCollapsedTypeface(typeface)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        val appBar = target as AppBarLayout
        // The bar keeps its last insets private, so its own handling does the compare and layout.
        return AppBarInsets.apply(appBar, insets)
    }

    /**
     * Kind 13 uses the model cache and kind 14 uses Resources with a Uri to InputStream loader
     * from the factory. Every other kind must hold a Context.
     */
    @Suppress("UNCHECKED_CAST")
    override fun build(factory: MultiModelLoaderFactory): ModelLoader<Any, Any> = when (kind) {
        13 -> HttpGlideUrlLoader(target as ModelCache<GlideUrl, GlideUrl>)
        14 -> ResourceLoader(target as Resources, factory.build(Uri::class.java, InputStream::class.java))
        else -> MediaStoreImageThumbLoader(target as Context)
    } as ModelLoader<Any, Any>

    override fun teardown() {
        // the loaders hold nothing to release
    }

    /**
     * target must be the base URL string that kind 8 stores. Each map entry is added as a query
     * parameter, encoded by Uri.Builder in the map's order, and every key and value must be a
     * String.
     */
    fun buildUrl(map: Map<*, *>): String {
        val builder = Uri.parse(target as String).buildUpon()
        for (curr in map.entries) {
            builder.appendQueryParameter(curr.key as String, curr.value as String)
        }
        return builder.build().toString()
    }

    /**
     * Kind 24 appends its fragment to the default text; every other kind uses the default text
     * alone.
     */
    override fun toString(): String = when (kind) {
        24 -> super.toString() + "{fragment=" + (target as FragmentRecord) + "}"
        else -> super.toString()
    }

}

private fun buildBundleUri(
    bundle: Bundle?,
    action: String,
): Uri {
    // A null bundle is replaced by an empty one, so the dialog Uri is built without parameters.
    val params = bundle ?: Bundle()
    // Only context_choose uses the fixed host fb.gg; every other action takes its host from I_2.w
    // and a path prefix from s_2.d before /dialog/.
    if (action == "context_choose") {
        com.facebook.s_2.a_5
        return I_2.b(String.format("%s", "fb.gg"), "/dialog/$action", params)
    }
    return I_2.b(I_2.w(), com.facebook.s_2.d() + "/dialog/" + action, params)
}
