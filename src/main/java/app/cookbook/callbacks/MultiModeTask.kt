package app.cookbook.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.FrameLayout
import ads.AdLoader
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import com.facebook.FacebookException
import com.facebook.internal.I_2
import com.facebook.internal.a_2
import com.facebook.internal.l_2
import com.google.android.gms.internal.ads.b8_2
import com.google.android.gms.internal.ads.e5_2
import com.google.android.gms.internal.ads.jd
import com.google.android.gms.internal.ads.zzavv
import app.display.ClickActionListener
import app.dropbox.DropboxUploadTask
import filters.ColumnFilters
import fr.lornerix.R
import fr.lornerix.activity.CookBookLicenseActivity
import fr.lornerix.activity.FriendRecipeView
import fr.lornerix.activity.MainActivity
import fr.lornerix.sync.CookBookSyncManager
import fr.lornerix.utils.file.NoSDCardException
import images.ImageMigrator
import java.io.IOException
import java.net.HttpURLConnection
import java.util.TreeMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.jvm.internal.Ref
import logging.AdLog
import app.cookbook.ui.RecipeData
import preferences.PreferenceUtils
import sharedialog.DialogBase
import sharedialog.DialogModeHandler
import sharemodel.ShareContent
import sharemodel.ShareLinkBuilder
import sharemodel.ShareLinkContent
import sharemodel.ShareMediaBuilder
import sharemodel.ShareMediaContent
import sharemodel.SharePhoto
import sharemodel.SharePhotoBuilder
import app.task.TaskRunnable
import app.ralranor.importer.AppUtils

// Runs one of several background jobs, chosen by mode, against the callback target
class MultiModeTask(val mode: Int, var target: Any?) : AsyncTask<Any?, Any?, Any?>() {

    constructor() : this(3, null)

    /**
     * The result type depends on mode. Mode 1 returns RecipeData, mode 2 returns ShareContent or
     * null, and any other mode not listed returns a URL string. Modes 0, 3 and 4 return null.
     */
    override fun doInBackground(vararg params: Any?): Any? {
        val callBackMode = mode
        var `object`: Any? = target
        when (callBackMode) {
            0 -> {
                return null
            }
            1 -> {
                val ffre = `object` as FriendRecipeView
                var r: RecipeData? = null
                try {
                    CookBookSyncManager.getInstance()
                    val recipeId = ffre.recipeId.toString()
                    r = CookBookSyncManager.fetchFriendRecipe(ffre, recipeId)
                } catch (ioe: IOException) {
                    AppUtils.logError(ffre, "error getting friend recipe", ioe)
                    val errorMsg = ffre.getString(R.string.simple_error_dialog_msg)
                    AppUtils.showMessageDialog(ffre.supportFragmentManager, errorMsg, "errorDialog")
                } catch (e: Exception) {
                    ffre.showErrorDialog(e)
                    AppUtils.reportError(ffre, "Error getting friend recipe", e)
                }
                // Every failure path yields an empty RecipeData instead of null, so onPostExecute
                // always receives a recipe object.
                return r ?: RecipeData()
            }
            3 -> {
                val mav = `object` as MainActivity
                val prefs = PreferenceUtils.getDefaultSharedPreferences(mav.applicationContext)
                // The flag is set only after migrate returns, so a run that ends in
                // NoSDCardException is retried on the next start. Any other exception is not
                // caught here.
                if (!prefs.getBoolean("img_dir_migration_ok_5136", false)) {
                    try {
                        ImageMigrator.migrate(mav)
                        val editor = PreferenceUtils.getDefaultSharedPreferences(mav.applicationContext).edit()
                        editor.putBoolean("img_dir_migration_ok_5136", true)
                        editor.commit()
                    } catch (ex: NoSDCardException) {
                        AppUtils.reportError(mav, "error migrating images", ex)
                    }
                }
                return null
            }
            4 -> {
                val cal = `object` as ClickActionListener
                try {
                    val httpUploader = (cal.data as DropboxUploadTask).uploader.httpUploader
                    val connection = httpUploader.connection as HttpURLConnection?
                    if (connection == null) {
                        // A null connection means the upload was already closed. The exception is
                        // reported below and does not leave this method.
                        throw IllegalStateException("Can't abort().  Uploader already closed.")
                    }
                    connection.disconnect()
                    // Clearing the connection makes a second cancel go through the already-closed
                    // branch instead of disconnecting again.
                    httpUploader.connection = null
                } catch (e: Exception) {
                    AppUtils.reportError(cal.owner as Context, "Error cancelling dropbox upload", e)
                }
                return null
            }
            2 -> {
                val fbl = `object` as jd
                val shareRecipeData = fbl.e as RecipeData?
                val activity = fbl.b as Activity?
                var fbc: ShareContent<*, *>? = null
                if (shareRecipeData != null) {
                    var token: String? = null
                    if (activity != null) {
                        token = activity.getSharedPreferences(PreferenceUtils.getDefaultSharedPreferencesName(activity), 0)
                                .getString("sync_token", null)
                    }
                    // A shared link needs a non-empty sync token. If sharing throws, the code
                    // falls through to the recipe's own URL, then to its image.
                    if (token != null && !"".equals(token, ignoreCase = true)) {
                        try {
                            CookBookSyncManager.getInstance()
                            val shareUrl = CookBookSyncManager.shareRecipe(shareRecipeData, activity)
                            val linkBuilder = ShareLinkBuilder()
                            linkBuilder.contentUrl = Uri.parse(shareUrl)
                            return ShareLinkContent(linkBuilder)
                        } catch (cbe: Exception) {
                            AppUtils.reportError(activity, "Error: " + cbe.toString(), cbe)
                        }

                    }
                    val recipeUrl = shareRecipeData.url
                    // The recipe URL is used only when it matches Patterns.WEB_URL. Otherwise the
                    // post falls back to an image.
                    if (recipeUrl != null && !"".equals(recipeUrl) && Patterns.WEB_URL.matcher(recipeUrl).matches()) {
                        val linkBuilder = ShareLinkBuilder()
                        linkBuilder.contentUrl = Uri.parse(recipeUrl)
                        fbc = ShareLinkContent(linkBuilder)
                    } else {
                        val imagePath = shareRecipeData.imagePath
                        val imagePath_external = shareRecipeData.imageUrl
                        var bitmap: Bitmap? = null
                        var imageContent: SharePhoto? = null
                        // The local image is used only when there is no external image URL. When
                        // both exist, the external URL wins.
                        if (imagePath != null && !imagePath.equals("") && (imagePath_external == null || imagePath_external.equals(""))) {
                            Log.d("Ralranor", "Adding bitmap to fb post")
                            bitmap = AppUtils.loadScaledBitmap(imagePath, 520f, activity)
                            if (bitmap != null) {
                                val imgW = bitmap.width
                                val imgH = bitmap.height
                                // A bitmap under 480 in either dimension is dropped, and the post
                                // then carries no media.
                                if (imgW >= 480 && imgH >= 480) {
                                    val photoBuilder = SharePhotoBuilder(5)
                                    photoBuilder.bitmap = bitmap
                                    photoBuilder.userGenerated = true
                                    imageContent = SharePhoto(photoBuilder)
                                }
                            }
                        } else if (imagePath_external != null && !imagePath_external.equals("")) {
                            val photoBuilder = SharePhotoBuilder(5)
                            photoBuilder.imageUrl = Uri.parse(imagePath_external)
                            imageContent = SharePhoto(photoBuilder)
                            Log.d("Ralranor", "Adding image url to fb post")
                        }

                        if (imageContent != null) {
                            val mediaBuilder = ShareMediaBuilder()
                            val photoBuilder = SharePhotoBuilder(5)
                            photoBuilder.readFrom(imageContent)
                            mediaBuilder.media.add(SharePhoto(photoBuilder))
                            fbc = ShareMediaContent(mediaBuilder)
                        }
                    }
                }
                // This is null when there is no recipe data, or when there is no valid URL and no
                // usable image. onPostExecute reports that case as empty content.
                return fbc
            }
            else -> {
                val glus = `object` as AdLoader
                try {
                    // Waits at most 1000 ms. On interruption, failure or timeout, loadedAd keeps
                    // whatever value it already had, and the URL is built without the ad data.
                    glus.loadedAd = glus.adFuture.get(1000, TimeUnit.MILLISECONDS) as e5_2?
                } catch (e: InterruptedException) {
                    AdLog.warn("", e)

                } catch (e: ExecutionException) {
                    AdLog.warn("", e)

                } catch (e: TimeoutException) {
                    AdLog.warn("", e)

                }

                val builder = Uri.Builder()
                builder.scheme("https://").appendEncodedPath(b8_2.d.s() as String?)
                val params = glus.requestParams
                builder.appendQueryParameter("query", params.query as String?)
                builder.appendQueryParameter("pubId", params.pubId as String?)
                builder.appendQueryParameter("mappver", params.mappver as String?)
                // TreeMap iterates keys in sorted order, so the extra query parameters always come
                // out in the same order.
                val extras = params.extras as TreeMap<String, String>
                for (key in extras.keys) {
                    builder.appendQueryParameter(key, extras[key])
                }
                var url = builder.build()
                val loadedAd = glus.loadedAd
                if (loadedAd != null) {
                    try {
                        // If the ad data cannot be processed, url stays as built above.
                        url = e5_2.d(url, loadedAd.b.b(glus.context))
                    } catch (ade: zzavv) {
                        AdLog.warn("Unable to process ad data", ade)
                    }

                }

                // The fragment after "#" carries the encoded query built above.
                val resultUrl = ColumnFilters.concat(glus.layoutPath, "#", url.encodedQuery)
                return resultUrl
            }
        }
    }

    override fun onPostExecute(result: Any?) {
        var result = result
        val callBackMode = mode
        var `object`: Any? = target
        when (callBackMode) {
            0 -> {
                `object` = `object` as CookBookLicenseActivity
                // Mode 0 does no background work. The TaskRunnable runs on the handler's thread,
                // and handler!! throws if the activity has no handler.
                `object`.handler!!.post(TaskRunnable(16, this))
            }
            1 -> {
                val recipeData = result as RecipeData?
                val ffRecipeView = `object` as FriendRecipeView
                Log.v("Ralranor", "refreshing recipe")
                ffRecipeView.recipe = recipeData
                try {
                    ffRecipeView.resetFragments()
                } catch (e: Exception) {
                    AppUtils.logError(ffRecipeView, "error updating recipe view", e)
                }

                // This is reset even when resetFragments fails, so a later fetch can still start.
                ffRecipeView.recipeFetchStarted = false
                ffRecipeView.notifyWearable()
            }
            2 -> {
                val shareContent = result as ShareContent<*, *>?
                val shareButton = `object` as jd
                if (shareContent != null) {
                    val shareDialog = shareButton.d as DialogBase
                    // Mode handlers are filled lazily from orderedModeHandlers the first time they
                    // are needed.
                    if (shareDialog.modeHandlers == null) {
                        shareDialog.modeHandlers = shareDialog.orderedModeHandlers
                    }
                    val handlers = shareDialog.modeHandlers!!
                    // no mode handler accepts the content: only hide the progress indicator
                    if (handlers.none { (it as DialogModeHandler).canShow(shareContent, false) }) {
                        val progress = (shareButton.b as Activity).findViewById<View>(R.id.progress) as FrameLayout?
                        if (progress != null) {
                            progress.visibility = View.GONE
                        }
                        return
                    }

                    val dialog = shareButton.d as DialogBase
                    dialog.automaticMode = true
                    if (dialog.modeHandlers == null) {
                        dialog.modeHandlers = dialog.orderedModeHandlers
                    }
                    var appCall: a_2? = null
                    for (handler in dialog.modeHandlers!!) {
                        val modeHandler = handler as DialogModeHandler
                        // Only the first handler that accepts the content with canShow(..., true)
                        // is used.
                        if (!modeHandler.canShow(shareContent, true)) {
                            continue
                        }
                        appCall = try {
                            modeHandler.createAppCall(shareContent)
                        } catch (e: FacebookException) {
                            val baseCall = dialog.createBaseAppCall()
                            I_2.c0(baseCall, e)
                            baseCall
                        }
                        break
                    }
                    // No handler accepted the content, so a base call carrying an explanatory
                    // error is used instead.
                    if (appCall == null) {
                        appCall = dialog.createBaseAppCall()
                        I_2.c0(appCall,
                                FacebookException("Unable to show the provided content via the web or the installed version of the Facebook app. Some dialogs are only supported starting API 14."))
                    }
                    val requestCode = appCall!!.a
                    val activity = dialog.activity
                    val pendingCalls = a_2.d
                    if (activity is ActivityResultRegistryOwner) {
                        val registry = activity.activityResultRegistry
                        val callbackManager = dialog.callbackManager
                        val intent = appCall.c
                        if (intent != null) {
                            // gives the result callback access to the launcher it belongs to
                            val launcherRef = Ref.ObjectRef<ActivityResultLauncher<Intent>>()
                            // The registry key includes the request code, so each request code
                            // gets its own launcher.
                            val launcher = registry.register("facebook-dialog-request-$requestCode", l_2(0),
                                    com.facebook.internal.j(callbackManager, requestCode, launcherRef))
                            launcherRef.element = launcher
                            launcher.launch(intent)
                            pendingCalls.setPending(appCall)
                        }
                        pendingCalls.setPending(appCall)
                    } else if (activity != null) {
                        // Activities without an ActivityResultRegistry fall back to
                        // startActivityForResult with the same request code.
                        activity.startActivityForResult(appCall.c, requestCode)
                        pendingCalls.setPending(appCall)
                    }
                    // This clears the recipe data that doInBackground read, once the share has
                    // been dispatched.
                    shareButton.e = null

                } else {
                    // Reached when doInBackground produced no share content, so the user gets an
                    // error and the progress view is hidden.
                    AppUtils.reportMessage(shareButton.b as Activity, "Facebook recipe content is empty")
                    jd.b(shareButton, R.string.error_facebook_recipe)
                    val progress = (shareButton.b as Activity).findViewById<View>(R.id.progress) as FrameLayout?
                    if (progress != null) {
                        progress.visibility = View.GONE
                    }
                }
            }
            4 -> {
            }
            5 -> {
                `object` = `object` as AdLoader
                result = result as String?
                if (`object`.webView != null && result != null) {
                    `object`!!.webView!!.loadUrl(result)
                }
            }
            else -> super.onPostExecute(result)
        }
    }
}
