/*
 * Packs many unrelated deferred actions into one Runnable type, so a single class can be posted to
 * executors, handlers and UI threads. The type code, fixed at construction, picks the branch that
 * run() takes, and the two Object slots carry that branch's inputs, cast to the types the branch
 * expects; a code paired with the wrong objects fails only at the cast when run. Branches cover
 * async results, billing and ad-settings callbacks, coroutine resumption, cache writes, toasts,
 * image saving and thumbnail insertion. Case 24 posts a new case 23 instance to the UI thread, and
 * case 15 reuses its own instance for a chain of queued tasks.
 */
package app.ralranor.helper;

import app.dispatch.ActionClickListener;
import app.dispatch.DialogHolder;
import app.dispatch.DialogHost;
import app.dispatch.DispatchHandler;

import C1.F_2;
import C1.e_2;
import C1.n_2;
import C1.o_2;

import C3.M_2;
import C3.O_2;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import J3.i_2;
import J3.k_2;
import J3.q_2;
import J3.r_2;
import J3.v_2;

import L7.f_2;

import app.cookbook.ui.DispatchRunnable;
import app.cookbook.ui.RecipeListFragment;

import app.recipe.ui.ProgressDialogFragment;
import app.recipe.ui.ScannedImagesLoader;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.StrictMode;
import android.security.NetworkSecurityPolicy;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.s_2;

import com.facebook.internal.D_2;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.internal.ads.Ed;
import com.google.android.gms.internal.ads.I7_2;
import com.google.android.gms.internal.ads.M7;
import com.google.android.gms.internal.ads.Uk;
import com.google.android.gms.internal.ads.Ww;
import com.google.android.gms.internal.ads.g8_2;
import com.google.android.gms.internal.ads.gr;
import com.google.android.gms.internal.ads.mr;
import com.google.android.gms.internal.ads.rt;
import com.google.android.gms.internal.ads.zzavv;
import com.google.android.gms.internal.measurement.G1_2;
import com.google.android.gms.internal.measurement.b2_2;
import com.google.android.gms.internal.play_billing.p_2;
import com.google.android.gms.internal.play_billing.u_2;

import fr.lornerix.RecipeEdit;
import fr.lornerix.ShoppingListActivity;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.activity.RecipeView;
import fr.lornerix.utils.file.NoSDCardException;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

import w4.K0_2;
import w4.V_2;
import w4.m0_2;
import w4.n1_2;

import y3.h_2;

/**
 * Holds no lock of its own; any synchronization comes from the objects each branch touches.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Values 0 to 28 have their own cases; any other value, negatives included, takes the
     * thumbnail branch. toString adds detail only for 0.
     */
    public final int type;

    /**
     * Not final because the queue-draining branch (15) overwrites it with each next task, so one
     * instance can run a chain of them.
     */
    public Object primary;

    /**
     * Read by most branches as their target object or argument.
     */
    public final Object secondary;

    /**
     * Stores the values in the order given; the four-argument constructor below takes them
     * reversed, which case 24 uses when it builds a type 23 instance.
     */
    public TaskRunnable(int type, Object primary, Object secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Takes the first element of the array in secondary and, when it is non-null, converts it
     * through rt.z and adds it at the front of cacheManager's queue, so it comes out before
     * anything queued earlier. A null first element leaves the queue untouched; an empty array
     * throws ArrayIndexOutOfBoundsException.
     */
    private final void enqueueFirstResponse() {
        i_2 cacheManager = (i_2) this.primary;
        Uk uk = ((Uk[]) this.secondary)[0];
        if (uk != null) {
            mr queue = cacheManager.f;
            Ww ww = rt.z(uk);
            // Locks on the queue object itself, so this insertion cannot interleave with other
            // code that synchronizes on the same queue.
            synchronized (queue) {
                queue.a.addFirst(ww);
            }
        }
    }

    /**
     * Serializes one cached request and response and writes them to preferences under the task's
     * key. Nothing is written when the key is empty, when cacheEntryStore.b() returns true, or
     * when the response text is empty.
     */
    private final void saveCacheEntry() {
        String content;
        r_2 cacheTask = (r_2) this.primary;
        q_2 cacheRequest = (q_2) this.secondary;
        k_2 cacheEntryStore = cacheTask.a;
        String key = cacheTask.c;
        cacheEntryStore.getClass();
        if (!TextUtils.isEmpty(key) && !cacheEntryStore.b()) {
            // Written shape: {"sr":{"params":…,"signal_dictionary":…},"rs":Base64 of
            // k_2.a(response),"ts_ms":current wall-clock milliseconds}.
            JSONObject entry = new JSONObject();
            try {
                JSONObject request = new JSONObject();
                request.put("params", cacheRequest.a);
                request.put("signal_dictionary", z3.r_2.f.a.k(cacheRequest.f));
                entry.put("sr", request);
                String response = cacheRequest.c;
                // An empty response gives empty content, which skips the write below even though
                // the "sr" part was already built.
                if (TextUtils.isEmpty(response)) {
                    content = "";
                } else {
                    entry.put("rs", Base64.encodeToString(k_2.a(response).getBytes(StandardCharsets.UTF_8), 10));
                    h_2.C.k.getClass();
                    entry.put("ts_ms", System.currentTimeMillis());
                    content = entry.toString();
                }
            } catch (JSONException e) {
                h_2.C.h.i("DiskCachingManager.createStringToWrite", e);
                content = entry.toString();
            }
            if (!TextUtils.isEmpty(content)) {
                v_2 cachePreferences = cacheEntryStore.b;
                // h() runs before the lock on d is taken; commit() writes synchronously, so the
                // calling thread waits until the entry is stored.
                cachePreferences.h();
                synchronized (cachePreferences.d) {
                    cachePreferences.b.putString(key, content).commit();
                }
            }
        }
    }

    /**
     * Each branch casts primary and secondary (obj) to its own types and returns, so no branch
     * falls through into the next.
     */
    public final void run() {
        int i = this.type;
        int handlerType = 1;
        int count = 0;
        Object obj = this.secondary;
        switch (i) {
            // If b2_2.k throws, the callback gets the failure: an ExecutionException is unwrapped
            // to its cause, while other RuntimeExceptions and Errors are passed as they are.
            case 0:
                ExecutorFuture executorFuture = (ExecutorFuture) this.primary;
                s_2 callback = (s_2) obj;
                try {
                    b2_2.k(executorFuture);
                } catch (ExecutionException e) {
                    callback.h(e.getCause());
                    return;
                } catch (RuntimeException e) {
                    callback.h(e);
                    return;
                } catch (Error e) {
                    callback.h(e);
                    return;
                }
                // On success, after r() and callback.k(), the task's i is cleared and j_2 set to
                // 1, the URI held in callback.b is logged, and R() is called last.
                K0_2 measurementTask = (K0_2) callback.c;
                measurementTask.r();
                callback.k();
                measurementTask.i = false;
                measurementTask.j_2 = 1;
                V_2 logState = ((m0_2) measurementTask.a).f;
                m0_2.l(logState);
                logState.m.e("Successfully registered trigger URI", ((n1_2) callback.b).a);
                measurementTask.R();
                return;
            // Sets the host dialog's window background to the drawable in secondary; the dialog
            // must already have a window, or getWindow() gives null and this throws.
            case 1:
                DialogHost dialogHost = (DialogHost) ((DialogHolder) this.primary).host;
                BitmapDrawable bitmapDrawable = (BitmapDrawable) obj;
                dialogHost.dialog.getWindow().setBackgroundDrawable(bitmapDrawable);
                return;
            // Forwards the billing result to the listener held in billingClient.f.d, with null as
            // the second argument; when no listener is set it only logs.
            case 2:
                e_2 billingClient = (e_2) this.primary;
                C1.i_2 billingResult = (C1.i_2) obj;
                if (((G1_2) billingClient.f.d) != null) {
                    ((G1_2) billingClient.f.d).g(billingResult, null);
                    return;
                } else {
                    u_2.h("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                }
            // Timeout guard: a future still running is cancelled with interruption allowed, a
            // warning is logged and the optional fallback runnable runs; a future already done or
            // cancelled is left alone.
            case 3:
                Future future = (Future) this.primary;
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable runnable = (Runnable) obj;
                    future.cancel(true);
                    u_2.h("BillingClient", "Async task is taking too long, cancel it!");
                    if (runnable != null) {
                        runnable.run();
                        return;
                    }
                    return;
                }
                return;
            // Records the fixed result F_2.k through billingClient.y, then gives the purchase
            // listener that same result with the shared default list wrapped in a handler of kind
            // 1.
            case 4:
                e_2 billingClient2 = (e_2) this.primary;
                n_2 purchaseListener = (n_2) obj;
                C1.i_2 billingResult2 = F_2.k;
                billingClient2.y(24, 7, billingResult2);
                p_2 listHolder = com.google.android.gms.internal.play_billing.r_2.b;
                com.google.android.gms.internal.play_billing.v_2 defaultList = com.google.android.gms.internal.play_billing.v_2.e;
                purchaseListener.q(billingResult2, new DispatchHandler(handlerType, defaultList));
                return;
            // Same pattern for product details: y gets 9 here instead of 7, and the listener
            // receives only the default list.
            case 5:
                e_2 billingClient3 = (e_2) this.primary;
                o_2 productDetailsListener = (o_2) obj;
                billingClient3.y(24, 9, F_2.k);
                p_2 holder = com.google.android.gms.internal.play_billing.r_2.b;
                productDetailsListener.e(com.google.android.gms.internal.play_billing.v_2.e);
                return;
            // Loads stored ad settings from the "admob" preferences file into adSettingsManager,
            // holding its lock a for the whole load.
            case 6:
                O_2 adSettingsManager = (O_2) this.primary;
                Context context = (Context) obj;
                SharedPreferences sharedPreferences = context.getSharedPreferences("admob", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                try {
                    synchronized (adSettingsManager.a) {
                        adSettingsManager.f = sharedPreferences;
                        adSettingsManager.g = edit;
                        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
                        // Each read passes the field's current value as the default, so a key
                        // missing from the file leaves that field as it was instead of resetting
                        // it.
                        adSettingsManager.h = adSettingsManager.f.getBoolean("use_https", adSettingsManager.h);
                        adSettingsManager.u = adSettingsManager.f.getBoolean("content_url_opted_out", adSettingsManager.u);
                        adSettingsManager.i = adSettingsManager.f.getString("content_url_hashes", adSettingsManager.i);
                        adSettingsManager.k = adSettingsManager.f.getBoolean("gad_idless", adSettingsManager.k);
                        adSettingsManager.v = adSettingsManager.f.getBoolean("content_vertical_opted_out", adSettingsManager.v);
                        adSettingsManager.j = adSettingsManager.f.getString("content_vertical_hashes", adSettingsManager.j);
                        adSettingsManager.r = adSettingsManager.f.getInt("version_code", adSettingsManager.r);
                        // When flag g8_2.g is on and z3.s_2.d.c.j is set, the stored settings JSON
                        // is ignored and n becomes an entry with empty text and time 0.
                        if (((Boolean) g8_2.g.s()).booleanValue() && z3.s_2.d.c.j) {
                            adSettingsManager.n = new Ed("", 0L);
                        } else {
                            String settingsJson = adSettingsManager.f.getString("app_settings_json", adSettingsManager.n.e);
                            long lastUpdate = adSettingsManager.f.getLong("app_settings_last_update_ms", adSettingsManager.n.f);
                            adSettingsManager.n = new Ed(settingsJson, lastUpdate);
                        }
                        adSettingsManager.o = adSettingsManager.f.getLong("app_last_background_time_ms", adSettingsManager.o);
                        adSettingsManager.q = adSettingsManager.f.getInt("request_in_session_count", adSettingsManager.q);
                        adSettingsManager.p = adSettingsManager.f.getLong("first_ad_req_time_ms", adSettingsManager.p);
                        adSettingsManager.s = adSettingsManager.f.getStringSet("never_pool_slots", adSettingsManager.s);
                        adSettingsManager.w = adSettingsManager.f.getString("display_cutout", adSettingsManager.w);
                        adSettingsManager.B = adSettingsManager.f.getInt("app_measurement_npa", adSettingsManager.B);
                        adSettingsManager.C = adSettingsManager.f.getInt("sd_app_measure_npa", adSettingsManager.C);
                        adSettingsManager.D = adSettingsManager.f.getLong("sd_app_measure_npa_ts", adSettingsManager.D);
                        adSettingsManager.x = adSettingsManager.f.getString("inspector_info", adSettingsManager.x);
                        adSettingsManager.y = adSettingsManager.f.getBoolean("linked_device", adSettingsManager.y);
                        adSettingsManager.z = adSettingsManager.f.getString("linked_ad_unit", adSettingsManager.z);
                        adSettingsManager.A = adSettingsManager.f.getString("inspector_ui_storage", adSettingsManager.A);
                        adSettingsManager.l = adSettingsManager.f.getString("IABTCF_TCString", adSettingsManager.l);
                        adSettingsManager.m = adSettingsManager.f.getInt("gad_has_consent_for_cookies", adSettingsManager.m);
                        // A missing key parses "{}" into an empty object; malformed stored text is
                        // logged and t keeps its previous value.
                        try {
                            adSettingsManager.t = new JSONObject(adSettingsManager.f.getString("native_advanced_settings", "{}"));
                        } catch (JSONException e) {
                            D3.k_2.j("Could not convert native advanced settings to json object", e);
                        }
                        // p() runs last, still under the lock, once every field is loaded.
                        adSettingsManager.p();
                    }
                    return;
                } catch (Throwable e) {
                    h_2.C.h.i("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread", e);
                    M_2.n("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread, errorMessage = ", e);
                    return;
                }
            // Resumes the continuation with Unit without going through the dispatcher's dispatch;
            // 7 and 8 differ only in which slot holds the continuation and which the dispatcher.
            case 7:
                ((CancellableContinuation) obj).resumeUndispatched((CoroutineDispatcher) this.primary, Unit.INSTANCE);
                return;
            case 8:
                ((CancellableContinuation) this.primary).resumeUndispatched((CoroutineDispatcher) obj, Unit.INSTANCE);
                return;
            // Stores secondary into field a of the object in primary.
            case 9:
                ((I.b_2) this.primary).a = obj;
                return;
            // Removes the callbacks object in secondary from the application's lifecycle
            // callbacks.
            case 10:
                ((Application) this.primary).unregisterActivityLifecycleCallbacks((I.b_2) obj);
                return;
            // Calls a stop method found by reflection on primary: the three-argument method d,
            // which also receives a reason string, is preferred, and the two-argument e is used
            // when d is null.
            case 11:
                Object receiver = this.primary;
                Object argument = this.secondary;
                try {
                    Method method = I.c_2.d;
                    if (method != null) {
                        method.invoke(receiver, new Object[]{argument, Boolean.FALSE, "AppCompat recreation"});
                        return;
                    } else {
                        I.c_2.e.invoke(receiver, new Object[]{argument, Boolean.FALSE});
                        return;
                    }
                } catch (RuntimeException e) {
                    // Only an exception whose class is exactly RuntimeException, not a subclass,
                    // and whose message starts with "Unable to stop" is rethrown; any other
                    // RuntimeException is dropped silently, and other Throwables are logged and
                    // dropped.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                    return;
                } catch (Throwable e) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
                    return;
                }
            case 12:
                enqueueFirstResponse();
                return;
            case 13:
                saveCacheEntry();
                return;
            // Adds click signals to the clicked URL before reporting it. With flag M7.kc on, d is
            // used when set and c otherwise; with the flag off, c is used. If adding signals
            // throws zzavv, the unmodified URL is reported.
            case 14:
                J3.a_2 webViewBridge = (J3.a_2) this.primary;
                String str = (String) obj;
                WebView webView = webViewBridge.b;
                Context bridgeContext = webViewBridge.a;
                Uri parse = Uri.parse(str);
                try {
                    I7_2 clickFlag = M7.kc;
                    if (((Boolean) z3.s_2.d.c.a(clickFlag)).booleanValue()) {
                        gr clickSignals = webViewBridge.d;
                        if (clickSignals != null) {
                            parse = clickSignals.a(parse, bridgeContext, webView, null);
                        } else {
                            parse = webViewBridge.c.a(parse, bridgeContext, webView, null);
                        }
                    } else {
                        parse = webViewBridge.c.a(parse, bridgeContext, webView, null);
                    }
                } catch (zzavv e) {
                    D3.k_2.e("Failed to append the click signal to URL: ", e);
                    h_2.C.h.i("TaggingLibraryJsInterface.recordClick", e);
                }
                // The URL string goes to i.a with the other three arguments null.
                webViewBridge.i.a(parse.toString(), null, null, null);
                return;
            case 15:
                f_2 taskQueue = (f_2) obj;
                CoroutineDispatcher dispatcher = taskQueue.d;
                // Runs queued tasks; after 16 of them the dispatcher may take this runnable back.
                do {
                    try {
                        ((Runnable) this.primary).run();
                    } catch (Throwable e) {
                        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, e);
                    }
                    Runnable next = taskQueue.F();
                    if (next == null) {
                        return;
                    }
                    this.primary = next;
                    count++;
                } while (count < 16 || !dispatcher.isDispatchNeeded(taskQueue));
                dispatcher.dispatch(taskQueue, this);
                return;
            // Toasts the message in primary on the fragment's activity, skipped when getActivity()
            // is null because the fragment is detached. Cases 17, 27 and 28 do the same for a
            // Fragment, and 19 skips a null activity.
            case 16:
                FragmentActivity activity = ((RecipeListFragment) obj).getActivity();
                if (activity != null) {
                    Toast.makeText(activity, (String) this.primary, Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            case 17:
                Fragment messageFragment = (Fragment) obj;
                if (messageFragment.getActivity() != null) {
                    Toast.makeText(messageFragment.getActivity(), (String) this.primary, Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            // Saves the chosen image for the recipe editor: with flag true it is stored as the
            // main image and imageChanged is set; otherwise it is stored as an additional image
            // and shown.
            case 18:
                String imagePath = (String) this.primary;
                DispatchRunnable dispatchRunnable = (DispatchRunnable) obj;
                RecipeEdit recipeEdit = (RecipeEdit) dispatchRunnable.target;
                if (dispatchRunnable.flag) {
                    try {
                        float density = RecipeEdit.density;
                        recipeEdit.saveMainImage(imagePath);
                    } catch (NoSDCardException e) {
                        // The wrapped exception leaves this branch before dismiss(), so the
                        // progress dialog in extra is closed only after a successful save.
                        throw new RuntimeException(e);
                    }
                    recipeEdit.imageChanged = true;
                } else {
                    try {
                        float density = RecipeEdit.density;
                        recipeEdit.saveAdditionalImage(imagePath);
                    } catch (NoSDCardException e) {
                        throw new RuntimeException(e);
                    }
                    recipeEdit.setAdditionalImage(imagePath);
                }
                ((ProgressDialogFragment) dispatchRunnable.extra).dismiss();
                return;
            case 19:
                ShoppingListActivity shoppingListActivity = (ShoppingListActivity) obj;
                if (shoppingListActivity != null) {
                    Toast.makeText(shoppingListActivity, (String) this.primary, Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            // When d is set, installs a StrictMode policy on the current thread that kills the
            // process on any network access from that thread; the policy stays on the thread after
            // this branch returns.
            case 20:
                N1.c_2 executorConfig = (N1.c_2) obj;
                if (executorConfig.d) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.primary).run();
                    return;
                } catch (Throwable e) {
                    // A Throwable from the task is logged at ERROR when that tag is loggable and
                    // is never rethrown.
                    executorConfig.c.getClass();
                    if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", e);
                        return;
                    }
                    return;
                }
            // Cases 21 and 22 have no null check, so the activity in secondary must be non-null.
            case 21:
                Toast.makeText((MainActivity) obj, (String) this.primary, Toast.LENGTH_LONG).show();
                return;
            case 22:
                Toast.makeText((RecipeView) obj, (String) this.primary, Toast.LENGTH_LONG).show();
                return;
            case 23:
                // obj is the type 24 runnable that posted this one, and its secondary is the
                // button. The button is updated with settings.b only when settings are non-null, c
                // is true and the button is visible.
                LoginButton loginButton = (LoginButton) ((TaskRunnable) obj).secondary;
                com.facebook.internal.A_2 settings = (com.facebook.internal.A_2) this.primary;
                int unusedFlag = LoginButton.z;
                if (settings != null && settings.c && loginButton.getVisibility() == View.VISIBLE) {
                    loginButton.b(settings.b);
                    return;
                }
                return;
            // Fetches settings for the identifier in primary through D_2.f, passing false, then
            // posts a type 23 instance to the button activity's UI thread.
            case 24:
                com.facebook.internal.A_2 fetched = D_2.f((String) this.primary, false);
                int unusedValue = LoginButton.z;
                ((LoginButton) obj).getActivity().runOnUiThread(new TaskRunnable(23, this, fetched, false));
                return;
            // Passes the typeface to the request's font callback when one is set; otherwise the
            // result is dropped.
            case 25:
                J6.e_2 fontRequest = (J6.e_2) this.primary;
                Typeface typeface = (Typeface) obj;
                androidx.core.content.res.ResourcesCompat.FontCallback typefaceCallback = fontRequest.b;
                if (typefaceCallback != null) {
                    typefaceCallback.onFontRetrieved(typeface);
                    return;
                }
                return;
            // Hands secondary to the consumer held in primary.
            case 26:
                ((C1.x_2) this.primary).accept(obj);
                return;
            case 27:
                Fragment infoFragment = (Fragment) obj;
                if (infoFragment.getActivity() != null) {
                    Toast.makeText(infoFragment.getActivity(), (String) this.primary, Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            case 28:
                Fragment toastFragment = (Fragment) obj;
                if (toastFragment.getActivity() != null) {
                    Toast.makeText(toastFragment.getActivity(), (String) this.primary, Toast.LENGTH_LONG).show();
                }
                return;
            // Appends a thumbnail of the bitmap in primary to the fragment's linear layout after
            // making another view visible; nothing happens when the fragment is detached.
            default:
                ScannedImagesLoader scannedImagesLoader = (ScannedImagesLoader) obj;
                float scale = scannedImagesLoader.offset;
                View view = scannedImagesLoader.view;
                Fragment fragment = scannedImagesLoader.fragment;
                if (fragment.getActivity() != null) {
                    view.findViewById(2131297008).setVisibility(View.VISIBLE);
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(2131297168);
                    FragmentActivity hostActivity = fragment.getActivity();
                    ImageView imageView = new ImageView(hostActivity);
                    float marginSize = scale * 10.0f;
                    // Sizes are fixed values multiplied by offset and truncated by the int cast:
                    // with offset 1.5 the view is 126 by 90, the top and right margins are 15, and
                    // the bottom margin is 7, since 7.5 is truncated.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (84.0f * scale), (int) (60.0f * scale));
                    int margin = (int) marginSize;
                    layoutParams.setMargins(0, margin, margin, (int) (scale * 5.0f));
                    imageView.setLayoutParams(layoutParams);
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    linearLayout.addView(imageView);
                    imageView.setImageBitmap((Bitmap) this.primary);
                    // Clicks go to an ActionClickListener of kind 16 that holds this runnable.
                    imageView.setOnClickListener(new ActionClickListener(16, this));
                    return;
                }
                return;
        }
    }

    /**
     * Only type 0 builds its own string, the simple class name followed by secondary in braces;
     * every other type uses Object.toString().
     */
    public final String toString() {
        int i = this.type;
        Object obj = this.secondary;
        switch (i) {
            case 0:
                return getClass().getSimpleName() + "{" + obj + "}";
            default:
                return super.toString();
        }
    }

    // Same as the three-argument constructor, with the two values given in reverse order.
    public TaskRunnable(int type, Object secondary, Object primary, boolean swapped) {
        this.type = type;
        this.secondary = secondary;
        this.primary = primary;
    }
}
