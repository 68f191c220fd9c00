/*
 * Bundles many unrelated callbacks into one class: each instance stores a kind number and a target
 * object, most methods cast target to the one type they need, and where a method serves several
 * kinds it switches on kind to pick a branch. Kinds sharing a method run different code: tab
 * titles (10 and default), sync-state observers (8, 20, 15, 16 and default), window-inset handlers
 * (7, 9, 11, 12, 14, 17, 18 and default) and task continuations (2, 3 and default). The c method
 * reads a tensor file, builds a model from it and then hands each rule file to a listener.
 */
package app.crashreport;

import B2.i_2;
import B2.j;

import app.recipe.ui.WebViewFragment;
import app.recipe.ui.RecipeDetailFragment;
import app.recipe.ui.RecipeSectionsFragment;
import app.cookbook.ui.SettingsFragment;
import app.recipe.ui.DropboxCredentialTask;
import app.recipe.ui.SubscriptionFragment;
import app.recipe.ui.FriendsRecipesFragment;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.ralranor.helper.TaskRunnable;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.HiddenActivity;
import androidx.arch.core.util.Function;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.preference.Preference;

import com.applovin.impl.v4;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import components.ComponentContainer;

import fr.lornerix.About;
import fr.lornerix.R;
import fr.lornerix.ShoppingListActivity;
import fr.lornerix.activity.AccountActivity;
import fr.lornerix.activity.AddRecipeToRGroupActivity;
import fr.lornerix.activity.FileImportExport2;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.activity.RGroupEditActivity;
import fr.lornerix.activity.RecipeView;
import fr.lornerix.fragments.RecipeIngredientFragment;
import fr.lornerix.sync.SyncState;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlinx.coroutines.Deferred;

import x5.n_2;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static fr.lornerix.sync.SyncState.COMPLETED;
import static fr.lornerix.sync.SyncState.COMPLETED_SYNCING_IMAGES;
import static fr.lornerix.sync.SyncState.ERROR;
import static fr.lornerix.sync.SyncState.IDLE;

public final class DispatchingCallback implements W5.a_2, i_2, Continuation, CallbackToFutureAdapter.Resolver, OnApplyWindowInsetsListener, Observer, TabLayoutMediator.TabConfigurationStrategy, x5.c_2, OnSuccessListener, Function {

    /**
     * Chooses the branch in onConfigureTab, onChanged, onApplyWindowInsets, onSuccess and then;
     * the other methods ignore it, and a kind not listed in a switch falls to its default branch.
     */
    public final int kind;
    /**
     * Never reassigned; its runtime type has to match the cast made by the method that will be
     * called for this kind, or that call throws ClassCastException.
     */
    public final Object target;

    public DispatchingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Accepts content an input method commits, turns it into a ContentInfoCompat and offers it to
     * the target view; the result is true only when the view consumes all of it.
     */
    public boolean a(InputContentInfoCompat result, int flags, Bundle bundle) {
        View v = (View) this.target;
        // Bit 1 is InputConnectionCompat's read-URI-permission grant flag; from API 25 the
        // permission must be requested before the content can be read, and if that throws the
        // commit is refused with false.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                result.requestPermission();
            } catch (Exception transform) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", transform);
                return false;
            }
            Parcelable p = (Parcelable) result.unwrap();
            // The extras are copied instead of modified in place, so the caller's Bundle is left
            // unchanged; a null bundle gets a fresh one.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", p);
        }
        InputContentInfoCompat file = result;
        ClipData cd = new ClipData(file.getDescription(), new ClipData.Item(file.getContentUri()));
        // The payload uses the clip, source 2 (SOURCE_INPUT_METHOD), the link Uri and the extras;
        // ContentInfoCompat.Builder picks the platform form from API 31 on.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(cd, 2);
        builder.setLinkUri(file.getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns whatever part the view did not handle, so null means
        // everything was taken.
        return ViewCompat.performReceiveContent(v, builder.build()) == null;
    }

    @Override
    public Object apply(Object o) {
        return com.applovin.impl.sdk.ad.b_2.z((com.applovin.impl.sdk.ad.e_2) this.target, (v4) o);
    }

    @Override
    public Object b(ComponentContainer container) {
        // Builds a V5.d_2 from the container's Context, app.c(), the set of V5.e_2, a c6.b_2
        // provider and the Executor that container.get returns for target, which must be an n_2.
        n_2 v = (n_2) this.target;
        Context context = (Context) container.get(Context.class);
        s5.f_2 app = (s5.f_2) container.get(s5.f_2.class);
        return new V5.d_2(context, app.c(), container.setOf(V5.e_2.class), container.getProvider(c6.b_2.class), (Executor) container.get(v));
    }

    @Override
    public void c(File file) {
        ArrayList<C2.e_2> rules = (ArrayList<C2.e_2>) this.target;
        // File layout: 4-byte little-endian header length, a JSON header mapping tensor names
        // to their shapes, then the float data of each tensor in sorted name order.
        HashMap<String, C2.a_2> l = null;
        // Any exception while reading or parsing, including a short read from readFully, is
        // swallowed and leaves l null, so nothing after this block does any work.
        try {
            InputStream fin = new FileInputStream(file);
            // available() serves as the file length; for a freshly opened FileInputStream it is
            // the remaining byte count, so the whole file goes into rawData at once.
            int fileLength = fin.available();
            DataInputStream din = new DataInputStream(fin);
            byte[] rawData = new byte[fileLength];
            din.readFully(rawData);
            din.close();
            // A file under 4 bytes, or one whose header length points past the end, leaves l null.
            // Example: 100 bytes with headerSize 40 puts the first tensor's data at offset 44.
            if (fileLength >= 4) {
                int offset = 0;
                ByteBuffer buffer = ByteBuffer.wrap(rawData, 0, 4);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                int headerSize = buffer.getInt();
                offset += 4;
                if (fileLength >= offset + headerSize) {
                    String jsonStr = new String(rawData, offset, headerSize, StandardCharsets.UTF_8);
                    offset += headerSize;
                    JSONObject jObject = new JSONObject(jsonStr);
                    // An empty header object makes names() return null, so length() throws and the
                    // catch leaves l null.
                    JSONArray jArray = jObject.names();
                    int len = jArray.length();
                    String[] keys = new String[len];
                    for (int i = 0; i < len; i++) {
                        keys[i] = jArray.getString(i);
                    }
                    // Data blocks are read in ascending name order, not JSON key order, so the
                    // writer must store tensors sorted by name.
                    if (len > 1) {
                        Arrays.sort(keys);
                    }
                    HashMap<String, C2.a_2> map = new HashMap<>();
                    for (int i = 0; i < len; i++) {
                        String key = keys[i];
                        if (key == null) continue;
                        JSONArray dims = jObject.getJSONArray(key);
                        int nd = dims.length();
                        int[] shape = new int[nd];
                        // size is the product of the dimensions: shape [3, 4] gives 12 floats, 48
                        // bytes; an empty dims array gives size 1.
                        int size = 1;
                        for (int j = 0; j < nd; j++) {
                            size *= shape[j] = dims.getInt(j);
                        }
                        int floatBytes = size * Float.BYTES;
                        if (offset + floatBytes > fileLength) {
                            // truncated data: the whole file is rejected
                            map = null;
                            break;
                        }
                        // wrap sets the position to offset and asFloatBuffer starts at the
                        // position, so the read begins at this tensor's block; the floats land in
                        // the c array of a new C2.a_2 built from shape.
                        ByteBuffer buf = ByteBuffer.wrap(rawData, offset, floatBytes);
                        buf.order(ByteOrder.LITTLE_ENDIAN);
                        C2.a_2 tensor = new C2.a_2(shape);
                        buf.asFloatBuffer().get(tensor.c, 0, size);
                        offset += floatBytes;
                        map.put(key, tensor);
                    }
                    // l is set only here, after the loop; a truncated block has already set map to
                    // null, so l stays null then.
                    l = map;
                }
            }
        } catch (Exception ignored) {
        }
        HashMap<String, C2.a_2> renamed = null;
        if (l != null) {
            // stored tensor names are translated to the names the model expects
            renamed = new HashMap<>();
            HashMap m1 = C2.b_2.m;
            for (Map.Entry<String, C2.a_2> entry : l.entrySet()) {
                String key = entry.getKey();
                // A name absent from C2.b_2.m keeps its stored name; a name mapped to null
                // discards the whole set and no model is built.
                if (m1.containsKey(entry.getKey())) {
                    key = (String) m1.get(entry.getKey());
                    if (key == null) {
                        renamed = null;
                        break;
                    }
                }
                renamed.put(key, entry.getValue());
            }
        }
        if (renamed != null) {
            C2.b_2 model;
            try {
                // A constructor failure is caught and treated like missing weights: no rule is
                // processed.
                model = new C2.b_2(renamed);
            } catch (Exception e) {
                model = null;
            }
            if (model != null) {
                for (C2.e_2 data : rules) {
                    // Rule files are named from a, d and a fixed suffix, e.g. a "abc" and d "v1"
                    // give abc_v1_rule, under the directory from Y7.b_2.h().
                    String ruleFileName = data.a + "_" + data.d + "_rule";
                    String url = data.c;
                    C2.d_2 listener = new C2.d_2(0, data, model);
                    File ruleFile = new File(Y7.b_2.h(), ruleFileName);
                    // With no url, or with the file already present, the listener gets the file at
                    // once, so with a null url it may receive a file that does not exist;
                    // otherwise the url, the file and the same listener go to a new j task run
                    // with no arguments.
                    if (url == null || ruleFile.exists()) {
                        listener.c(ruleFile);
                    } else {
                        new j(
                                url,
                                ruleFile,
                                listener
                        ).execute(new String[0]);
                    }
                }
            }
        }
    }

    @Override
    public void d(W5.b_2 bridge) {
        CrashlyticsNativeBridge v = (CrashlyticsNativeBridge) this.target;
        String TAG = "FirebaseCrashlytics";
        if (Log.isLoggable(TAG, 3)) {
            Log.d(TAG, "Crashlytics native component now available.", null);
        }
        v.deferredComponent.set((CrashlyticsNativeBridge) bridge.get());
    }

    @Override
    public void onConfigureTab(TabLayout.Tab builder, int button) {
        switch(this.kind) {
            case 10: {
                FileImportExport2 activity = (FileImportExport2) target;
                int defaultValue = FileImportExport2.defaultValue;
                builder.setText(button == 1 ? activity.getResources().getString(R.string.import_took_place_mail) : activity.getResources().getString(R.string.import_took_place_local)
                );
                break;
            }
            default: {
                RecipeView activity = (RecipeView) target;
                RecipeView current = RecipeView.current;
                boolean ShowRecipeShareImage = activity.getResources().getBoolean(R.bool.display_recipe_choose_image);
                builder.setText(button == 1 ? (ShowRecipeShareImage ? activity.getResources().getString(R.string.image_gallery) : activity.getResources().getString(R.string.image_from_gallery)) : button == 2 ? activity.getResources().getString(R.string.image_gallery) : activity.getResources().getString(R.string.image_from_google));
                break;
            }
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer viewItem) {
        Deferred deferred = (Deferred) this.target;
        // When the deferred completes, its value, its cancellation or its failure goes to the future.
        deferred.invokeOnCompletion(cause -> {
            if (cause == null) {
                // cause is null only on normal completion, so getCompleted cannot throw here.
                viewItem.set(deferred.getCompleted());
            } else if (cause instanceof CancellationException) {
                viewItem.setCancelled();
            } else {
                viewItem.setException((Throwable) cause);
            }
            return Unit.INSTANCE;
        });
        // CallbackToFutureAdapter uses the returned object only as a label in the future's
        // toString.
        return "Deferred.asListenableFuture";
    }

    @Override
    public void onChanged(Object llist) {
        switch(this.kind) {
            case 8 -> {
                ShoppingListActivity parent = (ShoppingListActivity) target;
                SyncState state = (SyncState) llist;
                int defaultValue = ShoppingListActivity.defaultFlags;

                MaterialToolbar toolbar = (MaterialToolbar) parent.findViewById(R.id.toolbar_component);
                Menu menu = toolbar.getMenu();
                MenuItem item = menu.findItem(R.id.menu_item_evernote_sync);
                View sv = toolbar.findViewById(R.id.menu_item_evernote_sync);

                // On a finished state kind 8 calls reloadCursor, re-enables the sync menu item and
                // stops the spinner; ERROR also posts a TaskRunnable carrying the failure message.
                if (state == IDLE || state == ERROR || state == COMPLETED || state == COMPLETED_SYNCING_IMAGES) {

                    if (state == ERROR) {

                        String errorMsg = parent.getResources().getString(R.string.sync_failed);
                        new Handler().post(new TaskRunnable(19, parent, errorMsg, false));

                    }

                    parent.reloadCursor();

                    item.setEnabled(true);
                    if (sv != null) {
                        sv.clearAnimation();
                    }

                } else {
                    // sync has just started => display cycle
                    item.setEnabled(false);
                    // A rotation is started only when none is running, so repeated running states
                    // keep the current spin instead of restarting it; each turn takes 1000 ms
                    // around the view's centre, repeating at linear speed until clearAnimation.
                    if (sv != null && (sv.getAnimation() == null ||
                            !sv.getAnimation().hasStarted() || sv.getAnimation().hasEnded())
                    ) {

                        RotateAnimation rotateAnimate = new RotateAnimation(0, 360,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimate.setDuration(1000);
                        rotateAnimate.setRepeatCount(Animation.INFINITE);
                        rotateAnimate.setInterpolator(new LinearInterpolator());
                        sv.startAnimation(rotateAnimate);

                    }
                }
            }
            case 20 -> {
                SettingsFragment fragment3 = (SettingsFragment) target;
                SyncState state = (SyncState) llist;

                // Kind 20 acts only while the fragment is attached, and only when the sync_now
                // preference exists and the state is finished; the failure message also depends on
                // that preference. A running state changes nothing here.
                if (fragment3.getActivity() != null) {
                    Preference scheduleSync = fragment3.findPreference("sync_now");
                    if (scheduleSync != null &&
                            (state == IDLE || state == ERROR || state == COMPLETED || state == COMPLETED_SYNCING_IMAGES)
                    ) {
                        scheduleSync.setTitle(fragment3.getString(R.string.sync_now));
                        scheduleSync.setEnabled(true);
                        if (state == ERROR) {
                            String errorMsg = fragment3.getResources().getString(R.string.sync_failed);
                            new Handler().post(new TaskRunnable(17, fragment3, errorMsg, false));
                        }
                    }
                }
            }
            case 15 -> {
                FriendsRecipesFragment fragment = (FriendsRecipesFragment) target;
                SyncState state = (SyncState) llist;

                // Kind 15 reacts only to ERROR, posting a TaskRunnable with the failure message;
                // other states are ignored.
                if (state == IDLE || state == ERROR || state == COMPLETED || state == COMPLETED_SYNCING_IMAGES) {
                    if (state == ERROR) {
                        String errorMsg = fragment.getResources().getString(R.string.sync_failed);
                        new Handler().post(new TaskRunnable(27, fragment, errorMsg, false));
                    }
                }
            }
            case 16 -> {
                WebViewFragment fragment2 = (WebViewFragment) target;
                SyncState state = (SyncState) llist;

                if (state == IDLE || state == ERROR || state == COMPLETED || state == COMPLETED_SYNCING_IMAGES) {
                    if (state == ERROR) {
                        String errorMsg = fragment2.getResources().getString(R.string.sync_failed);
                        // Kind 16 sends the failure through runOnUiThread, so it is dropped when
                        // the fragment has no activity.
                        if(fragment2.getActivity() != null) {
                            fragment2.getActivity().runOnUiThread(new TaskRunnable(28, fragment2, errorMsg, false));
                        }
                    }
                }
            }
            default -> {
                // The default kind needs a SubscriptionFragment whose activity is an
                // AccountActivity; a finished state refreshes its sync section and quota stats,
                // and ERROR first posts a DropboxCredentialTask with the failure message.
                SubscriptionFragment fragment1 = (SubscriptionFragment) target;

                SyncState state = (SyncState) llist;
                if ((state == IDLE || state == ERROR || state == COMPLETED || state == COMPLETED_SYNCING_IMAGES)) {

                    if (state == ERROR) {
                        FragmentActivity act = fragment1.getActivity();
                        String errorMsg2 = fragment1.getResources().getString(R.string.sync_failed);
                        new Handler().post(new DropboxCredentialTask(1, act, errorMsg2, false));
                    }

                    AccountActivity a = (AccountActivity) fragment1.getActivity();
                    a.updateSyncSection();
                    a.updateQuotaStats();

                }
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Object target = this.target;
        switch (this.kind) {
            case 7: {
                int defaultValue = About.DEFAULT_MODE;
                Insets inset = insets.getInsets(647);
                final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

                float margin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        1,
                        ((About) target).getResources().getDisplayMetrics()
                );

                // Kind 7 applies all four inset sides as padding, replacing any padding the view
                // had.
                v.setPadding(inset.left, inset.top, inset.right, inset.bottom);

                // Kinds 7, 9, 12 and the default return WindowInsetsCompat.CONSUMED instead of
                // passing insets on, unlike kinds 11, 14, 17 and 18.
                return WindowInsetsCompat.CONSUMED;
            }
            case 9: {
                AddRecipeToRGroupActivity activity = (AddRecipeToRGroupActivity) target;
                int defaultValue = AddRecipeToRGroupActivity.defaultValue;
                Insets inset = insets.getInsets(519);
                final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

                float margin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20, //dp value
                        activity.getResources().getDisplayMetrics()
                );
                // Bottom margin is 20 dp plus the bottom inset: at density 2.0 with a 48 px inset
                // that is 40 + 48 = 88 px.
                mlp.bottomMargin = (int)margin + inset.bottom;
                v.setLayoutParams(mlp);

                return WindowInsetsCompat.CONSUMED;
            }
            case 11: {
                MainActivity activity = (MainActivity) target;
                int defaultValue = MainActivity.DEFAULT_CODE;
                Insets inset = insets.getInsets(519);
                // The view must sit in a LinearLayout. Height is 178 dp plus the top inset: at
                // density 3.0 with a 72 px inset, 534 + 72 = 606 px.
                LinearLayout.LayoutParams mLLayoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();

                mLLayoutParams.height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activity.getResources().getDisplayMetrics())
                        * 178.0F
                ) + inset.top;
                v.setLayoutParams(mLLayoutParams);
                return insets;
            }
            case 12: {
                RGroupEditActivity activity = (RGroupEditActivity) target;
                int defaultValue = RGroupEditActivity.DEFAULT_INT;
                Insets inset = insets.getInsets(519);
                final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

                float margin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20, //dp value
                        activity.getResources().getDisplayMetrics()
                );
                // Same rule as kind 9: 20 dp plus the bottom inset as bottom margin.
                mlp.bottomMargin = (int)margin + inset.bottom;
                v.setLayoutParams(mlp);

                return WindowInsetsCompat.CONSUMED;
            }
            case 14: {
                Insets inset = insets.getInsets(519);
                final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                // Kind 14 splits the inset: v gets it as top margin, while target, which must be a
                // View, gets the left, right and bottom sides as padding with zero top.
                mlp.topMargin = inset.top;
                v.setLayoutParams(mlp);
                ((View)target).setPadding(inset.left, 0, inset.right, inset.bottom);
                return insets;
            }
            case 17: {
                Insets inset = insets.getInsets(519);
                float margin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20, //dp value
                        ((RecipeDetailFragment) target).p().getDisplayMetrics()
                );
                // Sets bottom padding to the bottom inset plus 20 dp and clears the other three
                // sides.
                v.setPadding(0, 0, 0, inset.bottom + (int) margin);
                return insets;
            }
            case 18: {
                Insets inset = insets.getInsets(519);
                float margin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20, //dp value
                        ((RecipeIngredientFragment) target).p().getDisplayMetrics()
                );
                // Same as kind 17, for a RecipeIngredientFragment target.
                v.setPadding(0, 0, 0, inset.bottom + (int) margin);
                return insets;
            }
            default: {
                boolean LANDSCAPE = ((RecipeSectionsFragment) target).p().
                        getConfiguration().orientation == ORIENTATION_LANDSCAPE;
                // Only in landscape with a positive left inset of mask 128 does the left margin
                // change; otherwise the view is left as is, yet the insets are still consumed.
                if (LANDSCAPE) {
                    Insets inset = insets.getInsets(128);
                    if (inset.left > 0) {
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                        mlp.leftMargin = inset.left;
                        v.setLayoutParams(mlp);
                    }
                }
                return WindowInsetsCompat.CONSUMED;
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        // Kind 24 passes target and the result to a static CredentialProviderPlayServicesImpl
        // helper; kinds 25, 27 and all others run the same code, handing the result to h on a
        // b0.f_2 target.
        switch(this.kind) {
            case 24 -> CredentialProviderPlayServicesImpl.$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8(this.target, o);
            case 25,27 -> {
                b0.f_2 receiver = (b0.f_2) target;
                int defaultValue = HiddenActivity.c;
                receiver.h(o);
            }
            default ->  {
                b0.f_2 receiver = (b0.f_2) target;
                int defaultValue = HiddenActivity.c;
                receiver.h(o);
            }
        }
    }

    @Override
    public Object then(Task task) throws Exception {
        Object res;
        switch(this.kind) {
            case 2 -> {
                ((CountDownLatch) this.target).countDown();
                res = null;
            } case 3 -> {
                res = ((Callable) this.target).call();
            }
            default -> {
                ((Runnable) target).run();
                res = Tasks.forResult(null);
            }
        }
        return res;
    }
}
