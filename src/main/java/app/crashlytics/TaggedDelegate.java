/*
 * Packs many unrelated callback roles into one class: the int tag picks the role, and target holds
 * the one object that role works on. Methods that use target cast it to the type their role
 * expects, so an instance only works for the role it was built for. Constructors either build
 * target for a tag (a map, a retry config, an accessibility helper, a preferences file, a settings
 * cache file, an input-content wrapper) or take it ready-made. Only onActivityResult, get and
 * toString branch on tag; every other method infers its role from target alone. onEvent depends on
 * registerEventReceiver having stored a sink first, and drops events until then.
 */
package app.crashlytics;

import C1.o_2;

import app.wear.parcel.Tag;

import crash.BreadcrumbSink;
import crash.BreadcrumbWriter;
import crash.CloseHelper;
import crash.CrashCore;
import crash.CrashReporter;

import app.cookbook.ui.SettingsFragment;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UriLoader;
import loader.RetryConfig;

import app.recipe.ui.FileNameDialog;
import app.recipe.ui.ItemListFragment;

import app.ui.dispatch.DispatchHolder;

import accessibility.BaseActivity;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import accessibility.NodeProviderApi26;

import androidx.fragment.app.Fragment;


import wearable.ServiceClient;


import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.view.ActionMode;
import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;
import androidx.documentfile.provider.DocumentFile;
import androidx.preference.Preference;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Receipt;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.common.api.internal.m_2;
import com.google.android.gms.common.api.internal.p_2;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.ads.L5_2;
import com.google.android.gms.internal.ads.jd;
import com.google.android.gms.internal.ads.xB;
import com.google.android.gms.internal.play_billing.u_2;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import fr.lornerix.R;
import fr.lornerix.activity.AddRecipeToRGroupActivity;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.activity.RecipeView;
import fr.lornerix.fragments.RecipeRGroupsFragment;
import fr.lornerix.utils.file.NoSDCardException;

import app.alert.AlertParams;

import app.ui.dialog.AlertDialogBuilder;

import app.display.ClickActionListener;
import app.display.CancelActionListener;

import app.ralranor.importer.AppUtils;
import app.ralranor.helper.RalranorUtils;
import app.ralranor.support.ActionDispatcher;

import app.billing.amazon.PurchaseCallback;
import app.billing.amazon.AmazonPurchasingListener;

import library.MultiTypeWrapper;

import app.media.ImageDirectoryChangeListener;


import login.FacebookLoginCallback;

import breadcrumbs.BreadcrumbProvider;




import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.reflect.ReflectionHelper;


import app.di.Provider;


import runtime.ContextComponent;

import events.EventDatabaseHelper;

import files.FileStore;




import kotlin.jvm.internal.Intrinsics;

import settings.AppSettings;
import billing.BillingStatus;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;


import org.json.JSONException;
import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public class TaggedDelegate implements AnalyticsEventListener, BreadcrumbProvider, ActivityResultCallback, m_2<RecipeView>, SuccessContinuation, Preference.OnPreferenceClickListener, ModelLoaderFactory, UriLoader.LocalUriFetcherFactory, o_2, PurchaseCallback, ActionMode.Callback, p_2, ObjectConstructor, CorruptionHandler, Provider {
    // Selects which of the implemented behaviours this instance provides.
    public final int tag;
    /**
     * Role-specific object: set by a constructor, replaced by registerEventReceiver, and null for
     * any tag the int constructor does not handle until something assigns it.
     */
    public Object target;

    /**
     * Builds target only for tags 4, 11, 18 and 22; every other tag leaves target null.
     */
    public TaggedDelegate(int kind) {
        tag = kind;
        switch (kind)
        {
            case 4:
                target = new ConcurrentHashMap();
                break;
            case 11:
                target = new RetryConfig(3, 500L);
                break;
            case 18:
                // API 26 and up get NodeProviderApi26 and older versions get BaseActivity; both
                // are handed this delegate.
                if (Build.VERSION.SDK_INT >= 26)
                {
                    target = new NodeProviderApi26(this);
                } else
                {
                    target = new BaseActivity(this);
                }
                break;
            case 22:
                // Opens a private (mode 0) preferences file from the SDK application context; the
                // Kotlin null check below throws NullPointerException if the lookup returns null.
                SharedPreferences sharedpreferences = com.facebook.s_2.a().getSharedPreferences("com.facebook.AuthenticationTokenManager.SharedPreferences", 0);
                Intrinsics.checkNotNullExpressionValue(sharedpreferences, "FacebookSdk.getApplicationContext()\n              .getSharedPreferences(\n                  AuthenticationTokenManager.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)");
                target = sharedpreferences;
                break;
            default:
                break;
        }
    }

    /**
     * Wraps an already built target under the given tag; nothing checks that the object matches
     * the tag's role.
     */
    public TaggedDelegate(int kind, Object target) {
        this.tag = kind;
        this.target = target;
    }

    public TaggedDelegate(Context context) {
        this.tag = 7;
        this.target= new Tag(context);
    }

    /**
     * Tag 6: target becomes the settings cache file in the store's files directory, which
     * readCachedSettings reads later.
     */
    public TaggedDelegate(FileStore fileStore) {
        this.tag = 6;
        this.target = new File((File) fileStore.filesDir, "com.crashlytics.settings.json");
    }

    public TaggedDelegate(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.tag = 19;
        // API 25 and up use the platform InputContentInfo; older versions get a fallback object
        // built from the same three values.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new android.view.inputmethod.InputContentInfo(contentUri, description, linkUri);
        } else {
            this.target = new com.google.common.reflect.p_2(contentUri, description, linkUri, 13);
        }
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory request) {
        // Creates a new UriLoader bound to this delegate for every request; the request argument is
        // not read.
        return new UriLoader(this);
    }

    @Override
    public void teardown() {
        // the loaders hold nothing to release
    }

    /**
     * Each URI is opened through the ContentResolver in target, so an instance used as a fetcher
     * factory must be built around a ContentResolver.
     */
    @Override
    public DataFetcher build(Uri uri) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver) target, uri, 0);
    }

    @Override
    public void onActivityResult(Object value) {
        // Only tags 1, 9, 10 and 16 have their own branch. The default treats target as a
        // RecipeRGroupsFragment and reloads it, so tag 16 and any unlisted tag behave the same.
        switch (this.tag) {
            case 1:
                ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
                ActivityResult result = (ActivityResult) value;
                // getClass() throws NullPointerException on a null target before anything is sent
                // or finished.
                proxyBillingActivityV2.getClass();
                Intent intent = result.getData();
                int responseCode = u_2.e(intent, "ProxyBillingActivityV2").a;
                ResultReceiver resultReceiver = proxyBillingActivityV2.x;
                // The response code goes to the waiting ResultReceiver, if there is one, with the
                // intent's extras, or with null when no intent came back.
                if (resultReceiver != null) {
                    resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
                }
                int resultCode = result.getResultCode();
                // Only result code -1 (RESULT_OK) together with response code 0 goes unlogged; any
                // other pair is logged, and the activity finishes in every case.
                if (resultCode != -1 || responseCode != 0) {
                    u_2.h("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
                }
                proxyBillingActivityV2.finish();
                return;
            case 16:
                // Back from adding the recipe to a group: the recipe's groups are reloaded.
                ((fr.lornerix.fragments.RecipeRGroupsFragment) this.target).reloadData();
                break;
            case 9:

                AddRecipeToRGroupActivity addRecipeToRGroupActivity = (AddRecipeToRGroupActivity) this.target;
                ActivityResult outcome = (ActivityResult) value;
                int uriInt = AddRecipeToRGroupActivity.uriInt;
                // The returned result is not inspected; the recycler view is rebuilt after any
                // return.
                addRecipeToRGroupActivity.setupRecyclerView();
                break;
            case 10:
                Uri uri = (Uri) value;
                MainActivity mainActivity = (MainActivity) this.target;
                // A null value means no folder came back, so nothing is granted or saved.
                if (uri != null) {

                    mainActivity.grantUriPermission(mainActivity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // The persistable read and write grant keeps access to the folder across
                    // restarts. The URI string is then saved as the backup location and the folder
                    // is checked.
                    mainActivity.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    AppUtils.saveBackupUri(mainActivity.getBaseContext(), uri.toString());
                    RalranorUtils.checkBackupDirectory(mainActivity);

                }
                break;
            default:
                ActivityResult actionResult = (ActivityResult) value;
                RecipeRGroupsFragment fragment = (RecipeRGroupsFragment) this.target;
                fragment.reloadData();
        }
    }

    @Override
    public void registerEventReceiver(BreadcrumbSink eventReceiver) {
        // After this call onEvent can write breadcrumbs; before it, target is null and every event
        // is dropped.
        this.target = eventReceiver;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public void onEvent(String str, Bundle bundle) {
        BreadcrumbSink eventReceiver = (BreadcrumbSink) this.target;
        if (eventReceiver != null) {
            try {
                CrashCore analyticsConnector = eventReceiver.core;
                // A breadcrumb is "$A$:" followed by JSON with the event name and its parameters.
                // For example, event login with method=email gives $A$: plus an object whose name
                // is login and whose parameters hold method email.
                String datasonBundle= "$A$:" + bundleToJson(bundle, str);
                // The timestamp is relative: milliseconds since the core's start time, not
                // wall-clock time.
                long currentTimeMillis = System.currentTimeMillis() - analyticsConnector.startTime;
                // The write is queued on the disk worker, so onEvent returns without waiting for
                // the breadcrumb to be stored.
                analyticsConnector.workers.diskWorker.submit(new BreadcrumbWriter(analyticsConnector, currentTimeMillis, datasonBundle, 0));
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Copies every bundle entry into a parameters object and nests it beside the name. An empty
     * bundle gives empty parameters; a null bundle throws NullPointerException at keySet.
     */
    public static String bundleToJson(Bundle bundle, String str) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        for (String str2 : bundle.keySet()) {
            jsonObject1.put(str2, bundle.get(str2));
        }
        jsonObject.put("name", str);
        jsonObject.put("parameters", jsonObject1);
        return jsonObject.toString();
    }

    @Override
    public void e(List userSessions) {

        // The holder's list is grown in place, so repeated calls keep adding to it, duplicates
        // included.
        jd holder = (jd) this.target;
        ArrayList arrayList = (ArrayList) holder.b;
        if (userSessions != null) {
            arrayList.addAll(userSessions);
        }
        // The second list is a fresh copy: the holder's c entries followed by its d entries.
        ArrayList arrayList1 = new ArrayList();
        arrayList1.addAll((List) holder.c);
        arrayList1.addAll((List) holder.d);
        // The dispatcher is reached through a chain of owner, target and listener links; a null
        // anywhere in the chain throws NullPointerException.
        ActionDispatcher actionDispatcher = (ActionDispatcher) ((FacebookLoginCallback) ((MultiTypeWrapper) ((ImageDirectoryChangeListener) holder.e).owner).target).listener;

        BillingStatus status = new BillingStatus(0, 1);
        actionDispatcher.onInventoryReceived(status, arrayList1, arrayList);
    }

    /**
     * Accessibility hooks that supply nothing: no node is created and no action is handled.
     */
    public AccessibilityNodeInfoCompat createPlaceholder(int i) {
        return null;
    }

    public AccessibilityNodeInfoCompat createProvider(int i) {
        return null;
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    @Override
    public Object get() {
        // Each call builds a new object. Tag 25 wraps the context held by a DispatchHolder in a
        // ContextComponent. Any other tag asks the Provider in target for a Context and opens an
        // EventDatabaseHelper under a fixed name at the helper's schema version.
        switch (this.tag) {
            case 25:
                Context context = (Context) ((DispatchHolder) this.target).target;
                return new ContextComponent(context);
            default:
                Provider contextProvider = (Provider) this.target;

                Context appContext = (Context) contextProvider.get();
                int intValue = Integer.valueOf(EventDatabaseHelper.SCHEMA_VERSION);
                return new EventDatabaseHelper(appContext, "com.google.android.datatransport.events", intValue);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = (SettingsFragment) this.target;
        DocumentFile documentFile = null;

        try {
            documentFile = app.util2.AppUtils.getBackupDirectory(settingsFragment.getActivity());
        } catch (NoSDCardException e) {
        }
        // Opens the system folder-tree picker with read permission, starting at the current backup
        // folder when one was found.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (documentFile != null) {

            Uri uri = documentFile.getUri();
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
        }
        try {
            settingsFragment.startActivityForResult(intent, 10);
        } catch (ActivityNotFoundException e) {

            AppUtils.logException(settingsFragment.getActivity(), "error ACTION_OPEN_DOCUMENT_TREE", e);
            // The retry drops the initial-URI extra and uses the same request code 10. If this
            // second start also fails, the exception reaches the caller uncaught.
            intent.removeExtra(DocumentsContract.EXTRA_INITIAL_URI);
            settingsFragment.startActivityForResult(intent, 10);
        }
        // Returns true so the preference click counts as handled.
        return true;
    }

    @Override
    public Object handleCorruption(CorruptionException corruptionException, Continuation continuation) {
        // The replacement value is whatever the Function1 in target returns for the exception; the
        // continuation is not passed on.
        return ((Function1) this.target).invoke(corruptionException);
    }

    // Reads the cached settings file; returns null when it is missing or cannot be parsed.
    public JSONObject readCachedSettings() {
        String settingsJson = null;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream fileInputStream = null;
        try {
            // target must be the File set by the FileStore constructor; other objects fail the
            // cast and return null through the catch.
            File file = (File) target;

            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                return null;
            }
            fileInputStream = new FileInputStream(file);
            // The whole file is read into one string before parsing, so a read error or malformed
            // JSON logs an error and returns null, just as a missing file does.
            settingsJson = CloseHelper.readStream(fileInputStream);
            return new JSONObject(settingsJson);
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            return null;
        } finally {
            // Runs on every path, including the early return where the stream is still null.
            CloseHelper.closeOrLog(fileInputStream, "Error while closing settings cache file.");
        }
    }

    @Override
    public void accept(Object obj, Object obj2) {
        ServiceClient client = (ServiceClient) obj;
        TaskCompletionSource<Void> taskCompletionSource = (TaskCompletionSource) obj2;
        L5_2 service = (L5_2) client.getService();
        // The request is written as the interface token, then a presence flag: 0 for null, or 1
        // followed by the parcelable's own data.
        android.os.Parcelable request = (android.os.Parcelable) target;
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(service.c);
        if (request == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            request.writeToParcel(parcel, 0);
        }
        try {
            // Transaction code 1 is sent with flag 1 (FLAG_ONEWAY) and no reply parcel, so the
            // call does not wait for the remote side.
            service.b.transact(1, parcel, null, 1);
        } catch (RemoteException e) {
            // A RemoteException escapes unchecked through sneakyThrow, so the task is left
            // incomplete in that case.
            throw sneakyThrow(e);
        } finally {
            // The parcel goes back to the pool whether or not the transaction succeeded.
            parcel.recycle();
        }
        taskCompletionSource.setResult(null);
    }

    @Override
    public Task then(Object obj) {
        AppSettings appSettings = (AppSettings) obj;
        FacebookLoginCallback loginCallback = (FacebookLoginCallback) target;
        // Null settings only log a warning; cached reports are neither prepared nor sent, yet the
        // returned task still completes.
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return Tasks.forResult(null);
        }
        CrashReporter reporter = (CrashReporter) loginCallback.reporter;
        CrashReporter sameReporter = (CrashReporter) loginCallback.reporter;
        // Reports are prepared first and then sent on the background executor; the unsent-reports
        // signal is set last.
        CrashReporter.prepareReports(reporter);
        sameReporter.reportingCoordinator.sendReports(sameReporter.backgroundWorker.executor, null);
        // trySetResult leaves an already-completed source unchanged, so calling this again does
        // not throw.
        sameReporter.unsentReportsHandled.trySetResult(null);
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        switch (this.tag) {
            case 20:
                // Tag 20 appends the held fragment, as in Object text followed by {fragment=...};
                // other tags return the plain Object text.
                return super.toString() + "{fragment=" + (Fragment) this.target + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Inflates the selected_sources menu; returning true lets the action mode start.
        mode.getMenuInflater().inflate(R.menu.selected_sources, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returns false: the menu is never changed after creation.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        Dialog dialogShow = null;
        ItemListFragment itemsFragment = (ItemListFragment) target;
        // Each handled item finishes the action mode and returns true; unknown ids return false.
        switch (menuItem.getItemId()) {
            case R.id.close_selected_source:
                itemsFragment.onRefresh();
                mode.finish();
                return true;
            case R.id.delete_selected_sources:
                // The fragment's selectedTag names the source, and the confirmation message ends
                // with it, as message (tag) ?.
                String selectedTag = itemsFragment.selectedTag;

                // Without a host activity no dialog is built, but the action mode still finishes
                // below.
                if (itemsFragment.getHostActivity() != null) {

                    AlertDialogBuilder builder = new AlertDialogBuilder(itemsFragment.getHostActivity());
                    String str = itemsFragment.getStringById(R.string.delete_source_dialog_message);
                    AlertParams params = (AlertParams) builder.params;
                    params.message = str + " (" + selectedTag + ") ?";
                    params.cancelable = false;
                    builder.setPositiveButton(itemsFragment.getStringById(R.string.delete), new ClickActionListener(selectedTag, itemsFragment, 3));
                    builder.setNegativeButton(itemsFragment.getStringById(R.string.cancel), new CancelActionListener(10));
                    dialogShow = builder.create();
                }
                if (dialogShow != null) {
                    dialogShow.show();
                }
                mode.finish();
                return true;
            case R.id.import_selected_sources:
                // The selected tag is passed to a FileNameDialog as its fileName argument, shown
                // under the importDialog tag.
                String filePath = itemsFragment.selectedTag;
                FileNameDialog fragment = new FileNameDialog();
                Bundle bundle = new Bundle();
                bundle.putString("fileName", filePath);
                fragment.setArgs(bundle);
                fragment.showDialog(itemsFragment.getActivity().getSupportFragmentManager(), "importDialog");
                mode.finish();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clears the list's checked rows, refreshes the adapter so they redraw, and clears the
        // fragment's actionMode reference; the adapter must be an ArrayAdapter or the cast fails.
        ItemListFragment fragment = (ItemListFragment) target;
        fragment.listView.clearChoices();
        ((ArrayAdapter) fragment.listView.getAdapter()).notifyDataSetChanged();
        fragment.actionMode = null;
    }

    @Override
    public void onPurchaseError(int i) {
        // Only logs the error code; no purchase state is changed.
        String message = xB.n(i, "checkSavedReceipt onReceiptError ");
        AppUtils.logError(((AmazonPurchasingListener) target).activity, message);
    }

    @Override
    public void onReceiptReceived(Receipt receipt) {
        // Steps run in order: log the receipt, mark the app purchased, report fulfilment, then
        // clear the saved receipt with that id.
        String str = "checkSavedReceipt onReceiptVerified " + receipt.getReceiptId();
        AmazonPurchasingListener amazonPurchasingListener = (AmazonPurchasingListener) target;
        AppUtils.logInfo(amazonPurchasingListener.activity, str);
        AppUtils.markPurchased(amazonPurchasingListener.activity);

        PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
        AmazonPurchasingListener.clearLastReceipt(amazonPurchasingListener, receipt.getReceiptId());
    }

    @Override
    public void u(RecipeView recipeView) {
        // The DataHolder is closed in finally, so it is released even when getClass() throws on a
        // null view.
        DataHolder dataHolder = (DataHolder) target;
        try {
            int statusCode = dataHolder.e;
            recipeView.getClass();
        } finally {
            dataHolder.close();
        }
    }

    @Override
    public void r() {
        ((DataHolder) target).close();
    }

    /**
     * Each call creates a new object through the no-argument constructor in target. Failures
     * become RuntimeException, and for InvocationTargetException the constructor's own exception
     * is kept as the cause.
     */
    @Override
    public Object construct() {
        Constructor constructor = (Constructor) target;
        try {
            return constructor.newInstance(null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original exception is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
