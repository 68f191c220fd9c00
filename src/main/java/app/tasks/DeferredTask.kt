/*
 * Lets one Runnable carry any of many deferred actions: up to four untyped argument slots plus an
 * integer selector. run() switches on the selector, casts the slots back to the types that action
 * expects, and either does the work inline or forwards the slots to a static helper. Each typed
 * constructor fixes the selector and fills the slots in its own parameter order, and run() reads
 * them back from those same positions. Inline actions cover: predicting an event from a clicked
 * view's JSON; saving session user data and rollout state to files; updating a login screen after
 * sign-in fails or succeeds; scheduling a transport event through a registered backend; and
 * cancelling, then rescheduling, work for one work spec id.
 */
package app.tasks

import actions.CriticalSectionTask
import metadata.UserDataJson
import metadata.SessionMetadataStore
import app.recipe.ui.GoogleLoginTask
import crash.CloseHelper
import ml.EventPredictor
import ml.PredictionType

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.work.impl.WorkDatabase
import backendimpl.DefaultEventBackend
import callbacks.ScheduleCallback
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.a1_2
import com.applovin.impl.g0_2
import com.applovin.impl.h2_2
import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.sdk.k_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.y1_2
import com.applovin.impl.z1_2
import com.applovin.sdk.AppLovinAd
import com.facebook.internal.I_2
import com.facebook.s_2
import com.google.android.ump.FormError
import com.google.common.reflect.e_2
import com.google.common.reflect.p_2
import eventstore.SqlEventStore
import fr.lornerix.fragments.LoginFragment
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.logging.Logger
import org.json.JSONObject
import app.ralranor.importer.AppUtils as ErrorReporter
import scheduling.EventScheduler
import session.SessionStateHolder
import suggestions.PredictedEventHandler
import transport.TransportDestination
import transport.TransportEvent
import androidx.work.Configuration as WorkConfig
import androidx.work.impl.model.WorkGenerationalId as WorkId
import androidx.work.impl.Schedulers as SchedulerUtil
import androidx.work.impl.Scheduler as WorkScheduler

/**
 * Runs one of several deferred actions, chosen by [discriminator], on the four stored arguments.
 */
class DeferredTask : Runnable {
    /**
     * The slots have no fixed meaning. Only discriminator says what each holds, so the same slot
     * may be a JSON object in one branch and a scheduler list in another.
     */
    @JvmField
    val first : Any?
    val second : Any?
    val third : Any?
    val fourth : Any?

    @JvmField
    val discriminator : Int

    /**
     * Selector 4: the slots are filled in parameter order, and branch 4 passes them on to a1_2.b
     * in that same order.
     */
    constructor(first: a1_2?, second: com.applovin.impl.adview.a_2?, third: Activity?, fourth: String?) {
        discriminator = 4
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Needed for the unchecked generic casts to Map<String, String>, Map<String, Any?> and
     * List<WorkScheduler> in the branches below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run( ){
        // Any selector not listed, such as a negative number or anything above 15, runs the else
        // branch.
        when ( this.discriminator ){
            // Builds dense and text features from the view JSON, the button text, the tracker's
            // screen name and the lowercased app name, then asks the predictor for an app event.
            0 -> {
                val viewJson = this.first as JSONObject?
                val buttonText = this.fourth as String?
                val clickTracker = this.third as ClickTracker?
                val viewKey = this.second as String?
                try {
                    val context = s_2.a()
                    var appName: String?
                    try {
                        I_2.Z()
                        appName = s_2.d
                        if (appName == null) {
                            val applicationInfo: ApplicationInfo = context.applicationInfo
                            val labelRes = applicationInfo.labelRes
                            appName = if (labelRes == 0) {
                                applicationInfo.nonLocalizedLabel.toString()
                            } else {
                                context.getString(labelRes)
                            }
                        }
                    } catch (e: Exception) {
                        appName = ""
                    }
                    // For example, an app name "Recipes" becomes "recipes" before it is used to
                    // build features.
                    val lowerAppName = appName!!.lowercase(Locale.getDefault())
                    val denseFeatures = e_2.l(lowerAppName, viewJson)
                    val textFeature = e_2.n(buttonText, clickTracker!!.screenName, lowerAppName)
                    // With no dense features, nothing is predicted or recorded for this view.
                    if (denseFeatures != null) {
                        val models = EventPredictor.models
                        // The batch has one row of dense features and one text feature, so only
                        // the first prediction is read.
                        val predictions = EventPredictor.predict(PredictionType.MTML_APP_EVENT_PREDICTION,
                                arrayOf(denseFeatures), arrayOf(textFeature))
                        if (predictions != null) {
                            val predictedEvent = predictions[0]
                            // Every prediction is recorded against the view key, including
                            // "other". Only events other than "other" go on to the handler.
                            PredictionHistory.addPrediction(viewKey, predictedEvent)
                            if (predictedEvent!! != "other") {
                                val handledViews = ClickTracker.handledViews
                                PredictedEventHandler.handle(predictedEvent, buttonText, denseFeatures)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // a failed prediction is dropped silently
                }
                // Any exception in this branch is swallowed, so a failed prediction leaves no
                // record and does not propagate.
                return
            }
            // Saves session metadata for sessionId: the user id, any custom key data and the
            // rollout state, each to its own session file.
            1 -> {
                val sessionState = this.first as SessionStateHolder?
                val sessionId = this.fourth as String?
                val keyData = this.second as Map<String, String>?
                val rollouts = this.third as List<*>?
                val store = sessionState!!.metadataStore as SessionMetadataStore?
                val userIdRef = sessionState.userId as AtomicMarkableReference<*>?
                if (userIdRef!!.reference as String? != null) {
                    // The file is written only when the markable reference holds a non-null id.
                    // Its content is a JSON object of the form {"userId": id}.
                    val reference = userIdRef.reference as String?
                    val file = store!!.fileStore.getSessionFile(sessionId, "user-data")
                    // The writer is declared outside try so that finally can close it through
                    // CloseHelper, both after success and after an exception.
                    var writer: BufferedWriter? = null
                    try {
                        val json: JSONObject = UserDataJson()
                        json.put("userId", reference)
                        val s = json.toString()
                        writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), SessionMetadataStore.charset))
                        writer.write(s)
                        writer.flush()
                    } catch (e: Exception) {
                        // A failure while writing user data is only logged and does not stop the
                        // key data and rollout steps below.
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
                    } finally {
                        CloseHelper.closeOrLog(writer, "Failed to close user metadata file.")
                    }
                }
                // Key data is written only when the map is non-empty. An empty map leaves any
                // existing key file untouched.
                if (!keyData!!.isEmpty()) {
                    store!!.writeKeyData(sessionId, keyData, false)
                }
                // Rollout state is written only for a non-empty list, serialized to JSON by
                // SessionMetadataStore.
                if (!rollouts!!.isEmpty()) {
                    val file = store!!.fileStore.getSessionFile(sessionId, "rollouts-state")
                    if (rollouts.isEmpty()) {
                        SessionMetadataStore.deleteEmptyFile(file, "Rollout state is empty for session: " + sessionId)
                    } else {
                        var writer: BufferedWriter? = null
                        try {
                            val s = SessionMetadataStore.rolloutsToJson(rollouts)
                            writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), SessionMetadataStore.charset))
                            writer.write(s)
                            writer.flush()
                        } catch (e: Exception) {
                            // Unlike the user-data path, a failed rollout write also deletes the
                            // rollout file.
                            Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e)
                            SessionMetadataStore.deleteSafely(file)
                        } finally {
                            CloseHelper.closeOrLog(writer, "Failed to close rollouts state file.")
                        }
                    }
                }
                return
            }
            // Handles a failed sign-in. It logs the error, reports it with the fragment's context,
            // hides the progress view and shows the message view with a string resource.
            2 -> {
                val loginHandler = this.first as p_2
                val error = this.fourth as Exception?
                val progressView: View? = this.second as FrameLayout?
                val messageView = this.third as TextView?
                Log.e("KitchenApp", "Google sign-in failed", error)
                // The fragment is read from the handler's d field. A null fragment throws before
                // anything is reported.
                val fragment = loginHandler.d as LoginFragment?
                ErrorReporter.report(fragment!!.context, "Google sign-in failed", error)
                // The progress view is hidden before the message appears, so both are never shown
                // together.
                progressView!!.visibility = View.GONE
                messageView!!.visibility = View.VISIBLE
                messageView.text = fragment.requireContext().getString(2131886957)
                return
            }
            // Handles a successful sign-in. The token is passed to a GoogleLoginTask built on
            // views looked up in the fragment's root view.
            3 -> {
                val loginHandler = this.first as p_2?
                val tokens = arrayOf(this.fourth as String?)
                val progressView: View? = this.second as FrameLayout?
                val messageView = this.third as TextView?
                val fragment = loginHandler!!.d as LoginFragment?
                Log.d("KitchenApp", "Google sign-in success")
                try {
                    val view = fragment!!.view
                    val statusText = view!!.findViewById<TextView>(2131296657)
                    val progressLayout = view.findViewById<FrameLayout>(2131297057)
                    GoogleLoginTask(fragment, statusText, progressLayout, 1).execute(*tokens)
                } catch (e: Exception) {
                    ErrorReporter.report(fragment!!.context, "google login failed", e)
                    progressView!!.visibility = View.GONE
                    messageView!!.visibility = View.VISIBLE
                    messageView.text = fragment.requireContext().getString(2131886957)
                }
                return
            }
            4 -> {
                // Branches 4 to 14 only forward the slots. Each passes them in its constructor's
                // parameter order rather than slot order.
                return a1_2.b( this.first as a1_2?   , this.second  as  com.applovin.impl.adview.a_2?  , this.third  as Activity? , this.fourth  as String?)
            }
            5 -> {
                return h2_2.e( this.first   as h2_2?  , this.second   as Activity? , this.third   as AppLovinFullscreenAdViewObserver?, this.fourth  as  ViewGroup?)
            }
            6 -> {
                // Selector 6 hands over first, third, fourth, second, matching the order of its
                // constructor's parameters.
                return com.applovin.impl.i_2.a( this.first  as  com.applovin.impl.i_2?  , this.third as com.applovin.impl.i_2.b_2?  , this.fourth  as String?  , this.second  as String?)
            }
            7 -> {
                return l2_2.r( this.first  as AppLovinAdViewEventListener?  , this.fourth  as AppLovinAd?  , this.second  as AppLovinAdView?  , this.third   as AppLovinAdViewDisplayErrorCode?)
            }
            8 -> {
                return MaxFullscreenAdImpl.g( this.first as MaxFullscreenAdImpl? , this.fourth  as Activity?  , this.second as Context?  , this.third  as com.applovin.impl.h_2?)
            }
            9 -> {
                return MaxFullscreenAdImpl.d( this.first as MaxFullscreenAdImpl? , this.fourth  as String?  , this.second  as String?  , this.third  as Activity?)
            }
            // Casts the slots to the consent-flow argument types and forwards second, third,
            // first, fourth to com.applovin.impl.privacy.cmp.a_2.g.
            10 -> {
                val consentFlow = this.first as com.applovin.impl.privacy.cmp.a_2?
                val formError = this.fourth as FormError?
                com.applovin.impl.privacy.cmp.a_2.g(this.second as g0_2?,
                        this.third as com.applovin.impl.privacy.cmp.a_2.a_3?, consentFlow, formError)
                return
            }
            11 -> {
                return EventServiceImpl.b( this.first as EventServiceImpl? , this.fourth as String? , this.second as Map<String, Any?>? , this.third as Map<String, Any?>?)
            }
            12 -> {
                return com.applovin.impl.sdk.c_2.b( this.first as com.applovin.impl.sdk.c_2? , this.fourth as File? ,
                        this.second as com.applovin.impl.sdk.c_2.c_3? , this.third as com.applovin.impl.sdk.c_2.a_2?)
            }
            13 -> {
                return ImageViewUtils.e( this.fourth as String? , this.first as k_2? , this.second as ImageView? , this.third as Uri?)
            }
            14 -> {
                z1_2.a( this.second  as z1_2? , this.fourth  as String?,this.third as y1_2? , this.first as JSONObject?)
                // return@run is the same as a plain return here: it ends run after z1_2.a returns.
                return@run
            }
            // Schedules a transport event for a destination. Every outcome is reported through the
            // callback rather than thrown.
            15 -> {
                val scheduler = this.first as EventScheduler
                val destination = this.fourth as TransportDestination?
                val backendName = destination!!.backendName
                val callback = this.second as ScheduleCallback?
                val event = this.third as TransportEvent?
                val logger: Logger = EventScheduler.logger
                // The backend is looked up by the destination's backend name. A missing backend
                // sends an IllegalArgumentException to the callback and stores nothing.
                try {
                    val backend = scheduler.backendRegistry.get(backendName)
                    if (backend == null) {
                        val s = "Transport backend '" + backendName + "' is not registered"
                        logger.warning(s)
                        callback!!.onScheduled(IllegalArgumentException(s))
                    } else {
                        // The decorated event is stored inside the store's critical section. Only
                        // after that returns does the callback get null, signalling success.
                        val decorated = (backend as DefaultEventBackend).decorate(event)
                        val guard = scheduler.guard
                        val task = CriticalSectionTask(scheduler, destination, decorated, 5)
                        (guard as SqlEventStore).runInCriticalSection(task)
                        callback!!.onScheduled(null)
                    }
                } catch (e: Exception) {
                    // Exceptions from decorating or storing are logged with their message and
                    // passed to the callback.
                    logger.warning("Error scheduling event " + e.message)
                    callback!!.onScheduled(e)
                }
                return
            }
            else -> {
                // Cancels the work spec id on every scheduler, then schedules again with the same
                // configuration, database and scheduler list.
                val list2 = this.first as List<WorkScheduler>
                val schedulerConfig = this.fourth  as WorkId?
                val runtimeExtras = this.second as WorkConfig?
                val workDatabase = this.third as WorkDatabase?
                val iterator = list2.iterator()
                // Cancelling comes before scheduling, so the cancel step does not remove the work
                // that is scheduled next. An empty list cancels nothing and hands an empty list to
                // schedule.
                while (iterator.hasNext()) {
                    val listener= iterator.next()
                    listener.cancel( schedulerConfig!!.workSpecId  )
                }
                SchedulerUtil.schedule( runtimeExtras!! , workDatabase!! , list2 )
                return@run
            }
        }
    }

    /**
     * Selector 6. The parameters are in first, third, fourth, second order, which branch 6
     * reproduces when it calls i_2.a.
     */
    constructor(first: com.applovin.impl.i_2?, third: com.applovin.impl.i_2.b_2?, fourth: String?, second: String?) {
        discriminator = 6
        this.first = first
        this.third = third
        this.fourth = fourth
        this.second = second
    }

    /**
     * Selector 14. The z1_2 argument goes into second and the JSON object into first, in the order
     * z1_2.a expects them.
     */
    constructor(second: z1_2?, fourth: String?, third: y1_2?, first: JSONObject?) {
        discriminator = 14
        this.second = second
        this.fourth = fourth
        this.third = third
        this.first = first
    }

    /**
     * General constructor. The caller chooses the selector, and nothing checks that the slot
     * contents match it. For example, selector 16 runs the else branch, which casts first to a
     * scheduler list and fourth to a work id.
     */
    constructor(first: Any?, fourth: Any?, second: Any?, third: Any?, discriminator: Int) {
        this.discriminator = discriminator
        this.first = first
        this.fourth = fourth
        this.second = second
        this.third = third
    }

    /**
     * Selector 13. The string is stored in fourth, and branch 13 passes it first to
     * ImageViewUtils.e.
     */
    constructor(fourth: String?, first: k_2?, second: ImageView?, third: Uri?) {
        discriminator = 13
        this.fourth = fourth
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Selector 0 (event prediction). first holds the view JSON, fourth the button text, third the
     * click tracker and second the key under which the prediction is recorded.
     */
    constructor(first: JSONObject?, fourth: String?, third: ClickTracker?, second: String?) {
        discriminator = 0
        this.first = first
        this.fourth = fourth
        this.third = third
        this.second = second
    }

}
