/*
 * Gathers unrelated top-level helpers: Facebook SDK share plumbing (staging uploads, photo
 * attachment URLs, activity-result handling and outcome logging), a PKCE-style code verifier check
 * and its code challenge, Android log helpers and a lax StrictMode runner. It also picks a recipe
 * parser for a URL and escapes protobuf bytes. The rest are index and byte-prefix checks, a
 * coroutine close hook and URI path extraction. Most functions stand alone. resolveRecipeSite
 * relies on normalizeRecipeUrl, createCodeChallenge on isValidCodeVerifier, handleShareResult on
 * logShareOutcome, and the log helpers on logTag.
 */
@file:JvmName("c_2")

package com.bumptech.glide

import D3.k_2
import app.ui.dispatch.DispatchHolder
import app.ralranor.importer.AppUtils
import app.recipe.parser.SiteRecipeParser
import app.recipe.reader.RecipeParser
import scrape.SiteDefRecipe
import ralranor.parser.SiteDefLoader

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.StrictMode
import android.util.Base64
import android.util.Log

import com.facebook.C_2
import com.facebook.FacebookException
import com.facebook.FacebookOperationCanceledException
import com.facebook.o_2
import com.facebook.x_2
import com.facebook.y_2
import com.facebook.internal.H_2
import com.facebook.internal.I_2
import com.facebook.internal.K_2
import com.facebook.internal.S_2
import com.facebook.share.model.ShareMediaContent

import com.google.android.gms.internal.ads.ec
import com.google.android.gms.internal.ads.xB

import fr.lornerix.parser.SiteDef
import fr.lornerix.utils.file.NoSDCardException

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Callable
import java.util.regex.Pattern
import kotlin.coroutines.resume

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine

import org.json.JSONException

/**
 * Chooses the upload payload by URI scheme, compared case-insensitively; a null scheme falls
 * through to the exception.
 */
@Throws(FileNotFoundException::class)
fun createStagingResourceRequest(
    accessToken: com.facebook.a_2?,
    photoUri: Uri,
    callback: S_2?,
): y_2 {
    val photoUriPath = photoUri.path
    // A file URI also needs a non-null path, because ParcelFileDescriptor.open needs a real File;
    // a missing file makes open throw FileNotFoundException.
    return if ("file".equals(photoUri.scheme, ignoreCase = true) && photoUriPath != null) {

        /* Build a request that uploads the opened file. */
        val parcelFile = ParcelFileDescriptor.open(File(photoUriPath), ParcelFileDescriptor.MODE_READ_ONLY)
        val fileParcel = x_2(parcelFile)
        val fileParameters = Bundle(1)
        fileParameters.putParcelable("file", fileParcel)
        y_2(
            accessToken, "me/staging_resources", fileParameters,
            C_2.POST, callback
        )
    } else if ("content".equals(photoUri.scheme, ignoreCase = true)) {
        // A content URI is wrapped as it is, without opening anything here, under the same "file"
        // key and endpoint as the file branch.
        val fileParcel = x_2(photoUri)
        val fileParameters = Bundle(1)
        fileParameters.putParcelable("file", fileParcel)
        y_2(
            accessToken, "me/staging_resources", fileParameters,
            C_2.POST, callback
        )
    } else {
        // Any other scheme, such as http, is rejected before any upload is built.
        throw FacebookException("The image Uri must be either a file:// or content:// Uri")
    }
}

/**
 * Returns null only when the content has no media list; otherwise it returns one string per
 * attachment that was built, in media order, and an empty list is possible.
 */
fun createPhotoAttachments(content: ShareMediaContent, appCallId: UUID): ArrayList<String>? {
    val mediaList = content.media
    if (mediaList == null) {
        return null
    }
    val attachments = ArrayList<H_2>()

    for (media in mediaList) {
        var bitmap: Bitmap? = null
        var uri: Uri? = null

        // A bitmap takes priority. A URI is kept only when it has the file or content scheme, or
        // when a bitmap is also present, in which case the URI is ignored below.
        if (media.bitmap != null || media.imageUrl?.scheme in listOf("file", "content")) {
            bitmap = media.bitmap
            uri = media.imageUrl
        }
        // A media item with neither a bitmap nor a usable URI, or one for which I_2.l or I_2.m
        // returns null, adds nothing.
        var attachment: H_2? = null
        if (bitmap != null) {
            attachment = I_2.l(appCallId, bitmap)
        } else if (uri != null) {
            attachment = I_2.m(appCallId, uri)
        }
        if (attachment != null) {
            attachments.add(attachment)
        }
    }

    // The strings come from each attachment's d field, collected before the whole list goes to
    // I_2.a.
    val urls = ArrayList<String>(attachments.size)
    for (attachment in attachments) {
        urls.add(attachment.d)
    }
    I_2.a(attachments)
    return urls
}

/**
 * Widens an IntArray element by element into a new LongArray, passes a LongArray through
 * unchanged, and returns null for any other Serializable.
 */
fun toLongArray(inputArray: Serializable): LongArray? {
    if (inputArray is IntArray) {
        return inputArray.let { it.map { data -> data.toLong() }.toLongArray() }
    }
    if (inputArray is LongArray) {
        return inputArray
    }
    return null
}

/**
 * The message and throwable reach Log.e only when the prefixed tag is loggable at ERROR level.
 */
fun logError(tag: String, msg: String?, throwable: Exception?) {
    val t = logTag(tag)
    if (Log.isLoggable(t, Log.ERROR)) {
        Log.e(t, msg, throwable)
    }
}

/**
 * msg is a format string with one argument; formatting runs only after the DEBUG level check
 * passes, so filtered calls skip the work.
 */
fun logDebug(tag: String, arg: Any?, msg: String) {
    val t = logTag(tag)

    if (Log.isLoggable(t, Log.DEBUG)) {
        Log.d(t, String.format(msg, arg))
    }
}

/**
 * From API 26 on, the prefixed tag is returned at any length.
 */
fun logTag(tag: String): String {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        return "TRuntime.$tag"
    }

    /* A tag over 23 chars is illegal before Android 8, so it is truncated. */
    val t = "TRuntime.$tag"
    // For example, a 20-character tag becomes 29 characters with the 9-character prefix, so only
    // its first 14 characters survive.
    return if (t.length > 23) t.substring(0, 23) else t
}

/**
 * Lets the callable read and write disk on the calling thread. Any throwable is passed to k_2.e
 * and to ec.a(c).c, and then null is returned, so null can mean either failure or a null result.
 */
fun runWithLaxStrictMode(c: Context, callable: Callable<*>): Any? {
    try {
        val old = StrictMode.getThreadPolicy()
        try {
            val permitDiskReads: StrictMode.ThreadPolicy.Builder =
                StrictMode.ThreadPolicy.Builder(old)
                    .permitDiskReads().permitDiskWrites()
            StrictMode.setThreadPolicy(permitDiskReads.build())
            return callable.call()
        } finally {
            // The old policy is restored in finally, before the catch runs, so a failing callable
            // cannot leave the thread's checks relaxed.
            StrictMode.setThreadPolicy(old)
        }
    } catch (t: Throwable) {
        k_2.e("Unexpected exception.", t)
        ec.a(c).c("StrictModeUtil.runWithLaxStrictMode", t)
    }
    return null
}

/**
 * Builds a quoted-string-style escape of the bytes; the named control characters, quotes and
 * backslash get two-character escapes.
 */
fun androidx.datastore.preferences.protobuf.ByteString.escapeBytes(): String {
    val builder = StringBuilder(this.size())
    for (i in 0 until this.size()) {
        // Escapes use octal for non-printable bytes
        val toInt = this.byteAt(i).toInt()
        when (toInt) {
            '\u000C'.code -> builder.append("\\f")
            '\r'.code -> builder.append("\\r")
            '\n'.code -> builder.append("\\n")
            '\t'.code -> builder.append("\\t")
            0x0B -> builder.append("\\v")
            0x07 -> builder.append("\\a")
            0x08 -> builder.append("\\b")
            '\''.code -> builder.append("\\\'")
            '\"'.code -> builder.append("\\\"")
            '\\'.code -> builder.append("\\\\")
            else -> {
                // Printable ASCII from space to tilde is copied as it is.
                if (toInt >= 0x20 && toInt <= 0x7e)
                    builder.append(toInt.toChar())
                else {
                    // Writes three octal digits from the byte's low 8 bits; byte 0xFF has toInt
                    // -1, which gives digits 3, 7 and 7, so "\377"; byte 0x01 gives "\001".
                    builder.append('\\')
                    builder.append((((toInt ushr 6) and 3) + '0'.code).toChar())
                    builder.append((((toInt ushr 3) and 7) + '0'.code).toChar())
                    builder.append(((toInt and 7) + '0'.code).toChar())
                }
            }
        }
    }
    return builder.toString()
}


/**
 * Returns SiteRecipeParser(1) for a null URL or when no site definition loads. Three URL patterns
 * give SiteRecipeParser(3) directly; otherwise a loaded definition is wrapped in a SiteDefRecipe.
 */
fun resolveRecipeSite(c: Context, siteUrl: String?, force: Boolean): RecipeParser {
    if (null == siteUrl) {
        return SiteRecipeParser(1)
    }


    // Lowercases before normalizing, so every pattern below, and the definition lookup, see a
    // lowercase URL.
    val lSiteUrl = siteUrl.lowercase(Locale.getDefault())
    val normalizedURI = normalizeRecipeUrl(lSiteUrl)

    // These hard-coded URL patterns return before any site definition is loaded.
    if (normalizedURI.matches(Regex("http://(?:cuisine|www).elle.fr/.*elle-a-table/.*recettes.*"))) {
        return SiteRecipeParser(3)
    }
    if (normalizedURI.contains("http://uktv.co.uk/food/recipe/")) {
        return SiteRecipeParser(3)
    }
    if (normalizedURI.matches(Regex("http://www.huettenhilfe.de/rezept-.*_[0-9]*.html"))) {
        return SiteRecipeParser(3)
    }
    /* Try the newer site definition format first */
    var sd: SiteDef? = null
    // Only IOException, NoSDCardException and JSONException are logged and skipped, leaving sd
    // null; any other exception propagates to the caller.
    try {
        sd = SiteDefLoader.loadSiteDefV2(c, normalizedURI, force)
    } catch (e: IOException) {
        AppUtils.logException(c, "", e)
    } catch (e: NoSDCardException) {
        AppUtils.logException(c, "", e)
    } catch (e: JSONException) {
        AppUtils.logException(c, "", e)
    }
    // A V2 definition is used without setting state, unlike the older-format branch below.
    if (sd != null) {
        val rr = SiteDefRecipe(3)
        rr.siteDef = sd
        return rr
    }
    /* Fall back to the older site definition format */
    try {
        // Reached only when the V2 lookup gave null or threw one of the caught exceptions.
        sd = SiteDefLoader.loadSiteDef(c, normalizedURI, force)
    } catch (e: IOException) {
        AppUtils.logException(c, "", e)
    } catch (e: NoSDCardException) {
        AppUtils.logException(c, "", e)
    } catch (e: JSONException) {
        AppUtils.logException(c, "", e)
    }
    // The older format sets the parser's state to the definition's siteLang.
    return if (null == sd) {
        SiteRecipeParser(1)
    } else {
        val siteLang = sd.siteLang
        val rr = SiteDefRecipe(1)
        rr.siteDef = sd
        rr.state = siteLang
        rr
    }
}

/* Maps mobile recipe URLs to their desktop equivalents. */
fun normalizeRecipeUrl(u: String): String {
    // Only the first matching branch is applied, so at most one site's rewrite runs; a URL
    // matching none is returned unchanged.
    var url = u
    if (url.startsWith("http://m.allrecipes.com")) {
        url = url.replace("http://m.", "http://")
        // Also drops the numeric id segment, so ".../recipe/12345/foo/" becomes ".../recipe/foo/".
        url = url.replace(Regex("recipe/\\d+/"), "recipe/")
    } else if (url.contains("m.marmiton.org")) {
        url = url.replace("m.marmiton.org", "www.marmiton.org")
    } else if (url.startsWith("http://mobile.chefkoch.de")) {
        url = url.replace("http://mobile.", "http://www.")
        url = url.replace("recipes/m", "recipes/")
        url = url.replace("rezepte/m", "rezepte/")
    } else if (url.startsWith("http://m.landolakes.com")) {
        url = url.replace("m.landolakes.com/", "www.landolakes.com/")
    } else if (url.contains("myrecipes.com/m/recipe")) {
        url = url.replace("myrecipes.com/m/recipe", "myrecipes.com/recipe")
    } else if (url.contains("m.aww.com.au")) {
        url = url.replace("m.aww.com.au", "www.aww.com.au")
    } else if (url.contains("http://mobil.kochbar.de")) {
        url = url.replace("mobil.kochbar.de", "www.kochbar.de")
    } else if (url.contains("gustissimo.it/mobile/ricette")) {
        url = url.replace("gustissimo.it/mobile/ricette", "gustissimo.it/ricette")
    } else if (url.contains("m.atelierdeschefs.fr/recette")) {
        url = url.replace("m.atelierdeschefs.fr/recette", "www.atelierdeschefs.fr/fr/recette")
    } else if (url.contains("m.brigitte.de")) {
        url = url.replace("m.brigitte.de", "www.brigitte.de")
    } else if (url.lowercase(Locale.getDefault()).matches(Regex("http://www.brigitte.de/rezepte/.*\\?jfpd_device=portable&.*"))) {
        url = url.replace(Regex("\\?jfPD_device=portable&.*"), "")
    } else if (url.contains("m.24kitchen.")) {
        url = url.replace("m.24kitchen.", "www.24kitchen.")
    } else if (url.contains("m.cybercook.com.br")) {
        url = url.replace("m.cybercook.com.br", "www.cybercook.com.br")
    } else if (url.contains("m.gutekueche.at")) {
        url = url.replace("m.gutekueche.at", "www.gutekueche.at")
    } else if (url.contains("m.essen-und-trinken.de")) {
        url = url.replace("m.essen-und-trinken.de", "www.essen-und-trinken.de")
    } else if (url.startsWith("http://www.recetas.net/movil/receta.asp")) {
        url = url.replace("/movil/", "/")
    } else if (url.startsWith("http://www.lacucinaimperfetta.com/")) {
        url = url.replace(Regex("\\?m=1.*"), "")
    } else if (url.contains("m.mavieencouleurs.fr")) {
        url = url.replace("m.mavieencouleurs.fr", "www.mavieencouleurs.fr")
    } else if (url.contains("m.wholefoodsmarket.com")) {
        url = url.replace("m.wholefoodsmarket.com", "www.wholefoodsmarket.com")
    } else if (url.contains("m.oetker.de")) {
        url = url.replace("m.oetker.de", "www.oetker.de")
    } else if (url.contains("m.swissmilk.ch")) {
        url = url.replace("m.swissmilk.ch", "www.swissmilk.ch")
    } else if (url.contains("yummly.com/#recipe")) {
        url = url.replace("yummly.com/#recipe", "yummly.com/recipe")
    }
    return url
}

/**
 * Null or empty fails at once; otherwise the length must be 43 to 128 inclusive, so a 42-character
 * string fails even if every character is allowed.
 */
fun isValidCodeVerifier(codeVerifier: String?): Boolean {
    if (codeVerifier == null || codeVerifier.isEmpty()) {
        return false
    }
    val length = codeVerifier.length
    if (length < 43 || length > 128) {
        return false
    }

    // Code Verifiers must only consist of upper/lower case letters, numbers and the 4 symbols below.
    val validRegex = Pattern.compile("^[-._~A-Za-z0-9]+$")
    val matcher = validRegex.matcher(codeVerifier)
    return matcher.matches()
}

/**
 * Throws FacebookException for a verifier rejected by isValidCodeVerifier, and wraps any digest or
 * encoding failure in the same type.
 */
fun createCodeChallenge(codeVerifier: String): String {
    if (!isValidCodeVerifier(codeVerifier)) {
        throw FacebookException("Invalid Code Verifier.")
    }
    try {
        // The ASCII encoding is lossless here because the verifier has already passed the
        // ASCII-only pattern.
        val bytes = codeVerifier.toByteArray(Charsets.US_ASCII)
        val messageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.update(bytes, 0, bytes.size)
        val digest = messageDigest.digest()
        // The 32-byte SHA-256 digest becomes 43 URL-safe base64 characters with no padding or line
        // breaks.
        return Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    } catch (ex: Exception) {
        throw FacebookException(ex)
    }
}

/**
 * Returns false only when no pending call matches the intent's call id and request code; once a
 * call matches, it returns true even when no callback fires.
 */
@Suppress("UNCHECKED_CAST")
fun handleShareResult(
    requestCode: Int,
    data: Intent?,
    callbackRequestTarget: DispatchHolder,
): Boolean {
    // A null call id skips the lookup and returns false.
    val callId = K_2.f(data)
    val pendingCall: com.facebook.internal.a_2 = callId?.let {
        val lock = com.facebook.internal.a_2.d
        // The check and the clearing run under one lock, so a matching result claims the pending
        // call once and a second delivery finds nothing.
        synchronized(lock) {
            val pendingCall = com.facebook.internal.a_2.e
            if (pendingCall != null && pendingCall.b == callId &&
                pendingCall.a == requestCode
            ) {
                lock.setPendingCall(null)
                pendingCall
            } else {
                null
            }
        }
    } ?: return false
    // Deletes, recursively, whatever File I_2.r returns for this call id, before the result is
    // inspected.
    I_2.r(pendingCall.b, false)?.deleteRecursively()
    var facebookException: FacebookException? = null
    if (data != null) {
        var bundle: Bundle? = null
        val protocolVersion = K_2.i(data)
        // The BRIDGE_ARGS bundle is read only when K_2.j accepts the intent's protocol version;
        // otherwise bundle stays null.
        if (K_2.j(protocolVersion)) {
            bundle = data.getBundleExtra("com.facebook.platform.protocol.BRIDGE_ARGS")
        }
        val containsKey: Boolean? = bundle?.containsKey("error")
        var bundle2: Bundle? = null
        // With a bridge bundle, an "error" key decides; without one, containsKey is null and the
        // ERROR_TYPE extra decides instead.
        if (containsKey ?: data.hasExtra("com.facebook.platform.status.ERROR_TYPE")) {
            val protocolVersion2: Int = K_2.i(data)
            val extras: Bundle?
            if (!K_2.j(protocolVersion2)) {
                extras = null
            } else {
                extras = data.getBundleExtra("com.facebook.platform.protocol.BRIDGE_ARGS")
            }
            // The error details come from the bridge "error" sub-bundle when one exists, and from
            // all the intent extras otherwise.
            bundle2 = if (extras != null) extras.getBundle("error") else data.getExtras()
        }
        facebookException = K_2.g(bundle2)
    }

    // A cancellation exception is reported as "cancelled" without a message; any other exception
    // is logged with its message and passed to the callback's e.
    if (facebookException != null) {
        val callback = callbackRequestTarget.target as o_2<com.facebook.share.a_2>?
        if (facebookException is FacebookOperationCanceledException) {
            logShareOutcome(outcome = "cancelled", errorMessage = null)
            callback?.onCancel()
        } else {
            logShareOutcome(outcome = "error", errorMessage = facebookException.message)
            callback?.e(facebookException)
        }
        return true
    }

    // Results come from the RESULT_ARGS sub-bundle when the protocol version qualifies, else from
    // the raw extras; a null intent or null extras leaves extras2 null and no callback runs.
    val extras2 = data?.run {
        val protocolVersion = K_2.i(this)
        this.extras?.run {
            if (K_2.j(protocolVersion)) {
                getBundle("com.facebook.platform.protocol.RESULT_ARGS")
            } else {
                this
            }
        }
    }
    val callback = callbackRequestTarget.target as o_2<com.facebook.share.a_2>?

    if (extras2 != null) {
        val gesture: String? =
            if (extras2.containsKey("completionGesture")) {
                extras2.getString("completionGesture")
            } else {
                extras2.getString("com.facebook.platform.extra.COMPLETION_GESTURE")
            }
        // A missing gesture counts as a post, so success is reported.
        if (gesture == null || "post".equals(gesture, ignoreCase = true)) {
            val postId =
                if (extras2.containsKey("postId")) {
                    extras2.getString("postId")
                } else if (extras2.containsKey("com.facebook.platform.extra.POST_ID")) {
                    extras2.getString("com.facebook.platform.extra.POST_ID")
                } else {
                    extras2.getString("post_id")
                }
            val appEventsLogger = com.facebook.appevents.k_2(com.facebook.s_2.a(), null)
            val parameters = xB.i("fb_share_dialog_outcome", "succeeded")

            if (com.facebook.H_2.a()) {
                appEventsLogger.b(parameters, "fb_share_dialog_result")
            }

            callback?.onSuccess(com.facebook.share.a_2())
        } else if ("cancel".equals(gesture, ignoreCase = true)) {
            logShareOutcome(outcome = "cancelled", errorMessage = null)
            callback?.onCancel()
        } else {
            // Any gesture other than post or cancel is reported as an UnknownError failure.
            val unknownResponse = FacebookException("UnknownError")
            logShareOutcome(outcome = "error", errorMessage = unknownResponse.message)
            callback?.e(unknownResponse)
        }
    }
    return true
}

// Log shareResult. Adds errorMessage if one is passed in.
fun logShareOutcome(outcome: String, errorMessage: String?) {
    // The event is sent only when com.facebook.H_2.a() returns true.
    val appEventsLogger = com.facebook.appevents.k_2(com.facebook.s_2.a(), null)
    val parameters: Bundle = xB.i("fb_share_dialog_outcome", outcome)

    // An error_message parameter is added only for a non-null message, so success and cancel
    // events carry just the outcome.
    errorMessage?.let {
        parameters.putString("error_message", errorMessage)
    }

    if (com.facebook.H_2.a()) {
        appEventsLogger.b(parameters, "fb_share_dialog_result")
    }
}

/**
 * A null base, or one longer than this array, gives false; an empty base gives true, since there
 * is nothing to compare.
 */
fun ByteArray.startsWithBytes(base: ByteArray?): Boolean {
    if (base != null && this.size >= base.size) {
        for (index in base.indices) {
            if (this[index] != base[index]) {
                return false
            }
        }
        return true
    }
    return false
}

/**
 * Suspends until the channel closes or the coroutine is cancelled, then runs block in either case.
 */
suspend fun ProducerScope<*>.awaitClose2(block: () -> Unit) {
    val job = kotlin.coroutines.coroutineContext[Job]
    // Must be called directly in the producer's own coroutine, whose context Job is the scope
    // itself; any other caller fails with IllegalStateException.
    if (job !== this) error("awaitClose() can only be invoked from the producer context")
    try {
        // The invokeOnClose handler resumes the wait when the channel closes.
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        // Runs in finally, so cleanup also happens when cancellation interrupts the wait.
        block()
    }
}

fun getUriPathAfterHost(uri: Uri?): String? {
    run {
        if (uri != null) {
            val url: String = uri.toString()
            val schemeEnd = url.indexOf("://")
            val indexStart = if (schemeEnd == -1) -1 else url.indexOf('/', schemeEnd + 3)
            if (indexStart != -1) {
                return url.substring(indexStart)
            }
        }
        return null
    }
}

/**
 * Accepts 0 through size-1; for example index 5 with size 5 throws "index (5) must be less than
 * size (5)".
 */
fun checkElementIndex(index: Int, size: Int) {
    if (index in 0 until size)
        return
    else {
        // The negative index check comes first, so index -1 with size -3 throws
        // IndexOutOfBoundsException, not IllegalArgumentException.
        val desc = if (index < 0) String.format("%s (%s) must not be negative", "index", index) else if (size < 0) {
            throw IllegalArgumentException(xB.n(size, "negative size: "))
        } else {
            String.format("%s (%s) must be less than size (%s)", "index", index, size)
        }
        throw IndexOutOfBoundsException(desc)
    }
}

/**
 * Ensures that `begin` and `end` specify a valid **positions** in an array, list
 * or string of size `size`, and are in order. A position index may range from zero to
 * `size`, inclusive.
 *
 * @throws IndexOutOfBoundsException if either index is negative or is greater than `size`,
 * or if `end` is less than `start`
 * @throws IllegalArgumentException if `size` is negative
 */
fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    // Examples with size 5: start 6 gives the start index message, end 7 the end index message,
    // and start 3 with end 1 the ordering message.
    if (start < 0 || end < start || end > size) {
        throw IndexOutOfBoundsException(
            if (start < 0 || start > size) {
                badPositionIndexes(start, size, "start index")
            } else if (end < 0 || end > size) {
                badPositionIndexes(end, size, "end index")
            } else {
                /* end < start */
                String.format("end index (%s) must not be less than start index (%s)", end, start)
            },
        )
    }
}

/**
 * Builds the message for an index out of range, and throws IllegalArgumentException instead when
 * the index is non-negative and size is negative.
 */
fun badPositionIndexes(index: Int, size: Int, desc: String?): String {
    return when {
        index < 0 -> {
            String.format("%s (%s) must not be negative", desc, index)
        }
        // Checked only after a negative index has been ruled out, so a negative index is reported
        // even when size is also negative.
        size < 0 -> {
            throw IllegalArgumentException(
                xB.n(size, "negative size: "),
            )
        }
        else -> {
            /* index > size */
            String.format("%s (%s) must not be greater than size (%s)", desc, index, size)
        }
    }
}
