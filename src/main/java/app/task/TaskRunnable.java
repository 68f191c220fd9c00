/*
 * Runs one of many unrelated deferred tasks, chosen by the integer kind given at construction,
 * against a target whose expected type depends on that kind. run tests kind in a chain of
 * comparisons and casts target to match, so a mismatched pair fails with a ClassCastException. The
 * tasks include destroying web views, printing, auto-scroll frames, billing timeouts,
 * country-based consent routing, bottom sheet settling and wake lock timeouts. Kind 26 reposts
 * itself on every animation frame while scrolling, and kind 11 blocks in a loop until its thread
 * is interrupted.
 */
package app.task;

import app.dispatch.DialogCommand;
import app.dispatch.DialogHost;

import app.util.BillingResults;
import app.util.BillingClient;
import app.util.BillingListener;
import app.util.BillingResult;
import app.util.BillingTask;

import app.display.AdSettingsManager;
import app.display.AdsLoader;

import app.adlog.AdLog;

import app.preference.BasePreferenceFragment;
import app.preference.PreferenceScreenHelper;
import prefs.PreferenceUtils;
import app.preference.TextPreferenceDialog;

import app.cookbook.ui.SettingsFragment;

import app.popup.AnchorScrollListener;
import app.popup.PopupController;

import app.recipe.ui.WebViewFragment;
import app.recipe.ui.ScannedImagesLoader;
import app.recipe.ui.GdprConsentDialogFragment;
import app.recipe.ui.SignupFragment;
import app.recipe.ui.CategoryItem;
import app.recipe.ui.DropboxCredentialTask;
import app.recipe.ui.SubscriptionFragment;
import app.recipe.ui.WebPrintInterface;
import app.recipe.ui.FriendsRecipesFragment;

import app.compat.ViewCompat;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.lifecycle.LiveData;
import androidx.preference.PreferenceGroup;

import com.bumptech.glide.RequestManager;
import com.google.android.gms.internal.ads.d6_2;
import com.google.android.gms.internal.ads.f8_2;
import com.google.android.gms.internal.ads.jd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import fr.lornerix.RecipeWebView;
import fr.lornerix.activity.AccountActivity;
import fr.lornerix.activity.CookBookLicenseActivity;
import fr.lornerix.activity.ImageViewerActivity;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.sync.CookBookSyncManager;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import app.widget.AutoScrollListView;

import fragment.AppDialogFragment;


import app.ralranor.importer.AppUtils;
import app.ralranor.support.ActionDispatcher;
import app.cookbook.callbacks.AccountLoader;
import app.cookbook.callbacks.MultiModeTask;

import app.logging.LogFileHelper;

import work.AppWorkScheduler;


import app.scroll.AutoScroller;
import app.scroll.ClampedScroller;

import app.sheet.SettleTracker;

import app.drag.DragHelper;

import app.concurrent.TrackedReference;


public final class TaskRunnable implements Runnable {
    /**
     * Every value from 0 to 28 has its own branch in run. Any other value falls to the last
     * branch, which registers a Glide RequestManager with its lifecycle.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable(int dispatchType, Object target) {
        this.kind = dispatchType;
        this.target = target;
    }

    /**
     * Only the client is kept, and this constructor always selects kind 3, which logs a timeout
     * failure on that client.
     */
    public TaskRunnable(BillingClient client, BillingListener callback) {
        this.kind = 3;
        this.target = client;
    }

    /**
     * Kind 9: clears the id cache of the target PreferenceGroup while holding this runnable's
     * monitor.
     */
    private void clearPreferences() {
        synchronized (this) {
            androidx.preference.IdCache.clear((PreferenceGroup) this.target);
        }
    }

    /**
     * Kind 27: takes the pending value out of the target LiveData and sets it as the current
     * value, in that order.
     */
    private void flushPending() {
        Object pendingValue;
        pendingValue = androidx.lifecycle.PendingData.take((LiveData) this.target);
        androidx.lifecycle.PendingData.setValue((LiveData) this.target, pendingValue);
    }

    /**
     * Kind 6: starts a content fetch only when the manager is enabled, the flag from f8_2.b.s() is
     * true, and the content is not both loaded and fresh.
     */
    private void startFetchingContent() {
        AdSettingsManager adManager = (AdSettingsManager) this.target;
        if (!adManager.enabled) {
            return;
        }
        if ((adManager.isLoaded() && adManager.isFresh()) || !((Boolean) f8_2.b.s()).booleanValue()) {
            return;
        }
        // The fetcher is created at most once under adManager.lock. It is started, and the start
        // logged, only when a main looper exists.
        synchronized (adManager.lock) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                if (adManager.fetcher == null) {
                    adManager.fetcher = new d6_2();
                }
                adManager.fetcher.b();
                AdLog.info("start fetching content...");
            }
        }
    }

    @Override
    public final void run() {
        // The webview branches (13, 20, 22, 24) destroy the owner's WebView before logging, so the
        // view must not be used after this task runs.
        int dispatchType = this.kind;
        if (dispatchType == 13) {
            RecipeWebView recipeWebView = (RecipeWebView) this.target;
            recipeWebView.webView.destroy();
            AppUtils.logEvent(recipeWebView, "webview destroyed");
        } else if (dispatchType == 20) {
            FriendsRecipesFragment friendsRecipesFragment = (FriendsRecipesFragment) this.target;
            friendsRecipesFragment.webView.destroy();
            AppUtils.logEvent(friendsRecipesFragment.getHostActivity(), "webview destroyed");
        } else {
            if (dispatchType == 19) {
                CategoryItem categoryItem = (CategoryItem) this.target;
                // Kind 19 sets a cancelled result on the category fragment's host activity before
                // finishing it, so the caller receives that result.
                categoryItem.fragment.getHostActivity().setResult(Activity.RESULT_CANCELED);
                categoryItem.fragment.getHostActivity().finish();
            } else if (dispatchType == 21) {
                FriendsRecipesFragment friendsRecipesFragment = ((WebPrintInterface) this.target).host;
                WebView webView = friendsRecipesFragment.webView;
                PrintManager printManager = (PrintManager) friendsRecipesFragment.getHostActivity().getSystemService("print");
                // The print job name is a resource string followed by " Document". The same name
                // labels both the adapter and the print job.
                String jobName = friendsRecipesFragment.getStringById(2131886147) + " Document";
                PrintDocumentAdapter createPrintDocumentAdapter = webView.createPrintDocumentAdapter(jobName);
                // The adapter is always created, but the print job is only submitted while the
                // host activity is not finishing.
                if (!friendsRecipesFragment.getHostActivity().isFinishing()) {
                    printManager.print(jobName, createPrintDocumentAdapter, new PrintAttributes.Builder().build());
                }
            } else if (dispatchType == 22) {
                WebViewFragment webViewFragment = (WebViewFragment) this.target;
                webViewFragment.webView.destroy();
                AppUtils.logEvent(webViewFragment.getHostActivity(), "webview destroyed");
            } else if (dispatchType == 23) {
                ((ScannedImagesLoader) this.target).view.findViewById(2131297008).setVisibility(8);
            } else if (dispatchType == 24) {
                SignupFragment signupFragment = (SignupFragment) this.target;
                signupFragment.webView.destroy();
                AppUtils.logEvent(signupFragment.getHostActivity(), "webview destroyed");
            } else if (dispatchType == 26) {
                // Kind 26 runs one auto-scroll frame: it updates the scroller state, scrolls the
                // list by a time-based delta, and reposts itself.
                AutoScroller listScroller = (AutoScroller) this.target;
                AutoScrollListView list = listScroller.target;
                ClampedScroller scroller = listScroller.scroller;
                if (listScroller.animating) {
                    if (listScroller.needsReset) {
                        listScroller.needsReset = false;
                        // A pending reset restarts the scroller clock at the current frame time
                        // with no stop time and a stop value of 0.5. The first delta after a reset
                        // therefore covers almost no elapsed time.
                        long currentTimeMillis = scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.stopTime = -1L;
                        scroller.lastTime = currentTimeMillis;
                        scroller.stopValue = 0.5f;
                    }
                    // Scrolling ends once the ramp-down after stopTime has fully elapsed, or when
                    // shouldAnimate returns false. The stopTime of -1 set on reset never passes
                    // the first test.
                    if ((scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration) || !listScroller.shouldAnimate()) {
                        listScroller.animating = false;
                    } else {
                        // A single ACTION_CANCEL at the current uptime is sent to the list, once
                        // per needsCancel, so it abandons the touch sequence it is tracking before
                        // scrolling starts.
                        if (listScroller.needsCancel) {
                            listScroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
                            list.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        // A lastTime of 0 means the scroller was neither started nor reset, and a
                        // delta measured from time zero would be meaningless.
                        if (scroller.lastTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.valueAt(currentAnimationTimeMillis);
                        long elapsed = currentAnimationTimeMillis - scroller.lastTime;
                        scroller.lastTime = currentAnimationTimeMillis;
                        // The factor 4v − 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5.
                        // For example, with v = 0.25, 16 ms elapsed and velocity 2, the delta is
                        // 16 × 0.75 × 2 = 24 pixels. The cast truncates toward zero.
                        int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.velocity);
                        listScroller.listTarget.scrollListBy(delta);
                        WeakHashMap weakHashMap = ViewCompat.viewPropertyAnimatorMap;
                        // Reposting this same runnable on the next animation frame keeps the loop
                        // going until animating is cleared above.
                        list.postOnAnimation(this);
                    }
                }
            } else if (dispatchType == 28) {
                // Kind 28 reads the SettingsFragment from the callback's value. It then posts a
                // helper task of kind 17, carrying the fragment and a resource string with false,
                // through a new Handler. That Handler is bound to the current thread's looper, so
                // this must run on a looper thread.
                SettingsFragment settingsFragment = (SettingsFragment) ((CookBookSyncManager) ((DropboxCredentialTask) this.target).callback).value;
                String string = settingsFragment.requireContext().getString(2131886333);
                new Handler().post(new app.ralranor.helper.TaskRunnable(17, settingsFragment, string, false));
            } else if (dispatchType == 18) {
                PopupController popupController = (PopupController) this.target;
                Reference reference2 = popupController.anchorRef;
                // The scroll listener is removed only while the anchor view is still referenced.
                // The popup is dismissed only if one exists.
                if (reference2.get() != null) {
                    ((View) reference2.get()).getViewTreeObserver().removeOnScrollChangedListener(popupController.scrollListener);
                }
                PopupWindow popupWindow = popupController.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            } else if (dispatchType == 6) {
                startFetchingContent();
            } else if (dispatchType == 4) {
                // Kind 4 handles a billing timeout: the client state is set to 0, code 24 is
                // logged with SERVICE_TIMEOUT, and the pending task is completed with that same
                // result.
                BillingTask params = (BillingTask) this.target;
                BillingClient billingClient = params.client;
                billingClient.setState(0);
                BillingResult billingResult = BillingResults.SERVICE_TIMEOUT;
                billingClient.logResult(24, billingResult);
                params.complete(billingResult);
            } else if (dispatchType == 3) {
                ((BillingClient) this.target).logFailure(24, 3, BillingResults.SERVICE_TIMEOUT);
            } else if (dispatchType == 16) {
                CookBookLicenseActivity cookBookLicenseActivity = (CookBookLicenseActivity) ((MultiModeTask) this.target).target;
                // When the default preferences already hold setting_personalized_ads, the country
                // lookup and the dialog are skipped and MainActivity is started instead.
                if (cookBookLicenseActivity.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(cookBookLicenseActivity), 0).contains("setting_personalized_ads")) {
                    Intent intent = new Intent(cookBookLicenseActivity, MainActivity.class);
                    intent.setFlags(536870912);
                    cookBookLicenseActivity.startActivity(intent);
                    cookBookLicenseActivity.finish();
                    return;
                }
                // The SIM country ISO is used when it is exactly two characters. Otherwise the
                // network ISO is used, but only for phone types other than 0 and 2. Both are
                // uppercased, and any exception leaves country null. For example, a SIM value of
                // "jp" becomes "JP", while an empty SIM value falls back to the network lookup.
                String country = null;
                String code;
                try {
                    String simCountryIso = ((TelephonyManager) cookBookLicenseActivity.getSystemService("phone")).getSimCountryIso();
                    if (simCountryIso != null && simCountryIso.length() == 2) {
                        country = simCountryIso.toUpperCase();
                    }
                } catch (Exception ignored) {
                }
                if (country == null) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) cookBookLicenseActivity.getSystemService("phone");
                        if (!(telephonyManager.getPhoneType() == 2 || telephonyManager.getPhoneType() == 0)) {
                            String networkCountryIso = telephonyManager.getNetworkCountryIso();
                            if (networkCountryIso != null && networkCountryIso.length() == 2) {
                                country = networkCountryIso.toUpperCase();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append("User country : ");
                sb.append(country);
                // The country is written to both the system log and the app log file. A failure
                // writing the file is ignored, so logging never stops the routing below.
                Log.i("Ralranor", sb.toString());
                try {
                    LogFileHelper.INSTANCE.append(cookBookLicenseActivity, "User country : " + country);
                } catch (IOException ignored) {
                }
                if (country != null) {
                    // Ordinals 1 to 13 each map to exactly one code in the switch, so its default
                    // branch is never reached. For example, JP matches ordinal 2, so default
                    // consent is applied and MainActivity is opened. FR matches none of the codes.
                    int[] ordinals = new int[13];
                    for (int k = 0; k < ordinals.length; k++) {
                        ordinals[k] = k + 1;
                    }
                    int n = ordinals.length;
                    int i = 0;
                    while (true) {
                        if (i < n) {
                            switch (ordinals[i]) {
                                case 1:
                                    code = "CA";
                                    break;
                                case 2:
                                    code = "JP";
                                    break;
                                case 3:
                                    code = "AU";
                                    break;
                                case 4:
                                    code = "RU";
                                    break;
                                case 5:
                                    code = "BR";
                                    break;
                                case 6:
                                    code = "IN";
                                    break;
                                case 7:
                                    code = "ZA";
                                    break;
                                case 8:
                                    code = "IL";
                                    break;
                                case 9:
                                    code = "MX";
                                    break;
                                case 10:
                                    code = "MY";
                                    break;
                                case 11:
                                    code = "PH";
                                    break;
                                case 12:
                                    code = "NZ";
                                    break;
                                case 13:
                                    code = "AR";
                                    break;
                                default:
                                    throw null;
                            }
                            if (code.equalsIgnoreCase(country)) {
                                AppUtils.applyDefaultConsent(cookBookLicenseActivity);
                                Intent intent2 = new Intent(cookBookLicenseActivity, MainActivity.class);
                                intent2.setFlags(536870912);
                                cookBookLicenseActivity.startActivity(intent2);
                                cookBookLicenseActivity.finish();
                                return;
                            }
                            i++;
                        } else {
                            break;
                        }
                    }
                }
                // This is reached when country is null or matches none of the codes. A
                // GdprConsentDialogFragment tagged gdpr is built for the activity's fragment
                // manager.
                androidx.fragment.app.FragmentManager fragmentManager = cookBookLicenseActivity.getSupportFragmentManager();
                y0.a_2 transaction = new y0.a_2(fragmentManager);
                GdprConsentDialogFragment appDialogFragment = new GdprConsentDialogFragment();
                // The consent must be answered: the dialog can't be dismissed by back or outside.
                appDialogFragment.setCancelable(false);
                transaction.j(0, appDialogFragment, "gdpr", 1);
                transaction.g(true, true);
            } else if (dispatchType == 5) {
                AdsLoader adsInitialiser = (AdsLoader) this.target;
                Thread.currentThread();
                adsInitialiser.load();
            } else {
                if (dispatchType == 25) {
                    // Kind 25 disables AppWorkScheduler only while the subscription fragment still
                    // has a host activity; a detached fragment is left alone.
                    ActionDispatcher dispatcher = (ActionDispatcher) ((DropboxCredentialTask) this.target).callback;
                    if (((SubscriptionFragment) dispatcher.target).getHostActivity() != null) {
                        AppWorkScheduler.setEnabled(((SubscriptionFragment) dispatcher.target).getHostActivity(), false);
                    }
                } else if (dispatchType == 8) {
                    ViewGroup container = ((BasePreferenceFragment) this.target).listView;
                    // Kind 8 reports the preference list view itself as an available focusable
                    // view.
                    container.focusableViewAvailable(container);
                } else if (dispatchType == 9) {
                    clearPreferences();
                } else if (dispatchType == 10) {
                    ((PreferenceScreenHelper) this.target).updatePreferences();
                } else if (dispatchType == 14) {
                    // Kind 14 reloads the header image and refreshes the subscription fragment, if
                    // it is present, with the activity's current subscription. It then updates the
                    // sync section and the quota stats. Kind 15 only reloads the header image.
                    AccountActivity accountActivity = ((AccountLoader) this.target).activity;
                    AccountActivity.loadHeaderImage(accountActivity);
                    SubscriptionFragment subscriptionFragment = (SubscriptionFragment) accountActivity.getSupportFragmentManager().findFragmentById(2131296704);
                    if (subscriptionFragment != null) {
                        subscriptionFragment.subscription = accountActivity.subscription;
                        subscriptionFragment.populateSubscriptionView(subscriptionFragment.getView());
                    }
                    accountActivity.updateSyncSection();
                    accountActivity.updateQuotaStats();
                } else if (dispatchType == 15) {
                    AccountActivity.loadHeaderImage(((AccountLoader) this.target).activity);
                } else if (dispatchType == 27) {
                    flushPending();
                } else if (dispatchType == 7) {
                    ((TextPreferenceDialog) this.target).showSoftInput();
                } else if (dispatchType == 17) {
                    ImageViewerActivity.fitImageToView((ImageViewerActivity) this.target);
                } else if (dispatchType == 12) {
                    SettleTracker tracker = (SettleTracker) this.target;
                    // The posted flag is cleared before the settle check, whichever branch then
                    // runs.
                    tracker.runnablePosted = false;
                    BottomSheetBehavior bottomSheetBehaviour = (BottomSheetBehavior) tracker.behavior;
                    DragHelper driver = new DragHelper(com.google.android.material.bottomsheet.SheetAccess.viewDragHelper(bottomSheetBehaviour));
                    // While the drag helper keeps settling, settleTo is called again. Otherwise a
                    // sheet still settling is moved to the target state.
                    if (driver != null && driver.continueSettling()) {
                        tracker.settleTo(tracker.targetState);
                    } else if (bottomSheetBehaviour.getState() == BottomSheetBehavior.STATE_SETTLING) {
                        com.google.android.material.bottomsheet.SheetAccess.setStateInternal(bottomSheetBehaviour, tracker.targetState);
                    }
                } else if (dispatchType == 2) {
                    ((DialogHost) this.target).restart();
                } else if (dispatchType == 0) {
                    TimedWakeLock wakeLock = (TimedWakeLock) this.target;
                    // Kind 0 force-releases a wake lock on timeout. The check, the release and the
                    // fallback release all run inside one block on wakeLock.lock.
                    synchronized (wakeLock.lock) {
                        if (wakeLock.isHeld()) {
                            Log.e("WakeLock", wakeLock.tag + " ** IS FORCE-RELEASED ON TIMEOUT **");
                            wakeLock.releaseHeld();
                            // If the lock is still held after releaseHeld, refCount is set to 1 so
                            // the following release call acts on a single remaining count.
                            if (wakeLock.isHeld()) {
                                wakeLock.refCount = 1;
                                wakeLock.release();
                            }
                        }
                    }
                } else if (dispatchType == 1) {
                    DialogCommand baseShowDialogCommand = (DialogCommand) this.target;
                    // Kind 1 finishes the dialog's activity only when the command asks for it;
                    // otherwise it does nothing.
                    if (baseShowDialogCommand.finishActivity) {
                        baseShowDialogCommand.activity.finish();
                    }
                } else if (dispatchType == 11) {
                    // Returns only when interrupted. It blocks on the reference queue
                    // and passes each reference to i, so it needs a thread of its own.
                    jd adsInitializer = (jd) this.target;
                    while (true) {
                        try {
                            adsInitializer.i((TrackedReference) ((ReferenceQueue) adsInitializer.d).remove());
                        } catch (InterruptedException unused) {
                            // The interrupt status is restored before returning, so the owning
                            // thread can still see that it was interrupted.
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                } else {
                    // Any kind outside 0 to 28 lands here and registers the RequestManager as a
                    // listener on its own Glide lifecycle.
                    RequestManager request = (RequestManager) this.target;
                    com.bumptech.glide.GlideAccess.lifecycle(request).addListener(request);
                }
            }
        }
    }
}
