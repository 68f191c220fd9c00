/*
 * Packs many small deferred jobs into one Runnable, so a single type can carry any of them to be
 * run later. The constructor stores a job number and a target object. run() switches on that
 * number, casts the target to the type that job expects and performs the job. Jobs include view
 * resets such as a media view rebuild, a menu rebuild and a drawer peek, consent-form timeouts,
 * license check completion, app set ID expiry, measurement backgrounding and upload controller
 * start-up. The two typed constructors set the number to 18 or 22, so their targets always match
 * the cast in run(). A number with no matching case falls to the default branch, which expects a
 * LoadCallback.
 */
package com.facebook.ads;

import app.util.UploadRunner;

import app.recipe.ui.DropboxCredentialTask;

import common.DbLock;

import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import ads.AdLoadListener;
import ads.LoadCallback;
import ads.LoadRequest;

import api.ApiClient;

import appset.PreferenceStore;

import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.android.gms.common.api.internal.E_2;
import com.google.android.gms.common.api.internal.u_2;
import com.google.android.gms.internal.ads.A1_2;
import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.ump.ConsentInformation;

import connection.ConnectionOutcome;

import consent.ConsentFormCallback;
import consent.ConsentFormHolder;
import consent.ConsentTask;

import drag.DragController;

import drawable.StateDrawable;

import drawer.DrawerLayoutParams;
import drawer.DrawerState;

import fr.lornerix.sync.CookBookSyncManager;

import fragments.DialogController;
import fragments.FragmentEntry;
import fragments.TransactionManager;

import licensing.LicenseValidator;
import licensing.ValidationRequest;
import licensing.ValidationTask;

import logging.AdLogger;

import support.ToolbarActionHost;
import support.UploadListener;

import java.security.SecureRandom;

import measurement.AdRequestManager;
import measurement.AdRequestState;
import measurement.AppSnapshot;
import measurement.Config;
import measurement.ConfigFlag;
import measurement.ConfigSource;
import measurement.FrontendTask;
import measurement.LongPreference;
import measurement.MeasurementFrontend;
import measurement.MeasurementStore;
import measurement.PropertyStore;
import measurement.ServiceAction;
import measurement.ServiceConnectionHolder;
import measurement.ServiceConnector;
import measurement.ServiceTask;
import measurement.SessionHolder;
import measurement.SessionManager;
import measurement.TableCache;
import measurement.TaskRunner;
import measurement.TriggerObserver;
import measurement.UploadDatabase;
import measurement.UploadManager;
import measurement.UploadModule;
import measurement.UploadPolicy;
import measurement.UploadPreferences;
import measurement.UploadService;
import measurement.WorkerThread;

import menu.PanelMenu;

import refresh.RefreshController;

import tasks.ManagerTask;

import upload.UploadInitToken;

import views.ResettableView;

/**
 * Runs one of several deferred actions on the object in {@link #b}, chosen by {@link #a}.
 */
public final class g implements Runnable {
    /** Selects the action that {@link #run()} performs. */
    public final int a;
    /** The object the action works on. */
    public final Object b;

    /**
     * The caller must pass a target of the type that the matching case in run() casts to, or run()
     * throws ClassCastException. Any id other than 0 to 28 selects the default branch.
     */
    public g(int id, Object payload) {
        this.a = id;
        this.b = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both fields are read once into locals, and each case works only on that local target.
        int taskId = this.a;
        Object obj = this.b;
        switch (taskId) {
            case 0:
                // Rebuilds the media view's implementation. Children and the old component API are
                // cleared first, so the new API from the loader is attached to an empty view. The
                // new API is then initialized with the stored constructor params and with the view
                // itself.
                MediaView mediaView = (MediaView) obj;
                mediaView.removeAllViews();
                mediaView.mAdComponentViewApi = null;
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);

                // The return here has the same effect as the break statements of the other cases,
                // since nothing follows the switch.
                return;
            case 1:
                ((u_2) obj).e();
                break;
            case 2:
                // Reaches the ApiClient through the sync manager's value field, cast to u_2, and
                // its b field. The disconnect reason is built from the client's runtime class
                // name, giving "<class name> disconnecting because it was signed out.".
                ApiClient apiClient = ((u_2) ((CookBookSyncManager) obj).value).b;
                apiClient.disconnect(apiClient.getClass().getName().concat(" disconnecting because it was signed out."));
                break;
            case 3:
                ((E_2) obj).h.j(new ConnectionOutcome(4));
                break;
            case 4:
                // Rebuilds the toolbar's menu from its window callback, using panel id 0. A
                // PanelMenu has change dispatch stopped for the rebuild, and the finally block
                // restarts it even if a callback throws. Other Menu types are rebuilt without this
                // pause.
                ToolbarActionHost actionHost = (ToolbarActionHost) obj;
                Window.Callback callback = actionHost.windowCallback;
                Menu menu = actionHost.getMenu();
                PanelMenu panelMenu = menu instanceof PanelMenu ? (PanelMenu) menu : null;
                if (panelMenu != null) {
                    panelMenu.stopDispatchingChanges();
                }
                try {
                    menu.clear();
                    // onPreparePanel runs only when onCreatePanelMenu returned true, because of
                    // short-circuiting. If either call returns false, the menu is cleared again,
                    // so the items it holds are not kept.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    // Breaking out of the try still runs the finally block before the switch is
                    // left.
                    break;
                } finally {
                    if (panelMenu != null) {
                        panelMenu.startDispatchingChanges();
                    }
                }
            case 5:
                ((DragController) obj).setState(0);
                break;
            case 6:
                // Clicks the view in field g of the layout's field c. jumpDrawablesToCurrentState
                // then shows the resulting drawable state at once, without running transition
                // animations.
                View view = ((TextInputLayout) obj).c.g;
                view.performClick();
                view.jumpDrawablesToCurrentState();
                break;
            case 7:
                StateDrawable stateDrawable = (StateDrawable) obj;
                // Marks the drawable active, then invalidates it so it is drawn again with the new
                // state.
                stateDrawable.setActive(true);
                stateDrawable.invalidateSelf();
                break;
            case 8:
                ViewPager viewPager = (ViewPager) obj;
                // Puts the pager's scroll state back to 0 before calling p().
                viewPager.setScrollState(0);
                viewPager.p();
                break;
            case 9:
                RefreshController refreshController = (RefreshController) obj;
                // The scheduled flag is cleared before refresh() runs, so any check of the flag
                // made during the refresh sees no pending job.
                refreshController.scheduled = false;
                refreshController.refresh();
                break;
            case 10:
                // Clears an app set ID that has gone unused for 390 days.
                Context context = (Context) ((PreferenceStore) obj).context;
                // A stored -1, or a missing key, means no timestamp. In that case expiry stays -1
                // and nothing is removed.
                long lastUsed = PreferenceStore.getPreferences(context).getLong("app_set_id_last_used_time", -1L);
                long expiry = -1;
                if (lastUsed != -1) {
                    // Example: lastUsed 1,000,000,000,000 gives expiry 1,033,696,000,000. The ID
                    // is cleared only when the current time is past that value.
                    expiry = lastUsed + 33696000000L;
                }
                if (expiry != -1 && System.currentTimeMillis() > expiry) {
                    // commit() reports success at once. A failed removal of the ID is only logged,
                    // and removal of the timestamp below is still attempted.
                    if (!PreferenceStore.getPreferences(context).edit().remove("app_set_id").commit()) {
                        String valueOf = String.valueOf(context.getPackageName());
                        // The empty check only chooses between concat and a new copy of the same
                        // prefix, and both give the message text.
                        Log.e("AppSet", valueOf.length() != 0 ? "Failed to clear app set ID generated for App ".concat(valueOf) : new String("Failed to clear app set ID generated for App "));
                    }
                    // The timestamp is removed from the app_set_id_storage file by name, while
                    // both reads and the ID removal went through PreferenceStore.getPreferences.
                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        String valueOf2 = String.valueOf(context.getPackageName());
                        Log.e("AppSet", valueOf2.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(valueOf2) : new String("Failed to clear app set ID last used time for App "));
                        break;
                    }
                }
                break;
            case 11:
                ValidationRequest validationRequest = (ValidationRequest) obj;
                LicenseValidator licenseValidator = validationRequest.validator;
                ValidationTask validationTask = validationRequest.task;
                SecureRandom secureRandom = LicenseValidator.random;
                // finishCheck runs before reportError, and both use the request's validator and
                // task.
                licenseValidator.finishCheck(validationTask);
                LicenseValidator.reportError(validationRequest.validator, validationRequest.task);
                break;
            case 12:
                ResettableView resettableView = (ResettableView) obj;
                // The pending action is cleared before drawableStateChanged runs, so the state is
                // recomputed with no action pending.
                resettableView.pendingAction = null;
                resettableView.drawableStateChanged();
                break;
            case 13:
                ((Toolbar) obj).z();
                break;
            case 14:
                ConsentFormHolder consentFormHolder = (ConsentFormHolder) obj;
                // Reports a load failure with code 4 and the message "Web view timed out.".
                zzg zzgVar = new zzg(4, "Web view timed out.");
                // getAndSet(null) takes the callback and leaves null in its place. A second run of
                // this job, or any other code that takes it the same way, finds null and reports
                // nothing.
                ConsentFormCallback consentFormCallback = (ConsentFormCallback) consentFormHolder.loadCallback.getAndSet(null);
                if (consentFormCallback != null) {
                    consentFormCallback.onConsentFormLoadFailure(zzgVar.a());
                    break;
                }
                break;
            case 15:
                ((ConsentTask) obj).execute();
                break;
            case 16:
                ((ConsentInformation.OnConsentInfoUpdateSuccessListener) obj).onConsentInfoUpdateSuccess();
                break;
            case 17:
                // Slides a closed drawer partway in from its edge. For the left edge (gravity 3),
                // the target left is minus the drawer width plus the edge size: width 300 and edge
                // 20 give -280, so 20 px show. For the right edge, the target is the layout width
                // minus the edge size: 1080 - 20 = 1060.
                DrawerState drawerState = (DrawerState) obj;
                DrawerLayout drawerLayout = drawerState.drawerLayout;
                int edgeSize = drawerState.dragHelper.edgeSize;
                int gravity = drawerState.gravity;
                boolean leftEdge = gravity == 3;
                View drawerView;
                int childLeft;
                if (leftEdge) {
                    drawerView = drawerLayout.d(3);
                    // If d(3) returns null, the target falls back to the edge size alone. The null
                    // check below then skips the slide.
                    childLeft = (drawerView != null ? -drawerView.getWidth() : 0) + edgeSize;
                } else {
                    drawerView = drawerLayout.d(5);
                    childLeft = drawerLayout.getWidth() - edgeSize;
                }
                // The drawer is moved only if it sits farther out than the target, and the
                // direction of that test flips with the edge. It is also moved only when
                // f(drawerView) returns 0.
                if (drawerView != null && ((leftEdge && drawerView.getLeft() < childLeft) || (!leftEdge && drawerView.getLeft() > childLeft))
                        && drawerLayout.f(drawerView) == 0) {
                    DrawerLayoutParams drawerLayoutParams = (DrawerLayoutParams) drawerView.getLayoutParams();
                    // The drag helper slides the drawer to the target left and keeps its current
                    // top. The layout params are then marked peeking, and the layout is
                    // invalidated so it is drawn again.
                    drawerState.dragHelper.slideViewTo(drawerView, childLeft, drawerView.getTop());
                    drawerLayoutParams.peeking = true;
                    drawerLayout.invalidate();
                    // Calls b(view, true) on the drawer at the opposite gravity, if there is one.
                    View otherDrawer = drawerLayout.d(gravity == 3 ? 5 : 3);
                    if (otherDrawer != null) {
                        drawerLayout.b(otherDrawer, true);
                    }
                    // Runs once, guarded by r. The first peek sends a synthetic ACTION_CANCEL
                    // (action 3) at 0,0 to every child, so touches the children are tracking end.
                    // Setting r makes later peeks skip this step.
                    if (!drawerLayout.r) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            drawerLayout.getChildAt(i).dispatchTouchEvent(obtain);
                        }
                        // The event came from MotionEvent.obtain, so it is recycled once every
                        // child has received it.
                        obtain.recycle();
                        drawerLayout.r = true;
                    }
                }
                break;
            case 18:
                ((UploadManager) ((UploadRunner) obj).controller).runUploads();
                break;
            case 19:
                ServiceConnector serviceConnector = ((ServiceConnectionHolder) obj).connector;
                // Disconnects from the named measurement service component, built with the owning
                // manager's context.
                serviceConnector.disconnectFrom(new ComponentName(((AdRequestManager) serviceConnector.owner).context, "com.google.android.gms.measurement.AppMeasurementService"));
                break;
            case 20:
                ServiceConnector serviceConnector2 = ((ServiceConnectionHolder) ((DropboxCredentialTask) obj).holder).connector;
                WorkerThread workerThread = ((AdRequestManager) serviceConnector2.owner).worker;
                // The worker must pass requireStarted before a ServiceAction built with the
                // connector and 0 is posted to it.
                AdRequestManager.requireStarted(workerThread);
                workerThread.post(new ServiceAction(serviceConnector2, 0));
                break;
            case 21:
                // Handles the app going to the background. It sets the store's background flag and
                // the session's backgrounded field. Unless the config is service side, it hands
                // the elapsed time to the tracker and cancels the tracker's runner. It then
                // notifies the measurement service, and it schedules a batch upload when that flag
                // is on.
                SessionHolder sessionHolder = (SessionHolder) obj;
                SessionManager sessionManager = (SessionManager) sessionHolder.owner.sessionManager;
                sessionManager.checkOnWorkerThread();
                AdRequestManager adRequestManager = (AdRequestManager) sessionManager.owner;
                AdRequestState adRequestState = adRequestManager.log;
                Context context2 = adRequestManager.context;
                AdRequestManager.requireStarted(adRequestState);
                adRequestState.debugLog.log("Application going to the background");
                MeasurementStore measurementStore = adRequestManager.store;
                AdRequestManager.requireReady(measurementStore);
                measurementStore.backgroundFlag.set(true);
                sessionManager.checkOnWorkerThread();
                sessionManager.backgrounded = true;
                Config config = adRequestManager.config;
                // Only when the config is not service side is the tracker called with the holder's
                // elapsed time and false, false, and its TaskRunner cancelled.
                if (!config.isServiceSide()) {
                    A1_2 tracker = sessionManager.tracker;
                    tracker.a(sessionHolder.elapsedTime, false, false);
                    ((TaskRunner) tracker.c).cancel();
                }
                long backgroundedAt = sessionHolder.timestamp;
                AdRequestManager.requireStarted(adRequestState);
                adRequestState.infoLog.logWithValue("Application backgrounded at: timestamp_millis", backgroundedAt);
                MeasurementFrontend frontend = adRequestManager.frontend;
                AdRequestManager.requireActive(frontend);
                frontend.checkOnWorkerThread();
                AdRequestManager adRequestManager2 = (AdRequestManager) frontend.owner;
                frontend.checkInitialized();
                // The connector must be on the worker thread and initialized before it is asked
                // about the remote service.
                ServiceConnector connector = adRequestManager2.getServiceConnector();
                connector.checkOnWorkerThread();
                connector.checkInitialized();
                // Skipped when the remote service is older than version 242600.
                notifyService:
                {
                    if (connector.usesRemoteService()) {
                        PropertyStore propertyStore = ((AdRequestManager) connector.owner).properties;
                        AdRequestManager.requireReady(propertyStore);
                        if (propertyStore.getServiceVersion() < 242600) {
                            break notifyService;
                        }
                    }
                    ServiceConnector connector2 = adRequestManager2.getServiceConnector();
                    connector2.checkOnWorkerThread();
                    connector2.checkInitialized();
                    // Takes an app snapshot with argument true and runs it on the service as
                    // ServiceTask kind 2.
                    AppSnapshot appSnapshot = connector2.getAppSnapshot(true);
                    connector2.runOnService(new ServiceTask(connector2, appSnapshot, 2));
                }
                if (config.isEnabled(null, TableCache.SGTM_BATCH_UPLOAD)) {
                    PropertyStore latencyStore = adRequestManager.properties;
                    AdRequestManager.requireReady(latencyStore);
                    long latency;
                    // When hasFastUpload is true for this package and settings key, the latency is
                    // a fixed 1000 ms. Otherwise it is read from the SGTM_UPLOAD_LATENCY flag for
                    // the package.
                    if (latencyStore.hasFastUpload(context2.getPackageName(), config.settingsKey)) {
                        latency = 1000L;
                    } else {
                        latency = config.getLong(context2.getPackageName(), TableCache.SGTM_UPLOAD_LATENCY);
                    }
                    AdRequestManager.requireStarted(adRequestState);
                    adRequestState.verboseLog.logWithValue("[sgtm] Scheduling batch upload with minimum latency in millis", latency);
                    AdRequestManager.requireAvailable(adRequestManager.batchUploader);
                    // The batch uploader must be available before the upload is scheduled with
                    // that minimum latency.
                    adRequestManager.batchUploader.scheduleUpload(latency);
                    break;
                }
                break;
            case 22:
                // Starts the upload controller on the scheduler's worker thread, in a fixed order.
                // The listener, database, config source, preferences, service, module, policy and
                // runner are each created, initialized, then stored on the manager. Only then is
                // initialized set and cleanup run.
                UploadManager uploadManager = (UploadManager) obj;
                uploadManager.getScheduler().checkOnWorkerThread();
                uploadManager.listener = new UploadListener(uploadManager);
                UploadDatabase uploadDatabase = new UploadDatabase(uploadManager);
                uploadDatabase.initialize();
                uploadManager.database = uploadDatabase;
                ConfigSource configSource = uploadManager.configSource;
                Config uploadConfig = uploadManager.getConfig();
                // The config source is passed to DbLock.checkNotNull before it is stored on the
                // config.
                DbLock.checkNotNull(configSource);
                uploadConfig.source = configSource;
                UploadPreferences uploadPreferences = new UploadPreferences(uploadManager);
                uploadPreferences.initialize();
                uploadManager.preferences = uploadPreferences;
                UploadService uploadService = new UploadService(uploadManager);
                uploadService.initialize();
                uploadManager.service = uploadService;
                UploadModule uploadModule = new UploadModule(uploadManager, 1);
                uploadModule.initialize();
                uploadManager.module = uploadModule;
                UploadPolicy uploadPolicy = new UploadPolicy(uploadManager);
                uploadPolicy.initialize();
                uploadManager.policy = uploadPolicy;
                uploadManager.runner = new UploadRunner(uploadManager);
                // A mismatch between the registered and initialized counts is only logged.
                // Start-up goes on, and initialized is still set to true.
                if (uploadManager.registeredCount != uploadManager.initializedCount) {
                    uploadManager.getLog().errorLog.logWithValues(uploadManager.registeredCount, uploadManager.initializedCount, "Not all upload components initialized");
                }
                uploadManager.initialized.set(true);
                uploadManager.getLog().verboseLog.log("UploadController is now fully initialized");
                uploadManager.getScheduler().checkOnWorkerThread();
                UploadDatabase cleanupDatabase = uploadManager.database;
                // Each use of the stored database is preceded by requireInitialized.
                UploadManager.requireInitialized(cleanupDatabase);
                cleanupDatabase.cleanup();
                UploadDatabase triggerDatabase = uploadManager.database;
                UploadManager.requireInitialized(triggerDatabase);
                triggerDatabase.checkOnWorkerThread();
                triggerDatabase.checkInitialized();
                if (triggerDatabase.hasDatabase()) {
                    ConfigFlag maxAgeFlag = TableCache.TRIGGER_URI_MAX_AGE;
                    long longValue = ((Long) maxAgeFlag.get(null)).longValue();
                    // A max age of 0 turns off pruning of stale trigger URIs.
                    if (longValue != 0) {
                        SQLiteDatabase sqLiteDatabase = triggerDatabase.getDatabase();
                        AdRequestManager adRequestManager3 = (AdRequestManager) triggerDatabase.owner;
                        adRequestManager3.clock.getClass();
                        String[] strArr = {String.valueOf(System.currentTimeMillis()), String.valueOf(maxAgeFlag.get(null))};
                        // Deletes rows whose timestamp differs from now by more than the max age
                        // in either direction, so rows dated in the future also go. Example: max
                        // age 86,400,000 and now 1,000,000,000,000 keep only rows from
                        // 999,913,600,000 to 1,000,086,400,000. The bound strings are cast back to
                        // integers in SQL.
                        int delete = sqLiteDatabase.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", strArr);
                        if (delete > 0) {
                            AdRequestState adRequestState2 = adRequestManager3.log;
                            AdRequestManager.requireStarted(adRequestState2);
                            adRequestState2.verboseLog.logWithValue("Deleted stale trigger uris. rowsDeleted", delete);
                        }
                    }
                }
                LongPreference initTime = uploadManager.preferences.initTime;
                // A value of 0 means no start time has been saved yet. The first start stores the
                // current time, and later starts keep it.
                if (initTime.get() == 0) {
                    initTime.set(System.currentTimeMillis());
                }
                // Uploads run only after every component is set up and the stale triggers have
                // been pruned.
                uploadManager.runUploads();
                break;
            case 23:
                AdRequestManager adRequestManager5 = (AdRequestManager) ((ManagerTask) obj).manager;
                AdRequestManager.requireAvailable(adRequestManager5.batchUploader);
                // Schedules a batch upload with the delay from the UPLOAD_DELAY flag. The batch
                // uploader must be available first.
                adRequestManager5.batchUploader.scheduleUpload((Long) TableCache.UPLOAD_DELAY.get(null));
                break;
            case 24:
                AdRequestManager adRequestManager4 = (AdRequestManager) obj;
                PropertyStore eligibilityStore = adRequestManager4.properties;
                MeasurementFrontend triggerFrontend = adRequestManager4.frontend;
                AdRequestManager.requireReady(eligibilityStore);
                eligibilityStore.checkOnWorkerThread();
                // Only an eligibility of 1 lets registration proceed. Any other value just logs a
                // warning.
                if (eligibilityStore.getTriggerEligibility() == 1) {
                    AdRequestManager.requireActive(triggerFrontend);
                    triggerFrontend.checkOnWorkerThread();
                    TriggerObserver triggerObserver = triggerFrontend.triggerObserver;
                    if (triggerObserver != null) {
                        // Stops any observer already present before the FrontendTask of kind 3 is
                        // started on a new thread, off the worker thread.
                        triggerObserver.stop();
                    }
                    AdRequestManager.requireActive(triggerFrontend);
                    new Thread(new FrontendTask(triggerFrontend, 3)).start();
                    break;
                } else {
                    AdRequestState adRequestState3 = adRequestManager4.log;
                    AdRequestManager.requireStarted(adRequestState3);
                    adRequestState3.warningLog.log("registerTrigger called but app not eligible");
                    break;
                }
            case 25:
                ((DialogController) obj).dismissListener.onDismiss(((DialogController) obj).dialog);
                break;
            case 26:
                FragmentEntry fragmentEntry = (FragmentEntry) obj;
                if (fragmentEntry.animation != null) {
                    fragmentEntry.getHost().getClass();
                    break;
                }
                break;
            case 27:
                ((TransactionManager) obj).executePending(true);
                break;
            case 28:
                // A null listener means nothing is reported. A RemoteException from notifyFailure
                // is caught and logged, so run() does not throw it.
                AdLoadListener adLoadListener = ((LoadRequest) obj).owner.listener;
                if (adLoadListener != null) {
                    try {
                        adLoadListener.notifyFailure(1);
                        break;
                    } catch (RemoteException e) {
                        AdLogger.logError("Could not notify onAdFailedToLoad event.", e);
                        break;
                    }
                }
                break;
            default:
                // Every id without its own case lands here and needs a LoadCallback target. It
                // reports the same failure code 1 as case 28, handled the same way.
                AdLoadListener callbackListener = ((LoadCallback) obj).listener;
                if (callbackListener != null) {
                    try {
                        callbackListener.notifyFailure(1);
                        break;
                    } catch (RemoteException e) {
                        AdLogger.logError("Could not notify onAdFailedToLoad event.", e);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Creates job 18, which runs uploads through the runner's controller. Only the runner is
     * stored.
     */
    public g(UploadRunner uploadRunner, boolean flag) {
        this.a = 18;
        this.b = uploadRunner;
    }

    /**
     * Creates job 22, which starts up the given upload manager. Only the manager is stored.
     */
    public g(UploadManager uploadManager, UploadInitToken token) {
        this.a = 22;
        this.b = uploadManager;
    }
}
