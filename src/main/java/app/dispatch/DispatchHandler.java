/*
 * Routes callbacks from many unrelated listener interfaces to one object held in target, and the
 * int id chosen at construction decides how that object is read. Constructors either store a
 * caller's object or build one for the id: a migration map, a preferences handle, a state cache or
 * an 8-byte buffer, which later calls cast back and change. Methods that serve several ids switch
 * on id, while the rest assume one target type. An instance must therefore only get the callbacks
 * that match how it was built, or the casts fail. All state lives in target, and several methods
 * lock on it or on objects reached through it.
 */
package app.dispatch;

import flow.TableCache;

import app.cookbook.ui.CookbookDatabaseHelper;
import app.cookbook.ui.AppLocaleApplier;
import app.cookbook.ui.SerializableRecipeRecord;
import app.cookbook.ui.SettingsFragment;

import app.recipe.ui.DropboxImportFragment;
import app.recipe.ui.GroupsFragment;
import app.recipe.ui.NewNameDialogFragment;
import app.recipe.ui.TagListFragment;

import insets.InsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import navmenu.NavHeaderInsets;

import graphics.InsetsMode;

import actionbar.WindowCallbackWrapper;

import fr.lornerix.R;
import fr.lornerix.activity.MainActivity;

import app.billing.amazon.AmazonPurchasingListener;
import app.billing.amazon.PurchaseCallback;

import app.ralranor.importer.AppUtils;

import adrequest.CacheRequest;

import androidx.room.migration.Migration;

import kotlin.jvm.internal.Intrinsics;

import pool.ArrayPool;

import codec.Decoder;
import codec.EncodeOptions;
import codec.Encoder;

import events.ActionEvent;
import events.ActionListener;

import actionmode.ActionModeCallback;
import androidx.appcompat.view.ActionMode;

import androidx.appcompat.view.menu.MenuBuilder;
import menu.PanelCallback;

import config.ConfigListener;
import config.ContextHolder;

import factory.ObjectFactory;
import factory.SizeFactory;

import provider.ProviderInstance;

import inject.ContextProvider;

import dialog.DismissListener;

import shape.FixedSize;
import shape.ScaledSize;
import shape.SizeSource;
import shape.SizeSpec;

import results.ResultCallback;
import results.ResultSource;
import results.ResultWrapper;

import com.google.common.reflect.p_2;

import symbol.UninitializedType;
import sentinel.UninitializedHolder;

import state.FlowState;
import state.FlowStateActive;
import state.FlowStateDone;
import state.FlowStateIdle;
import state.FlowStateLoading;

import adsconfig.AdsConfig;

import crash.CrashReporter;
import crashreport.ReportingController;

import settings.AppSettings;

import referrer.ReferrerSource;

import text.Strings;

import com.facebook.FacebookSdk;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Receipt;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.internal.ads.CC;
import com.google.android.gms.internal.ads.I7_2;
import com.google.android.gms.internal.ads.M7;
import com.google.android.gms.internal.ads.Mx;
import com.google.android.gms.internal.ads.Tw;
import com.google.android.gms.internal.ads.hu;
import com.google.android.gms.internal.ads.mj;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonIOException;

import tasks.TaskListener;
import cursor.CursorProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.TreeMap;
import java.util.TreeSet;

import kotlin.NoWhenBranchMatchedException;

public final class DispatchHandler implements SuccessContinuation, InsetsListener, Tw, TaskListener, CursorProvider, ActionListener, Encoder, PurchaseCallback, Decoder, ActionModeCallback, ConfigListener, PanelCallback, DismissListener, ResultCallback {
    /**
     * Picks the branch in the methods that switch on it, and in the one-int constructor it picks
     * which object target is built as.
     */
    public final int id;
    /**
     * Holds the object every callback works on; its runtime type depends on id and the constructor
     * used, and each method casts it without checking.
     */
    public Object target;

    @Override // actionmode.ActionModeCallback
    public boolean onCreateActionMode(ActionMode actionModeHandle, Menu menu) {
        actionModeHandle.getMenuInflater().inflate(R.menu.context_sync_menu, menu);
        return true;
    }

    @Override // events.ActionListener
    public void onEvent(Object obj) {
        int i = this.id;
        switch (i) {
            case 9:
                ActionEvent actionEvent = (ActionEvent) obj;
                MainActivity mainActivity = (MainActivity) this.target;
                int DEFAULT_CODE = MainActivity.DEFAULT_CODE;
                mainActivity.updateSyncHeader();
                return;
            default:
                ActionEvent actionEvent2 = (ActionEvent) obj;
                ((GroupsFragment) this.target).loadGroups();
                return;
        }
    }

    @Override // com.google.android.gms.internal.ads.Tw
    public void d(Object obj) {
        ((mj) this.target).h1((CacheRequest) obj);
    }

    @Override // codec.Decoder
    public void updateDigest(byte[] bArr, Object obj, MessageDigest messageDigest) {
        Long l = (Long) obj;
        messageDigest.update(bArr);
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        // The 8-byte buffer comes from the default one-int constructor and is shared across calls,
        // so writes to it are serialized here.
        synchronized (byteBuffer) {
            // Rewinding is required because putLong advances the position; without it a second
            // call on the same buffer would find no room left and overflow.
            byteBuffer.position(0);
            messageDigest.update(byteBuffer.putLong(l.longValue()).array());
        }
    }

    /**
     * Files each migration under its start version, then under its end version, in a sorted inner
     * map, using the LinkedHashMap that the one-int constructor creates for id 14.
     */
    public void addMigration(Migration migration) {
        Intrinsics.checkNotNullParameter(migration, "migration");
        int i2 = migration.startVersion;
        int i3 = migration.endVersion;
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.target;
        Object obj = linkedHashMap.get(Integer.valueOf(i2));
        if (obj == null) {
            obj = new TreeMap();
            linkedHashMap.put(Integer.valueOf(i2), obj);
        }
        TreeMap treeMap = (TreeMap) obj;
        // A second migration with the same start and end, for example two 3-to-4 migrations,
        // replaces the first and only logs a warning.
        if (treeMap.containsKey(Integer.valueOf(i3))) {
            Log.w("ROOM", "Overriding migration " + treeMap.get(Integer.valueOf(i3)) + " with " + migration);
        }
        treeMap.put(Integer.valueOf(i3), migration);
    }

    @Override // codec.Encoder
    public boolean writeStream(Object obj, File file, EncodeOptions encodeOptions) {
        InputStream inputStream = (InputStream) obj;
        ArrayPool arrayPool = (ArrayPool) this.target;
        byte[] bArr = (byte[]) arrayPool.get(65536, byte[].class);
        OutputStream fileOutputStream = null;
        try {
            try {
                fileOutputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        fileOutputStream.close();
                        return true;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
            } catch (IOException e) {
                // The failure is logged only when debug logging is enabled for this tag; callers
                // see just the false result.
                if (Log.isLoggable("StreamEncoder", 3)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
                }
                return false;
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException unused) {
                }
            }
            arrayPool.put(bArr);
        }
    }

    @Override
    public Object get() {
        int i = this.id;
        switch (i) {
            case 22:
                Context context = (Context) ((ContextHolder) this.target).context;
                ObjectFactory objectFactory = new ObjectFactory(14);
                SizeFactory sizeFactory = new SizeFactory(14);
                return new ProviderInstance(context, objectFactory, sizeFactory);
            default:
                String packageName = ((Context) ((ContextProvider) this.target).get()).getPackageName();
                if (packageName == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return packageName;
        }
    }

    @Override // menu.PanelCallback
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Returning false leaves the selected item unhandled here.
        return false;
    }

    @Override // actionmode.ActionModeCallback
    public boolean onPrepareActionMode(ActionMode actionModeHandle, Menu menu) {
        // Returning false reports that the menu was not changed.
        return false;
    }

    @Override // dialog.DismissListener
    public void onDismiss(Object obj) {
        // Once the dialog is dismissed, the settings screen held in target is asked to show its
        // restart dialog.
        SettingsFragment.showRestartDialog((SettingsFragment) this.target);
    }

    @Override // actionmode.ActionModeCallback
    public boolean onActionItemClicked(ActionMode actionModeHandle, MenuItem menuItem) {
        TagListFragment fragment = (TagListFragment) this.target;
        SparseBooleanArray checkedItemPositions = fragment.listView.getCheckedItemPositions();
        switch (menuItem.getItemId()) {
            case R.id.delete /* 2131296463 */:
                // With nothing checked, delete still returns true, so the click counts as handled
                // and the action mode stays open.
                if (checkedItemPositions == null || checkedItemPositions.size() <= 0) {
                    return true;
                }
                for (int i2 = 0; i2 < checkedItemPositions.size(); i2++) {
                    if (checkedItemPositions.valueAt(i2)) {
                        // List positions are one ahead of tagNames indexes: position 3 maps to
                        // index 2, and a checked position 0 maps to -1 and is skipped.
                        int keyAt = checkedItemPositions.keyAt(i2) - 1;
                        if (keyAt >= 0) {
                            TagListFragment tagListFragment = (TagListFragment) this.target;
                            // The value L0 returns for the tag name serves as the row id in both
                            // deletes below; a negative value makes the locked block delete
                            // nothing.
                            long findTagIdByName = tagListFragment.database.L0(tagListFragment.tagNames.get(keyAt));
                            p_2 recipeDatabase = ((TagListFragment) this.target).database;
                            SerializableRecipeRecord tag = recipeDatabase.J0(findTagIdByName);
                            ContentValues contentValues = null;
                            // A deletion row is queued only for tags that carry a positive server
                            // id, recording the table name, server id, current time and tag name;
                            // tags without one are removed locally only.
                            if (tag != null && tag.serverId > 0) {
                                contentValues = new ContentValues();
                                contentValues.put("tablename", "tag");
                                contentValues.put("serverid", Long.valueOf(tag.serverId));
                                contentValues.put("date", Long.valueOf(System.currentTimeMillis()));
                                contentValues.put("data", tag.name);
                            }
                            AppLocaleApplier databaseLock = (AppLocaleApplier) recipeDatabase.d;
                            // The insert and both deletes happen under the object held in the
                            // database's d field, so other code locking the same object never sees
                            // the tag half removed.
                            synchronized (databaseLock) {
                                SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) recipeDatabase.c).getWritableDatabase();
                                if (findTagIdByName >= 0) {
                                    if (contentValues != null) {
                                        writableDatabase.insert("deleteddata", null, contentValues);
                                    }
                                    // Link rows in recipestags are deleted before the tag row
                                    // itself, so no link is left pointing at a missing tag.
                                    writableDatabase.delete("recipestags", "tag=" + findTagIdByName, null);
                                    writableDatabase.delete("tag", "_id=" + findTagIdByName, null);
                                }
                            }
                        }
                    }
                }
                // After all deletions the mode is closed and the first visible row is selected
                // again, so the selection is never left on a row that no longer exists.
                actionModeHandle.finish();
                TagListFragment tagListFragment2 = (TagListFragment) this.target;
                tagListFragment2.selectTagAt(tagListFragment2.listView.getFirstVisiblePosition());
                return true;
            case R.id.rename /* 2131296464 */:
                // Unlike delete, rename returns false when nothing is checked.
                if (checkedItemPositions == null || checkedItemPositions.size() <= 0) {
                    return false;
                }
                // Only the first checked tag is renamed
                for (int i3 = 0; i3 < checkedItemPositions.size(); i3++) {
                    if (checkedItemPositions.valueAt(i3)) {
                        int keyAt2 = checkedItemPositions.keyAt(i3) - 1;
                        // If the first checked position is 0 there is no tag to rename, yet the
                        // method still returns true and shows no dialog.
                        if (keyAt2 >= 0) {
                            String str = ((TagListFragment) this.target).tagNames.get(keyAt2);
                            NewNameDialogFragment newNameDialogFragment = new NewNameDialogFragment();
                            Bundle bundle = new Bundle();
                            // The dialog gets the current tag name under the key name and is shown
                            // with the tag editTagDialog.
                            bundle.putString("name", str);
                            newNameDialogFragment.setArguments(bundle);
                            newNameDialogFragment.show(((TagListFragment) this.target).getActivity().getSupportFragmentManager(), "editTagDialog");
                        }
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    public SizeSpec adjustSize(SizeSpec sizeSpec) {
        // Fixed sizes pass through unchanged. Every other spec is wrapped with the negated inset
        // from the source in target, so an inset of 8 gives ScaledSize(-8, spec).
        if (sizeSpec instanceof FixedSize) {
            return sizeSpec;
        }
        return new ScaledSize(-((SizeSource) this.target).getInset(), sizeSpec);
    }

    @Override // menu.PanelCallback
    public void onMenuPrepared(MenuBuilder menuBuilder) {
        // Keeps the window callback in step with the toolbar's overflow menu: a showing overflow
        // reports the panel closed, and otherwise the panel is reported opened only when
        // onPreparePanel agrees.
        WindowCallbackWrapper wrapper = (WindowCallbackWrapper) this.target;
        Window.Callback callback = wrapper.windowCallback;
        if (wrapper.decorToolbar.toolbar.isOverflowMenuShowing()) {
            callback.onPanelClosed(108, menuBuilder);
        } else if (callback.onPreparePanel(0, null, menuBuilder)) {
            callback.onMenuOpened(108, menuBuilder);
        }
    }

    @Override // insets.InsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int i2;
        int i = this.id;
        switch (i) {
            case 4:
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.target;
                WindowInsetsCompat windowInsetsCompat = collapsingToolbarLayout.getFitsSystemWindows() ? insets : null;
                // Material keeps the last insets private: a layout pass is asked for whenever the
                // layout takes them.
                if (windowInsetsCompat != null) {
                    collapsingToolbarLayout.requestLayout();
                }
                return insets.consumeSystemWindowInsets();
            default:
                // The navigation view's header and menu are padded from the insets, and the top
                // inset is applied only when it differs from the last recorded value.
                NavigationView navigationView = (NavigationView) this.target;
                Rect rect = new Rect();
                int b = insets.getSystemWindowInsetLeft();
                rect.set(b, insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                NavHeaderInsets navHeaderInsets = new NavHeaderInsets(navigationView);
                navHeaderInsets.getClass();
                int d = insets.getSystemWindowInsetTop();
                if (navHeaderInsets.paddingTopDefault != d) {
                    navHeaderInsets.paddingTopDefault = d;
                    // The menu gets no top padding when the header has children or is not drawn
                    // behind the status bar. For example, with an empty header behind the status
                    // bar and a top inset of 24, the menu's top padding becomes 24.
                    if (navHeaderInsets.headerLayout.getChildCount() > 0 || !navHeaderInsets.behindStatusBar) {
                        i2 = 0;
                    } else {
                        i2 = navHeaderInsets.paddingTopDefault;
                    }
                    View view2 = navHeaderInsets.menuView;
                    view2.setPadding(0, i2, 0, view2.getPaddingBottom());
                }
                View view3 = navHeaderInsets.menuView;
                // The bottom inset always becomes the menu's bottom padding, whether or not the
                // top changed.
                view3.setPadding(0, view3.getPaddingTop(), 0, insets.getSystemWindowInsetBottom());
                ViewCompat.dispatchApplyWindowInsets(navHeaderInsets.headerLayout, insets);
                // Drawing is skipped when there are no insets or the top scrim is disabled, so the
                // scrim is painted only when it can show.
                navigationView.setWillNotDraw(insets.getSystemWindowInsets().equals(InsetsMode.NONE) || !navigationView.isTopInsetScrimEnabled());
                navigationView.postInvalidateOnAnimation();
                return insets.consumeSystemWindowInsets();
        }
    }

    @Override // app.billing.amazon.PurchaseCallback
    public void onPurchaseError(int i) {
        AmazonPurchasingListener amazonPurchasingListener = (AmazonPurchasingListener) this.target;
        amazonPurchasingListener.activity.showAlertDialog(amazonPurchasingListener.activity.getString(R.string.store_unavailable) + "\n(Error code is " + i + ")");
    }

    @Override // app.billing.amazon.PurchaseCallback
    public void onReceiptReceived(Receipt receipt) {
        AmazonPurchasingListener amazonPurchasingListener = (AmazonPurchasingListener) this.target;
        AppUtils.logInfo(amazonPurchasingListener.activity, "Purchase is premium subscription.");
        AppUtils.enablePremium(amazonPurchasingListener.activity);
        PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
        AmazonPurchasingListener.clearLastReceipt(amazonPurchasingListener, receipt.getReceiptId());
        try {
            String pendingError = amazonPurchasingListener.activity.pendingError;
            // The price keeps only the digits and dots of pendingError and the currency keeps
            // everything but digits, dots and spaces, so "4.99 EUR" gives 4.99 and "EUR".
            Double price = Double.parseDouble((pendingError == null ? "" : pendingError).replaceAll("[^0-9.]", ""));
            String pendingError2 = amazonPurchasingListener.activity.pendingError;
            String currency = (pendingError2 == null ? "" : pendingError2).replaceAll("[0-9. ]", "");
            AppUtils.trackPurchase(amazonPurchasingListener.activity, currency, price, receipt.getReceiptId());
        } catch (Throwable th) {
            AppUtils.logError(amazonPurchasingListener.activity, "analytics trackPurchase error", th);
        }
    }

    @Override // actionmode.ActionModeCallback
    public void onDestroyActionMode(ActionMode actionModeHandle) {
        for (int i2 = 0; i2 < ((TagListFragment) this.target).listView.getAdapter().getCount(); i2++) {
            ((TagListFragment) this.target).listView.setItemChecked(i2, false);
        }
        if (((TagListFragment) this.target).actionMode != null && ((TagListFragment) this.target).actionMode != actionModeHandle) {
            ((TagListFragment) this.target).actionMode.finish();
            ((TagListFragment) this.target).actionMode = null;
        }
        if (actionModeHandle == ((TagListFragment) this.target).actionMode) {
            ((TagListFragment) this.target).actionMode = null;
        }
    }

    /**
     * Reads the cache's state through its field updater and returns null while the state still
     * holds the uninitialized sentinel.
     */
    public FlowState getState() {
        TableCache tableCache = (TableCache) this.target;
        tableCache.getClass();
        UninitializedType uninitializedType = UninitializedHolder.UNINITIALIZED;
        Object obj = TableCache.stateUpdater.get(tableCache);
        if (obj == uninitializedType) {
            obj = null;
        }
        return (FlowState) obj;
    }

    /**
     * Dismisses the progress dialog if one is showing, reports the exception, then shows a short
     * generic error toast.
     */
    public void onUploadFailure(Exception exc) {
        DropboxImportFragment dropboxImportFragment = (DropboxImportFragment) this.target;
        Dialog dialog = dropboxImportFragment.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        AppUtils.reportError(dropboxImportFragment.getActivity(), "Failed to upload file.", exc);
        Toast.makeText(dropboxImportFragment.getActivity(), "An error has occurred", Toast.LENGTH_SHORT).show();
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object obj) {
        AppSettings appSettings = (AppSettings) obj;
        CrashReporter crashReporter = ((ReportingController) this.target).controller;
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return Tasks.forResult(null);
        }
        return Tasks.whenAll(CrashReporter.logAppExceptionEvents(crashReporter), crashReporter.reportingCoordinator.sendReports(crashReporter.backgroundWorker.executor, null));
    }

    @Override
    public Object create() {
        ResultSource resultSource = (ResultSource) this.target;
        return new ResultWrapper((ResultSource) resultSource.parent);
    }

    /**
     * Code 0 reads the install referrer; code 2 only marks the referrer as updated, and any other
     * code changes nothing.
     */
    public void onReferrerReceived(int i) {
        if (i != 0) {
            if (i == 2) {
                FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit().putBoolean("is_referrer_updated", true).apply();
                return;
            }
            return;
        }
        try {
            ReferrerDetails details = ((ReferrerSource) this.target).getInstallReferrer();
            String string = details.a.getString("install_referrer");
            // The referrer string is saved only when it contains "fb" or "facebook"; other
            // referrers are dropped but still count as updated.
            if (string != null && (Strings.contains(string, "fb") || Strings.contains(string, "facebook"))) {
                FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit().putString("install_referrer", string).apply();
            }
            FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit().putBoolean("is_referrer_updated", true).apply();
        } catch (RemoteException unused) {
        }
    }

    /**
     * Builds a sorted set of package name prefixes from the list plus the app's own package name,
     * with null context skipping the latter, under id 11.
     */
    public DispatchHandler(Context context, ArrayList arrayList) {
        this.id = 11;
        this.target = new TreeSet();
        ((TreeSet) this.target).clear();
        HashSet hashSet = new HashSet();
        hashSet.addAll(arrayList);
        if (context != null) {
            hashSet.add(context.getApplicationContext().getPackageName());
        }
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            // Walks the set in sorted order: each entry that is a prefix of the name marks it as
            // covered. The first entry that is not a prefix ends the walk, and is removed first if
            // it starts with the name.
            Iterator it2 = ((TreeSet) this.target).iterator();
            int i2 = 1;
            while (it2.hasNext()) {
                String str2 = (String) it2.next();
                if (str.startsWith(str2)) {
                    i2 = 0;
                } else {
                    if (str2.startsWith(str)) {
                        ((TreeSet) this.target).remove(str2);
                    }
                    break;
                }
            }
            // A name is added only when no entry seen in the walk was its prefix. With com.a
            // already present, com.a.b is not added.
            if (i2 != 0) {
                ((TreeSet) this.target).add(str);
            }
        }
    }

    /**
     * Merges a new state into the cache by compare-and-set, retrying until no other thread changed
     * the state between the read and the write.
     */
    public void updateState(FlowState newState) {
        Object obj;
        Object obj2;
        Intrinsics.checkNotNullParameter(newState, "newState");
        TableCache tableCache = (TableCache) this.target;
        do {
            tableCache.getClass();
            obj = UninitializedHolder.UNINITIALIZED;
            obj2 = TableCache.stateUpdater.get(tableCache);
            if (obj2 == obj) {
                obj2 = null;
            }
            FlowState flowState = (FlowState) obj2;
            // Done or Idle is always replaced. Active is replaced only by a higher level, so level
            // 2 with a new level 3 becomes 3 but stays 2 for a new level 1. Loading is always
            // kept, and an uninitialized null state throws.
            if ((flowState instanceof FlowStateDone) || Intrinsics.areEqual(flowState, FlowStateIdle.INSTANCE)) {
                flowState = newState;
            } else if (flowState instanceof FlowStateActive) {
                if (newState.level > flowState.level) {
                    flowState = newState;
                }
            } else if (!(flowState instanceof FlowStateLoading)) {
                throw new NoWhenBranchMatchedException();
            }
            // Null is turned back into the sentinel because the field stores the sentinel, not
            // null, and compareAndSetState compares against the stored value.
            if (obj2 == null) {
                obj2 = obj;
            }
            // When the state is kept, the same object is written back and the compare-and-set
            // still succeeds, which ends the loop.
            if (flowState != null) {
                obj = flowState;
            }
        } while (!tableCache.compareAndSetState(obj2, obj));
    }

    public void onOverlayEvent(hu huVar) {
        // Tracks an overlay session: the session id is taken from any non-empty string while the
        // configured flag is off.
        OverlayController overlayController = (OverlayController) this.target;
        overlayController.getClass();
        int i = huVar.a;
        String str = huVar.b;
        if (!TextUtils.isEmpty(str)) {
            I7_2 flag = M7.Kb;
            if (!((Boolean) AdsConfig.instance.flags.get(flag)).booleanValue()) {
                overlayController.sessionId = str;
            }
        }
        // The listed codes each map to one named event with an empty map. 8157 ends the session by
        // clearing its id and data and marking it inactive. 8160 to 8162 report a failed open with
        // the code as the error value, and other codes are ignored.
        if (i == 8152) {
            overlayController.dispatchEvent(new HashMap(), "onLMDOverlayOpened");
        } else if (i == 8153) {
            overlayController.dispatchEvent(new HashMap(), "onLMDOverlayClicked");
        } else if (i == 8155) {
            overlayController.dispatchEvent(new HashMap(), "onLMDOverlayClose");
        } else if (i == 8157) {
            overlayController.sessionId = null;
            overlayController.sessionData = null;
            overlayController.active = false;
        } else if (i == 8160 || i == 8161 || i == 8162) {
            HashMap hashMap = new HashMap();
            hashMap.put("error", String.valueOf(i));
            overlayController.dispatchEvent(hashMap, "onLMDOverlayFailedToOpen");
        }
    }

    @Override // com.google.android.gms.internal.ads.Tw
    public void zza(Throwable th) {
        CC cc = (mj) this.target;
        String message = th.getMessage();
        synchronized (cc) {
            cc.e1(new Mx(message, 5));
        }
    }

    @Override
    public Object fail() {
        throw new JsonIOException((String) this.target);
    }

    /**
     * Id 14 builds the map used by addMigration, id 24 a cache starting Idle for getState and
     * updateState, and any id other than 14, 19 or 24 the 8-byte buffer used by updateDigest.
     */
    public DispatchHandler(int i) {
        this.id = i;
        switch (i) {
            case 14:
                this.target = new LinkedHashMap();
                return;
            case 19:
                SharedPreferences sharedPreferences = FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "FacebookSdk.getApplicationContext()\n              .getSharedPreferences(\n                  AccessTokenManager.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)");
                this.target = sharedPreferences;
                return;
            case 24:
                this.target = new TableCache(FlowStateIdle.INSTANCE);
                return;
            default:
                this.target = ByteBuffer.allocate(8);
                return;
        }
    }

    public DispatchHandler(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    /**
     * The second object is ignored; only id and the first object are kept.
     */
    public DispatchHandler(int i, Object obj, Object obj2) {
        this.id = i;
        this.target = obj;
    }

    /**
     * The flag is ignored and target stays null, so any method that reads target fails on this
     * instance.
     */
    public DispatchHandler(int i, boolean z) {
        this.id = i;
    }
}
