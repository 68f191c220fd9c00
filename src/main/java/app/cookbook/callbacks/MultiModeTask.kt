/*
 * Runs one background job chosen by mode against an untyped target, then finishes it on the main
 * thread, where onPostExecute casts the same target and the value doInBackground returned
 * according to the same mode. Mode 1 fetches a friend's recipe into a FriendRecipeView, mode 2
 * builds Facebook share content and opens the share dialog, mode 3 runs a one-time image migration
 * and mode 4 aborts a Dropbox upload. Any other mode, 5 included, treats the target as an AdLoader
 * and builds a URL from it, which mode 5 then loads into the loader's web view. Mode 0 only posts
 * a TaskRunnable after execution.
 */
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
import com.facebook.share.model.ShareContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.widget.ShareDialog
import com.google.android.gms.internal.ads.b8_2
import com.google.android.gms.internal.ads.e5_2
import com.google.android.gms.internal.ads.jd
import com.google.android.gms.internal.ads.zzavv
import app.display.ClickActionListener
import app.dropbox.DropboxUploadTask
import fr.lornerix.R
import fr.lornerix.activity.CookBookLicenseActivity
import fr.lornerix.activity.FriendRecipeView
import fr.lornerix.activity.MainActivity
import fr.lornerix.sync.CookBookSyncManager
import fr.lornerix.utils.file.NoSDCardException
import images.ImageMigrator
import java.io.IOException
import java.util.TreeMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import app.cookbook.ui.RecipeData
import prefs.PreferenceUtils
import app.task.TaskRunnable
import app.ralranor.importer.AppUtils

// Runs one of several background jobs, chosen by mode, against the callback target
class MultiModeTask(val mode: Int, @JvmField var target: Any?) : AsyncTask<Any?, Any?, Any?>() {

    /**
     * Uses mode 3 with no target, so target must be set to a MainActivity before execute, because
     * the mode 3 branch casts it without a null check.
     */
    constructor() : this(3, null)

    /**
     * Ignores params entirely and reads the mode and target stored at construction; the value
     * returned here is handed unchanged to onPostExecute.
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
                    // Any failure is caught below, leaving r null, so this branch still returns a
                    // value.
                    r = CookBookSyncManager.fetchFriendRecipe(ffre, recipeId)
                } catch (ioe: IOException) {
                    AppUtils.logError(ffre, "error getting friend recipe", ioe)
                    val errorMsg = ffre.getString(R.string.simple_error_dialog_msg)
                    AppUtils.showMessageDialog(ffre.supportFragmentManager, errorMsg, "errorDialog")
                } catch (e: Exception) {
                    ffre.showErrorDialog(e)
                    AppUtils.reportError(ffre, "Error getting friend recipe", e)
                }
                // Never returns null: when the fetch fails, an empty RecipeData is returned, and
                // onPostExecute installs that empty recipe in the view.
                return r ?: RecipeData()
            }
            3 -> {
                val mav = `object` as MainActivity
                val prefs = PreferenceUtils.getDefaultPreferences(mav.applicationContext)
                // The flag is written only after migrate returns normally, so a NoSDCardException
                // leaves it false and the migration runs again on the next execution.
                if (!prefs.getBoolean("img_dir_migration_ok_5136", false)) {
                    try {
                        ImageMigrator.migrate(mav)
                        val editor = PreferenceUtils.getDefaultPreferences(mav.applicationContext).edit()
                        editor.putBoolean("img_dir_migration_ok_5136", true)
                        // commit writes synchronously, which here happens on the background thread
                        // rather than the UI thread; its boolean result is ignored.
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
                    // DbxUploader.abort() disconnects the upload's connection; once the uploader is
                    // closed it throws "Can't abort().  Uploader already closed.", reported below.
                    (cal.data as DropboxUploadTask).uploader.abort()
                } catch (e: Exception) {
                    // The error is reported against the listener's owner, which must be a Context
                    // for this cast to succeed.
                    AppUtils.reportError(cal.owner as Context, "Error cancelling dropbox upload", e)
                }
                return null
            }
            2 -> {
                val fbl = `object` as jd
                // The recipe to share is read from the target's e field and the activity from its
                // b field; a null recipe makes this branch return null.
                val shareRecipeData = fbl.e as RecipeData?
                val activity = fbl.b as Activity?
                var fbc: ShareContent<*, *>? = null
                if (shareRecipeData != null) {
                    var token: String? = null
                    if (activity != null) {
                        // Reads sync_token from the app's default preferences file, opened with
                        // mode 0; with no activity the token stays null and the server share step
                        // is skipped.
                        token = activity.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(activity), 0)
                                .getString("sync_token", null)
                    }
                    // A non-empty token means the recipe can be shared through the sync service;
                    // that link is returned immediately and takes precedence over the recipe URL
                    // and image.
                    if (token != null && !"".equals(token, ignoreCase = true)) {
                        try {
                            CookBookSyncManager.getInstance()
                            val shareUrl = CookBookSyncManager.shareRecipe(shareRecipeData, activity)
                            return ShareLinkContent.Builder().setContentUrl(Uri.parse(shareUrl)).build()
                        } catch (cbe: Exception) {
                            // A failure here does not end the branch: execution falls through to
                            // sharing the recipe's own URL or image.
                            AppUtils.reportError(activity, "Error: " + cbe.toString(), cbe)
                        }

                    }
                    val recipeUrl = shareRecipeData.url
                    // Only a string that Patterns.WEB_URL fully matches is shared as a link;
                    // otherwise sharing falls back to a photo.
                    if (recipeUrl != null && !"".equals(recipeUrl) && Patterns.WEB_URL.matcher(recipeUrl).matches()) {
                        fbc = ShareLinkContent.Builder().setContentUrl(Uri.parse(recipeUrl)).build()
                    } else {
                        val imagePath = shareRecipeData.imagePath
                        val imagePath_external = shareRecipeData.imageUrl
                        var bitmap: Bitmap? = null
                        var imageContent: SharePhoto? = null
                        // The local file is used only when there is no external image URL; when
                        // both are set, the external URL wins in the else-if below.
                        if (imagePath != null && !imagePath.equals("") && (imagePath_external == null || imagePath_external.equals(""))) {
                            Log.d("Ralranor", "Adding bitmap to fb post")
                            bitmap = AppUtils.loadScaledBitmap(imagePath, 520f, activity)
                            if (bitmap != null) {
                                val imgW = bitmap.width
                                val imgH = bitmap.height
                                // Both sides must be at least 480 pixels; a bitmap of 520 by 400
                                // is dropped, imageContent stays null and the method returns null
                                // content.
                                if (imgW >= 480 && imgH >= 480) {
                                    imageContent = SharePhoto.Builder().setBitmap(bitmap).setUserGenerated(true).build()
                                }
                            }
                        } else if (imagePath_external != null && !imagePath_external.equals("")) {
                            imageContent = SharePhoto.Builder().setImageUrl(Uri.parse(imagePath_external)).build()
                            Log.d("Ralranor", "Adding image url to fb post")
                        }

                        if (imageContent != null) {
                            // The photo is copied through readFrom into a fresh SharePhoto before
                            // being wrapped as the single medium.
                            fbc = ShareMediaContent.Builder().addMedium(SharePhoto.Builder().readFrom(imageContent).build()).build()
                        }
                    }
                }
                // Null here means no recipe, or neither a valid URL nor a usable image;
                // onPostExecute treats null as empty content and shows an error.
                return fbc
            }
            else -> {
                val glus = `object` as AdLoader
                try {
                    // Waits at most 1000 ms for the ad; on interruption, failure or timeout the
                    // assignment is skipped, so loadedAd keeps whatever value it held before.
                    glus.loadedAd = glus.adFuture.get(1000, TimeUnit.MILLISECONDS) as e5_2?
                } catch (e: InterruptedException) {
                    Log.w("Ads", "", e)

                } catch (e: ExecutionException) {
                    Log.w("Ads", "", e)

                } catch (e: TimeoutException) {
                    Log.w("Ads", "", e)

                }

                val builder = Uri.Builder()
                builder.scheme("https://").appendEncodedPath(b8_2.d.s() as String?)
                val params = glus.requestParams
                builder.appendQueryParameter("query", params.query as String?)
                builder.appendQueryParameter("pubId", params.pubId as String?)
                builder.appendQueryParameter("mappver", params.mappver as String?)
                // A TreeMap iterates its keys in ascending order, so the extra parameters are
                // appended sorted by key after query, pubId and mappver.
                val extras = params.extras as TreeMap<String, String>
                for (key in extras.keys) {
                    builder.appendQueryParameter(key, extras[key])
                }
                var url = builder.build()
                val loadedAd = glus.loadedAd
                if (loadedAd != null) {
                    try {
                        // When the ad data cannot be processed, url keeps the plain query built
                        // above.
                        url = e5_2.d(url, loadedAd.b.b(glus.context))
                    } catch (ade: zzavv) {
                        Log.w("Ads", "Unable to process ad data", ade)
                    }

                }

                // Only the encoded query is kept, placed after a hash; for layoutPath P and query
                // a=1&b=2 the result is P#a=1&b=2.
                val resultUrl = glus.layoutPath + "#" + url.encodedQuery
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
                // The runnable is built with this task, and the handler must be non-null or the !!
                // throws.
                `object`.handler!!.post(TaskRunnable(16, this))
            }
            1 -> {
                val recipeData = result as RecipeData?
                val ffRecipeView = `object` as FriendRecipeView
                Log.v("Ralranor", "refreshing recipe")
                // The recipe is always non-null here, because doInBackground substitutes an empty
                // RecipeData for a failed fetch.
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
                    val shareDialog = shareButton.d as ShareDialog
                    // no share mode (app or web) accepts the content: only hide the progress indicator
                    if (!shareDialog.canShow(shareContent)) {
                        // Returns early without clearing the e field, so the recipe stays attached
                        // to the target.
                        val progress = (shareButton.b as Activity).findViewById<View>(R.id.progress) as FrameLayout?
                        if (progress != null) {
                            progress.visibility = View.GONE
                        }
                        return
                    }
                    // The dialog picks the first mode that can show the content and starts it.
                    shareDialog.show(shareContent)
                    // Clears the e field that doInBackground read the recipe from, once the dialog
                    // has been shown.
                    shareButton.e = null

                } else {
                    AppUtils.reportMessage(shareButton.b as Activity, "Facebook recipe content is empty")
                    // Null content comes from doInBackground when no link or image could be built;
                    // the progress view is then hidden as in the can't-show case.
                    jd.b(shareButton, R.string.error_facebook_recipe)
                    val progress = (shareButton.b as Activity).findViewById<View>(R.id.progress) as FrameLayout?
                    if (progress != null) {
                        progress.visibility = View.GONE
                    }
                }
            }
            // The upload abort already happened in doInBackground, so nothing remains to do on the
            // main thread.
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
