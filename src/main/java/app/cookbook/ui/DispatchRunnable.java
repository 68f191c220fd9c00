/*
 * Packs one of six background jobs into a single Runnable. Each constructor fixes kind and stores
 * its inputs in the shared payload, argument, extra, flag and target fields. run() switches on
 * kind and casts those fields back, so a constructor's argument types must match the casts of its
 * branch or run() throws ClassCastException. Kind 0 publishes a recipe and reports the outcome on
 * the RecipeEdit screen, kind 1 checks a Purchase and posts the result to a Handler, and kinds 2
 * to 5 feed parameters, referrer data and default event parameters into the w4 measurement
 * objects.
 */
package app.cookbook.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import app.billing.BillingErrorListener;
import billing.PurchaseErrorRunnable;
import app.cookbook.callbacks.BackgroundTask;
import app.cookbook.callbacks.BillingBaseActivity;
import app.recipe.ui.MessageDialog;
import app.recipe.ui.ProgressDialogFragment;
import app.ralranor.helper.TaskRunnable;
import tasks.ResultRunnable;
import app.ralranor.importer.AppUtils;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.HE;
import com.google.android.gms.internal.measurement.G1_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import fr.lornerix.RecipeEdit;
import fr.lornerix.sync.CookBookSyncManager;
import fr.lornerix.sync.SyncJsonParser;
import fr.lornerix.utils.http.HttpException;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

import w4.A0_2;
import w4.D1_2;
import w4.F1;
import w4.K0_2;
import w4.c1_2;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); each constructor sets a different value from 0 to 5, and the
     * default branch handles 5.
     */
    public final int kind;

    /**
     * The real types of these slots depend on kind: payload is a Handler for kinds 0 and 1, an L_2
     * for 2, an AtomicReference for 3, a Uri for 4 and a u_2 for 5.
     */
    public final Object payload;
    public final Object argument;
    public final Object extra;
    public final boolean flag;
    public final Object target;

    /**
     * Kind 4: payload is the activity Uri, argument the origin string passed on with each bundle,
     * extra the referrer text, and flag decides whether the Uri itself is parsed.
     */
    public DispatchRunnable(P3.g target, boolean flag, Uri payload, String argument, String extra) {
        this.kind = 4;
        this.flag = flag;
        this.payload = payload;
        this.argument = argument;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Kind 1: the Handler receives the error and result runnables that run() posts after the
     * check.
     */
    public DispatchRunnable(G1_2 target, Purchase argument, Handler payload, BillingErrorListener extra, boolean flag) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
        this.payload = payload;
        this.extra = extra;
        this.flag = flag;
    }

    /**
     * Kind 0: argument goes to generateRecipeImages, payload receives the success runnable, and
     * extra is the progress dialog that is dismissed on failure.
     */
    public DispatchRunnable(RecipeEdit target, String argument, boolean flag, Handler payload, ProgressDialogFragment extra) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
        this.payload = payload;
        this.extra = extra;
    }

    public DispatchRunnable(AppMeasurementDynamiteService target, com.google.android.gms.internal.measurement.L_2 payload, String argument, String extra, boolean flag) {
        this.kind = 2;
        this.payload = payload;
        this.argument = argument;
        this.extra = extra;
        this.flag = flag;
        this.target = target;
    }

    /**
     * Kind 3: target is null-checked here, so a missing one fails at construction instead of
     * inside run().
     */
    public DispatchRunnable(K0_2 target, AtomicReference payload, String argument, String extra, boolean flag) {
        this.kind = 3;
        this.payload = payload;
        this.argument = argument;
        this.extra = extra;
        this.flag = flag;
        Objects.requireNonNull(target);
        this.target = target;
    }

    /**
     * Kind 5: extra is the Bundle sent on one path of run(), payload the u_2 used on the other,
     * and flag suppresses that payload.
     */
    public DispatchRunnable(c1_2 target, F1 argument, boolean flag, w4.u_2 payload, Bundle extra) {
        this.kind = 5;
        this.argument = argument;
        this.flag = flag;
        this.payload = payload;
        this.extra = extra;
        Objects.requireNonNull(target);
        this.target = target;
    }

    @Override
    public final void run() {
        boolean z;
        switch (this.kind) {
            case 0: {
                androidx.fragment.app.DialogFragment appDialogFragment = (ProgressDialogFragment) this.extra;
                RecipeEdit recipeEdit = (RecipeEdit) this.target;
                try {
                    // With no recipe loaded, the image set is generated for server id 0.
                    long recipeId = 0;
                    if (recipeEdit.recipe != null) {
                        recipeId = recipeEdit.recipe.serverId;
                    }
                    CookBookSyncManager cookBookSyncManager = CookBookSyncManager.getInstance();
                    String str = (String) this.argument;
                    List recipeImages = cookBookSyncManager.generateRecipeImages(recipeId, recipeEdit, str);
                    // Only the first generated image is published; an empty list makes get(0)
                    // throw, and the generic catch below turns that into the fallback error
                    // dialog.
                    String firstImage = (String) recipeImages.get(0);
                    String recipeJSONString = AppUtils.toRecipeJson(recipeEdit.recipe, recipeEdit);
                    String remoteURL = this.flag
                            ? AppUtils.publishRecipe(recipeEdit, firstImage, recipeJSONString)
                            : AppUtils.publishRecipe(recipeEdit, firstImage, recipeJSONString);
                    // On success the BackgroundTask is started and the remote URL reaches the
                    // Handler's thread inside TaskRunnable code 18; in this method the progress
                    // dialog is dismissed only on failure.
                    new BackgroundTask(recipeEdit).start();
                    ((Handler) this.payload).post(new TaskRunnable(18, this, remoteURL, false));
                    return;
                } catch (HttpException httpException) {
                    appDialogFragment.dismiss();
                    // Failure path: the fallback message is replaced only for a 401 whose JSON
                    // body carries code 10 or 11; any other status keeps it.
                    String string = recipeEdit.getResources().getString(2131886409);
                    if (httpException.statusCode == 401) {
                        // i starts at -1, so a body that is not JSON keeps the fallback; for
                        // example, a 401 body {"code":10} selects string 2131886481.
                        int i = -1;
                        String string2 = httpException.getMessage();
                        try {
                            JSONObject jSONObject = new JSONObject(string2);
                            i = SyncJsonParser.getIntOrZero("code", jSONObject);
                        } catch (JSONException e) {
                            AppUtils.logError(null, "error getting error msg");
                        }
                        if (i == 10) {
                            string = recipeEdit.getResources().getString(2131886481);
                        } else if (i == 11) {
                            string = recipeEdit.getResources().getString(2131886657);
                        }
                    }
                    MessageDialog msgDlg = MessageDialog.newMessage(string);
                    androidx.fragment.app.FragmentManager fM = recipeEdit.getSupportFragmentManager();
                    y0.a_2 trans = new y0.a_2(fM);
                    trans.j(0, msgDlg, "errorDialog", 1);
                    trans.g(true, true);
                    return;
                } catch (Exception exc) {
                    appDialogFragment.dismiss();
                    MessageDialog msgDlg0 = MessageDialog.newMessage(recipeEdit.getResources().getString(2131886409));
                    androidx.fragment.app.FragmentManager fM0 = recipeEdit.getSupportFragmentManager();
                    y0.a_2 trans0 = new y0.a_2(fM0);
                    trans0.j(0, msgDlg0, "errorDialog", 1);
                    trans0.g(true, true);
                    return;
                }
            }
            case 1: {
                Handler handler = (Handler) this.payload;
                G1_2 verifier = (G1_2) this.target;
                // The result of G1_2.a is posted in a ResultRunnable whenever this block
                // completes. IOException and HttpException first post a PurchaseErrorRunnable with
                // code 0 or 1 and force z to false, so a failed check posts two runnables in that
                // order. Other exceptions leave run() and nothing is posted.
                try {
                    z = G1_2.a(verifier, (Purchase) this.argument);
                } catch (IOException ioException) {
                    AppUtils.logException((BillingBaseActivity) verifier.d, "Can't verify purchase", ioException);
                    handler.post(new PurchaseErrorRunnable(this, 0));
                    z = false;
                } catch (HttpException httpException2) {
                    AppUtils.logException((BillingBaseActivity) verifier.d, "Can't verify purchase", httpException2);
                    handler.post(new PurchaseErrorRunnable(this, 1));
                    z = false;
                }
                handler.post(new ResultRunnable(this, z, 1));
                return;
            }
            case 2: {
                com.google.android.gms.internal.measurement.L_2 receiver = (com.google.android.gms.internal.measurement.L_2) this.payload;
                AppMeasurementDynamiteService service = (AppMeasurementDynamiteService) this.target;
                // Kinds 2 and 3 run the same sequence on a c1_2 (r(), s(), I(false), then G with a
                // new HE); they differ only in where the c1_2 comes from and whether HE gets the
                // L_2 receiver or the AtomicReference.
                c1_2 client = service.a.o();
                String first = (String) this.argument;
                String second = (String) this.extra;
                boolean include = this.flag;
                client.r();
                client.s();
                F1 metadata = client.I(false);
                client.G(new HE(client, first, second, metadata, include, receiver));
                return;
            }
            case 3: {
                String first = (String) this.argument;
                String second = (String) this.extra;
                w4.m0_2 measurement = (w4.m0_2) ((K0_2) this.target).a;
                AtomicReference atomicReference = (AtomicReference) this.payload;
                c1_2 client = measurement.o();
                boolean include = this.flag;
                client.r();
                client.s();
                F1 metadata = client.I(false);
                client.G(new HE(client, atomicReference, first, second, metadata, include));
                return;
            }
            case 4: {
                Uri uri = (Uri) this.payload;
                P3.g callbacks = (P3.g) this.target;
                // The K0_2 is read from callbacks.b, and its r() is called before any measurement
                // state is touched.
                K0_2 frontend = (K0_2) callbacks.b;
                frontend.r();
                w4.m0_2 measurement = (w4.m0_2) frontend.a;
                A0_2 recorder = frontend.r;
                String referrer = (String) this.extra;
                RuntimeException runtimeException;
                try {
                    D1_2 parser = measurement.i;
                    w4.V_2 logger = measurement.f;
                    w4.m0_2.j(parser);
                    Bundle bundle = null;
                    // A non-empty referrer becomes a bundle only if it contains at least one
                    // listed key, such as gclid or utm_source; otherwise bundle stays null and a
                    // missing-params message is logged.
                    if (!TextUtils.isEmpty(referrer)) {
                        if (!referrer.contains("gclid") && !referrer.contains("gbraid") && !referrer.contains("utm_campaign") && !referrer.contains("utm_source") && !referrer.contains("utm_medium") && !referrer.contains("utm_id") && !referrer.contains("dclid") && !referrer.contains("srsltid") && !referrer.contains("sfmc_id")) {
                            w4.V_2 parserLogger = ((w4.m0_2) parser.a).f;
                            w4.m0_2.l(parserLogger);
                            parserLogger.m.d("Activity created with data 'referrer' without required params");
                        } else {
                            // The referrer text is appended after the ? of a search URL, so it
                            // becomes that URL's query string before r0 receives it; a null result
                            // also leaves bundle null.
                            bundle = parser.r0(Uri.parse("https://google.com/search?".concat(referrer)));
                            if (bundle != null) {
                                // _cis is set to referrer here and to intent below, so each bundle
                                // carries which source it came from.
                                bundle.putString("_cis", "referrer");
                            }
                        }
                    }
                    String origin = (String) this.argument;
                    // With flag set, the activity Uri is parsed too, and a non-null result is
                    // passed to z and recorder.b with the origin.
                    if (this.flag) {
                        D1_2 intentParser = measurement.i;
                        w4.m0_2.j(intentParser);
                        Bundle intentBundle = intentParser.r0(uri);
                        if (intentBundle != null) {
                            intentBundle.putString("_cis", "intent");
                            // A gclid found only in the referrer is copied into the intent bundle
                            // under _cer; a referrer gclid=abc gives the _cer value gclid=abc.
                            if (!intentBundle.containsKey("gclid") && bundle != null && bundle.containsKey("gclid")) {
                                intentBundle.putString("_cer", "gclid=".concat(String.valueOf(bundle.getString("gclid"))));
                            }
                            frontend.z(origin, "_cmp", intentBundle);
                            recorder.b(intentBundle, origin);
                        }
                    }
                    if (!TextUtils.isEmpty(referrer)) {
                        w4.m0_2.l(logger);
                        logger.m.e("Activity created with referrer", referrer);
                        // When measurement.d.C(null, F_2.H0) is true, the referrer bundle is
                        // passed on if it parsed, and in either case C is then called for _ldl
                        // with a null value before returning.
                        if (measurement.d.C(null, w4.F_2.H0)) {
                            if (bundle != null) {
                                frontend.z(origin, "_cmp", bundle);
                                recorder.b(bundle, origin);
                            } else {
                                w4.m0_2.l(logger);
                                logger.m.e("Referrer does not contain valid parameters", referrer);
                            }
                            frontend.C("auto", "_ldl", null, true, System.currentTimeMillis());
                            return;
                        }
                        // Otherwise the raw referrer goes to _ldl only when it holds gclid plus
                        // one of the five utm keys listed: gclid=1&utm_source=a qualifies, while
                        // gclid=1 alone falls through to the missing-params log.
                        if (referrer.contains("gclid") && (referrer.contains("utm_campaign") || referrer.contains("utm_source") || referrer.contains("utm_medium") || referrer.contains("utm_term") || referrer.contains("utm_content"))) {
                            if (!TextUtils.isEmpty(referrer)) {
                                frontend.C("auto", "_ldl", referrer, true, System.currentTimeMillis());
                            }
                            return;
                        }
                        w4.m0_2.l(logger);
                        logger.m.d("Activity created with data 'referrer' without required params");
                    }
                    return;
                } catch (RuntimeException e) {
                    runtimeException = e;
                }
                w4.V_2 errorLogger = ((w4.m0_2) ((K0_2) callbacks.b).a).f;
                w4.m0_2.l(errorLogger);
                errorLogger.f.e("Throwable caught in handleReferrerForOnActivityCreated", runtimeException);
                return;
            }
            default: {
                F1 metadata = (F1) this.argument;
                c1_2 client = (c1_2) this.target;
                w4.I_2 service = client.d;
                w4.m0_2 measurement = (w4.m0_2) client.a;
                // Kind 5: without a w4.I_2 on the client, nothing is sent and only a failure
                // message is logged.
                if (service == null) {
                    w4.V_2 logger = measurement.f;
                    w4.m0_2.l(logger);
                    logger.f.d("Failed to send default event parameters to service");
                    return;
                } else if (measurement.d.C(null, w4.F_2.c1)) {
                    client.K(service, !this.flag ? (w4.u_2) this.payload : null, metadata);
                    return;
                } else {
                    try {
                        // Otherwise the Bundle and metadata go straight to S2 and then client.F()
                        // runs; a RemoteException skips F() and is logged.
                        service.S2((Bundle) this.extra, metadata);
                        client.F();
                        return;
                    } catch (RemoteException remoteException) {
                        w4.V_2 logger2 = measurement.f;
                        w4.m0_2.l(logger2);
                        logger2.f.e("Failed to send default event parameters to service", remoteException);
                        return;
                    }
                }
            }
        }
    }
}
