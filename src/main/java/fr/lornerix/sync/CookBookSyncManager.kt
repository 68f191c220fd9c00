/*
 * Keeps a local recipe database in step with a cloud account, and also acts as a general adapter.
 * Each instance pairs a kind code with a value, and most interface methods cast that value to the
 * type they need, so an instance only works for the methods that match what it was built with. The
 * companion's run methods read the sync token, check the saved account limits and run one entity's
 * sync. On success they store a sync date and the table's highest revision in preferences, which
 * the next run reads back. runFullSync on the getInstance singleton refreshes account data and
 * then chains the five entity runs, using the G_2 object in value to refuse overlapping runs.
 */
package fr.lornerix.sync

import cloud.AccountInfo
import app.cookbook.fields.CustomField
import app.cookbook.callbacks.BaseActivity
import adsconfig.AdsConfig
import adrequest.AdRequestData
import adsupport.AdExecutors
import adsupport.AdRequestLog
import adsupport.HashUtils
import adsupport.JsonWritable
import android.app.Activity
import android.content.ClipData
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.os.ResultReceiver
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.JsonWriter
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.HeaderViewListAdapter
import androidx.lifecycle.MutableLiveData
import app.ralranor.importer.AppUtils
import cache.ModelCache
import com.android.billingclient.api.ProxyBillingActivityV2
import com.android.billingclient.api.Purchase
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.StreamLocalUriFetcher
import com.facebook.G_2
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.ads.L5_2
import com.google.android.gms.internal.ads.M7
import com.google.android.gms.internal.ads.bc
import com.google.android.gms.internal.ads.cf
import com.google.android.gms.internal.ads.l8
import com.google.android.gms.internal.ads.xB
import com.google.android.gms.internal.measurement.G1_2
import com.google.android.gms.internal.measurement.y1_2
import com.google.android.gms.internal.wearable.t_2
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.common.reflect.p_2
import com.google.gson.JsonIOException
import compat.ResultHandler
import androidx.preference.Preference
import androidx.preference.Preference.OnPreferenceChangeListener as DialogButtonListener
import core.AdQueryTask
import com.google.gson.Gson as JsonSerializer
import com.google.gson.JsonNull
import core.SnackbarAction
import crashcore.CrashComponent
import crashreport.CrashReporterProvider
import crashsettings.SettingsSupport
import androidx.credentials.CredentialOption
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest as CredentialRequest
import credentials.FrameworkCredentialProvider
import app.cookbook.ui.AppLocaleApplier
import app.cookbook.ui.CookbookDatabaseHelper
import app.cookbook.ui.ExportJob
import app.cookbook.ui.RecipeData
import app.cookbook.ui.RecipeDraft
import app.cookbook.ui.SerializableRecipeRecord
import app.cookbook.ui.ShoppingItem
import defaults.DefaultSettingsTransform
import dragdrop.DropListener
import fr.lornerix.R
import fr.lornerix.Recipe2Speech
import fr.lornerix.activity.FileImportExport2
import fr.lornerix.activity.RecipeView
import fr.lornerix.fragments.GDPRFragment
import fr.lornerix.model.Payment
import fr.lornerix.model.SubscriptionDetails
import fr.lornerix.utils.file.NoSDCardException
import fr.lornerix.utils.http.HttpException
import glideloader.ProviderFactory
import androidx.fragment.app.Fragment as BaseFragment
import androidx.fragment.app.FragmentActivity as HostActivity
import http.HttpHeader
import listeners.RemovalCallback
import loader.CategoryItem
import loader.ContentUriLoader
import loader.DbHelper
import loader.ImageLoader
import loader.ImageRequest
import loader.ResourceUriLoader
import menu.ListenerBase
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import parcel.AppWorkScheduler
import providers.CachedProvider
import app.billing.BillingErrorListener
import remote.FriendImageLoader
import base.SyncBase
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.recipe.ui.CategoryListFragment as CategoryListHost
import app.recipe.ui.ConfirmDialog
import app.recipe.ui.RecipeViewFragment as RecipeBaseFragment
import settings.SettingsJsonTransform
import setup.ProviderParams
import app.util.CommonUtils
import signals.SignalCallback
import app.snackbar.Snackbar as AppSnackbar
import app.snackbar.BaseTransientBar as SnackbarHost
import support.CursorProvider
import prefs.PreferenceUtils
import taskresults.TaskResult
import text.UrlBuilder
import transcode.Transcoder
import transcode.TranscoderEntry
import transcode.UnitTranscoder
import app.cookbook.callbacks.BillingBaseActivity
import app.cookbook.callbacks.SyncClickListener
import viewcompat.ContentInfoSource
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat
import app.wear.parcel.BinderFilterParcel
import wearable.ListenerCallbackHolder
import wearable.ListenerCallbacks
import wearable.ServiceClient
import app.wear.parcel.WearableListenerStub
import wearable.WearableServiceProxy
import java.io.File
import java.io.IOException
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Date

/**
 * kind selects the behaviour of methods that branch on it (onActivityResult, toString,
 * createDelegate), and value holds the single object every other method casts to its own expected
 * type. For example, close expects a ContentProviderClient and getTranscoder expects an ArrayList
 * of TranscoderEntry. Calling a method whose cast does not match the stored value throws
 * ClassCastException.
 */
class CookBookSyncManager(@JvmField val kind: Int, @JvmField var value: Any?) : ActivityResultCallback<ActivityResult>,
    JsonWritable, ProviderFactory, OnFailureListener, CategoryItem, DbHelper, BillingErrorListener, ResultHandler,
    DropListener, CursorProvider, ContentInfoSource, DialogButtonListener, InsetsListener, ListenerBase {

    /**
     * The flag is ignored and value starts as null; getInstance uses this form and only afterwards
     * puts the status object into value.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /** The manager's sync status (the same G_2 as value), as ShoppingListActivity reads it. */
    @JvmField
    var stateHolder: Any? = null

    /**
     * Builds the default value for a kind. Kind 22 gives the ArrayList that getTranscodeTypes and
     * getTranscoder read as TranscoderEntry items. Any kind without its own branch gets the
     * HashMap that addListener, removeListener and onServiceConnected use as the listener table
     * and as their lock.
     */
    constructor(kind: Int) : this(
        kind, when (kind) {
            16 -> Bundle()
            22 -> ArrayList<Any?>()
            25 -> com.facebook.s_2.a()
                .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
            else -> HashMap<Any?, Any?>()
        }
    )

    /**
     * Kind 23 stores the Context that createDefaultCredentialProvider and createCredentialProvider
     * cast value back to.
     */
    constructor(context: Context) : this(23, context)

    /**
     * acquireUnstableContentProviderClient returns null when no provider matches the uri, so value
     * may be null here; close and queryProvider both accept that case.
     */
    constructor(context: Context, uri: Uri) : this(
        15,
        context.contentResolver.acquireUnstableContentProviderClient(uri)
    )

    /**
     * Kind 20 wraps a ContentInfo, which getClip2, getFlags, getSource, getContentInfo and the
     * kind 20 branch of toString read back.
     */
    constructor(info: ContentInfo) : this(20, info)

    companion object {
        // Holds the singleton that getInstance creates lazily; it stays null until the first call.
        @JvmField
        var instance: CookBookSyncManager? = null

        // @Synchronized on the companion makes concurrent first calls build a single manager and
        // status object.
        @JvmStatic
        @Synchronized
        fun getInstance(): CookBookSyncManager {
            if (instance == null) {
                val manager = CookBookSyncManager(0, false)
                // The status starts with b false, a fresh MutableLiveData in e, c null and d zero.
                // runFullSync and downloadImages read b, and runFullSync reads c and writes d.
                val status = G_2(1)
                status.b = false
                val mutableLiveData = MutableLiveData<Any?>()
                status.e = mutableLiveData
                // postValue hands the value to the main thread later, so an observer attached
                // right after this call still receives IDLE as the latest value.
                mutableLiveData.postValue(SyncState.IDLE)
                status.c = null
                status.d = 0L
                status.b = false
                manager.value = status
                // Both fields refer to the same status object, so a change made through
                // stateHolder is seen by runFullSync and the other methods that read value.
                manager.stateHolder = status
                instance = manager
            }
            return instance!!
        }

        /**
         * Save some account information to preferences
         *
         * @param mContext Target context
         * @param accountInfo Account information to be saved
         */
        @JvmStatic
        fun saveAccountInfo(mContext: Context, accountInfo: AccountInfo) {
            // commit writes synchronously. recipesCount is stored with putInt, while the other
            // counts and limits use putLong. A reader must use the matching getter, because
            // SharedPreferences throws ClassCastException on a type mismatch.
            val editor = PreferenceUtils.prefs(mContext).edit()
            //氏名
            editor.putString("sync_username", accountInfo.username)
            //e-mailアドレス
            editor.putString("account_email", accountInfo.email)
            editor.putLong("maxrecipes", accountInfo.maxRecipesNumber)
            editor.putLong("maxsl", accountInfo.maxShoppingListsNumber)
            //レシピ数
            editor.putInt("a_nb_recipes", accountInfo.recipesCount)
            editor.putLong("a_nb_sl", accountInfo.shoppingListsCount)
            editor.putString("account_headerimageurl", accountInfo.headerImageUrl)
            editor.commit()
            // Encryption process
            var accountTypeHash = accountInfo.accountType
            // If y1_2.i throws, the error is logged and the plain accountType is stored instead.
            // The "at" and "atd" keys are also rewritten by saveServerLimits, so whichever method
            // runs last decides their contents.
            try {
                accountTypeHash = y1_2.i(mContext, accountTypeHash)
            } catch (e: Exception) {
                AppUtils.logError(mContext, "Can't encrypt data", e)
            }
            // Save to preferences
            val editor2 = mContext.getSharedPreferences("mco", Context.MODE_PRIVATE).edit()
            editor2.putString("at", accountTypeHash)
            editor2.putLong("atd", Date().time)
            editor2.commit()
        }

        @JvmStatic
        fun runRecipeGroupSync(context: Context, handler: Handler): Boolean {
            // With no stored token the run ends silently with false; no Handler message is sent.
            val authenticationToken = getSyncToken(context) ?: return false
            // The limit check only runs when maxrecipes is positive. The -1 default, or a 0 stored
            // by saveServerLimits, skips it. Example: maxrecipes 50 and a count of 60 from p0()
            // sends an "error response" message with the limit text and returns false before any
            // network call.
            val maxNbOfRecipes = PreferenceUtils.prefs(context).getLong("maxrecipes", -1L)
            var maxRevision = 0L
            if (maxNbOfRecipes > 0L) {
                val dbHelper = p_2(context)
                // The helper built by p_2(context) is followed by q() after each use in this file,
                // and a new one is built for the next access.
                val recipeCount = dbHelper.p0()
                dbHelper.q()
                if (recipeCount > maxNbOfRecipes) {
                    val msg = handler.obtainMessage()
                    val b = xB.i("error", "error response")
                    b.putString("error_message", context.getString(R.string.nb_recipes_with_plans_is_above_the_max_nb_of_recipes_to_sync))
                    msg.data = b
                    handler.dispatchMessage(msg)
                    return false
                }
            }
            // The timestamp is taken before any network call and is written to
            // sync_recipegroup_tag only if the run succeeds. syncRecipeGroups reads it back for
            // the next deleted-groups fetch.
            val syncDate = System.currentTimeMillis()
            val engine = SyncEngine()
            val syncRecipeGroupsState: Boolean
            // Network failures are retried up to four times
            try {
                // Only an IOException triggers another attempt, for at most four calls in all. An
                // IOException from the fourth call reaches the outer catch, and any other
                // exception type leaves immediately. Each attempt restarts syncRecipeGroups from
                // its first step, so pushes that already succeeded are sent again.
                syncRecipeGroupsState = try {
                    syncRecipeGroups(context, handler, authenticationToken, engine)
                } catch (e1: IOException) {
                    try {
                        syncRecipeGroups(context, handler, authenticationToken, engine)
                    } catch (e2: IOException) {
                        try {
                            syncRecipeGroups(context, handler, authenticationToken, engine)
                        } catch (e3: IOException) {
                            syncRecipeGroups(context, handler, authenticationToken, engine)
                        }
                    }
                }
            } catch (e: IOException) {
                AppUtils.logError(context, "Failed synchronize data", e)
                val msg = handler.obtainMessage()
                val b = Bundle()
                b.putString("error", "IOException")
                msg.data = b
                handler.dispatchMessage(msg)
                return false
            } catch (e: HttpException) {
                AppUtils.logError(context, "Failed synchronize data", e)
                val msg = handler.obtainMessage()
                val b = Bundle()
                // An HttpException whose message contains " 401 " is reported as "error response"
                // with the recipe-limit text; every other HttpException is reported as
                // "HttpException".
                if (e.message!!.contains(" 401 ")) {
                    b.putString("error", "error response")
                    b.putString("error_message", context.getString(R.string.nb_recipes_with_plans_is_above_the_max_nb_of_recipes_to_sync))
                } else {
                    b.putString("error", "HttpException")
                }
                msg.data = b
                handler.dispatchMessage(msg)
                return false
            } catch (e: JSONException) {
                AppUtils.logError(context, "Failed synchronize data", e)
                val msg = handler.obtainMessage()
                val b = Bundle()
                b.putString("error", "JSONException")
                msg.data = b
                handler.dispatchMessage(msg)
                return false
            } catch (e: CookBookServerException) {
                AppUtils.logError(context, "Failed synchronize data", e)
                val msg = handler.obtainMessage()
                val b = xB.i("error", "CookBookServerException")
                b.putString("error_message", e.message)
                msg.data = b
                handler.dispatchMessage(msg)
                return false
            } catch (e: Exception) {
                AppUtils.logError(context, "Failed synchronize data", e)
                val msg = handler.obtainMessage()
                val b = xB.i("error", "Exception")
                b.putString("error_message", e.message)
                msg.data = b
                handler.dispatchMessage(msg)
                return false
            }
            // The worker can return false without throwing, when a step's response held
            // "\"error\":" or a fetch came back empty; that case falls through to the plain "error
            // response" message below.
            if (syncRecipeGroupsState) {
                // Save metadata
                val editor = context.getSharedPreferences(PreferenceUtils.prefsName(context), Context.MODE_PRIVATE).edit()
                editor.putLong("sync_recipegroup_tag", syncDate)
                editor.commit()
                val dbHelper = p_2(context)
                // Max revision
                val cursor: Cursor? = synchronized(dbHelper.d as AppLocaleApplier) {
                    (dbHelper.c as CookbookDatabaseHelper).getReadableDatabase()
                        .rawQuery("select max(revision) from recipegroup", null)
                }
                // A max() query always yields one row. On an empty table the value is NULL, which
                // getLong reads as 0, so the stored revision becomes 0.
                if (cursor != null) {
                    cursor.moveToFirst()
                    maxRevision = cursor.getLong(0)
                    cursor.close()
                }
                dbHelper.q()
                val editor2 = context.getSharedPreferences(PreferenceUtils.prefsName(context), Context.MODE_PRIVATE).edit()
                // syncRecipeGroups passes this value to SyncBase.requestModified as the starting
                // revision on the next run.
                editor2.putLong("sync_recipegroups_revision", maxRevision)
                editor2.commit()
                // Two messages are sent, a generic "success" and the entity-specific
                // "success_recipegroups_sync", so a handler can react to either key.
                sendProgress(handler, "success", context.getString(R.string.synchronizing_complete))
                sendProgress(handler, "success_recipegroups_sync", context.getString(R.string.synchronizing_complete))
                return true
            }
            // Error
            val msg = handler.obtainMessage()
            val b = Bundle()
            b.putString("error", "error response")
            msg.data = b
            handler.dispatchMessage(msg)
            return false
        }

        @JvmStatic
        fun runRecipeSync(context: Context, handler: Handler?): Boolean {
            // Unlike runRecipeGroupSync and runTagSync, the handler may be null here; with null,
            // every report is skipped and only the Boolean result remains. syncRecipesOnly relies
            // on this.
            val authenticationToken = getSyncToken(context) ?: return false
            // Check max recipes
            val maxNbOfRecipes = PreferenceUtils.prefs(context).getLong("maxrecipes", -1L)
            var maxRevision = 0L
            if (maxNbOfRecipes > 0L) {
                val dbHelper = p_2(context)
                val recipeCount = dbHelper.p0()
                dbHelper.q()
                if (recipeCount > maxNbOfRecipes) {
                    // With a handler the limit message is dispatched before returning; without one
                    // the run still stops with false.
                    if (handler != null) {
                        val msg = handler.obtainMessage()
                        val b = xB.i("error", "error response")
                        b.putString("error_message", context.getString(R.string.nb_recipes_with_plans_is_above_the_max_nb_of_recipes_to_sync))
                        msg.data = b
                        handler.dispatchMessage(msg)
                        return false
                    }
                    return false
                }
            }
            // The same timestamp goes into syncRecipes, which hands it to
            // SyncEngine.syncRecipesInBatches. After success it is stored as sync_date.
            val syncDate = System.currentTimeMillis()
            val engine = SyncEngine()
            val syncRecipesState: Boolean
            // Synchronize recipes, retrying network failures up to four times
            try {
                syncRecipesState = try {
                    syncRecipes(context, handler, authenticationToken, syncDate, engine)
                } catch (e1: IOException) {
                    try {
                        syncRecipes(context, handler, authenticationToken, syncDate, engine)
                    } catch (e2: IOException) {
                        try {
                            syncRecipes(context, handler, authenticationToken, syncDate, engine)
                        } catch (e3: IOException) {
                            syncRecipes(context, handler, authenticationToken, syncDate, engine)
                        }
                    }
                }
            } catch (e: IOException) {
                AppUtils.logError(context, "Failed synchronize data", e)
                sendProgress(handler, "error", "IOException")
                return false
            } catch (e: HttpException) {
                AppUtils.logError(context, "Failed synchronize data", e)
                if (handler != null) {
                    val msg = handler.obtainMessage()
                    val b = Bundle()
                    // The limit message here requires both status code 401 and a body containing
                    // "\"code\":10". A 401 without that text, or any other status, reports
                    // "HttpException". The other runs instead search the message for " 401 ".
                    if (e.statusCode == 401) {
                        if (e.message!!.contains("\"code\":10")) {
                            b.putString("error", "error response")
                            b.putString("error_message", context.getString(R.string.nb_recipes_with_plans_is_above_the_max_nb_of_recipes_to_sync))
                        } else {
                            b.putString("error", "HttpException")
                        }
                    } else {
                        b.putString("error", "HttpException")
                    }
                    msg.data = b
                    handler.dispatchMessage(msg)
                }
                return false
            } catch (e: JSONException) {
                AppUtils.logError(context, "Failed synchronize data", e)
                sendProgress(handler, "error", "JSONException")
                return false
            } catch (e: CookBookServerException) {
                AppUtils.logError(context, "Failed synchronize data", e)
                if (handler != null) {
                    val msg = handler.obtainMessage()
                    val b = xB.i("error", "CookBookServerException")
                    b.putString("error_message", e.message)
                    msg.data = b
                    handler.dispatchMessage(msg)
                }
                return false
            } catch (e: Exception) {
                AppUtils.logError(context, "Failed synchronize data", e)
                if (handler != null) {
                    val msg = handler.obtainMessage()
                    val b = xB.i("error", "Exception")
                    b.putString("error_message", e.message)
                    msg.data = b
                    handler.dispatchMessage(msg)
                }
                return false
            }
            if (syncRecipesState) {
                // Save metadata
                val editor = context.getSharedPreferences(PreferenceUtils.prefsName(context), Context.MODE_PRIVATE).edit()
                // syncRecipes reads sync_date as the start time for the next deleted-recipes
                // fetch, and reads sync_revision as the starting revision for the next
                // modified-recipes fetch.
                editor.putLong("sync_date", syncDate)
                editor.commit()
                val dbHelper = p_2(context)
                // Max revision
                val cursor: Cursor? = synchronized(dbHelper.d as AppLocaleApplier) {
                    (dbHelper.c as CookbookDatabaseHelper).getReadableDatabase()
                        .rawQuery("select max(revision) from recipes", null)
                }
                if (cursor != null) {
                    cursor.moveToFirst()
                    maxRevision = cursor.getLong(0)
                    cursor.close()
                }
                dbHelper.q()
                val editor2 = context.getSharedPreferences(PreferenceUtils.prefsName(context), Context.MODE_PRIVATE).edit()
                editor2.putLong("sync_revision", maxRevision)
                editor2.commit()
                sendProgress(handler, "success", context.getString(2131886790))
                sendProgress(handler, "success_recipes_sync", context.getString(2131886790))
                return true
            }
            // Reached when syncRecipes returned false without throwing; sendProgress drops the
            // report when the handler is null.
            sendProgress(handler, "error", "error response")
            return false
        }

        // Runs the four ShoppingListSync steps in order with no retries. Any other exception from
        // the steps is logged and reported under "Exception", and the run returns false.
        @JvmStatic
        fun runShoppingListSync(context: Context, handler: Handler?): Boolean {
            // The shopping-list limit uses maxsl and the value from q0(), not the recipe limit. A
            // stored value of zero or less skips the check, as in the other runs.
            val authenticationToken = getSyncToken(context) ?: return false
            // Check max shoppinglists
            val maxNbOfShoppingList = PreferenceUtils.prefs(context).getLong("maxsl", -1L)
            var maxRevision = 0L
            if (maxNbOfShoppingList > 0L) {
                val dbHelper = p_2(context)
                val shoppingListCount = dbHelper.q0()
                dbHelper.q()
                if (shoppingListCount > maxNbOfShoppingList) {
                    if (handler != null) {
                        val msg = handler.obtainMessage()
                        val b = xB.i("error", "error response")
                        b.putString("error_message", context.getString(R.string.nb_shoppinglist_archives_with_plans_is_above_the_max_nb_of_shoppinglist_to_sync))
                        msg.data = b
                        handler.dispatchMessage(msg)
                        return false
                    }
                    return false
                }
            }
            val syncDate = System.currentTimeMillis()
            // Synchronize shoppinglists
            val status: Boolean
            try {
                // Each step's progress message is sent whether or not that step returned true, and
                // the next step runs only after a true result. Example: if pushShoppingLists
                // returns false, only "modified_sl_sent" is reported, status becomes false and the
                // run ends with "error response".
                var stepStatus = ShoppingListSync.pushShoppingLists(context, authenticationToken)
                sendProgress(handler, "progress_sl", "modified_sl_sent")
                if (stepStatus) {
                    stepStatus = ShoppingListSync.pushDeletedShoppingLists(context, authenticationToken)
                    sendProgress(handler, "progress_sl", "deleted_sl_sent")
                    if (stepStatus) {
                        stepStatus = ShoppingListSync.syncShoppingLists(context, authenticationToken)
                        sendProgress(handler, "progress_sl", "getmodified_sl_received")
                        if (stepStatus) {
                            stepStatus = ShoppingListSync.syncDeletedShoppingLists(context, authenticationToken)
                            sendProgress(handler, "progress_sl", "getdeleted_sl_received")
                        }
                    }
                }
                status = stepStatus
            } catch (e: IOException) {
                AppUtils.logError(context, "Failed synchronize data", e)
                sendProgress(handler, "error", "IOException")
                return false
            } catch (e: HttpException) {
                AppUtils.logError(context, "Failed synchronize data", e)
                sendProgress(handler, "error", "HttpException")
                return false
            } catch (e: JSONException) {
                AppUtils.logError(context, "Failed synchronize data", e)
                sendProgress(handler, "error", "JSONException")
                return false
            } catch (e: CookBookServerException) {
                AppUtils.logError(context, "Failed synchronize data", e)
                if (handler != null) {
                    val msg = handler.obtainMessage()
                    val b = xB.i("error", "CookBookServerException")
                    b.putString("error_message", e.message)
                    msg.data = b
                    handler.dispatchMessage(msg)
                }
                return false
            } catch (e: Exception) {
                AppUtils.logError(context, "Failed synchronize data", e)
                if (handler != null) {
                    val msg = handler.obtainMessage()
                    val b = xB.i("error", "Exception")
                    b.putString("error_message", e.message)
                    msg.data = b
                    handler.dispatchMessage(msg)
                }
                return false
            }
            if (status) {
                // Save metadata
                val editor = context.getSharedPreferences(PreferenceUtils.prefsName(context), Context.MODE_PRIVATE).edit()
                // The timestamp and the highest shoppinglist revision are stored only after all
                // four steps returned true.
                editor.putLong("sync_date_shoppinglist", syncDate)
                editor.commit()
                val dbHelper = p_2(context)
                // Max revision
                val cursor: Cursor? = synchronized(dbHelper.d as AppLocaleApplier) {
                    (dbHelper.c as CookbookDatabaseHelper).getReadableDatabase()
                        .rawQuery("select max(revision) from shoppinglist", null)
                }
                if (cursor != null) {
                    cursor.moveToFirst()
                    maxRevision = cursor.getLong(0)
                    cursor.close()
                }
                dbHelper.q()
                val editor2 = context.getSharedPreferences(PreferenceUtils.prefsName(context), Context.MODE_PRIVATE).edit()
                editor2.putLong("sync_sl_revision", maxRevision)
                editor2.commit()
                sendProgress(handler, "success", context.getString(R.string.synchronizing_shoppinglists_complete))
                return true
            }
            sendProgress(handler, "error", "error response")
            return false
        }

        @JvmStatic
        fun runTagSync(context: Context, handler: Handler): Boolean {
            // Follows the same order as runRecipeGroupSync: token, recipe-limit check, up to four
            // calls to syncTags on IOException, then the date and highest tag revision on success.
            // The handler must be non-null, because every report path calls it directly.
            val authenticationToken = getSyncToken(context) ?: return false
            // Check max recipes
            val maxNbOfRecipes = PreferenceUtils.prefs(context).getLong("maxrecipes", -1L)
            var maxRevision = 0L
            if (maxNbOfRecipes > 0L) {
                val dbHelper = p_2(context)
                val recipeCount = dbHelper.p0()
                dbHelper.q()
                if (recipeCount > maxNbOfRecipes) {
                    val msg = handler.obtainMessage()
                    val b = xB.i("error", "error response")
                    b.putString("error_message", context.getString(R.string.nb_recipes_with_plans_is_above_the_max_nb_of_recipes_to_sync))
                    msg.data = b
                    handler.dispatchMessage(msg)
                    return false
                }
            }
            val syncDate = System.currentTimeMillis()
            val engine = SyncEngine()
            val syncTagsState: Boolean
            // Synchronize, retrying network failures up to four times
            try {
                syncTagsState = try {
                    syncTags(context, handler, authenticationToken, engine)
                } catch (e1: IOException) {
                    try {
                        syncTags(context, handler, authenticationToken, engine)
                    } catch (e2: IOException) {
                        try {
                            syncTags(context, handler, authenticationToken, engine)
                        } catch (e3: IOException) {
                            syncTags(context, handler, authenticationToken, engine)
                        }
                    }
                }
            } catch (e: IOException) {
                AppUtils.logError(context, "Failed synchronize data", e)
                val msg = handler.obtainMessage()
                val b = Bundle()
                b.putString("error", "IOException")
                msg.data = b
                handler.dispatchMessage(msg)
                return false
            } catch (e: HttpException) {
                AppUtils.logError(context, "Failed synchronize data", e)
                val msg = handler.obtainMessage()
                val b = Bundle()
                if (e.message!!.contains(" 401 ")) {
                    b.putString("error", "error response")
                    b.putString("error_message", context.getString(R.string.nb_recipes_with_plans_is_above_the_max_nb_of_recipes_to_sync))
                } else {
                    b.putString("error", "HttpException")
                }
                msg.data = b
                handler.dispatchMessage(msg)
                return false
            } catch (e: JSONException) {
                AppUtils.logError(context, "Failed synchronize data", e)
                val msg = handler.obtainMessage()
                val b = Bundle()
                b.putString("error", "JSONException")
                msg.data = b
                handler.dispatchMessage(msg)
                return false
            } catch (e: CookBookServerException) {
                AppUtils.logError(context, "Failed synchronize data", e)
                val msg = handler.obtainMessage()
                val b = xB.i("error", "CookBookServerException")
                b.putString("error_message", e.message)
                msg.data = b
                handler.dispatchMessage(msg)
                return false
            } catch (e: Exception) {
                AppUtils.logError(context, "Failed synchronize data", e)
                val msg = handler.obtainMessage()
                val b = xB.i("error", "Exception")
                b.putString("error_message", e.message)
                msg.data = b
                handler.dispatchMessage(msg)
                return false
            }
            if (syncTagsState) {
                // Save metadata
                val editor = context.getSharedPreferences(PreferenceUtils.prefsName(context), Context.MODE_PRIVATE).edit()
                // syncTags reads sync_date_tag as the start time for the next deleted-tags fetch.
                editor.putLong("sync_date_tag", syncDate)
                editor.commit()
                val dbHelper = p_2(context)
                // Max revision
                val cursor: Cursor? = synchronized(dbHelper.d as AppLocaleApplier) {
                    (dbHelper.c as CookbookDatabaseHelper).getReadableDatabase()
                        .rawQuery("select max(revision) from tag", null)
                }
                if (cursor != null) {
                    cursor.moveToFirst()
                    maxRevision = cursor.getLong(0)
                    cursor.close()
                }
                dbHelper.q()
                val editor2 = context.getSharedPreferences(PreferenceUtils.prefsName(context), Context.MODE_PRIVATE).edit()
                editor2.putLong("sync_tag_revision", maxRevision)
                editor2.commit()
                sendProgress(handler, "success", context.getString(R.string.synchronizing_tag_complete))
                sendProgress(handler, "success_tags_sync", context.getString(R.string.synchronizing_tag_complete))
                return true
            }
            // Error
            val msg = handler.obtainMessage()
            val b = Bundle()
            b.putString("error", "error response")
            msg.data = b
            handler.dispatchMessage(msg)
            return false
        }

        // Runs four steps in order: send modified recipes in batches, send local deletions, fetch
        // modified recipes and fetch server deletions. It returns false at the first failed step,
        // and progress is reported after each step that was attempted. The IOException it throws
        // is what the retry chain in runRecipeSync catches.
        @JvmStatic
        @Throws(CookBookServerException::class, HttpException::class, IOException::class, JSONException::class)
        fun syncRecipes(
            context: Context,
            handler: Handler?,
            authenticationToken: String,
            syncDate: Long,
            engine: SyncEngine
        ): Boolean {
            // Send modified recipes
            val sent = SyncEngine.syncRecipesInBatches(context, authenticationToken, syncDate, handler)
            sendProgress(handler, "progress_recipes", "modified_recipes_sent")
            // A failed batch send stops the run before any deletion is sent.
            if (!sent) {
                return false
            }

            // Send deleted recipes
            // 1. Get list of deleted recipes
            var dbHelper = p_2(context)
            // The map from k0 is keyed by id, and its values are sent as the title. Example: {12:
            // "Soup"} becomes [{"title":"Soup","id":12}].
            val recipes = dbHelper.k0("recipes")
            dbHelper.q()
            // 2. Convert ids to json
            val payload: String = if (recipes.size == 0) {
                ""
            } else {
                val rows = JSONArray()
                for (id in recipes.keys) {
                    val row = JSONObject()
                    row.put("title", recipes[id] as String?)
                    row.put("id", id)
                    rows.put(row)
                }
                rows.toString()
            }
            // 3. Send to web service
            var error: Boolean
            var response = ""
            // error is set to true as soon as a payload is sent, and only a non-empty response
            // without "\"error\":" clears it. An empty payload sends nothing and counts as
            // success.
            if (payload != "") {
                response = AppUtils.request(
                    "https://www.recipecloud.example/api/recipes_delete/",
                    "POST", payload, HttpHeader("Authorization", "Token $authenticationToken"), true, 0
                )
                error = true
            } else {
                AppUtils.logInfo(context, "No data to delete")
                error = false
            }
            // 4. Delete recipes from local database
            if (response.contains("\"error\":")) {
                AppUtils.logWarning(context, "Failed delete data. $response")
            } else if (response != "") {
                // If valid response, we delete local recipes (status is deleted)
                dbHelper = p_2(context)
                // S0 runs only after the server accepted the deletion list, so rows whose deletion
                // was refused stay in place for the next run.
                dbHelper.S0("recipes")
                dbHelper.q()
                error = false
            }
            // Progress is reported even when the step failed, before the early return.
            sendProgress(handler, "progress_recipes", "deleted_recipes_sent")
            if (error) {
                return false
            }

            // Get modified recipes
            val sinceRevision = context.getSharedPreferences(PreferenceUtils.prefsName(context), Context.MODE_PRIVATE)
                .getLong("sync_revision", 0L)
            // sinceRevision holds sync_revision, the highest recipe revision saved
            // by the last successful runRecipeSync. It is passed as the starting point for the
            // paged fetch.
            val lres = SyncEngine.syncRecipes(
                context,
                authenticationToken,
                StringBuilder().append("https://www.recipecloud.example/api/recipescf/?page_size=100&ordering=revision"),
                sinceRevision
            )
            // lres is false when the paged fetch reports failure, and the deleted-recipes step is
            // then skipped.
            sendProgress(handler, "progress_recipes", "getmodified_recipes_received")
            if (!lres) {
                return false
            }

            // Get deleted recipes
            val serverAPI_URL = UrlBuilder.of("https://www.recipecloud.example/api/deletedrecipes/")
            // sync_date is the start time of the last successful runRecipeSync, or 0 before the
            // first one.
            val response2 = SyncBase.fetchDeleted(
                context.getSharedPreferences(PreferenceUtils.prefsName(context), Context.MODE_PRIVATE)
                    .getLong("sync_date", 0L), authenticationToken, serverAPI_URL
            )
            // Check error
            if (response2.contains("\"error\":")) {
                AppUtils.logWarning(context, "Failed getting modified recipes. $response2")
                error = true
            } else if (response2 != "") {
                // Convert json to ids list
                val recipeIds = SyncJsonParser.parseIds(response2)

                // Update database
                val deleteRelatedEntities = context.getSharedPreferences(PreferenceUtils.prefsName(context), Context.MODE_PRIVATE)
                    .getBoolean("sync_auto_delete", true)
                // sync_auto_delete defaults to true. In that case B receives the recipe ids with
                // the recipescategories and recipestags tables and the "recipe" column; otherwise
                // only M0 is called on the recipes table.
                dbHelper = p_2(context)
                if (deleteRelatedEntities) {
                    val foreignTables = ArrayList<String>()
                    foreignTables.add("recipescategories")
                    foreignTables.add("recipestags")
                    dbHelper.B(recipeIds, "recipes", foreignTables, "recipe")
                } else {
                    dbHelper.M0("recipes", recipeIds)
                }
                dbHelper.q()
            } else {
                // An empty deleted-recipes response counts as failure here, unlike the push steps,
                // where an empty payload counts as success.
                error = true
            }
            sendProgress(handler, "progress_recipes", "getdeleted_recipes_received")
            return !error
        }

        // Pushes tag rows that have revision 0 or less or no positive serverId, pushes local tag
        // deletions, pulls modified tags through SyncEngine.syncTags and applies server deletions.
        // It stops at the first failure, and progress is reported under "progress_tags" after each
        // attempted step.
        @JvmStatic
        @Throws(CookBookServerException::class, HttpException::class, IOException::class, JSONException::class)
        fun syncTags(context: Context, handler: Handler?, authenticationToken: String, engine: SyncEngine): Boolean {
            // 1. Get list of modifications
            var dbHelper = p_2(context)
            // Records are keyed by local _id in a HashMap, so the JSON order follows hash order
            // rather than the name order the query asks for.
            val recordsToSendToServer = HashMap<Long, SerializableRecipeRecord>()
            // Get tags modified since last synchronization
            val cursor: Cursor? = synchronized(dbHelper.d as AppLocaleApplier) {
                (dbHelper.c as CookbookDatabaseHelper).getReadableDatabase().query(
                    "tag",  // Table name
                    null,  // Get all columns
                    "revision<=0 or serverId is null or serverId<=0",  // Criteria
                    null,  // Values
                    null,  // Group
                    null,  // Filter
                    "name"
                ) // Sort
            }
            // A count of zero skips the walk, and the cursor is still closed below.
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                var row = p_2.K0(cursor)
                recordsToSendToServer[cursor.getLong(cursor.getColumnIndexOrThrow("_id"))] = row
                while (cursor.moveToNext()) {
                    row = p_2.K0(cursor)
                    recordsToSendToServer[cursor.getLong(cursor.getColumnIndexOrThrow("_id"))] = row
                }
            }
            cursor?.close()
            dbHelper.q()
            // 2. Convert objects to json
            val payload: String = if (recordsToSendToServer.size == 0) {
                ""
            } else {
                // Example: tag "Vegan" with order 2, serverId 0 and _id 7 becomes
                // {"name":"Vegan","tagorder":2,"creationDate":…,"modificationDate":…,"androidId":7},
                // with no "id" key because 0 is not above zero.
                val rows = JSONArray()
                val dateFormat = SyncJsonParser.createDateFormat()
                for (id in recordsToSendToServer.keys) {
                    val tag = recordsToSendToServer[id]!!
                    val serverId = tag.serverId
                    val row = JSONObject()
                    row.put("name", tag.name)
                    row.put("tagorder", tag.order)
                    row.put("creationDate", dateFormat.format(Date(tag.creationDate)))
                    row.put("modificationDate", dateFormat.format(Date(tag.modificationDate)))
                    // If id is null, we don't set it. Server will send back a valid id
                    if (serverId > 0L) {
                        row.put("id", serverId)
                    }
                    // The local _id is sent as androidId; it is the only field in the row that
                    // names the local record, and the response goes to SyncEngine.setTagServerIds.
                    row.put("androidId", id)
                    JSONArray()
                    rows.put(row)
                }
                rows.toString()
            }
            // 3. Send to web service
            var error: Boolean
            var response = ""
            if (payload != "") {
                response = AppUtils.request(
                    "https://www.recipecloud.example/api/tags_patch/",
                    "POST", payload, HttpHeader("Authorization", "Token $authenticationToken"), true, 0
                )
                // As with recipe deletions, the send counts as failed until a non-empty response
                // without "\"error\":" arrives.
                error = true
            } else {
                AppUtils.logInfo(context, "No data to synchronize")
                error = false
            }
            // 3a.Check response
            if (response.contains("\"error\":")) {
                AppUtils.logWarning(context, "Failed synchronize data. $response")
            } else if (response != "") {
                // 4. Update modified tags in android db with server ids and revisions
                SyncEngine.setTagServerIds(context, response)
                error = false
            }
            sendProgress(handler, "progress_tags", "modified_tags_sent")
            if (error) {
                return false
            }

            // Send deleted tags
            // 1. Get list of deleted tags
            dbHelper = p_2(context)
            // The map from k0 is keyed by id, and each value is sent as the tag's name.
            val tags = dbHelper.k0("tag")
            dbHelper.q()
            // 2. Convert ids to json
            val payload2: String = if (tags.size == 0) {
                ""
            } else {
                val rows = JSONArray()
                for (id in tags.keys) {
                    val row = JSONObject()
                    row.put("name", tags[id] as String?)
                    row.put("id", id)
                    rows.put(row)
                }
                rows.toString()
            }
            // 3. Send to web service
            var response2 = ""
            if (payload2 != "") {
                response2 = AppUtils.request(
                    "https://www.recipecloud.example/api/tags_delete/",
                    "POST", payload2, HttpHeader("Authorization", "Token $authenticationToken"), true, 0
                )
                error = true
            } else {
                AppUtils.logInfo(context, "No data to delete")
                error = false
            }
            // 4. Delete tags from local database
            if (response2.contains("\"error\":")) {
                AppUtils.logWarning(context, "Failed delete data. $response2")
            } else if (response2 != "") {
                // If valid response, we delete local data (status is deleted)
                dbHelper = p_2(context)
                dbHelper.S0("tag")
                dbHelper.q()
                error = false
            }
            sendProgress(handler, "progress_tags", "deleted_tags_sent")
            if (error) {
                return false
            }

            // Get modified tags
            val lres = SyncEngine.syncTags(context, authenticationToken)
            sendProgress(handler, "progress_tags", "getmodified_tags_received")
            if (!lres) {
                return false
            }

            // Get deleted tags
            val serverAPI_URL = UrlBuilder.of("https://www.recipecloud.example/api/deletedtags/")
            // sync_date_tag is written by runTagSync after a successful run, and is 0 before the
            // first.
            val response3 = SyncBase.fetchDeleted(
                context.getSharedPreferences(PreferenceUtils.prefsName(context), Context.MODE_PRIVATE)
                    .getLong("sync_date_tag", 0L), authenticationToken, serverAPI_URL
            )
            // Check error
            if (response3.contains("\"error\":")) {
                AppUtils.logWarning(context, "Failed getting modified tags. $response3")
                error = true
            } else if (response3 != "") {
                // Convert json to ids list
                val tagIds = SyncJsonParser.parseIds(response3)

                // Update database
                dbHelper = p_2(context)
                val secondaryTables = ArrayList<String>()
                secondaryTables.add("recipestags")
                // B receives the deleted tag ids together with the recipestags table and the "tag"
                // column.
                dbHelper.B(tagIds, "tag", secondaryTables, "tag")
                dbHelper.q()
            } else {
                // An empty response is treated as failure.
                error = true
            }
            sendProgress(handler, "progress_tags", "getdeleted_tags_received")
            return !error
        }

        // Pushes recipegroup rows that have revision 0 or less or no positive serverId, each with
        // its recipe server ids, and then pushes local deletions. It then pulls groups modified
        // since sync_recipegroups_revision and stores each one through W0, and finally applies
        // server deletions. It returns false at the first failed step.
        @JvmStatic
        @Throws(CookBookServerException::class, HttpException::class, IOException::class, JSONException::class)
        fun syncRecipeGroups(context: Context, handler: Handler?, authenticationToken: String, engine: SyncEngine): Boolean {
            // 1. Get list of modifications
            var dbHelper = p_2(context)
            val recordsToSendToServer = HashMap<Long, RecipeDraft>()
            // Get groups modified since last synchronization
            val cursor: Cursor? = synchronized(dbHelper.d as AppLocaleApplier) {
                (dbHelper.c as CookbookDatabaseHelper).getReadableDatabase().query(
                    "recipegroup",  // Table name
                    null,  // Get all columns
                    "revision<=0 or serverId is null or serverId<=0",  // Criteria
                    null,  // Values
                    null,  // Group
                    null,  // Filter
                    "name"
                ) // Sort
            }
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                // v0 is called with true for each row, and its RecipeDraft is keyed by the local
                // _id.
                var row = dbHelper.v0(cursor, true)
                recordsToSendToServer[cursor.getLong(cursor.getColumnIndexOrThrow("_id"))] = row
                while (cursor.moveToNext()) {
                    row = dbHelper.v0(cursor, true)
                    recordsToSendToServer[cursor.getLong(cursor.getColumnIndexOrThrow("_id"))] = row
                }
            }
            cursor?.close()
            dbHelper.q()
            // 2. Convert objects to json
            val payload: String = if (recordsToSendToServer.size == 0) {
                ""
            } else {
                val rows = JSONArray()
                val dateFormat = SyncJsonParser.createDateFormat()
                for (id in recordsToSendToServer.keys) {
                    val group = recordsToSendToServer[id]!!
                    val groupid = group.serverId
                    val row = JSONObject()
                    row.put("name", group.name)
                    // Groups send "order" and "type", whereas tags use "tagorder" and categories
                    // use "categoryorder".
                    row.put("order", group.order)
                    row.put("type", group.type)
                    row.put("creationDate", dateFormat.format(Date(group.creationDate)))
                    row.put("modificationDate", dateFormat.format(Date(group.modificationDate)))
                    // If id is null, we don't set it. Server will send back a valid id
                    if (groupid > 0L) {
                        row.put("id", groupid)
                    }
                    row.put("androidId", id)
                    // group.recipes must be a non-null ArrayList<RecipeData> for the cast below.
                    // Each recipe is identified by its serverId value, the same field the fetch
                    // below fills with server recipe ids.
                    val recipes = group.recipes
                    val rows2 = JSONArray()
                    for (recipe in recipes as ArrayList<RecipeData>) {
                        rows2.put(recipe.serverId)
                    }
                    row.put("recipes", rows2)
                    JSONArray()
                    rows.put(row)
                }
                rows.toString()
            }
            // 3. Send to web service
            var error: Boolean
            var response = ""
            if (payload != "") {
                response = AppUtils.request(
                    "https://www.recipecloud.example/api/recipegroups_patch/",
                    "POST", payload, HttpHeader("Authorization", "Token $authenticationToken"), true, 0
                )
                error = true
            } else {
                AppUtils.logInfo(context, "No data to synchronize")
                error = false
            }
            // 3a.Check response
            if (response.contains("\"error\":")) {
                AppUtils.logWarning(context, "Failed synchronize data. $response")
            } else if (response != "") {
                // 4. Update modified groups in android db with server ids and revisions
                SyncEngine.setRecipeGroupServerIds(context, response)
                error = false
            }
            // Progress goes out before the failure check, as in the other workers.
            sendProgress(handler, "progress_recipegroups", "modified_recipegroups_sent")
            if (error) {
                return false
            }

            // Send deleted groups
            // 1. Get list of deleted groups
            dbHelper = p_2(context)
            // The map from k0 is keyed by id, and each value is sent as the group's name.
            val groups = dbHelper.k0("recipegroup")
            dbHelper.q()
            // 2. Convert ids to json
            val payload2: String = if (groups.size == 0) {
                ""
            } else {
                val rows = JSONArray()
                for (id in groups.keys) {
                    val row = JSONObject()
                    row.put("name", groups[id] as String?)
                    row.put("id", id)
                    rows.put(row)
                }
                rows.toString()
            }
            // 3. Send to web service
            var response2 = ""
            if (payload2 != "") {
                response2 = AppUtils.request(
                    "https://www.recipecloud.example/api/recipegroups_delete/",
                    "POST", payload2, HttpHeader("Authorization", "Token $authenticationToken"), true, 0
                )
                error = true
            } else {
                AppUtils.logInfo(context, "No data to delete")
                error = false
            }
            // 4. Delete groups from local database
            if (response2.contains("\"error\":")) {
                AppUtils.logWarning(context, "Failed delete data. $response2")
            } else if (response2 != "") {
                // If valid response, we delete local data (status is deleted)
                dbHelper = p_2(context)
                dbHelper.S0("recipegroup")
                dbHelper.q()
                error = false
            }
            sendProgress(handler, "progress_recipegroups", "deleted_recipegroups_sent")
            if (error) {
                return false
            }

            // Get modified groups
            val serverAPI_URL = UrlBuilder.of("https://www.recipecloud.example/api/recipegroups/")
            // Groups are fetched by revision via SyncBase.requestModified, not by date. A value of
            // 0 fetches from the start.
            val response3 = SyncBase.requestModified(
                context.getSharedPreferences(PreferenceUtils.prefsName(context), Context.MODE_PRIVATE)
                    .getLong("sync_recipegroups_revision", 0L), authenticationToken, serverAPI_URL
            )
            // Check error
            if (response3.contains("\"error\":")) {
                AppUtils.logWarning(context, "Failed getting modified recipeGroups. $response3")
                error = true
            } else if (response3 != "") {
                // Get list of recipegroups from json
                val jsonArray = SyncJsonParser.toJsonArray(response3)
                val length = jsonArray.length()
                val recipeGroups0 = arrayOfNulls<RecipeDraft>(length)
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val name = SyncJsonParser.getStringOrEmpty("name", jsonObject)
                    val creationDate = SyncJsonParser.getStringOrEmpty("creationDate", jsonObject)
                    val modificationDate = SyncJsonParser.getStringOrEmpty("modificationDate", jsonObject)
                    val revision = SyncJsonParser.getStringOrEmpty("revision", jsonObject)
                    val order = SyncJsonParser.getStringOrEmpty("order", jsonObject)
                    val type = SyncJsonParser.getStringOrEmpty("type", jsonObject)
                    // getStringOrEmpty returns the value as text, so each number is parsed below.
                    val serverId = SyncJsonParser.getStringOrEmpty("id", jsonObject)
                    val group = RecipeDraft()
                    group.name = name
                    group.creationDate = SyncJsonParser.parseDate(creationDate)
                    group.modificationDate = SyncJsonParser.parseDate(modificationDate)
                    // Revision, order and type are parsed inside try blocks. NumberFormatException
                    // extends IllegalArgumentException, so a bad value is logged and the field
                    // keeps RecipeDraft's default. Example: "revision":"abc" leaves revision at
                    // its default while the rest of the group is still stored.
                    if (revision != null && "" != revision) {
                        try {
                            group.revision = revision.toLong()
                        } catch (e: IllegalArgumentException) {
                            AppUtils.logException(null, "error parsing revision", e)
                        }
                    }
                    if (order != null && "" != order) {
                        try {
                            group.order = order.toInt()
                        } catch (e: IllegalArgumentException) {
                            AppUtils.logException(null, "error parsing revision", e)
                        }
                    }
                    if (type != null && "" != type) {
                        try {
                            group.type = type.toInt()
                        } catch (e: IllegalArgumentException) {
                            AppUtils.logException(null, "error parsing revision", e)
                        }
                    }
                    // serverId has no try block, so a non-numeric id throws NumberFormatException
                    // out of the worker; runRecipeGroupSync then reports it under "Exception".
                    if (serverId != null && "" != serverId) {
                        group.serverId = serverId.toLong()
                    }
                    // A missing or null "recipes" entry leaves an empty list. Each listed id
                    // becomes a RecipeData with only serverId filled, the same field the push loop
                    // above reads.
                    val groupRecipes = ArrayList<RecipeData>()
                    if (!jsonObject.isNull("recipes")) {
                        val recipeIds = jsonObject.getJSONArray("recipes")
                        for (j in 0 until recipeIds.length()) {
                            val recipeId = recipeIds.getLong(j)
                            val recipe = RecipeData()
                            recipe.serverId = recipeId
                            groupRecipes.add(recipe)
                        }
                    }
                    group.recipes = groupRecipes
                    recipeGroups0[i] = group
                }

                // Update local database and get ids
                dbHelper = p_2(context)
                val recipeGroupIds = arrayOfNulls<Long>(length)
                // W0 is called once per fetched group, in response order.
                for (i in 0 until length) {
                    val recipeGroup = recipeGroups0[i]!!
                    dbHelper.W0(recipeGroup)
                    recipeGroupIds[i] = recipeGroup.serverId // id
                }
                dbHelper.q()
            } else {
                // An empty modified-groups response counts as failure and stops the worker before
                // deletions are fetched.
                error = true
            }
            sendProgress(handler, "progress_recipegroups", "getmodified_recipegroups_received")
            if (error) {
                return false
            }

            // Get deleted groups
            val serverAPI_URL2 = UrlBuilder.of("https://www.recipecloud.example/api/deletedrecipegroups/")
            val prefsName = PreferenceUtils.prefsName(context)
            // error starts as true here, and only a non-empty response without "\"error\":" clears
            // it after the deletions are applied.
            error = true
            // sync_recipegroup_tag holds the start time written by runRecipeGroupSync on its last
            // success.
            val response4 = SyncBase.fetchDeleted(
                context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong("sync_recipegroup_tag", 0L),
                authenticationToken, serverAPI_URL2
            )
            // Check error
            if (response4.contains("\"error\":")) {
                AppUtils.logWarning(context, "Failed getting modified recipeGroups. $response4")
            } else if (response4 != "") {
                // Convert json to ids list
                val recipeGroupIds2 = SyncJsonParser.parseIds(response4)

                // Update database
                dbHelper = p_2(context)
                val secondaryTables = ArrayList<String>()
                secondaryTables.add("recipes_recipegroups")
                // B receives the group ids with the recipes_recipegroups table and the
                // "recipegroup" column.
                dbHelper.B(recipeGroupIds2, "recipegroup", secondaryTables, "recipegroup")
                dbHelper.q()
                error = false
            }
            sendProgress(handler, "progress_recipegroups", "getdeleted_recipegroups_received")
            return !error
        }

        // Follows the same four steps as syncTags for the category table. Rows are built with
        // p_2.f0, and ordering is sent under "categoryorder". drop marks every category with
        // revision 0, which makes reordered categories match this query on the next run.
        @JvmStatic
        @Throws(CookBookServerException::class, HttpException::class, IOException::class, JSONException::class)
        fun syncCategories(context: Context, handler: Handler?, authenticationToken: String, engine: SyncEngine): Boolean {
            // Send modified categories
            // 1. Get list of modifications
            var dbHelper = p_2(context)
            val recordsToSendToServer = HashMap<Long, ShoppingItem>()
            // Get categories modified since last synchronization
            val cursor: Cursor? = synchronized(dbHelper.d as AppLocaleApplier) {
                (dbHelper.c as CookbookDatabaseHelper).getReadableDatabase().query(
                    "category",  // Table name
                    null,  // Get all columns
                    "revision<=0 or serverId is null or serverId<=0",  // Criteria
                    null,  // Values
                    null,  // Group
                    null,  // Filter
                    "name"
                ) // Sort
            }
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                // Each row is built by p_2.f0 and keyed by the local _id, so the payload order
                // follows hash order.
                var row = p_2.f0(cursor)
                recordsToSendToServer[cursor.getLong(cursor.getColumnIndexOrThrow("_id"))] = row
                while (cursor.moveToNext()) {
                    row = p_2.f0(cursor)
                    recordsToSendToServer[cursor.getLong(cursor.getColumnIndexOrThrow("_id"))] = row
                }
            }
            cursor?.close()
            dbHelper.q()

            // 2. Convert objects to json
            val payload: String = if (recordsToSendToServer.size == 0) {
                ""
            } else {
                val rows = JSONArray()
                val dateFormat = SyncJsonParser.createDateFormat()
                for (id in recordsToSendToServer.keys) {
                    val category = recordsToSendToServer[id]!!
                    val serverId = category.serverId
                    val row = JSONObject()
                    row.put("name", category.name)
                    row.put("categoryorder", category.order)
                    row.put("creationDate", dateFormat.format(Date(category.creationDate)))
                    row.put("modificationDate", dateFormat.format(Date(category.modificationDate)))
                    // If id is null, we don't set it. Server will send back a valid id
                    if (serverId > 0L) {
                        row.put("id", serverId)
                    }
                    row.put("androidId", id)
                    JSONArray()
                    rows.put(row)
                }
                rows.toString()
            }

            // 3. Send to web service
            var error: Boolean
            var response = ""
            if (payload != "") {
                response = AppUtils.request(
                    "https://www.recipecloud.example/api/categories_patch/",
                    "POST", payload, HttpHeader("Authorization", "Token $authenticationToken"), true, 0
                )
                error = true
            } else {
                AppUtils.logInfo(context, "No data to synchronize")
                error = false
            }

            // 3a.Check response
            if (response.contains("\"error\":")) {
                AppUtils.logWarning(context, "Failed synchronize data. $response")
            } else if (response != "") {
                // 4. Update modified categories in android db with server ids and revisions
                SyncEngine.setCategoryServerIds(context, response)
                error = false
            }
            sendProgress(handler, "progress_categories", "modified_categories_sent")
            if (error) {
                return false
            }

            // Send deleted categories
            // 1. Get list of deleted categories
            dbHelper = p_2(context)
            // The map from k0 is keyed by id, and each value is sent as the category's name.
            val categories = dbHelper.k0("category")
            dbHelper.q()

            // 2. Convert ids to json
            val payload2: String = if (categories.size == 0) {
                ""
            } else {
                val rows = JSONArray()
                for (id in categories.keys) {
                    val row = JSONObject()
                    row.put("name", categories[id] as String?)
                    row.put("id", id)
                    rows.put(row)
                }
                rows.toString()
            }

            // 3. Send to web service
            var response2 = ""
            if (payload2 != "") {
                response2 = AppUtils.request(
                    "https://www.recipecloud.example/api/categories_delete/",
                    "POST", payload2, HttpHeader("Authorization", "Token $authenticationToken"), true, 0
                )
                error = true
            } else {
                AppUtils.logInfo(context, "No data to delete")
                error = false
            }

            // 4. Delete categories from local database
            if (response2.contains("\"error\":")) {
                AppUtils.logWarning(context, "Failed delete data. $response2")
            } else if (response2 != "") {
                // If valid response, we delete local data (status is deleted)
                dbHelper = p_2(context)
                dbHelper.S0("category")
                dbHelper.q()
                error = false
            }
            sendProgress(handler, "progress_categories", "deleted_categories_sent")
            if (error) {
                return false
            }

            // Get modified categories
            val lres = SyncEngine.syncCategories(context, authenticationToken)
            sendProgress(handler, "progress_categories", "getmodified_categories_received")
            if (!lres) {
                return false
            }

            // Get deleted categories
            val serverAPI_URL = UrlBuilder.of("https://www.recipecloud.example/api/deletedcategories/")
            // sync_date_category is written by the categories block inside runFullSync, the only
            // place in this file that stores it.
            val response3 = SyncBase.fetchDeleted(
                context.getSharedPreferences(PreferenceUtils.prefsName(context), Context.MODE_PRIVATE)
                    .getLong("sync_date_category", 0L), authenticationToken, serverAPI_URL
            )

            // Check error
            if (response3.contains("\"error\":")) {
                AppUtils.logWarning(context, "Failed getting modified categories. $response3")
                error = true
            } else if (response3 != "") {
                // Convert json to ids list
                val categoryIds = SyncJsonParser.parseIds(response3)

                // Update database
                dbHelper = p_2(context)
                val secondaryTables = ArrayList<String>()
                secondaryTables.add("recipescategories")
                // B receives the deleted category ids with the recipescategories table and the
                // "category" column.
                dbHelper.B(categoryIds, "category", secondaryTables, "category")
                dbHelper.q()
            } else {
                error = true
            }
            sendProgress(handler, "progress_categories", "getdeleted_categories_received")
            return !error
        }

        /**
         * Sends a progress or status message to the synchronization handler
         *
         * @param handler handler receiving the message, ignored when null
         * @param statusMark key of the message
         * @param message value of the message
         */
        @JvmStatic
        fun sendProgress(handler: Handler?, statusMark: String, message: String) {
            if (handler == null) {
                return
            }
            // dispatchMessage runs the handler's callback at once on the calling thread rather
            // than queueing it, so handler code runs on whatever thread performs the sync.
            val msg = handler.obtainMessage()
            val b = Bundle()
            b.putString(statusMark, message)
            msg.data = b
            handler.dispatchMessage(msg)
        }

        // Returns null when there is no token or the response is empty; otherwise it returns one
        // entry per item in the response. The recipe UUID is appended to the query without URL
        // encoding.
        @JvmStatic
        @Throws(CookBookServerException::class, HttpException::class, IOException::class, JSONException::class)
        fun fetchScannedImages(context: HostActivity?, recipeUUID: String): ArrayList<String>? {
            val authenticationToken = getSyncToken(context)
            if (authenticationToken != null) {
                val query = "?recipe=$recipeUUID"
                val url = "https://www.recipecloud.example/api/scanimg/$query"
                val header = HttpHeader("Authorization", "Token $authenticationToken")
                // Call the server API
                val connection = AppUtils.request("" + url, "GET", null, header, true, 60000)
                if (connection != "") {
                    val images = SyncJsonParser.toJsonArray(connection)
                    val imagesList = ArrayList<String>()
                    for (i in 0 until images.length()) {
                        // getStringOrEmpty reads each item's "image" value.
                        imagesList.add(SyncJsonParser.getStringOrEmpty("image", images.getJSONObject(i)))
                    }
                    return imagesList
                }
            }
            return null
        }

        // Returns null without a token. JSONObject throws JSONException if the response is not a
        // JSON object, and a null or missing "sharedurl" yields just the site prefix.
        @JvmStatic
        @Throws(HttpException::class, IOException::class, JSONException::class)
        fun shareRecipe(recipe: RecipeData, context: Context?): String? {
            val authenticationToken: String =
                getSyncToken(context) ?: return null
            val body = JSONObject()
            body.put("recipeid", recipe.serverId)
            // Call the server API
            val response = AppUtils.request(
                "https://www.recipecloud.example/api/recipe_share/", "POST", body.toString(),
                HttpHeader("Authorization", "Token $authenticationToken"), true, 0
            )
            val responseObject = JSONObject(response)
            return "https://www.recipecloud.example" + (
                if (!responseObject.isNull("sharedurl")) responseObject.getString("sharedurl") else ""
            )
        }

        // Every failure, including a missing network, is logged and swallowed, so runFullSync
        // continues. saveServerLimits decides what is stored.
        @JvmStatic
        fun fetchServerLimits(context: Context?) {
            try {
                val authenticationToken = getSyncToken(context) ?: return
                saveServerLimits(
                    context,
                    AppUtils.request(
                        "https://www.recipecloud.example/api/getlimits/", "GET", null,
                        HttpHeader("Authorization", "Token $authenticationToken"), true, 0
                    )
                )
            } catch (e: Exception) {
                AppUtils.logError(context, "Error while getting server limits ", e)
            }
        }

        // Returns null only when there is no token. scale_mode defaults to 0 through getIntOrZero,
        // and a missing or null hide_nolinked_recipes defaults to false. runFullSync stores a and
        // b under "sssm" and "sshnr".
        @JvmStatic
        @Throws(HttpException::class, IOException::class, JSONException::class)
        fun fetchSharedSettings(context: Context?): cf? {
            val authenticationToken: String =
                getSyncToken(context) ?: return null
            // Call the server API
            val response = AppUtils.request(
                "https://www.recipecloud.example/api/sharedsettings/", "GET", null,
                HttpHeader("Authorization", "Token $authenticationToken"), true, 0
            )
            val responseObject = JSONObject(response)
            val shareScaleMode = SyncJsonParser.getIntOrZero("scale_mode", responseObject)
            val shareHideNoLinkedRecipes = if (!responseObject.isNull("hide_nolinked_recipes")) responseObject.getBoolean("hide_nolinked_recipes") else false
            val ret = cf()
            ret.a = shareScaleMode
            ret.b = shareHideNoLinkedRecipes
            return ret
        }

        // A null context, or no "sync_token" in the preference file named by
        // PreferenceUtils.prefsName, gives null, and the callers in this file then stop without a
        // network call.
        @JvmStatic
        fun getSyncToken(context: Context?): String? {
            if (context == null) {
                return null
            }
            return context.getSharedPreferences(PreferenceUtils.prefsName(context), Context.MODE_PRIVATE)
                .getString("sync_token", null)
        }

        /** Gets the remaining and used the credits from the server.  */
        @JvmStatic
        fun fetchRemainingCredits(context: Context) {
            // Any failure is logged and leaves the stored "rc" and "igcc" values unchanged.
            try {
                val authenticationToken: String =
                    getSyncToken(context) ?: return

                val response = AppUtils.request(
                    "https://www.recipecloud.example/api/usercredits/",
                    "GET",
                    null,
                    HttpHeader("Authorization", "Token $authenticationToken"),
                    true,
                    0
                )

                // parse the response
                val userCreditsListObject = JSONObject(response)
                val remainingCredits = SyncJsonParser.getIntOrZero("ai_credits", userCreditsListObject)
                // Without a "credit_costs" object, the image-generation cost is stored as 0.
                val generateImageCredits =
                    if (!userCreditsListObject.isNull("credit_costs")) {
                        SyncJsonParser.getIntOrZero(
                            "generate_image",
                            userCreditsListObject.getJSONObject("credit_costs")
                        )
                    } else 0

                // Save the result
                val editor = PreferenceUtils.prefs(context).edit()
                editor.putInt("rc", remainingCredits)
                editor.putInt("igcc", generateImageCredits)
                editor.commit()
            } catch (e: Exception) {
                AppUtils.logError(context, "Error while getting remaining credits", e)
            }
        }

        // Sends the device's android_id, a pro flag, the optional page HTML and the URL, and
        // parses the reply into a RecipeData through SyncJsonParser.parseRecipe with false. A
        // missing token returns null.
        @JvmStatic
        @Throws(HttpException::class, IOException::class, JSONException::class)
        fun importRecipeFromUrl(context: Context, html: String?, url: String?): RecipeData? {
            val authenticationToken: String =
                getSyncToken(context) ?: return null
            val body = JSONObject()
            body.put("deviceId", Settings.Secure.getString(context.contentResolver, "android_id"))
            // "pro" is "False" only when SyncJsonParser's package name lacks "pro" and
            // AppUtils.isProUser is false. Either condition alone sends "True".
            if (!SyncJsonParser::class.java.`package`!!.name.contains("pro") && !AppUtils.isProUser(context)) {
                body.put("pro", "False")
            } else {
                body.put("pro", "True")
            }
            // An empty or null html is left out, and the body then carries only the URL.
            if (html != null && !html.equals("", ignoreCase = true)) {
                body.put("html", html)
            }
            body.put("url", url)
            val header = HttpHeader("Authorization", "Token $authenticationToken")
            val response = AppUtils.request(
                "https://www.recipecloud.example/api/recipe_import/", "POST", body.toString(), header, true, 0
            )
            val responseObject = JSONObject(response)
            SyncJsonParser.createDateFormat()
            return SyncJsonParser.parseRecipe(responseObject, false)
        }

        /** Checks whether the local recipes and shopping lists fit within the account limits. */
        @JvmStatic
        fun isWithinRecipeLimits(activity: Context): Boolean {
            val maxRecipes = activity.getSharedPreferences(PreferenceUtils.prefsName(activity), Context.MODE_PRIVATE)
                .getLong("maxrecipes", -1L)
            val maxShoppingLists = activity.getSharedPreferences(PreferenceUtils.prefsName(activity), Context.MODE_PRIVATE)
                .getLong("maxsl", -1L)
            // Both limits must be positive, so the -1 default or a stored 0 makes the method
            // return false. Example: maxrecipes 100 and maxsl 10, with 80 recipes and 12 lists,
            // also returns false because 12 > 10.
            if (maxRecipes > 0L && maxShoppingLists > 0L) {
                val dbHelper = p_2(activity)
                val recipeCount = dbHelper.p0()
                val shoppingListCount = dbHelper.q0()
                dbHelper.q()
                if (recipeCount <= maxRecipes && shoppingListCount <= maxShoppingLists) {
                    return true
                }
            }
            return false
        }

        // Posts a form with the recipe id, date and time. Without a token it returns silently, and
        // the response is not read.
        @JvmStatic
        @Throws(HttpException::class, IOException::class)
        fun addToMealPlan(activity: Activity, recipeId: Long, date: String?, time: String?) {
            val authenticationToken = getSyncToken(activity) ?: return
            val params = HashMap<String, String?>(2)
            params["recipe"] = recipeId.toString()
            params["date"] = date
            params["time"] = time
            val header = HttpHeader("Authorization", "Token $authenticationToken")
            AppUtils.requestWithContentType(
                "https://www.recipecloud.example/app/mealplanner/add/", "POST", AppUtils.encodeForm(params), header,
                true, 60000, "application/x-www-form-urlencoded", null
            )
        }

        /**
         * Saves the given limits to the preferences.
         *
         * @param context the context.
         * @param response A json response obtain from the server.
         */
        @JvmStatic
        fun saveServerLimits(context: Context?, response: String?) {
            // Nothing is stored when parsing fails. A missing maxRecipes or maxSL stores 0, which
            // makes the per-run checks skip and isWithinRecipeLimits return false. Each save also
            // resets hide_wng_msg_maxlimits to false.
            var msg: Array<Any?>?
            try {
                SyncJsonParser.createDateFormat()
                val responseObject = JSONObject(response)
                msg = arrayOfNulls(3)
                // msg holds maxRecipes at index 0, maxSL at 1 and accountType at 2. A missing or
                // null number becomes 0L, and a missing account type becomes whatever
                // getStringOrEmpty returns.
                msg[0] = if (!responseObject.isNull("maxRecipes")) responseObject.getLong("maxRecipes") else 0L
                msg[1] = if (!responseObject.isNull("maxSL")) responseObject.getLong("maxSL") else 0L
                msg[2] = SyncJsonParser.getStringOrEmpty("accountType", responseObject)
            } catch (e: JSONException) {
                msg = null
                AppUtils.logWarning(null, "error getting error msg")
            }
            if (msg == null) return
            val editor = PreferenceUtils.prefs(context).edit()

            // Max recipes
            editor.putLong("maxrecipes", msg[0] as Long)
            editor.putLong("maxsl", msg[1] as Long)
            editor.putBoolean("hide_wng_msg_maxlimits", false)
            editor.commit()

            // Account type
            // Encryption process
            var accountType = msg[2] as String?
            try {
                // When y1_2.i throws, the unconverted account type is stored; this mirrors
                // saveAccountInfo, which writes the same "mco" keys.
                accountType = y1_2.i(context, accountType)
            } catch (e: Exception) {
                AppUtils.logError(context, "Can't encrypt data", e)
            }

            // Save to preferences
            val sharedPreferences = context!!.getSharedPreferences("mco", Context.MODE_PRIVATE)
            val editor2 = sharedPreferences.edit()
            editor2.putString("at", accountType)
            editor2.putLong("atd", Date().time)
            editor2.commit()
        }

        // Both lists are dereferenced with !!, so a null throws NullPointerException; runFullSync
        // catches it and logs a custom-field error. Each remote field is marked active when its
        // serverId appears in the user field list. Example: remote ids 1, 2, 3 and user ids 2 give
        // only field 2 as active.
        @JvmStatic
        fun syncCustomFields(
            context: Context,
            remoteCustomFields: ArrayList<CustomField>?,
            recipeCustomFields: ArrayList<CustomField>?
        ) {
            val localCustomFields: ArrayList<CustomField> = ArrayList()
            val remoteIDs: MutableList<Long> = ArrayList()
            for (remoteCustomField in recipeCustomFields!!) {
                remoteIDs.add(remoteCustomField.serverId)
            }

            val dbHelper = p_2(context)
            for (remoteCustomField in remoteCustomFields!!) {
                remoteCustomField.active = remoteIDs.contains(remoteCustomField.serverId)
                localCustomFields.add(remoteCustomField)
            }

            // No remote custom field: deactivate all local ones
            if (localCustomFields.size == 0) {
                // With no remote fields, every local customfield row is set inactive, and the
                // loops below then find nothing to store.
                synchronized(dbHelper.d as AppLocaleApplier) {
                    (dbHelper.c as CookbookDatabaseHelper).getWritableDatabase()
                        .execSQL("UPDATE customfield SET active =  0")
                }
            }
            val localCustomFieldIDs: MutableList<Long> = ArrayList()
            for (customField in localCustomFields) {
                // U0 stores the field and returns an id; only rows whose id is collected here
                // survive the cleanup below.
                localCustomFieldIDs.add(dbHelper.U0(customField))
            }

            // Remove local custom field if it doesn't exist in the local list of custom fields
            val remoteCustomFieldsToDelete = dbHelper.j0(false)
            // Each field listed by j0(false) whose id was not returned by U0 above is removed
            // through F.
            if (remoteCustomFieldsToDelete != null) {
                for (customField in remoteCustomFieldsToDelete as ArrayList<CustomField>) {
                    if (!localCustomFieldIDs.contains(customField.id)) {
                        dbHelper.F(customField.id)
                    }
                }
            }
            dbHelper.q()
        }

        // Both arguments are dereferenced with !!, so a null context or details throws
        // NullPointerException. The fields go under "slp", "ss", "sed", "srd" and "spr", and the
        // payments go as JSON under "spa".
        @JvmStatic
        fun saveSubscription(context: Context?, sd: SubscriptionDetails?) {
            // Save to shared preferences
            val sharedPreferences =
                context!!.getSharedPreferences(PreferenceUtils.prefsName(context), Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putLong("slp", sd!!.getLastPaymentDate())
            editor.putInt("ss", sd.getSource())
            editor.putLong("sed", sd.getEndSubscriptionDate())
            editor.putLong("srd", sd.getRenewalDate())
            editor.putString("spr", sd.getPrice())
            val b = JsonSerializer()
            val payments: List<Payment>? = sd.getPayments()
            val json: String
            // A null payment list is written as the JSON literal null. Otherwise the list is
            // serialized using its runtime class, and an IOException is rethrown as Gson's
            // unchecked JsonIOException.
            if (payments == null) {
                val writer = StringWriter()
                try {
                    b.toJson(JsonNull.INSTANCE, b.newJsonWriter(writer))
                } catch (e: IOException) {
                    throw JsonIOException(e)
                }
                json = writer.toString()
            } else {
                val type = payments.javaClass
                val writer = StringWriter()
                try {
                    b.toJson(payments, type, b.newJsonWriter(writer))
                } catch (e: IOException) {
                    throw JsonIOException(e)
                }
                json = writer.toString()
            }
            editor.putString("spa", json)
            editor.commit()
        }

        // Returns false when the image directory is null, not writable, or when NoSDCardException
        // is thrown; only the exception case is logged.
        @JvmStatic
        fun canWriteImageDirectory(context: Context): Boolean {
            try {
                val imageDirectory = app.util2.AppUtils.getImageDirectory(context)
                return imageDirectory != null && File(imageDirectory).canWrite()
            } catch (e: NoSDCardException) {
                AppUtils.logError(context, "Error checking permissions image directory", e)
                return false
            }
        }

        // Does nothing when the image directory is not writable. Missing image metadata is filled
        // from o0 first. A failed main image, including OutOfMemoryError, is logged and the
        // additional images are still tried. OutOfMemoryError is not caught in that second loop.
        @JvmStatic
        @Throws(SynchronizationRunningException::class)
        fun importRecipeImages(recipe: RecipeData?, context: Context) {
            if (canWriteImageDirectory(context)) {
                val dbHelper = p_2(context)
                if (recipe != null) {
                    if (recipe.imageMetadata == null) {
                        recipe.imageMetadata = dbHelper.o0(recipe.recipeId)
                    }
                    try {
                        SyncEngine.downloadRecipeImage(recipe, dbHelper, context)
                    } catch (e: IOException) {
                        AppUtils.logException(context, "Can't import image", e)
                    } catch (e: NoSDCardException) {
                        AppUtils.logException(context, "Can't import image", e)
                    } catch (e: OutOfMemoryError) {
                        AppUtils.logException(context, "Can't import image", e)
                    }
                    val tags = recipe.images
                    if (tags != null) {
                        for (tag in tags as List<ExportJob>) {
                            try {
                                SyncEngine.importAdditionalImage(tag, dbHelper, context)
                            } catch (e: IOException) {
                                AppUtils.logException(context, "Can't import image", e)
                            } catch (e: NoSDCardException) {
                                AppUtils.logException(context, "Can't import image", e)
                            }
                        }
                    }
                }
                dbHelper.q()
            }
        }

        // The queued AdQueryTask path is taken only when l8.j.s() and the M7.ub entry in AdsConfig
        // flags are both true; any other combination falls back to the direct bc call. A
        // non-Boolean value in either place throws ClassCastException.
        @JvmStatic
        fun loadAdQuery(context: Context, adRequest: AdRequestData, callback: SignalCallback) {
            M7.a(context)
            if (l8.j.s() as Boolean) {
                val flag = M7.ub
                if (AdsConfig.instance.flags.get(flag) as Boolean) {
                    AdExecutors.background.execute(AdQueryTask(context, adRequest, callback, 8))
                    return
                }
            }
            bc(0, context, adRequest.request).o(callback)
        }

        // recipe_id is sent only when positive. The method returns null when there is no token,
        // the response is empty, or "image_urls" is missing or not an array, since optJSONArray
        // returns null in both cases.
        @JvmStatic
        @Throws(HttpException::class, IOException::class, JSONException::class)
        fun generateRecipeImages(recipeId: Long, context: Context, recipeText: String?): ArrayList<String>? {
            val authenticationToken = getSyncToken(context)
            if (authenticationToken != null) {
                val header = HttpHeader("Authorization", "Token $authenticationToken")
                val params = HashMap<String, String?>(2)
                params["recipe_text"] = recipeText
                if (recipeId > 0L) {
                    params["recipe_id"] = recipeId.toString()
                }
                val response = AppUtils.requestWithContentType(
                    "https://www.recipecloud.example/api/image/generate/", "POST", AppUtils.encodeForm(params), header,
                    true, 60000, "application/x-www-form-urlencoded", null
                )
                if (response != "") {
                    val imageUrls = JSONObject(response).optJSONArray("image_urls")
                    if (imageUrls != null) {
                        val imagesList = ArrayList<String>()
                        for (i in 0 until imageUrls.length()) {
                            imagesList.add(imageUrls.getString(i))
                        }
                        return imagesList
                    }
                }
            }
            return null
        }

        // Fetches the account record and saves it through saveAccountInfo; any failure, including
        // bad JSON, is only logged.
        @JvmStatic
        fun fetchAccountInfo(context: Context) {
            try {
                val authenticationToken = getSyncToken(context) ?: return
                val response = AppUtils.requestWithContentType(
                    "https://www.recipecloud.example/api/account/", "GET", null,
                    HttpHeader("Authorization", "Token $authenticationToken"), true, 0, "application/json", null
                )
                saveAccountInfo(context, SyncJsonParser.parseUserInfo(JSONObject(response)))
            } catch (e: Exception) {
                AppUtils.logError(context, "Error while getting account", e)
            }
        }

        // The clear-restore request type goes straight to the manifest-declared provider. On SDK
        // 34 and above, the framework provider is used when available, otherwise the declared one.
        // On SDK 33 and below, the declared one is always used. manager.value must be a Context
        // for either path.
        @JvmStatic
        fun createCredentialProvider(manager: CookBookSyncManager, request: Any): CredentialProvider? {
            if (request == "androidx.credentials.TYPE_CLEAR_RESTORE_CREDENTIAL") {
                return manager.createDefaultCredentialProvider()
            }
            if (request is CredentialRequest) {
                for (option in request.credentialOptions as List<CredentialOption>) {
                }
            }
            val sdkInt = Build.VERSION.SDK_INT
            var provider: FrameworkCredentialProvider? = null
            if (sdkInt >= 34) {
                val frameworkProvider = FrameworkCredentialProvider(manager.value as Context)
                if (frameworkProvider.isAvailableOnDevice()) {
                    provider = frameworkProvider
                }
                if (provider == null) {
                    return manager.createDefaultCredentialProvider()
                }
                return provider
            }
            if (sdkInt <= 33) {
                return manager.createDefaultCredentialProvider()
            }
            return null
        }

        // Returns null when there is no token or the response is empty. When the parsed recipe
        // reports media, its images are fetched through FriendImageLoader with the same token.
        @JvmStatic
        @Throws(HttpException::class, IOException::class, JSONException::class)
        fun fetchFriendRecipe(context: Context, recipeUuid: String?): RecipeData? {
            val authenticationToken = getSyncToken(context)
            if (authenticationToken != null) {
                val url = "https://www.recipecloud.example/api/friends/recipes/$recipeUuid/"
                val header = HttpHeader("Authorization", "Token $authenticationToken")
                // Call the server API
                val connection = AppUtils.request("" + url, "GET", null, header, true, 60000)
                if (connection != "") {
                    val responseObject = JSONObject(connection)
                    SyncJsonParser.createDateFormat()
                    val recipe = SyncJsonParser.parseRecipe(responseObject, true)
                    // Download tag images
                    if (recipe.mediaCount > 0) {
                        recipe.images = FriendImageLoader.loadTagImages(authenticationToken, recipe)
                    }
                    return recipe
                }
            }
            return null
        }

        // A failure while reading the token is logged and treated as no token, so the method
        // returns null instead of throwing.
        @JvmStatic
        @Throws(CookBookServerException::class, HttpException::class, IOException::class, JSONException::class)
        fun fetchFriendCategories(activity: HostActivity, page: Int): Array<ShoppingItem>? {
            var authenticationToken: String?
            try {
                authenticationToken = getSyncToken(activity)
            } catch (e: Exception) {
                AppUtils.logException(activity, "Can't get token", e)
                authenticationToken = null
            }
            if (authenticationToken != null) {
                val pageUrl = "https://www.recipecloud.example/api/friends/categories/?page=$page"
                val url = "" + pageUrl
                val header = HttpHeader("Authorization", "Token $authenticationToken")
                val connection = AppUtils.request("" + url, "GET", null, header, true, 0)
                if (connection != "") {
                    return SyncJsonParser.parseCategories(connection)
                }
            }
            return null
        }

        // Builds a paged friends query and parses each result with parseRecipe and true. Returns
        // null without a token or on an empty response.
        @JvmStatic
        @Throws(CookBookServerException::class, HttpException::class, IOException::class, JSONException::class)
        fun fetchFriendRecipes(
            activity: HostActivity,
            userId: Long?,
            page: Int,
            search: String?,
            categories: String?,
            ordering: String
        ): Array<RecipeData?>? {
            val authenticationToken: String =
                getSyncToken(activity) ?: return null

            // Call the server API
            val url = StringBuilder()
            val urlSearch = StringBuilder()
            urlSearch.append("https://www.recipecloud.example/api/friends/recipes/?page=$page")
            if (search != null) {
                try {
                    // URLEncoder turns spaces into +. Example: page 2, search "apple pie",
                    // ordering "name" and userId 5 produce
                    // "?page=2&search=apple+pie&ordering=name&user__id=5". An encoding failure
                    // drops only that parameter.
                    urlSearch.append("&search=" + URLEncoder.encode(search, "UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    AppUtils.logError(null, "can't encode search parameter $search", e)
                }
            }
            if (categories != null) {
                try {
                    urlSearch.append("&categories__name=" + URLEncoder.encode(categories, "UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    AppUtils.logError(null, "can't encode categories__name parameter $categories", e)
                }
            }
            // ordering is appended without encoding, so the caller must pass URL-safe text.
            urlSearch.append("&ordering=$ordering")
            if (userId != null && userId > 0L) {
                urlSearch.append("&user__id=$userId")
            }
            val fullUrl = url.append(urlSearch.toString())
            val header = HttpHeader("Authorization", "Token $authenticationToken")
            val connection = AppUtils.request(fullUrl.toString(), "GET", null, header, true, 60000)
            var recipes: Array<RecipeData?>? = null
            if (connection != "") {
                val results = SyncJsonParser.toJsonArray(connection)
                val length = results.length()
                recipes = arrayOfNulls(length)
                SyncJsonParser.createDateFormat()
                for (i in 0 until results.length()) {
                    recipes[i] = SyncJsonParser.parseRecipe(results.getJSONObject(i), true)
                }

                // Download tag images for recipes without image
                for (i in 0 until length) {
                    val recipe = recipes[i]!!
                    val m = recipe.imagePath
                    if ((m == null || m == "") && recipe.mediaCount > 0) {
                        recipe.images = FriendImageLoader.loadTagImages(authenticationToken, recipe)
                    }
                }
            }
            return recipes
        }
    }

    /**
     * If the data class already fits the resource class, only that class is returned. Otherwise
     * the result lists each registered target class whose source accepts the data class and which
     * is a subtype of the resource class, without duplicates. It shares the instance lock with
     * getTranscoder.
     */
    @Synchronized
    fun getTranscodeTypes(
        dataClass: Class<*>,
        resourceClass: Class<*>
    ): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        if (resourceClass.isAssignableFrom(dataClass)) {
            result.add(resourceClass)
            return result
        }
        for (entry in value as ArrayList<TranscoderEntry>) {
            if (entry.fromClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.toClass)
                && !result.contains(entry.toClass)) {
                result.add(entry.toClass)
            }
        }
        return result
    }

    fun onSpeakMenuItem(item: MenuItem): Boolean {
        val self = value as RecipeBaseFragment
        // Only menu item id 31 is handled; any other id returns false so the menu system can pass
        // it elsewhere.
        if (item.itemId != 31) {
            return false
        }
        val b = Bundle()
        b.putString("directions", self.getRecipeModel().directions.toString())
        b.putString("url", self.getRecipeModel().url.toString())
        b.putString("lang", self.getRecipeModel().lang)

        // Call the text to speech activity
        val i = Intent(self.requireActivity(), Recipe2Speech::class.java)
        i.putExtras(b)
        self.startActivity(i)
        return true
    }

    /**
     * Only settings_version 3 uses SettingsSupport; any other version logs an error and falls back
     * to DefaultSettingsTransform. A missing "settings_version" makes getInt throw JSONException,
     * and value must hold the SettingsSupport passed to buildFromJson.
     */
    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): settings.Settings {
        val settingsVersion = json.getInt("settings_version")
        val settingsJsonTransform: SettingsJsonTransform =
            if (settingsVersion != 3) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version $settingsVersion. Using default settings values.",
                    null
                )
                DefaultSettingsTransform(19)
            } else {
                SettingsSupport(20)
            }
        return settingsJsonTransform.buildFromJson(value as SettingsSupport, json)
    }

    /**
     * Throws at once when the status b flag is already set. Before the entity runs, it sends user
     * info, refreshes limits, credits, shared settings, custom fields and account info; each of
     * these only logs its own failure. The five entity runs all execute even after an earlier one
     * fails, and the result is true only if all five succeed.
     */
    @Throws(SynchronizationRunningException::class)
    fun runFullSync(context: Context, handler: Handler): Boolean {
        if ((value as G_2).b) {
            throw SynchronizationRunningException()
        }
        AppUtils.logInfo(context, "CookBookWebManager starting synchronize")
        val status = value as G_2
        status.b = true
        (status.e as MutableLiveData<Any?>).postValue(SyncState.SYNCING_INITIALIZATION)
        status.c = null
        AppUtils.resetDiagnostics(context)
        try {
            CommonUtils.sendUserInfo(context)
        } catch (e: Exception) {
            AppUtils.logError(context, "Error while sending user infos My CookBook Online", e)
        }
        fetchServerLimits(context)
        fetchRemainingCredits(context)
        try {
            if (getSyncToken(context) != null) {
                val settings = fetchSharedSettings(context)
                // settings is non-null here because fetchSharedSettings returns null only without
                // a token, which the surrounding check excludes.
                val editor = PreferenceUtils.prefs(context).edit()
                editor.putInt("sssm", settings!!.a)
                editor.putBoolean("sshnr", settings.b)
                editor.commit()
            }
        } catch (e: Exception) {
            AppUtils.logError(context, "Error while getting shared settings ", e)
        }
        try {
            if (getSyncToken(context) != null) {
                val authenticationToken = getSyncToken(context)
                // Both the global field list and the user's field list are fetched and parsed with
                // parseSections before syncCustomFields compares them.
                val remoteCustomFields = if (authenticationToken == null) null else SyncJsonParser.parseSections(
                    AppUtils.request(
                        "https://www.recipecloud.example/api/fields/", "GET", null,
                        HttpHeader("Authorization", "Token $authenticationToken"), true, 0
                    )
                )
                val secondAuthenticationToken = getSyncToken(context)
                val recipeCustomFields = if (secondAuthenticationToken == null) null else SyncJsonParser.parseSections(
                    AppUtils.request(
                        "https://www.recipecloud.example/api/userfields/", "GET", null,
                        HttpHeader("Authorization", "Token $secondAuthenticationToken"), true, 0
                    )
                )
                syncCustomFields(context, remoteCustomFields, recipeCustomFields)
            }
        } catch (e: Exception) {
            AppUtils.logError(context, "Error while getting custom fields ", e)
        }
        fetchAccountInfo(context)
        // Synchronize categories
        (value as G_2).c(SyncState.SYNCING_CATEGORIES)
        val authenticationToken = getSyncToken(context)
        // Inline counterpart of runTagSync for categories, with the same limit check, up to four
        // attempts and error reports. Its success stores sync_date_category and
        // sync_category_revision, which no other method in this file writes.
        val categoriesSyncState = run categories@{
            if (authenticationToken == null) {
                return@categories false
            }
            val maxNbOfRecipes = PreferenceUtils.prefs(context).getLong("maxrecipes", -1L)
            var maxRevision = 0L
            if (maxNbOfRecipes > 0L) {
                val dbHelper = p_2(context)
                val recipeCount = dbHelper.p0()
                dbHelper.q()
                if (recipeCount > maxNbOfRecipes) {
                    val msg = handler.obtainMessage()
                    val b = xB.i("error", "error response")
                    b.putString("error_message", context.getString(R.string.nb_recipes_with_plans_is_above_the_max_nb_of_recipes_to_sync))
                    msg.data = b
                    handler.dispatchMessage(msg)
                    return@categories false
                }
            }
            val syncDate = System.currentTimeMillis()
            val engine = SyncEngine()
            val syncState: Boolean
            // Network failures are retried up to four times
            try {
                syncState = try {
                    syncCategories(context, handler, authenticationToken, engine)
                } catch (e1: IOException) {
                    try {
                        syncCategories(context, handler, authenticationToken, engine)
                    } catch (e2: IOException) {
                        try {
                            syncCategories(context, handler, authenticationToken, engine)
                        } catch (e3: IOException) {
                            syncCategories(context, handler, authenticationToken, engine)
                        }
                    }
                }
            } catch (e: IOException) {
                AppUtils.logError(context, "Failed synchronize data", e)
                val msg = handler.obtainMessage()
                val b = Bundle()
                b.putString("error", "IOException")
                msg.data = b
                handler.dispatchMessage(msg)
                return@categories false
            } catch (e: HttpException) {
                AppUtils.logError(context, "Failed synchronize data", e)
                val msg = handler.obtainMessage()
                val b = Bundle()
                if (e.message!!.contains(" 401 ")) {
                    b.putString("error", "error response")
                    b.putString("error_message", context.getString(R.string.nb_recipes_with_plans_is_above_the_max_nb_of_recipes_to_sync))
                } else {
                    b.putString("error", "HttpException")
                }
                msg.data = b
                handler.dispatchMessage(msg)
                return@categories false
            } catch (e: JSONException) {
                AppUtils.logError(context, "Failed synchronize data", e)
                val msg = handler.obtainMessage()
                val b = Bundle()
                b.putString("error", "JSONException")
                msg.data = b
                handler.dispatchMessage(msg)
                return@categories false
            } catch (e: CookBookServerException) {
                AppUtils.logError(context, "Failed synchronize data", e)
                val msg = handler.obtainMessage()
                val b = xB.i("error", "CookBookServerException")
                b.putString("error_message", e.message)
                msg.data = b
                handler.dispatchMessage(msg)
                return@categories false
            } catch (e: Exception) {
                AppUtils.logError(context, "Failed synchronize data", e)
                val msg = handler.obtainMessage()
                val b = xB.i("error", "Exception")
                b.putString("error_message", e.message)
                msg.data = b
                handler.dispatchMessage(msg)
                return@categories false
            }
            if (syncState) {
                // Save metadata
                val editor = context.getSharedPreferences(PreferenceUtils.prefsName(context), Context.MODE_PRIVATE).edit()
                editor.putLong("sync_date_category", syncDate)
                editor.commit()
                val dbHelper = p_2(context)
                // Max revision
                val cursor: Cursor? = synchronized(dbHelper.d as AppLocaleApplier) {
                    (dbHelper.c as CookbookDatabaseHelper).getReadableDatabase()
                        .rawQuery("select max(revision) from category", null)
                }
                if (cursor != null) {
                    cursor.moveToFirst()
                    maxRevision = cursor.getLong(0)
                    cursor.close()
                }
                dbHelper.q()
                val editor2 = context.getSharedPreferences(PreferenceUtils.prefsName(context), Context.MODE_PRIVATE).edit()
                editor2.putLong("sync_category_revision", maxRevision)
                editor2.commit()
                sendProgress(handler, "success", context.getString(2131886199))
                sendProgress(handler, "success_categories_sync", context.getString(2131886199))
                return@categories true
            }
            // Error
            val msg = handler.obtainMessage()
            val b = Bundle()
            b.putString("error", "error response")
            msg.data = b
            handler.dispatchMessage(msg)
            false
        }
        // Synchronize tags
        (value as G_2).c(SyncState.SYNCING_TAGS)
        // Tags, recipes, groups and shopping lists run in this order, each posting its own state
        // first, whatever the earlier results were.
        val syncTagsState = runTagSync(context, handler)
        // Synchronize recipes
        (value as G_2).c(SyncState.SYNCING_RECIPES)
        val syncRecipesState = runRecipeSync(context, handler)
        // Synchronize recipeGroups
        (value as G_2).c(SyncState.SYNCING_GROUPS)
        val syncRecipeGroupsState = runRecipeGroupSync(context, handler)
        // Synchronize shoppinglists
        (value as G_2).c(SyncState.SYNCING_SHOPPINGLISTS)
        val syncShoppingListsState = runShoppingListSync(context, handler)
        // Example: categories, tags and recipes succeed, groups fail and shopping lists succeed,
        // so sync_success_date is not updated, the else branch runs, and the method returns false.
        if (categoriesSyncState && syncTagsState && syncRecipeGroupsState && syncRecipesState && syncShoppingListsState) {
            val successSyncDate = System.currentTimeMillis()
            val editor = PreferenceUtils.prefs(context).edit()
            editor.putLong("sync_success_date", successSyncDate)
            editor.commit()

            // Set synchronize as done
            val doneStatus = value as G_2
            val mutableLiveData = doneStatus.e as MutableLiveData<Any?>
            doneStatus.b = false
            // Even when all five runs succeed, a non-null c makes the final state ERROR and leaves
            // d unchanged.
            if (doneStatus.c == null) {
                mutableLiveData.postValue(SyncState.COMPLETED)
                doneStatus.d = System.currentTimeMillis()
            } else {
                mutableLiveData.postValue(SyncState.ERROR)
            }
            AppUtils.logInfo(context, "CookBookWebManager synchronize complete")
        } else {
            (value as G_2).d("Error synchronize")
            AppUtils.logInfo(context, "CookBookWebManager synchronize error")
        }
        return categoriesSyncState && syncTagsState && syncRecipeGroupsState && syncRecipesState && syncShoppingListsState
    }

    /**
     * Refuses to start when the b flag is set, runs the recipe sync without a handler and then
     * downloads images. A failed recipe sync is recorded through status.d only after the image
     * download has run.
     */
    @Throws(SynchronizationRunningException::class)
    fun syncRecipesOnly(context: HostActivity) {
        val status = value as G_2
        if (status.b) {
            throw SynchronizationRunningException()
        }
        // Synchronize recipes
        status.c(SyncState.SYNCING_RECIPES)
        val syncRecipesState = runRecipeSync(context, null)
        status.b()
        // Download images
        downloadImages(context, null)
        status.b()
        if (!syncRecipesState) {
            status.d("Error synchronizing recipes")
        }
    }

    /**
     * value must be the ContentInfo from the kind 20 constructor.
     */
    override fun getClip2(): ClipData {
        return (value as ContentInfo).clip
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            // Kind 1 forwards the result of the external billing flow to the
            // ProxyBillingActivityV2 in value; every other kind treats it as a file-picker result
            // for FileImportExport2.
            1 -> {
                // The forwarding billing flow is finished.
                val self = value as ProxyBillingActivityV2
                val externalResult = result as ActivityResult
                val data = externalResult.data
                val forwardingActivityResultCode = externalResult.resultCode
                var responseIntentExtras = if (data == null) null else data.extras
                // Report the result of external flow to result receiver of ProxyBillingActivityV2.
                if (forwardingActivityResultCode != Activity.RESULT_OK) {
                    // For any result code other than RESULT_OK, an extras Bundle is created if
                    // needed and tagged with the error reason and details before it is sent on.
                    if (responseIntentExtras == null) {
                        responseIntentExtras = Bundle()
                    }
                    com.google.android.gms.internal.play_billing.u_2.h(
                        "ProxyBillingActivityV2",
                        "External offer flow finished with resultCode: $forwardingActivityResultCode"
                    )
                    responseIntentExtras.putInt("INTERNAL_LOG_ERROR_REASON", 134)
                    responseIntentExtras.putString(
                        "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                        "External offer flow finished with error resultCode: $forwardingActivityResultCode"
                    )
                }
                val responseCode =
                    com.google.android.gms.internal.play_billing.u_2.e(data, "ProxyBillingActivityV2").a
                // The result goes to the activity's z receiver when present; either way the
                // activity is finished below.
                val resultReceiver: ResultReceiver? = self.z
                if (resultReceiver != null) {
                    resultReceiver.send(responseCode, responseIntentExtras)
                } else {
                    com.google.android.gms.internal.play_billing.u_2.h(
                        "ProxyBillingActivityV2",
                        "External offer flow result receiver is null"
                    )
                }
                if (responseCode != 0) {
                    com.google.android.gms.internal.play_billing.u_2.h(
                        "ProxyBillingActivityV2",
                        "External offer flow finished with billing responseCode: $responseCode"
                    )
                }
                self.finish()
            }
            else -> {
                val activityResult = result
                // Cancelled or failed picks are ignored. On RESULT_OK the returned Intent must be
                // non-null, and the "fileUri" extra, which may be null, goes to the current page's
                // onFileSelected.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val returnedIntent = activityResult.data!!
                    returnedIntent.getIntExtra("mode", 0)
                    val filePath = returnedIntent.getParcelableExtra<Uri>("fileUri")
                    val self = value as FileImportExport2
                    self.findCurrentPage().onFileSelected(filePath)
                }
            }
        }
    }

    /**
     * Collects the class names that the app's services declare under the credential-provider
     * meta-data key, then builds each one by reflection with a Context constructor. It returns
     * null when none is declared, none can be built or none is available. It also returns null
     * when a second available provider follows the first, so exactly one available provider is
     * needed.
     */
    fun createDefaultCredentialProvider(): CredentialProvider? {
        val context = value as Context
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 132)
        val providersList: MutableList<String> = ArrayList()
        val services = packageInfo.services
        if (services != null) {
            for (info in services) {
                val metaData = info.metaData
                if (metaData != null) {
                    val providerKey = metaData.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY")
                    if (providerKey != null) {
                        providersList.add(providerKey)
                    }
                }
            }
        }
        val providerList = providersList.toList()
        if (providerList.isEmpty()) {
            return null
        }
        var foundProvider: CredentialProvider? = null
        // Trace: a class that throws or reports unavailable is skipped; the first available one is
        // kept; a second available one is logged and ends the loop with null.
        for (provider in providerList) {
            try {
                val currProvider = Class.forName(provider).getConstructor(Context::class.java)
                    .newInstance(context) as CredentialProvider
                if (!currProvider.isAvailableOnDevice()) {
                    continue
                }
                if (foundProvider == null) {
                    foundProvider = currProvider
                    continue
                }
                Log.i("CredProviderFactory", "Only one active OEM CredentialProvider allowed")
            } catch (e: Throwable) {
                continue
            }
            return null
        }
        return foundProvider
    }

    override fun close() {
        // The cast accepts null, because the kind 15 constructor may have stored a null client;
        // release happens only for a real client.
        val contentProviderClient = value as ContentProviderClient?
        contentProviderClient?.release()
    }

    override fun createProvider(): Any {
        // value must be a ProviderParams whose cache is a ModelCache and whose database is a p_2,
        // or the casts throw.
        val params = value as ProviderParams
        return CachedProvider(params.cache as ModelCache, params.database as p_2)
    }

    /**
     * Registers a listener once per holder while holding the lock on the listener table. The entry
     * is added before the remote call and removed again if that call throws RemoteException, so a
     * retry is not rejected as a duplicate. A second registration for the same holder fails
     * resultSink with Status(4001) and makes no remote call.
     */
    @Throws(RemoteException::class)
    fun addListener(
        serviceClient: ServiceClient,
        resultSink: TaskResult,
        listenerHolder: RecipeView,
        listener: WearableListenerStub
    ) {
        val hashMap = value as HashMap<Any?, Any?>
        synchronized(hashMap) {
            if (hashMap[listenerHolder] == null) {
                if (Log.isLoggable("WearableClient", Log.VERBOSE)) {
                    Log.v("WearableClient", "new listener: $listenerHolder")
                }
                hashMap[listenerHolder] = listener
                try {
                    val wearableService: L5_2 = serviceClient.getService() as WearableServiceProxy
                    val callbacks = ListenerCallbacks(hashMap, listenerHolder, resultSink)
                    val filters = listener.filters
                    // The parcel is written as interface token, callback binder, the int 1, and
                    // then a header-framed block with the listener binder as field 2 and the
                    // filters as field 3; endHeader closes the frame begun by beginHeader.
                    val requestHeader = Parcel.obtain()
                    requestHeader.writeInterfaceToken(wearableService.c)
                    t_2.a
                    requestHeader.writeStrongBinder(callbacks)
                    requestHeader.writeInt(1)
                    val token = AppWorkScheduler.beginHeader(20293, requestHeader)
                    AppWorkScheduler.writeBinderField(requestHeader, 2, listener.asBinder())
                    AppWorkScheduler.writeParcelableArray(requestHeader, 3, filters, 0)
                    AppWorkScheduler.endHeader(token, requestHeader)
                    wearableService.R2(16, requestHeader)
                    return
                } catch (e: RemoteException) {
                    if (Log.isLoggable("WearableClient", Log.DEBUG)) {
                        Log.d("WearableClient", "addListener failed, removing listener: $listenerHolder")
                    }
                    hashMap.remove(listenerHolder)
                    throw e
                }
            }
            if (Log.isLoggable("WearableClient", Log.VERBOSE)) {
                Log.v("WearableClient", "duplicate listener: $listenerHolder")
            }
            resultSink.setFailure(Status(4001))
        }
    }

    /**
     * Call this to reorder an item in the category list AND save it to the database
     *
     * @param fromPosition Original position in list
     * @param toPosition new position in list
     */
    override fun drop(fromPosition: Int, toPosition: Int) {
        // Get absolute positions in categories list (ignore header)
        var step = 1
        // Both positions are shifted down by one, and either result below zero is ignored.
        // Example: moving 2 to 4 gives 1 to 3 with step 1, so names[1]=names[2],
        // names[2]=names[3], then names[3] takes the moved name.
        var fromPosition0 = fromPosition - 1
        val toPosition0 = toPosition - 1
        if (fromPosition0 < 0 || toPosition0 < 0) {
            return
        }
        // Equal positions choose step -1, but the shift loop does not run; the name is written
        // back in place and every row is still saved.
        if (fromPosition0 >= toPosition0) {
            step = -1
        }

        // Shift the names between both positions, then put the moved name at its new place
        val moved = (value as CategoryListHost).categoryNames[fromPosition0] as String
        while (fromPosition0 != toPosition0) {
            val names = (value as CategoryListHost).categoryNames
            val next = fromPosition0 + step
            names[fromPosition0] = names[next] as String
            fromPosition0 = next
        }
        (value as CategoryListHost).categoryNames[toPosition0] = moved

        // Save new order to database
        val host = value as CategoryListHost
        // Every category row is rewritten, not just the moved ones. Each gets its list index as
        // categoryorder and revision 0, which matches the revision<=0 criterion that
        // syncCategories uses to pick rows to push.
        var i = 0
        while (i < host.categoryNames.size) {
            val dbHelper = host.dbHelper
            val name = host.categoryNames[i] as String
            val values = ContentValues()
            values.put("categoryorder", i)
            values.put("revision", 0) // Used for upload to server
            values.put("modificationDate", System.currentTimeMillis()) // Used for upload to server
            // sqlEscapeString quotes the name for the WHERE clause, and the update matches by
            // name, so rows sharing a name all receive the same order value.
            val categoryName = DatabaseUtils.sqlEscapeString(name)
            synchronized(dbHelper.d as AppLocaleApplier) {
                (dbHelper.c as CookbookDatabaseHelper).getWritableDatabase()
                    .update("category", values, "name=$categoryName", null)
                i++
            }
        }
        (value as CategoryListHost).listView.adapter
        ((((value as CategoryListHost).listView.adapter as HeaderViewListAdapter).wrappedAdapter) as BaseAdapter)
            .notifyDataSetChanged()
    }

    /**
     * Replays every registered listener to the newly connected service while holding the table
     * lock. A RemoteException for one listener is logged and the loop continues with the next.
     */
    fun onServiceConnected(binder: IBinder?) {
        val hashMap = value as HashMap<Any?, Any?>
        synchronized(hashMap) {
            val wearableService: L5_2? = if (binder == null) {
                null
            } else {
                val localInterface = binder.queryLocalInterface(
                    "com.google.android.gms.wearable.internal.IWearableService"
                )
                if (localInterface is WearableServiceProxy) localInterface else WearableServiceProxy(binder)
            }
            val callbackHolder = ListenerCallbackHolder()
            for (entry in hashMap.entries) {
                val listener = entry.value as WearableListenerStub
                try {
                    val wrapped = BinderFilterParcel(listener)
                    val requestHeader = Parcel.obtain()
                    requestHeader.writeInterfaceToken(wearableService!!.c)
                    t_2.a
                    requestHeader.writeStrongBinder(callbackHolder)
                    requestHeader.writeInt(1)
                    wrapped.writeToParcel(requestHeader, 0)
                    wearableService.R2(16, requestHeader)
                    if (Log.isLoggable("WearableClient", Log.DEBUG)) {
                        Log.d("WearableClient", "onPostInitHandler: added: " + entry.key + "/" + listener)
                    }
                } catch (exception: RemoteException) {
                    Log.w("WearableClient", "onPostInitHandler: Didn't add: " + entry.key + "/" + listener)
                }
            }
        }
    }

    /**
     * value must be the ContentInfo from the kind 20 constructor.
     */
    override fun getFlags(): Int {
        return (value as ContentInfo).flags
    }

    /**
     * Removes the holder's entry before calling the service, so the table reflects the removal
     * even if the remote call fails. An unknown holder fails removalCallback with Status(4002) and
     * makes no remote call.
     */
    fun removeListener(
        serviceClient: ServiceClient,
        removalCallback: RemovalCallback,
        listenerHolder: RecipeView
    ) {
        val hashMap = value as HashMap<Any?, Any?>
        synchronized(hashMap) {
            val originalListener = hashMap.remove(listenerHolder) as WearableListenerStub?
            if (originalListener != null) {
                originalListener.clearListeners()
                if (Log.isLoggable("WearableClient", Log.VERBOSE)) {
                    Log.v("WearableClient", "service.removeListener: $listenerHolder")
                }
                val wearableService: L5_2 = serviceClient.getService() as WearableServiceProxy
                val callbacks = ListenerCallbacks(hashMap, listenerHolder, removalCallback)
                val requestHeader = Parcel.obtain()
                requestHeader.writeInterfaceToken(wearableService.c)
                t_2.a
                requestHeader.writeStrongBinder(callbacks)
                requestHeader.writeInt(1)
                // Unlike addListener, the framed block carries int field 1 set to 4, then a bare
                // int 1, then the listener binder as field 2, and the call uses code 17 instead of
                // 16.
                val token = AppWorkScheduler.beginHeader(20293, requestHeader)
                AppWorkScheduler.writeIntField(requestHeader, 1, 4)
                requestHeader.writeInt(1)
                AppWorkScheduler.writeBinderField(requestHeader, 2, originalListener.asBinder())
                AppWorkScheduler.endHeader(token, requestHeader)
                wearableService.R2(17, requestHeader)
                return
            }
            if (Log.isLoggable("WearableClient", Log.VERBOSE)) {
                Log.v("WearableClient", "remove Listener unknown: $listenerHolder")
            }
            removalCallback.setFailure(Status(4002))
        }
    }

    /**
     * Writes a "params" object for the byte array in value. Arrays under 10000 bytes are written
     * as Base64 under "body"; larger ones get the MD5 of the Base64 text under "bodydigest", or
     * nothing when HashUtils.digest returns null. Example: 12000 bytes give a digest and
     * "bodylength" 12000, the raw size rather than the encoded length.
     */
    @Throws(IOException::class)
    override fun writeJson(out: JsonWriter) {
        AdRequestLog.lock
        out.name("params").beginObject()
        val authParameters = value as ByteArray
        val auth_params_length = authParameters.size
        val auth_params_strbase64 = Base64.encodeToString(authParameters, Base64.DEFAULT)
        // Add body base 64, or its digest when too long
        if (auth_params_length < 10000) {
            out.name("body").value(auth_params_strbase64)
        } else {
            val body64BytesMD5 = HashUtils.digest(auth_params_strbase64, "MD5")
            if (body64BytesMD5 != null) {
                out.name("bodydigest").value(body64BytesMD5)
            }
        }
        out.name("bodylength").value(auth_params_length.toLong())
        out.endObject()
    }

    override fun get(): Any {
        // value must be a TaskResult whose component is a CrashComponent; each call builds a new
        // CrashReporterProvider.
        val component = (value as TaskResult).component as CrashComponent
        return CrashReporterProvider(component)
    }

    override fun handlePurchase(purchase: Purchase) {
        val listener: BillingErrorListener = (value as G1_2).d as BillingBaseActivity
        // The purchase is dropped when the activity is finishing; the listener lives in the d
        // field of the G1_2 in value.
        if (!(listener as Activity).isFinishing) {
            listener.handlePurchase(purchase)
        }
    }

    override fun getContentInfo(): ContentInfo {
        return value as ContentInfo
    }

    /**
     * Both branches return true, so the preference change is always kept. Turning it off also
     * shows the restart dialog from the GDPRFragment in this.value; the parameter named value
     * shadows the field, which is why the field is read as this.value.
     */
    override fun onPreferenceChange(preference: Preference, value: Any?): Boolean {
        if (value as Boolean) {
            com.facebook.s_2.l(true)
            return true
        }
        com.facebook.s_2.l(false)
        val self: BaseFragment = this.value as GDPRFragment
        ConfirmDialog().show(self.requireActivity().getSupportFragmentManager(), "restartDialog")
        return true
    }

    override fun onError(position: Int, checked: Boolean) {
        val listener: BillingErrorListener = (value as G1_2).d as BillingBaseActivity
        // The error is dropped when the activity is finishing, as in handlePurchase.
        if (!(listener as Activity).isFinishing) {
            listener.onError(position, checked)
        }
    }

    /**
     * Returns null when there is no client or the query throws RemoteException. The selection is
     * fixed to "query = ?", so selection supplies its single argument.
     */
    override fun queryProvider(
        uri: Uri,
        projection: Array<String?>?,
        selection: Array<String?>?
    ): Cursor? {
        val contentProviderClient = value as ContentProviderClient? ?: return null
        return try {
            contentProviderClient.query(uri, projection, "query = ?", selection, null, null)
        } catch (e: RemoteException) {
            // Treat a RemoteException like a null returned cursor.
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    override fun createFetcher(o: Uri): DataFetcher<*> {
        // value must be the ContentResolver that the fetcher reads the uri through.
        return StreamLocalUriFetcher(value as ContentResolver, o)
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Copies only the bottom, left and right system insets to the bar, then updates its
        // margins; the insets are returned unconsumed so other listeners still see them.
        val self = value as SnackbarHost
        self.extraBottomInset = insets.systemWindowInsetBottom
        self.extraLeftInset = insets.systemWindowInsetLeft
        self.extraRightInset = insets.systemWindowInsetRight
        self.updateMargins()
        return insets
    }

    override fun getSource(): Int {
        return (value as ContentInfo).source
    }

    override fun onFailure(e: Exception) {
        // Failed to set data
        val errorDesc = "buildWatchOnlyNotification(): Failed to set the data, status: " + e.message
        // value must be a RecipeView, which is used as the logging context.
        AppUtils.logWarning(value as RecipeView, errorDesc)
    }

    /**
     * Refuses to start when the b flag is set. It downloads each recipe's main image and then each
     * additional image, reporting "update" per success and logging per-image failures. Any other
     * exception sets the status error and is rethrown wrapped in SynchronizationRunningException.
     */
    @Throws(SynchronizationRunningException::class)
    fun downloadImages(c: Context, handler: Handler?) {
        val status = value as G_2
        if (status.b) {
            AppUtils.logFailure(c, "Can't download images. Already running")
            throw SynchronizationRunningException()
        }
        status.c(SyncState.SYNCING_IMAGES)

        try {
            AppUtils.logInfo(c, "Downloading images")
            if (canWriteImageDirectory(c)) {
                sendProgress(handler, "start_download_images", "Downloading images...")
                val dbHelper = p_2(c)
                // OutOfMemoryError is caught for main images only; one thrown in the second loop
                // reaches the outer catch, since Exception does not cover it.
                for (recipe in dbHelper.b0() as ArrayList<RecipeData>) {
                    try {
                        SyncEngine.downloadRecipeImage(recipe, dbHelper, c)
                        sendProgress(handler, "update", "Image downloaded")
                    } catch (e: IOException) {
                        AppUtils.logException(c, "Can't import image", e)
                    } catch (e: NoSDCardException) {
                        AppUtils.logException(c, "Can't import image", e)
                    } catch (e: OutOfMemoryError) {
                        AppUtils.logException(c, "Can't import image", e)
                    }
                }

                // Import tag images
                for (tag in dbHelper.Y() as ArrayList<ExportJob>) {
                    try {
                        SyncEngine.importAdditionalImage(tag, dbHelper, c)
                        sendProgress(handler, "update", "Image downloaded")
                    } catch (e: IOException) {
                        AppUtils.logException(c, "Can't import image", e)
                    } catch (e: NoSDCardException) {
                        AppUtils.logException(c, "Can't import image", e)
                    }
                }
                dbHelper.q()
                sendProgress(handler, "end_download_images", "Images downloaded")
            } else if (c is Activity) {
                // Ask permission
                val view = c.findViewById<View>(R.id.root_layout)
                // When the directory is not writable and the context is an Activity with a
                // root_layout view, a snackbar with a settings action is shown. For other contexts
                // nothing is shown, and the final state is still COMPLETED_SYNCING_IMAGES.
                if (view != null) {
                    // Create notification with action for showing settings
                    val snackBar = AppSnackbar.make(view)
                    val action = SnackbarAction(21, snackBar)
                    val text = snackBar.context.getText(R.string.settings)
                    val actionView: Button = (snackBar.view.getChildAt(0) as SnackbarContentLayout).actionView
                    // An empty action text hides the button and clears its listener so the
                    // snackbar shows no dead action.
                    if (!TextUtils.isEmpty(text)) {
                        snackBar.hasAction = true
                        actionView.visibility = View.VISIBLE
                        actionView.text = text
                        actionView.setOnClickListener(SyncClickListener(snackBar, action))
                    } else {
                        actionView.visibility = View.GONE
                        actionView.setOnClickListener(null)
                        snackBar.hasAction = false
                    }
                    snackBar.show()
                }
            }
        } catch (e: Exception) {
            status.d("Error downloading images")
            throw SynchronizationRunningException(e)
        }
        status.c(SyncState.COMPLETED_SYNCING_IMAGES)
    }

    /**
     * Returns the shared UnitTranscoder when no conversion is needed, otherwise the first
     * registered entry, in list order, whose source accepts the data class and whose target fits
     * the resource class. With no match it throws IllegalArgumentException.
     */
    @Synchronized
    fun getTranscoder(dataClass: Class<*>, resourceClass: Class<*>): Transcoder {
        if (resourceClass.isAssignableFrom(dataClass)) {
            return UnitTranscoder.instance
        }
        for (entry in value as ArrayList<TranscoderEntry>) {
            if (entry.fromClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.toClass)) {
                return entry.transcoder
            }
        }
        throw IllegalArgumentException(
            "No transcoder registered to transcode from $dataClass to $resourceClass"
        )
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 20 prints the wrapped ContentInfo; every other kind uses Object's default
            // text.
            20 -> "ContentInfoCompat{" + (value as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    override fun createDelegate(multiFactory: ImageRequest): ImageLoader {
        return when (kind) {
            // Kind 12 needs value to be Resources and builds its inner loader from the factory for
            // Uri to AssetFileDescriptor; other kinds pass this manager itself to
            // ContentUriLoader.
            12 -> ResourceUriLoader(value as Resources, multiFactory.build(Uri::class.java, AssetFileDescriptor::class.java))
            else -> ContentUriLoader(this)
        }
    }
}
