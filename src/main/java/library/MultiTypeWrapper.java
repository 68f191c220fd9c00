/*
 * Bundles many unrelated callback implementations into one class. Each constructor fixes kind and
 * stores one target object, and each interface method casts target to the type it needs and
 * delegates to it. An instance is therefore usable only through the methods that match what it was
 * built with; most other methods fail with ClassCastException. Only onActivityResult consults kind
 * directly, choosing among a billing proxy, two activities and a scan fragment. The remaining
 * methods handle inset layout, content builders, search, purchases, analytics events and JSON
 * encoding, and they share no state beyond target.
 */
package library;


import C1.n_2;

import com.google.android.gms.wearable.MessageEvent;
import C4.o0_2;

import I1.h_2;

import J0.l_2;
import J0.y_2;

import J4.i_2;

import K1.B_2;

import O1.q_2;
import O1.v_2;
import O1.z_2;

import R1.d_2;

import U.J_2;
import U.S_2;
import U.f_2;
import U.r_2;
import U.y0_2;

import V4.C_2;

import android.animation.Animator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import app.billing.amazon.AmazonPurchasingListener;
import app.billing.amazon.PurchaseCallback;

import app.cookbook.callbacks.BillingBaseActivity;
import app.cookbook.callbacks.RecipePagerAdapter;

import app.cookbook.ui.RecipeDraft;
import app.cookbook.ui.SettingsFragment;

import app.ralranor.helper.TaskRunnable;

import app.ralranor.importer.AppUtils;

import app.ralranor.support.ActionDispatcher;

import app.recipe.ui.FriendRecipesFragment;
import app.recipe.ui.GroupsFragment;
import app.recipe.ui.RecipeScanFragment;


import billing.BillingStatus;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Receipt;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.facebook.login.H_2;
import com.facebook.w_2;
import com.google.android.gms.common.api.internal.m_2;
import com.google.android.gms.common.api.internal.p_2;
import com.google.android.gms.internal.ads.xB;
import com.google.android.gms.internal.measurement.G1_2;
import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.j0;
import com.google.android.gms.internal.play_billing.u_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.appbar.MaterialToolbar;

import fr.lornerix.MyCookBookApplication;
import fr.lornerix.activity.DataActivity;
import fr.lornerix.activity.RGroupViewActivity;
import fr.lornerix.activity.RecipeView;
import fr.lornerix.utils.richeditor.RichEditorToolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

import l6.j;
import l6.o_2;

import app.media.ImageDirectoryChangeListener;

import p.N0_2;
import p.l1_2;

import login.FacebookLoginCallback;

import androidx.fragment.app.FragmentActivity;
import y0.x_2;

/**
 * Classe polymorphe multi-usage : le comportement de chaque méthode dépend de {@link #kind},
 * qui détermine le type réel de {@link #target}.
 */
public final class MultiTypeWrapper implements B5.a_2, androidx.activity.result.ActivityResultCallback,
                                  androidx.appcompat.widget.SearchView.OnQueryTextListener, p_2, m_2<RecipeView>,
                                  C_2, l_2, q_2, z_2, n_2, PurchaseCallback, N0_2, U.c_2,
                                  b1.b_2, W1.a_2, w_2, H_2, r_2, j {

    public volatile static MultiTypeWrapper instance = null;

    // ─────────────────────────────────────────────────────────────────────────────
    // Champs
    // ─────────────────────────────────────────────────────────────────────────────

    /**
     * Type d'objet cible.
     * Détermine quel type d'objet est stocké dans {@link #target}
     */
    public final int kind;

    /**
     * Objet cible polymorphe — son type réel dépend de {@link #kind}.
     */
    public Object target;

    // ─────────────────────────────────────────────────────────────────────────────
    // Constructeurs
    // ─────────────────────────────────────────────────────────────────────────────

    public MultiTypeWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 20: target is the open helper that i() later reads as c1.c_2.
     */
    public MultiTypeWrapper(c1.c_2 openHelper) {
        this.kind = 20;
        x7.i_2.e(openHelper, "openHelper");
        this.target = openHelper;
    }

    public MultiTypeWrapper(int kind, boolean flag) {
        // Sets only kind; target stays null until something assigns it.
        this.kind = kind;
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Méthodes internes utilitaires
    // ─────────────────────────────────────────────────────────────────────────────

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        // The unchecked cast to the caller's inferred type T lets a checked Throwable escape from
        // methods that do not declare it. k() relies on this for the UnsupportedEncodingException
        // that URLEncoder can throw.
        throw (T) t;
    }

    public MultiTypeWrapper(int kind) {
        this.kind = kind;
        // Kind 11 stores a HashMap, kind 15 a Bundle, and every other kind a HashSet, which is the
        // set that asReadOnlySet expects.
        switch(kind) {
            case 11:
                this.target = new HashMap();
                return;
            case 15:
                this.target = new Bundle();
                return;
            default:
                this.target = new HashSet();
        }
    }

    public MultiTypeWrapper(ClipData clip, int source) {
        // Kind 19: build(), b(), d() and setExtras() cast target to ContentInfo.Builder, so they
        // require an instance whose target is one.
        this.kind = 19;
        this.target = K4.a_2.p(clip, source);
    }

    /**
     * Lève l'exception construite par {@link xB} si la liste contient au moins un élément.
     */
    public static void checkEmpty(List list) {
        Iterator iterator = list.iterator();
        if(iterator.hasNext()) {
            // An empty list returns without throwing.
            throw xB.m(iterator);
        }
    }

    @Override
    public void accept(Object client, Object completionSource) {
        o0_2 wearClient = (o0_2)client;
        TaskCompletionSource source = (TaskCompletionSource)completionSource;

        // The completion source is wrapped in an ActionDispatcher of kind 4, and wearClient.E.f0
        // then receives the client, that dispatcher and the RecipeView held in target.
        ActionDispatcher dispatcher = new ActionDispatcher(4, source);
        wearClient.E.f0(wearClient, dispatcher, (RecipeView)this.target);
    }

    @Override
    public void k(String key, String value) {
        // Appends one key=value pair with the value URL-encoded as UTF-8; for example, key q and
        // value a b give q=a+b. Locale.US keeps the formatting independent of the device locale.
        try {
            x7.i_2.e(value, "value");
            ((ArrayList)this.target).add(String.format(Locale.US, "%s=%s", Arrays.copyOf(new Object[]{key, URLEncoder.encode(value, "UTF-8")}, 2)));
        } catch(Throwable t) {
            // Any Throwable, checked ones included, is rethrown unchanged.
            throw rethrowUnchecked(t);
        }
    }

    @Override
    public f_2 build() {
        return new f_2(new fr.lornerix.sync.b_2(((ContentInfo.Builder)this.target).build()));
    }

    @Override
    public void b(Uri uri) {
        K4.a_2.y((ContentInfo.Builder)this.target, uri);
    }

    @Override
    public void d(int flags) {
        K4.a_2.x((ContentInfo.Builder)this.target, flags);
    }

    @Override
    public void setExtras(Bundle extras) {
        K4.a_2.z((ContentInfo.Builder)this.target, extras);
    }

    @Override
    public Activity e() {
        return (Activity)this.target;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        ((Activity)this.target).startActivityForResult(intent, requestCode);
    }

    @Override
    public com.bumptech.glide.load.data.e_2 m(Uri uri) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver)this.target, uri, 1);
    }

    @Override
    public O1.p_2 v(v_2 factory) {
        // The factory argument is ignored; the result always wraps this instance.
        return new O1.A_2(this);
    }

    @Override
    public Object t() {
        Class type = (Class)this.target;
        try {
            // Any exception from creating the instance is rewrapped in a RuntimeException that
            // names the requested class.
            return o_2.a.a(type);
        } catch(Exception e) {
            throw new RuntimeException("Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }

    @Override
    public void onActivityResult(Object resultObject) {
        androidx.activity.result.ActivityResult outcome;
        // Kind 2 handles a billing proxy result, kinds 9 and 10 refresh a data or group activity,
        // and every other kind treats target as a RecipeScanFragment file pick.
        switch(this.kind) {
            case 2:
                ProxyBillingActivityV2 billingActivity = (ProxyBillingActivityV2)this.target;
                androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult)resultObject;
                billingActivity.getClass();
                Intent data = activityResult.getData();
                // responseCode comes from u_2.e applied to the result Intent. It is sent with the
                // Intent's extras (null when there is no Intent) to the waiting ResultReceiver, if
                // one is set.
                int responseCode = u_2.e(data, "ProxyBillingActivityV2").a;
                ResultReceiver receiver = billingActivity.y;
                if(receiver != null) {
                    Bundle extras;
                    if(data != null) {
                        extras = data.getExtras();
                    } else {
                        extras = null;
                    }

                    receiver.send(responseCode, extras);
                }

                int resultCode = activityResult.getResultCode();
                // Activity.RESULT_OK is -1. Any result other than OK with response code 0 is
                // logged, but the activity finishes either way.
                if(resultCode != -1 || responseCode != 0) {
                    u_2.h("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
                }

                billingActivity.finish();
                break;
            case 9:
                outcome = (androidx.activity.result.ActivityResult)resultObject;
                DataActivity dataActivity = (DataActivity)this.target;
                int requestCode = DataActivity.requestCode;
                androidx.fragment.app.Fragment currentFragment = ((RecipePagerAdapter)dataActivity.viewPager.getAdapter()).activity;
                // Only a GroupsFragment on the current pager page is reloaded; other pages ignore
                // the result.
                if(currentFragment instanceof GroupsFragment) {
                    GroupsFragment groupsFragment = (GroupsFragment)currentFragment;
                    if(groupsFragment != null) {
                        groupsFragment.loadGroups();
                    }
                }

                return;
            case 10:
                outcome = (androidx.activity.result.ActivityResult)resultObject;
                RGroupViewActivity groupActivity = (RGroupViewActivity)this.target;
                Long rowId = groupActivity.rowId;
                RecipeDraft group;
                // A missing or negative rowId sets group to null instead of querying the database.
                // The toolbar title is left unchanged when there is no group.
                if(rowId != null && rowId.longValue() >= 0L) {
                    group = groupActivity.database.u0(rowId.longValue(), true);
                } else {
                    group = null;
                }

                groupActivity.group = group;
                MaterialToolbar toolbar = groupActivity.findViewById(2131297335);
                if(toolbar != null) {
                    RecipeDraft currentGroup = groupActivity.group;
                    if(currentGroup != null) {
                        toolbar.setTitle(currentGroup.name);
                    }
                }

                groupActivity.showGroupFragment();
                break;
            default:
                androidx.activity.result.ActivityResult pickResult = (androidx.activity.result.ActivityResult)resultObject;
                RecipeScanFragment scanFragment = (RecipeScanFragment)this.target;
                int pickResultCode = pickResult.getResultCode();
                Uri[] uris;
                // On RESULT_OK the chosen Uri comes from the Intent's data string. When the Intent
                // or that string is missing, the fragment's cameraImageUri is used instead, and
                // uris stays null if that is absent too.
                if(pickResultCode == -1) {
                    Intent pickData = pickResult.getData();
                    if(pickData != null && pickData.getDataString() != null) {
                        String dataString = pickData.getDataString();
                        if(dataString != null) {
                            uris = new Uri[]{Uri.parse(dataString)};
                        } else {
                            uris = null;
                        }
                    } else {
                        Uri cameraUri = scanFragment.cameraImageUri;
                        if(cameraUri != null) {
                            uris = new Uri[]{cameraUri};
                        } else {
                            uris = null;
                        }
                    }

                    if(uris != null) {
                        for(int index = 0; index < uris.length; ++index) {
                            Uri uri = uris[index];

                            File file;
                            try {
                                String mimeType = scanFragment.requireContext().getContentResolver().getType(uri);
                                String extension = ".jpg";
                                // Only application/pdf gets a .pdf file; every other or unknown
                                // MIME type is saved with .jpg.
                                if(mimeType != null && mimeType.equals("application/pdf")) {
                                    extension = ".pdf";
                                }

                                file = RecipeScanFragment.createImageFile(scanFragment, extension);

                                FragmentActivity activity = scanFragment.getActivity();
                                try {
                                    Bitmap bitmap = AppUtils.loadBitmap(uri, activity);
                                    FileOutputStream stream = new FileOutputStream(file);
                                    // A decodable image is re-encoded as PNG; otherwise the raw
                                    // bytes are streamed into the file unchanged.
                                    if(bitmap == null) {
                                        app.util2.AppUtils.copyStream(activity.getContentResolver().openInputStream(uri), stream);
                                    } else {
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);

                                        try {
                                            stream.flush();
                                            stream.close();
                                        } catch(IOException closeError) {
                                            AppUtils.logError(activity, "error compressing image", closeError);
                                        }
                                    }
                                } catch(IOException copyError) {
                                    // A copy failure is only logged; the Uri is still replaced by
                                    // the new file's Uri below.
                                    AppUtils.logError(activity, "error compressing image", copyError);
                                }

                                // Each entry is replaced in place by a FileProvider Uri for the
                                // local copy, so the callback receives files owned by the app
                                // rather than the picked source.
                                uris[index] = FileProvider.getUriForFile(scanFragment.getActivity(), "fr.lornerix.fileprovider", file);
                            } catch(IOException fileError) {
                                // If the file cannot be created, the error is logged and a message
                                // is shown on the UI thread when the fragment still has an
                                // activity. The method then returns before filePathCallback is
                                // answered or cleared.
                                AppUtils.logError(scanFragment.getActivity(), "", fileError);
                                String message = scanFragment.getResources().getString(2131886957) + " (" + fileError.getLocalizedMessage() + ")";
                                if(scanFragment.getActivity() == null) {
                                    return;
                                }

                                scanFragment.getActivity().runOnUiThread(new TaskRunnable(28, scanFragment, message, false));
                                return;
                            }
                        }
                    }

                    ValueCallback callback = scanFragment.filePathCallback;
                    if(callback != null) {
                        callback.onReceiveValue(uris);
                    }

                    // Clearing the callback after answering it keeps a later result from reaching
                    // a callback that was already used.
                    scanFragment.filePathCallback = null;
                } else {
                    ValueCallback cancelledCallback = scanFragment.filePathCallback;
                    if(cancelledCallback != null) {
                        // A cancelled or failed pick still answers the callback, with null.
                        cancelledCallback.onReceiveValue(null);
                    }

                    scanFragment.filePathCallback = null;
                }
        }

    }

    @Override
    public void j(Object value) {
        // The result value is ignored; any result shows the restart dialog.
        SettingsFragment.showRestartDialog((SettingsFragment)this.target);
    }

    @Override
    public void s(Bundle bundle) {
        u5.b_2 logger = (u5.b_2)(u5.a_2)this.target;
        logger.getClass();
        // Nothing is logged when "clx" is in v5.a_2.c or "_ae" is in v5.a_2.b.
        if(!v5.a_2.c.contains("clx") && !v5.a_2.b.contains("_ae")) {
            q5.m_2 keys = v5.a_2.d;
            int count = keys.d;

            // L'événement n'est pas transmis si le bundle contient déjà l'une des clés
            for(int index = 0; index < count; ++index) {
                String key = (String)keys.get(index);
                if(bundle.containsKey(key)) {
                    return;
                }
            }

            // Adds "_r" = 1 to the caller's bundle in place, then hands the bundle to the
            // measurement client as event "_ae" from origin "clx".
            bundle.putLong("_r", 1L);
            j0 measurement = (j0)logger.a.a;
            measurement.a(new d0_2(measurement, "clx", "_ae", bundle, true));
        }

    }

    @Override
    public void r() {

    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // Returning false leaves submit handling to the SearchView's default action; only text
        // changes are acted on.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Each change stores the query and refreshes the list at once. Returning true marks the
        // change as handled.
        FriendRecipesFragment fragment = (FriendRecipesFragment)this.target;
        fragment.searchQuery = query;
        fragment.refreshList();
        return true;
    }

    @Override
    public b1.a_2 i(String fileName) {
        // fileName is only checked; the result wraps the open helper's y() whatever the name is.
        x7.i_2.e(fileName, "fileName");
        return new V0.a_2(((c1.c_2)this.target).y());
    }

    @Override
    public void q(C1.i_2 billingResult, Object details) {
        FacebookLoginCallback callback = (FacebookLoginCallback)this.target;
        G1_2 client = (G1_2)callback.client;
        int responseCode = billingResult.a;
        // A non-zero response code is reported to the listener as a BillingStatus with that code,
        // passing null for the other two arguments, and is logged. A zero code hands the details
        // to client.h inside a kind 14 ImageDirectoryChangeListener that holds this wrapper and
        // the details.
        if(responseCode != 0) {
            ((ActionDispatcher)callback.listener).onInventoryReceived(new BillingStatus(responseCode, 1), null, null);
            String message = "MyBillingImpl: queryProductDetailsAsync error : " + billingResult.a;
            AppUtils.log((BillingBaseActivity)client.d, message);
        } else {
            client.h(new ImageDirectoryChangeListener(14, this, details, false));
        }

    }

    @Override
    public void onPurchaseError(int errorCode) {
        AmazonPurchasingListener listener = (AmazonPurchasingListener)this.target;
        // The error code is appended after the localized message; for example, code 3 gives the
        // message, a new line and (Error code is 3).
        listener.activity.showAlertDialog(listener.activity.getString(2131886749) + "\n(Error code is " + errorCode + ")");
    }

    @Override
    public void onReceiptReceived(Receipt receipt) {
        // Fulfillment is reported to PurchasingService before premium is applied. Every receipt
        // that reaches this method is treated as the premium subscription.
        PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
        AmazonPurchasingListener listener = (AmazonPurchasingListener)this.target;
        AppUtils.log(listener.activity, "Purchase is premium subscription.");
        AppUtils.applyPremium(listener.activity);
    }

    @Override
    public void u(RecipeView view) {
        MessageEvent event = (MessageEvent)this.target;
        view.getClass();
        // Acts only on the /start/MainActivity message path, and only when setting_analytics is
        // enabled; that setting defaults to false when unset.
        if(event.getPath().equals("/start/MainActivity") && y_2.a(view).getBoolean("setting_analytics", false)) {
            analytics.Tracker tracker;
            try {
                tracker = ((MyCookBookApplication)view.getApplication()).getGlobalTracker();
            } catch(Throwable e) {
                AppUtils.logException(view, "analytics get tracker error", e);
                return;
            }

            // The tracker is switched on before sending, and the hit carries the three fixed
            // values set below.
            tracker.enabled = true;
            analytics.HitBuilder eventBuilder = new analytics.HitBuilder();
            eventBuilder.set("&ec", "Wear");
            eventBuilder.set("&ea", "Started");
            eventBuilder.set("&el", "notification");
            tracker.send(eventBuilder.build());
        }
    }

    public String toJson(Object value) {
        StringWriter writer = new StringWriter();

        // IOException is swallowed, so a failed encoding returns whatever the writer already
        // holds, possibly an empty string.
        try {
            S5.d_2 config = (S5.d_2)this.target;
            // The encoder takes its four settings from the S5.d_2 stored in target, so one wrapper
            // encodes every value the same way.
            S5.e_2 encoder = new S5.e_2(writer, config.a, config.b, config.c, config.d);
            encoder.h(value);
            encoder.j();
            encoder.b.flush();
        } catch(IOException ignored) {
        }

        return writer.toString();
    }

    public Set asReadOnlySet() {
        // Returns a live read-only view, not a copy, so later changes to target show through it.
        synchronized((HashSet)this.target) {
            return Collections.unmodifiableSet((HashSet)this.target);
        }
    }

    @Override
    public B_2 a(B_2 resource, h_2 options) {
        Resources resources = (Resources)this.target;
        // A null resource stays null; otherwise it is wrapped together with the Resources held in
        // target.
        return resource == null ? null : new d_2(resources, resource);
    }

    /**
     * Ajuste les marges de la vue cible et la vue de garde de la barre d'état selon les insets reçus.
     */
    @Override
    public y0_2 n(View view, y0_2 insets) {
        // originalTop is kept so that the insets are rebuilt only when the top value passed on
        // ends up different.
        int originalTop = insets.d();
        i.x_2 delegate = (i.x_2)this.target;
        Context context = delegate.k;
        int newTop = insets.d();
        View targetView = delegate.v;
        int hiddenVisibility = 8;
        int showGuard;
        // Margins change only when delegate.v exists and has margin layout params; otherwise the
        // guard is simply hidden.
        if(targetView != null && targetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)delegate.v.getLayoutParams();
            boolean shown = delegate.v.isShown();
            int pending = 1;
            if(shown) {
                // The two Rects are created once and reused on later inset passes.
                if(delegate.d0 == null) {
                    delegate.d0 = new Rect();
                    delegate.e0 = new Rect();
                }

                Rect insetsRect = delegate.d0;
                Rect localRect = delegate.e0;
                // Rect.set takes left, top, right and bottom, so b(), d(), c() and a() are read in
                // that order.
                insetsRect.set(insets.b(), insets.d(), insets.c(), insets.a());
                ViewGroup decor = delegate.B;
                // From API 29, l1_2 computes the rect. Earlier versions look up
                // View.computeFitSystemWindows by reflection, only once thanks to the p.m1_2.a
                // flag, and skip the call if the method was not found.
                if(Build.VERSION.SDK_INT >= 29) {
                    boolean initialized = p.m1_2.a;
                    l1_2.a(decor, insetsRect, localRect);
                } else {
                    if(!p.m1_2.a) {
                        p.m1_2.a = true;

                        try {
                            p.m1_2.b = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
                            if(!p.m1_2.b.isAccessible()) {
                                p.m1_2.b.setAccessible(true);
                            }
                        } catch(NoSuchMethodException e) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                        }
                    }

                    Method computeMethod = p.m1_2.b;
                    if(computeMethod != null) {
                        try {
                            computeMethod.invoke(decor, insetsRect, localRect);
                        } catch(Exception e) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                        }
                    }
                }

                int top = insetsRect.top;
                int left = insetsRect.left;
                int right = insetsRect.right;
                ViewGroup rootDecor = delegate.B;
                WeakHashMap tags = S_2.a;
                y0_2 rootInsets = J_2.a(rootDecor);
                int rootLeft;
                if(rootInsets == null) {
                    rootLeft = 0;
                } else {
                    rootLeft = rootInsets.b();
                }

                int rootRight;
                if(rootInsets == null) {
                    rootRight = 0;
                } else {
                    rootRight = rootInsets.c();
                }

                int marginsUpdated;
                // marginsUpdated records whether top, left or right actually changed, so
                // setLayoutParams runs only when needed.
                if(layoutParams.topMargin == top && layoutParams.leftMargin == left && layoutParams.rightMargin == right) {
                    marginsUpdated = 0;
                } else {
                    layoutParams.topMargin = top;
                    layoutParams.leftMargin = left;
                    layoutParams.rightMargin = right;
                    marginsUpdated = 1;
                }

                // A guard view is created the first time the top margin is positive. It spans the
                // full width, its height equals the new top margin, and its side margins come from
                // the root's insets; for example, a 63 px top gives a 63 px tall guard.
                if(top > 0 && delegate.D == null) {
                    View newGuard = new View(context);
                    delegate.D = newGuard;
                    newGuard.setVisibility(8);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51);
                    params.leftMargin = rootLeft;
                    params.rightMargin = rootRight;
                    delegate.B.addView(delegate.D, -1, params);
                } else {
                    // An existing guard is resized only when its height or side margins differ
                    // from the current values.
                    View existingGuard = delegate.D;
                    if(existingGuard != null) {
                        ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams)existingGuard.getLayoutParams();
                        int height = guardParams.height;
                        int topMargin = layoutParams.topMargin;
                        if(height != topMargin || guardParams.leftMargin != rootLeft || guardParams.rightMargin != rootRight) {
                            guardParams.height = topMargin;
                            guardParams.leftMargin = rootLeft;
                            guardParams.rightMargin = rootRight;
                            delegate.D.setLayoutParams(guardParams);
                        }
                    }
                }

                View statusGuard = delegate.D;
                // Here pending means that a guard exists. It becomes showGuard below, and the
                // variable is then reused for marginsUpdated.
                if(statusGuard == null) {
                    pending = 0;
                }

                if(pending != 0 && statusGuard.getVisibility() != 0) {
                    View guardView = delegate.D;
                    // The guard colour is picked from two resources according to bit 8192 of the
                    // window's system UI visibility, and only while the guard's visibility is not
                    // 0.
                    guardView.setBackgroundColor((guardView.getWindowSystemUiVisibility() & 8192) != 0
                            ? context.getColor(2131099654) : context.getColor(2131099653));
                }

                // Unless delegate.I_3 is set, an existing guard absorbs the top inset, so the top
                // passed on becomes 0.
                if(!delegate.I_3 && pending != 0) {
                    newTop = 0;
                }

                showGuard = pending;
                pending = marginsUpdated;
            } else if(layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                showGuard = 0;
            } else {
                showGuard = 0;
                pending = 0;
            }

            if(pending != 0) {
                delegate.v.setLayoutParams(layoutParams);
            }
        } else {
            showGuard = 0;
        }

        View finalGuard = delegate.D;
        if(finalGuard != null) {
            finalGuard.setVisibility(showGuard != 0 ? 0 : hiddenVisibility);
        }

        // For example, an original top of 63 that the guard absorbed gives a copy with top 0 and
        // the same left, right and bottom; otherwise the insets go on unchanged.
        return S_2.i(view, originalTop != newTop ? insets.f(insets.b(), newTop, insets.c(), insets.a()) : insets);
    }

    @Override
    public y0_2 h(View view, y0_2 insets, B3.q_2 padding) {
        i_2 toolbar = (i_2)this.target;
        // Each side is recorded only when its flag (j0, k0 or l0) is set, and left and right also
        // note whether their value changed.
        if(toolbar.j0) {
            toolbar.p0 = insets.a();
        }

        boolean leftChanged = false;
        if(toolbar.k0) {
            leftChanged = toolbar.r0 != insets.b();
            toolbar.r0 = insets.b();
        }

        boolean rightChanged = false;
        if(toolbar.l0) {
            rightChanged = toolbar.q0 != insets.c();
            toolbar.q0 = insets.c();
        }

        // The non-short-circuit OR evaluates both flags. A change on either side cancels both
        // animators before M() and L() run again, and the insets are returned unchanged.
        if(leftChanged | rightChanged) {
            Animator animator = toolbar.a0;
            if(animator != null) {
                animator.cancel();
            }

            animator = toolbar.W;
            if(animator != null) {
                animator.cancel();
            }

            toolbar.M();
            toolbar.L();
        }

        return insets;
    }
}
