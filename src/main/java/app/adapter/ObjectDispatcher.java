/*
 * Provides one class that plays many unrelated callback roles, each chosen by the kind fixed at
 * construction, with target holding the object that role acts on, such as a fragment, activity,
 * provider client, map, deque or bundle. Constructors either take the target directly or, for some
 * kinds, create it themselves. Most methods cast target to the type their role expects, so calling
 * a method on an instance built for another role ends in a ClassCastException. Among the methods,
 * only createLoader, onDismiss and onActivityResult read kind to choose between roles. The
 * map-based and deque-based methods synchronize on the instance.
 */
package app.adapter;

import app.dispatch.DispatchHandler;

import app.util.EntrySource;
import app.util.JsonEntry;
import app.util.ObjectWrapper;

import app.wear.parcel.ParcelHolder;

import app.cookbook.ui.AppLocaleApplier;
import app.cookbook.ui.SettingsFragment;
import app.cookbook.ui.RecipeListFragment;
import app.cookbook.ui.CookbookDatabaseHelper;
import app.cookbook.ui.ShoppingItem;

import loading.ImageCallback;
import loading.ImageListener;
import loading.ImageRequest;
import loading.Loader;
import loading.ResourceLoader;

import app.recipe.ui.CategoryListFragment;
import app.recipe.ui.RenameDialogFragment;
import app.recipe.ui.ConfirmDialog;

import app.ui.ViewCompat;
import app.ui.InsetsListener;
import androidx.core.view.WindowInsetsCompat;

import accessibility.ThemeProvider;

import androidx.appcompat.view.ActionMode;
import actionmode.MenuItemListener;

import ads.NativeAdHolder;

import appcheck.AppCheckProvider;

import appcompat.ActivityDelegate;

import app.ralranor.helper.RalranorUtils;

import bundle.ValueBundle;

import files.CharTable;

import app.ui.dispatch.DispatchHolder;

import config.LoaderConfig;

import kotlinx.coroutines.CancellableContinuation;

import core.AppInstance;

import crash.CrashReporter;

import engine.EngineTask;
import engine.JobListener;

import executor.TaskExecutor;

import app.ralranor.importer.AppUtils;

import holders.ExecutorHelper;
import holders.TypedHolder;


import loaders.ConfigLoader;

import androidx.appcompat.view.menu.MenuBuilder;


import nullcheck.NullChecks;

import pool.CallbackHolder;

import pooling.PooledItem;

import preference.CursorProvider;
import prefs.PreferenceUtils;

import provider.ServiceProvider;

import reflection.ReflectionUtils;

import result.ClickListener;
import androidx.activity.result.ActivityResult;

import androidx.activity.result.ActivityResultCallback;

import app.snackbar.BaseTransientBar;

import work.AppWorkScheduler;

import video.VideoCallback;

import webmessage.MessageData;
import webmessage.MessageListener;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.internal.I_2;
import com.facebook.s_2;
import com.google.android.gms.common.api.internal.p_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.navigation.NavigationView;

import fr.lornerix.activity.FileImportExport2;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.activity.RecipeView;
import fr.lornerix.fragments.GDPRFragment;

import java.lang.reflect.InvocationHandler;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONObject;

import widget.ViewTracker;

import kotlin.ResultKt;

import fragment.BaseFragment;

public final class ObjectDispatcher implements WebMessageListenerBoundaryInterface, p_2, InsetsListener, ThemeProvider, CallbackHolder, ViewTracker, ClickListener, ImageListener, ImageCallback, OnCompleteListener, ActivityResultCallback, MenuItemListener, CursorProvider, MenuBuilder.Callback, MediaViewListener, ServiceProvider {

    // Selects which of the behaviours below this instance serves.
    public final int kind;

    /**
     * Public and reassignable; its runtime type must match what the methods of the chosen kind
     * cast it to.
     */
    public Object target;

    /**
     * No check ties kind to the type of target, so the caller must pair them correctly.
     */
    public ObjectDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ObjectDispatcher(EntrySource source, ArrayList items) {
        this.kind = 2;
        this.target = items;
    }

    /**
     * Builds kind 1 with one JsonEntry per object element. A null array gives an empty list, and
     * elements that optJSONObject cannot read as objects are skipped, so [{"a":1}, 5, {}] yields
     * two entries.
     */
    public ObjectDispatcher(JSONArray array) {
        this.kind = 1;
        ArrayList list = new ArrayList();
        if (array != null) {
            for (int i1 = 0; i1 < array.length(); i1++) {
                JSONObject object = array.optJSONObject(i1);
                if (object != null) {
                    list.add(new JsonEntry(object));
                }
            }
        }
        this.target = list;
    }

    /**
     * Creates the target the kind needs: 12 gets the LoaderConfig read by createLoader's default
     * branch, 19 an empty deque for recycle, 20 a concurrent map, and 23 the HashMap used by the
     * state methods at the end. Any other kind leaves target null.
     */
    public ObjectDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 12:
                this.target = new LoaderConfig(11);
                return;
            case 19: {
                char[] chars = CharTable.chars;
                this.target = new ArrayDeque(0);
                return;
            }
            case 20:
                this.target = new ConcurrentHashMap(16);
                return;
            case 23:
                this.target = new HashMap();
                return;
            default:
                return;
        }
    }

    /**
     * Kind 14 holds an unstable client for the provider behind uri. The client is null when no
     * provider matches, and both query and close allow for that.
     */
    public ObjectDispatcher(Context context, Uri uri) {
        this.kind = 14;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    // Packs eight 4-bit values into one int, the first argument in the lowest bits.
    public static int packNibbles(int n0, int n1, int n2, int n3, int n4, int n5, int n6, int n7) {
        // No masking is applied, so each argument must fit in 4 bits or it spills into the next
        // nibble. Example: arguments 1 through 8 give 0x87654321.
        return n0 | n1 << 4 | (n3 << 4 | n2) << 8 | ((n7 << 4 | n6) << 8 | (n5 << 4 | n4)) << 16;
    }

    @Override
    public final void accept(Object o2, Object o3) {
        ParcelHolder holder = (ParcelHolder) o2;
        TaskCompletionSource source = (TaskCompletionSource) o3;
        // The completion source is wrapped in a DispatchHandler of kind 4 and passed with the
        // RecipeView target to the holder's service.
        holder.service.dispatch(holder, new DispatchHandler(4, source), (RecipeView) this.target);
    }

    /**
     * Slides a view that the behavior allows to be dismissed one full width off screen, makes it
     * transparent and notifies the behavior's listener. A view the behavior refuses is left
     * untouched and false is returned.
     */
    @Override
    public final boolean applySwipeDismiss(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
        boolean w = behavior.canSwipeDismissView(view);
        int i1 = 0;
        if (w) {
            if (view.getLayoutDirection() == 1) {
                i1 = 1;
            }
            int e = com.google.android.material.behavior.SwipeDirection.of(behavior);
            int i2 = -1;
            // The offset is negative when the direction is 0 in right-to-left layout or 1 in
            // left-to-right layout. Otherwise it is positive; for example, direction 0 in a
            // left-to-right layout moves the view right by its width.
            if (((e == 0 && i1 != 0) || (e == 1 && i1 == 0)) == false) {
                i2 = 1;
            }
            WeakHashMap viewMap = ViewCompat.viewMap;
            view.offsetLeftAndRight(i2 * view.getWidth());
            view.setAlpha(0.0f);
            SwipeDismissBehavior.OnDismissListener b2 = behavior.getListener();
            if (b2 != null) {
                b2.onDismiss(view);
            }
            return true;
        }
        return false;
    }

    /**
     * A null client is skipped. The AutoCloseable test runs first, so release() is reached only
     * when close() is not available. Any Throwable is rethrown unchanged through sneakyThrow, so
     * no checked exception needs declaring.
     */
    @Override
    public final void close() {
        try {
            ContentProviderClient client = (ContentProviderClient) this.target;
            if (client != null) {
                if (client instanceof AutoCloseable) {
                    ((AutoCloseable) client).close();
                } else if (client instanceof ExecutorService) {
                    ExecutorHelper.closeExecutor((ExecutorService) client);
                } else {
                    client.release();
                }
            }
        } catch (Throwable undeclared$) {
            throw sneakyThrow(undeclared$);
        }
    }

    @Override
    public final com.bumptech.glide.load.data.e_2 createFetcher(AssetManager assetManager, String str) {
        return new com.bumptech.glide.load.data.j(assetManager, str, 0);
    }

    /**
     * Kind 10 expects an AssetManager target and passes this instance to the loader. Kind 11
     * expects Resources and builds the Uri to ParcelFileDescriptor loader from the request. Every
     * other kind expects the LoaderConfig that the kind-12 constructor creates.
     */
    @Override
    public final Loader createLoader(ImageRequest imageRequest) {
        switch (kind) {
            case 10:
                return new ResourceLoader(0, (AssetManager) target, this);
            case 11:
                return new ResourceLoader((Resources) target, imageRequest.build(Uri.class, ParcelFileDescriptor.class));
            default:
                return new ConfigLoader((LoaderConfig) target);
        }
    }

    /**
     * Unpacks a seven-slot ValueBundle into an EngineTask: four executors, two job listeners, then
     * the seventh value. A bundle holding other types fails with ClassCastException.
     */
    @Override
    public final Object createModel() {
        ValueBundle model = (ValueBundle) target;
        return new EngineTask((TaskExecutor) model.first, (TaskExecutor) model.second, (TaskExecutor) model.third, (TaskExecutor) model.fourth, (JobListener) model.fifth, (JobListener) model.sixth, (com.google.common.reflect.p_2) model.seventh);
    }

    /**
     * Hides the view only while it still has a parent (8 is View.GONE). The transient bar is told
     * to dismiss with code 0 either way.
     */
    public final void detachView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((BaseTransientBar) this.target).dispatchDismiss(0);
    }

    /**
     * Handles the category list's contextual actions. One id deletes every checked category, the
     * other renames the first checked one. Checked list positions are one above categoryNames
     * indices, so position 3 maps to categoryNames.get(2), and position 0 maps to -1, which is
     * skipped.
     */
    @Override
    public final boolean onActionItemClicked(ActionMode actionModeHandle, MenuItem menuItem) {
        SparseBooleanArray checkedItemPositions = ((CategoryListFragment) this.target).listView.getCheckedItemPositions();
        int itemId = menuItem.getItemId();
        int i1 = 0;
        switch (itemId) {
            case 2131296463:
                if (checkedItemPositions != null && checkedItemPositions.size() > 0) {
                    for (int i2 = 0; i2 < checkedItemPositions.size(); i2 += 1) {
                        if (checkedItemPositions.valueAt(i2)) {
                            int i3 = checkedItemPositions.keyAt(i2) - 1;
                            if (i3 >= 0) {
                                CategoryListFragment fragment = (CategoryListFragment) this.target;
                                // The id is whatever dbHelper returns for the name; a negative id
                                // skips all writes below.
                                long categoryId = fragment.dbHelper.g0((String) fragment.categoryNames.get(i3));
                                com.google.common.reflect.p_2 database = ((CategoryListFragment) this.target).dbHelper;
                                ShoppingItem category = database.e0(categoryId);
                                ContentValues contentValues = null;
                                // Only a category with a positive serverId produces a deleteddata
                                // row, recording the table name, server id, current time and name.
                                // A category without one is removed with no such row.
                                if (category != null && category.serverId > 0) {
                                    contentValues = new ContentValues();
                                    contentValues.put("tablename", "category");
                                    contentValues.put("serverid", Long.valueOf(category.serverId));
                                    contentValues.put("date", Long.valueOf(System.currentTimeMillis()));
                                    contentValues.put("data", category.name);
                                }
                                // Inside the lock, the deleteddata insert comes first, then the
                                // category's rows in recipescategories, then the category row
                                // itself.
                                synchronized ((AppLocaleApplier) database.d) {
                                    SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) database.c).getWritableDatabase();
                                    if (categoryId >= 0) {
                                        if (contentValues != null) {
                                            writableDatabase.insert("deleteddata", null, contentValues);
                                        }
                                        writableDatabase.delete("recipescategories", "category=" + categoryId, null);
                                        writableDatabase.delete("category", "_id=" + categoryId, null);
                                    }
                                }
                            }
                        }
                    }
                    // The mode is finished and the list reloaded at its first visible position,
                    // keeping the scroll place. With nothing checked, nothing is deleted and the
                    // method still returns true.
                    actionModeHandle.finish();
                    CategoryListFragment fragment = (CategoryListFragment) this.target;
                    fragment.reloadAndSelect(fragment.listView.getFirstVisiblePosition());
                }
                return true;
            // Only the first checked entry is used. Its name goes to the dialog under "name", and
            // the dialog is shown with the tag editCategoryDialog. If no entry is checked, the
            // loop ends and false is returned.
            case 2131296464:
                if (checkedItemPositions != null && checkedItemPositions.size() > 0) {
                    while (i1 < checkedItemPositions.size()) {
                        if (checkedItemPositions.valueAt(i1)) {
                            int i2 = checkedItemPositions.keyAt(i1) - 1;
                            if (i2 < 0) {
                                return true;
                            }
                            String s = (String) ((CategoryListFragment) this.target).categoryNames.get(i2);
                            RenameDialogFragment dialog = new RenameDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("name", s);
                            dialog.setArguments(bundle);
                            dialog.show(((CategoryListFragment) this.target).getActivity().getSupportFragmentManager(), "editCategoryDialog");
                            return true;
                        }
                        i1 += 1;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The ad holder's videoListener may be unset, in which case completion is ignored.
     */
    @Override
    public final void onComplete(MediaView mediaView) {
        VideoCallback callback = ((NativeAdHolder) this.target).videoListener;
        if (callback != null) {
            callback.onVideoComplete();
        }
    }

    /**
     * Resumes a suspended coroutine from a Task. The exception check comes first because getResult
     * throws on a failed task. A cancelled task without an exception cancels the continuation, and
     * any other task resumes it with the result.
     */
    @Override
    public final void onComplete(Task task) {
        CancellableContinuation dispatcher = (CancellableContinuation) this.target;
        Exception exception = task.getException();
        if (exception == null) {
            if (task.isCanceled()) {
                dispatcher.cancel(null);
                return;
            }
            dispatcher.resumeWith(task.getResult());
            return;
        }
        dispatcher.resumeWith(ResultKt.createFailure(exception));
    }

    /**
     * Unchecks every row the adapter reports, then clears the fragment's reference. A different
     * stored mode is finished as well, while the mode being destroyed is only dropped so it is not
     * finished a second time.
     */
    @Override
    public final void onDestroyActionMode(ActionMode actionModeHandle) {
        CategoryListFragment fragment = (CategoryListFragment) this.target;
        for (int i1 = 0; i1 < fragment.listView.getAdapter().getCount(); i1++) {
            fragment.listView.setItemChecked(i1, false);
        }
        ActionMode actionMode = fragment.actionMode;
        if (actionMode != null && actionMode != actionModeHandle) {
            actionMode.finish();
            fragment.actionMode = null;
        }
        if (actionModeHandle == fragment.actionMode) {
            fragment.actionMode = null;
        }
    }

    /**
     * Kind 16 receives a Boolean: true enables crash collection and logs any failure, false shows
     * the restart dialog. Other kinds receive a string, record the current time under
     * sync_delay_modification with a blocking commit, and then schedule work with the string
     * parsed as a long. A non-numeric string therefore throws only after the time is saved.
     */
    @Override
    public final void onDismiss(Object obj) {
        switch (kind) {
            case 16: {
                GDPRFragment fragment = (GDPRFragment) this.target;
                if (((Boolean) obj).booleanValue()) {
                    try {
                        CrashReporter.getInstance().enableCollection();
                        return;
                    } catch (Exception e) {
                        AppUtils.logError(fragment.getActivity(), "error logging to Crashlytics setCrashlyticsCollectionEnabled", e);
                        return;
                    }
                }
                new ConfirmDialog().show(fragment.getActivity().getSupportFragmentManager(), "restartDialog");
                return;
            }
            default: {
                SettingsFragment fragment = (SettingsFragment) this.target;
                SharedPreferences.Editor editor = PreferenceUtils.getDefaultPreferences(fragment.getActivity()).edit();
                editor.putLong("sync_delay_modification", System.currentTimeMillis());
                editor.commit();
                AppWorkScheduler.schedule(Long.parseLong((String) obj), fragment.getActivity());
                return;
            }
        }
    }

    @Override
    public final void onEnterFullscreen(MediaView mediaView) {
    }

    /**
     * Kind 8 clears the sync preferences only on a result code of -1 (RESULT_OK). Other kinds
     * receive a folder Uri. Flags 3 grant and persist both read and write access, and the folder
     * is then saved and checked. A null Uri skips those steps, but the page is still refreshed.
     */
    @Override
    public final void onActivityResult(Object obj) {
        switch (kind) {
        case 8:
            if (((ActivityResult) obj).getResultCode() == -1) {
                SettingsFragment fragment = (SettingsFragment) this.target;
                fragment.clearSyncPrefs(fragment.getActivity());
                break;
            }
            break;
        default:
            Uri uri = (Uri) obj;
            FileImportExport2 importExport = (FileImportExport2) this.target;
            if (uri != null) {
                importExport.grantUriPermission(importExport.getPackageName(), uri, 3);
                importExport.getContentResolver().takePersistableUriPermission(uri, 3);
                AppUtils.saveFolderUri(importExport.getBaseContext(), uri.toString());
                RalranorUtils.checkBackupDirectory(importExport);
            }
            int defaultValue = FileImportExport2.requestCode;
            importExport.refreshCurrentPage();
            break;
    }
    }

    @Override
    public final void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public final void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public final void onFullscreenForeground(MediaView mediaView) {
    }

    /**
     * Declares the two boundary features this listener implements. onPostMessage reads the typed
     * payload only when the array-buffer feature is also reported supported.
     */
    @Override
    public final String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuModel, MenuItem menuItem) {
        // The target is the drawer's item listener (MainActivity.onNavigationItemSelected).
        Object listener = this.target;
        if (listener != null) {
            MainActivity activity2 = (MainActivity) listener;
            activity2.getClass();
            // Each known drawer item id maps to a section index. The mapping is not in order: the
            // last ids select 15, 12 and 13, no id selects 11 or 14, and an unknown id does
            // nothing. The method returns false in every case.
            if (menuItem.getItemId() == 2131296816) {
                activity2.selectSection(0);
            } else if (menuItem.getItemId() == 2131296814) {
                activity2.selectSection(1);
            } else if (menuItem.getItemId() == 2131296812) {
                activity2.selectSection(2);
            } else if (menuItem.getItemId() == 2131296817) {
                activity2.selectSection(3);
            } else if (menuItem.getItemId() == 2131296818) {
                activity2.selectSection(4);
            } else if (menuItem.getItemId() == 2131296884) {
                activity2.selectSection(5);
            } else if (menuItem.getItemId() == 2131297196) {
                activity2.selectSection(6);
            } else if (menuItem.getItemId() == 2131296890) {
                activity2.selectSection(7);
            } else if (menuItem.getItemId() == 2131296678) {
                activity2.selectSection(8);
            } else if (menuItem.getItemId() == 2131296813) {
                activity2.selectSection(9);
            } else if (menuItem.getItemId() == 2131296615) {
                activity2.selectSection(10);
            } else if (menuItem.getItemId() == 2131296321) {
                activity2.selectSection(15);
            } else if (menuItem.getItemId() == 2131296815) {
                activity2.selectSection(12);
            } else if (menuItem.getItemId() == 2131296811) {
                activity2.selectSection(13);
            }
        }
        return false;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuModel) {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        WindowInsetsCompat insetsValues = windowInsetsCompat;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        // Insets equal to the stored ones are ignored, so there is no child dispatch and no
        // relayout.
        if (!Objects.equals(coordinatorLayout.getLastWindowInsets(), windowInsetsCompat)) {
            // CoordinatorLayout keeps the last insets and its status-bar flag private (setWindowInsets).
            int i1 = 0;
            // A positive top inset keeps drawing enabled; drawing is turned off only when there is
            // no top inset and no background.
            boolean z = windowInsetsCompat.getSystemWindowInsetTop() > 0;
            coordinatorLayout.setWillNotDraw(!z && coordinatorLayout.getBackground() == null);
            if (!insetsValues.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                // Each child that fits system windows and has a behavior gets the insets; the walk
                // stops early once a behavior consumes them. Other children are stepped over.
                while (i1 < childCount) {
                    View childAt = coordinatorLayout.getChildAt(i1);
                    WeakHashMap viewMap = ViewCompat.viewMap;
                    if (childAt.getFitsSystemWindows()) {
                        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) childAt.getLayoutParams()).getBehavior();
                        if (behavior != null && (insetsValues = behavior.onApplyWindowInsets(coordinatorLayout, childAt, insetsValues)).isConsumed()) {
                            break;
                        }
                        i1 += 1;
                    } else {
                        i1 += 1;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        // The insets passed in are returned as they came, even when a child's behavior consumed
        // its copy.
        return windowInsetsCompat;
    }

    @Override
    public final void onPause(MediaView mediaView) {
    }

    @Override
    public final void onPlay(MediaView mediaView) {
    }

    /**
     * Wraps each port proxy in a TypedHolder of kind 28. When the array-buffer feature is present,
     * the payload becomes MessageData from a string (type 0) or an array buffer (type 1);
     * otherwise it comes from getData. Any other payload type yields null, and the message is then
     * dropped without reaching the target.
     */
    @Override
    public final void onPostMessage(WebView webView, InvocationHandler handler, Uri uri, boolean z, InvocationHandler handler2) {
        MessageData message;
        WebMessageBoundaryInterface wmbi = (WebMessageBoundaryInterface) ReflectionUtils.castTo(WebMessageBoundaryInterface.class, handler);
        InvocationHandler[] ports = wmbi.getPorts();
        TypedHolder[] portHolders = new TypedHolder[ports.length];
        for (int i1 = 0; i1 < ports.length; i1 += 1) {
            InvocationHandler handler3 = ports[i1];
            TypedHolder portHolder = new TypedHolder(28, false);
            portHolder.value = (WebMessagePortBoundaryInterface) ReflectionUtils.castTo(WebMessagePortBoundaryInterface.class, handler3);
            portHolders[i1] = portHolder;
        }
        if (WebkitFeatures.arrayBufferFeature.isSupported()) {
            WebMessagePayloadBoundaryInterface wmpbi = (WebMessagePayloadBoundaryInterface) ReflectionUtils.castTo(WebMessagePayloadBoundaryInterface.class, wmbi.getMessagePayload());
            switch (wmpbi.getType()) {
                case 0:
                    message = new MessageData(wmpbi.getAsString());
                    break;
                case 1:
                    message = new MessageData(wmpbi.getAsArrayBuffer());
                    break;
                default:
                    message = null;
                    break;
            }
        } else {
            message = new MessageData(wmbi.getData());
        }
        if (message != null) {
            JsReplyProxyBoundaryInterface iobi = (JsReplyProxyBoundaryInterface) ReflectionUtils.castTo(JsReplyProxyBoundaryInterface.class, handler2);
            // The reply proxy's peer comes from getOrCreatePeer, given an ObjectWrapper of kind 5
            // around the proxy.
            BaseActivity orCreatePeer = (BaseActivity) iobi.getOrCreatePeer(new ObjectWrapper(5, iobi));
            ((MessageListener) this.target).onPostMessage(webView, message, uri, z, orCreatePeer);
        }
    }

    @Override
    public final boolean onQueryChanged(String s) {
        // The query is stored before filtering, so applyFilters sees the new text. Returning true
        // marks the change as handled.
        RecipeListFragment fragment = (RecipeListFragment) this.target;
        fragment.searchQuery = s;
        fragment.applyFilters();
        return true;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionModeHandle, Menu menu) {
        // Inflates the contextual menu; returning true lets the action mode start.
        actionModeHandle.getMenuInflater().inflate(2131623936, menu);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionModeHandle, Menu menu) {
        // Returning false tells the framework the menu was not changed on this call.
        return false;
    }

    @Override
    public final void onTextChosen(String s) {
    }

    @Override
    public final void onVolumeChange(MediaView mediaView, float f) {
    }

    /**
     * Takes the app from the holder's target and fails fast through requireParameter if it is
     * null. It then returns what AppCheckProvider.create gives for that app on each call.
     */
    @Override
    public final Object getInstance() {
        AppInstance app = (AppInstance) ((DispatchHolder) this.target).target;
        NullChecks.requireParameter(app, "firebaseApp");
        AppCheckProvider provider = AppCheckProvider.INSTANCE;
        return AppCheckProvider.create(app);
    }

    /**
     * The selection is fixed to "query = ?", so strArr2 supplies its one argument. A null client
     * returns null, and so does a RemoteException, which is also logged.
     */
    @Override
    public final Cursor query(Uri uri, String[] strArr, String[] strArr2) {
        ContentProviderClient client = (ContentProviderClient) this.target;
        if (client == null) {
            return null;
        }
        try {
            return client.query(uri, strArr, "query = ?", strArr2, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    /**
     * Clears the item's data and header before returning it to the kind-19 deque, so a pooled item
     * keeps no payload. The lock is this instance, so only code locking the same dispatcher is
     * coordinated with.
     */
    public final void recycle(PooledItem item) {
        synchronized (this) {
            item.data = null;
            item.header = null;
            ((ArrayDeque) this.target).offer(item);
        }
    }

    /**
     * ensureActionBar runs before the field is read, and if the action bar is still null the tab
     * index is ignored.
     */
    public final void selectTab(int i1) {
        ActivityDelegate host = (ActivityDelegate) this.target;
        host.ensureActionBar();
        com.facebook.appevents.j actionBar = host.actionBar;
        if (actionBar != null) {
            actionBar.r(i1);
        }
    }

    /**
     * Reads theme attribute 2130969339 from the themed context. Only index 0 is taken, and it is
     * taken before T0 is called on the same object.
     */
    public final Drawable getThemeDrawable() {
        com.google.common.reflect.p_2 db = com.google.common.reflect.p_2.O0(((ActivityDelegate) this.target).getThemedContext(), null, new int[]{2130969339});
        Drawable drawable = db.l0(0);
        db.T0();
        return drawable;
    }

    /**
     * Adds the value each stored state returns from b() under the instance lock; an empty map
     * gives 0.
     */
    public final synchronized int countEvents() {
        Iterator it = ((HashMap) this.target).values().iterator();
        int i1 = 0;
        while (it.hasNext()) {
            i1 += ((com.facebook.appevents.q_2) it.next()).b();
        }
        return i1;
    }

    /**
     * A null key is rejected by requireParameter before the lookup. A missing key returns null
     * and, unlike getOrCreateState, creates nothing.
     */
    public final synchronized com.facebook.appevents.q_2 findState(com.facebook.appevents.b_2 accessTokenAppIdPair) {
        NullChecks.requireParameter(accessTokenAppIdPair, "accessTokenAppIdPair");
        return (com.facebook.appevents.q_2) ((HashMap) this.target).get(accessTokenAppIdPair);
    }

    /**
     * Returns the stored state, or creates one when I_2.s(context) returns non-null and stores it.
     * When that call returns null, nothing is stored and null is returned. An existing state is
     * put again under its own key, which leaves the map unchanged.
     */
    public final synchronized com.facebook.appevents.q_2 getOrCreateState(com.facebook.appevents.b_2 pair) {
        com.facebook.appevents.q_2 state = (com.facebook.appevents.q_2) ((HashMap) this.target).get(pair);
        if (state == null) {
            Context context = s_2.a();
            com.facebook.internal.c_2 identifiers = I_2.s(context);
            if (identifiers != null) {
                state = new com.facebook.appevents.q_2(identifiers, com.facebook.appevents.k_2.anonymousId(context));
            }
        }
        if (state == null) {
            return null;
        }
        ((HashMap) this.target).put(pair, state);
        return state;
    }

    /**
     * Returns the map's live key view, not a copy: states added later through getOrCreateState
     * appear in it, and removing a key from it removes that state from the map.
     */
    public final synchronized Set getStateKeys() {
        Set set = ((HashMap) this.target).keySet();
        NullChecks.requireValue(set, "stateMap.keys");
        return set;
    }

    /**
     * The cast to T is unchecked because of erasure, so any Throwable, checked or not, leaves
     * unchanged. The declared RuntimeException return lets callers write throw sneakyThrow(e), but
     * the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
