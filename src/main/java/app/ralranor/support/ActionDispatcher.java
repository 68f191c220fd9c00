/*
 * One class serves many unrelated callback and factory interfaces. Each method casts the shared
 * target to the type it expects, and the kind code set at construction picks the behavior in build
 * and onActivityResult. Constructors pair a kind with its target: kind 16 wraps a ByteBuffer for
 * reading, kind 25 builds an object from a Context and an optional string, and kind 26 holds a
 * TypeBindings table. Every other single-int kind starts with an empty ArrayList. A method called
 * on a dispatcher whose target is of another type fails with a ClassCastException, and setProducts
 * is the one method that replaces target after construction.
 */
package app.ralranor.support;

import ads.AdSource;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import android.util.TypedValue;

import androidx.core.view.DifferentialMotionFlingTarget;
import androidx.core.widget.NestedScrollView;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.stream.MediaStoreVideoThumbLoader;

import app.ralranor.helper.RalranorUtils;
import app.ralranor.helper.ExecutorFuture;
import app.ralranor.importer.AppUtils;
import app.util.CategoryItem;
import C1.m_2;

import billing.BillingStatus;

import cache.CacheManager;

import callback.EventCallback;

import collect.FixedList;
import collect.FixedListIterator;

import com.android.billingclient.api.Purchase;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.s_2;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.Jw;
import com.google.android.gms.internal.ads.O3;
import com.google.android.gms.internal.ads.Od;
import com.google.android.gms.internal.ads.jd;
import com.google.android.gms.internal.ads.zzaqm;
import com.google.android.gms.internal.measurement.G1_2;
import com.google.android.gms.internal.play_billing.r_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import compat.CompatDelegate;

import font.FontHelper;

import fr.lornerix.activity.AccountActivity;
import fr.lornerix.activity.RecipeView;

import inject.Component;
import inject.ComponentWrapper;
import inject.InstanceProvider;

import java.io.EOFException;
import java.io.InputStream;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import join.TextJoiner;

import app.cookbook.ui.RecipeListFragment;
import app.cookbook.ui.SettingsFragment;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

import prefs.PreferenceUtils;

import app.cookbook.callbacks.BillingBaseActivity;

import app.recipe.ui.DropboxCredentialTask;
import app.recipe.ui.QuantityDialogFragment;
import app.recipe.ui.RecipeViewFragment;
import app.recipe.ui.ShoppingListPickerDialogFragment;
import app.recipe.ui.SubscriptionFragment;


import types.TypeBindings;

import ui.BaseActivity;

public class ActionDispatcher implements O3, com.google.android.gms.common.api.internal.f_2, Jw, ActivityResultCallback,
        InstanceProvider, ModelLoaderFactory, AssetUriLoader.AssetFetcherFactory, ProfileInstaller.DiagnosticsCallback,
        DifferentialMotionFlingTarget, FacebookCallback, AdSource,
        BaseActivity, EventCallback, MenuPresenter.Callback {
    /**
     * Cast by each method to its own expected type; assigned by the constructors and replaced only
     * by setProducts.
     */
    public Object target;
    /**
     * Read by build and onActivityResult to choose a branch; fixed after construction.
     */
    public final int kind;

    /**
     * The caller must pair kind with a target of the type the matching methods cast to.
     */
    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ActionDispatcher(int i) {
        this.kind = i;
        // Kind 26 needs a TypeBindings for resolveType; every other kind gets an empty list.
        if (i != 26) {
            this.target = new ArrayList();
        } else {
            this.target = new TypeBindings(27, (byte) 0);
        }
    }

    /**
     * The flag is not read, and target stays null until setProducts assigns it.
     */
    public ActionDispatcher(int i, boolean flag) {
        this.kind = i;
    }

    /**
     * Same as the two-argument constructor below, with a null string.
     */
    public ActionDispatcher(Context context) {
        this.kind = 25;
        this.target = new com.facebook.appevents.k_2(context, null);
    }

    /**
     * Kind 25 target, used by logEvent.
     */
    public ActionDispatcher(Context context, String str) {
        this.kind = 25;
        this.target = new com.facebook.appevents.k_2(context, str);
    }

    /**
     * Kind 16: readUInt8, readUInt16, read and skip all consume this buffer from its current
     * position.
     */
    public ActionDispatcher(ByteBuffer byteBuffer) {
        this.kind = 16;
        this.target = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    @Override
    public final ExecutorFuture zza_4() {
        // Requests a banner through the CacheManager target, using its own context, a fresh empty
        // Bundle and null or zero for the remaining arguments, then returns the request as a
        // future.
        CacheManager cacheManager = (CacheManager) this.target;
        return (ExecutorFuture) cacheManager.requestAd(cacheManager.context, null, "BANNER", null, null, 0, null, new Bundle(), null).request.toFuture();
    }

    /**
     * Delegates closing to the CompatDelegate target; closeAll is ignored.
     */
    @Override
    public final void onCloseMenu(MenuBuilder menuModel, boolean closeAll) {
        ((CompatDelegate) this.target).closeActionMenu(menuModel);
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menuModel) {
        // 108 is the support action bar window feature
        Window.Callback callback = ((CompatDelegate) this.target).window.getCallback();
        // A window without a callback is tolerated, and the submenu is still reported as handled.
        if (callback != null) {
            callback.onMenuOpened(108, menuModel);
        }
        return true;
    }

    @Override
    public float getScaledScrollFactor() {
        // One list item height per scroll unit, as NestedScrollView measures its vertical scroll.
        NestedScrollView view = (NestedScrollView) this.target;
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, value, true);
        // Returns the theme's list item height in pixels, negated; a 48dp height at density 2.0
        // gives -96.
        return -value.getDimension(view.getResources().getDisplayMetrics());
    }

    @Override
    public void stopDifferentialMotionFling() {
        // A fling with no velocity replaces the running one.
        ((NestedScrollView) this.target).fling(0);
    }

    @Override
    public boolean startDifferentialMotionFling(float velocity) {
        // Zero velocity starts nothing and leaves any running fling alone, returning false.
        if (velocity == 0.0f) {
            return false;
        }
        // Stops the current fling first, then flings at the velocity truncated to int, so 1234.9
        // becomes 1234.
        stopDifferentialMotionFling();
        ((NestedScrollView) this.target).fling((int) velocity);
        return true;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory imageRequest) {
        // Kind 12 expects an AssetManager and passes this dispatcher as fetcher factory, so
        // buildFetcher supplies the streams. Kind 13 expects Resources and wraps the
        // Uri-to-InputStream loader taken from the multi-factory. Any other kind treats target as
        // a Context.
        switch (this.kind) {
            case 12:
                return new AssetUriLoader((AssetManager) this.target, this);
            case 13:
                return new ResourceLoader((Resources) this.target, imageRequest.build(Uri.class, InputStream.class));
            default:
                return new MediaStoreVideoThumbLoader((Context) this.target);
        }
    }

    public void logEvent(Bundle bundle, String str) {
        HashSet hashSet = s_2.a_5;
        // The event reaches the kind 25 target only when the static check passes; otherwise it is
        // dropped.
        if (com.facebook.H_2.a()) {
            ((com.facebook.appevents.k_2) this.target).b(bundle, str);
        }
    }

    @Override
    public void p(zzaqm failure) {
        ((Od) this.target).d(failure);
    }

    @Override
    public DataFetcher buildFetcher(AssetManager assetManager, String str) {
        // Used by the AssetUriLoader that build makes for kind 12; each call returns a new fetcher
        // for the given asset path.
        return new StreamAssetPathFetcher(assetManager, str);
    }

    @Override
    public void teardown() {
        // Nothing to release.
    }

    @Override
    public void onFontRetrieved(Typeface typeface) {
        FontHelper fontHelper = (FontHelper) this.target;
        // Refreshes the FontHelper only when applyTypeface returns true.
        if (fontHelper.applyTypeface(typeface)) {
            fontHelper.update(false);
        }
    }

    @Override
    public void onEvent(Object obj) {
        // The payload is ignored; only the summaries of the settings fragment's activity are
        // refreshed.
        AppUtils.updateSummaries(((SettingsFragment) this.target).getActivity());
    }

    @Override
    public void onSuccess(Object obj) {
        com.facebook.share.a_2 shareResult = (com.facebook.share.a_2) obj;
        Log.d("Ralranor", "Success!");
        // findViewById may return null, so the frame is hidden only if present.
        FrameLayout frameLayout = (FrameLayout) ((Activity) ((jd) this.target).b).findViewById(2131297057);
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel() {
        // Hides the same frame as onSuccess, so it closes whichever way the share ends.
        Log.d("Ralranor", "Canceled");
        FrameLayout frameLayout = (FrameLayout) ((Activity) ((jd) this.target).b).findViewById(2131297057);
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(FacebookException facebookException) {
        jd host = (jd) this.target;
        jd.b(host, 2131886365);
        AppUtils.showError((Activity) host.b, "Error: " + facebookException.toString());
        // The frame is hidden on error too, after the message is shown.
        FrameLayout frameLayout = (FrameLayout) ((Activity) host.b).findViewById(2131297057);
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDiagnosticReceived(int code, Object data) {
        // Logs one fixed message for every diagnostic, whatever code and data are.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onResultReceived(int code, Object obj) {
        String str;
        // Maps each result code to its name for the log; code 9 and any unknown code log an empty
        // string.
        switch (code) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                str = "";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 log at error level with obj cast to Throwable as the cause, so obj must
        // then be a Throwable or null. Every code, whichever level it is logged at, is then stored
        // as the receiver target's result code.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    public void addMenuItems(Menu menu) {
        RecipeViewFragment recipeViewFragment = (RecipeViewFragment) this.target;
        // Ids 21 and 22 are the ones handleMenuClick recognises; both items sit in group 0 at
        // order 1 and show in the action bar when room allows.
        MenuItem add = menu.add(0, 21, 1, recipeViewFragment.getResources().getString(2131886869));
        add.setIcon(2131231177);
        add.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        MenuItem add2 = menu.add(0, 22, 1, recipeViewFragment.getResources().getString(2131886843));
        add2.setIcon(2131231168);
        add2.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    public boolean handleMenuClick(MenuItem menuItem) {
        RecipeViewFragment recipeViewFragment = (RecipeViewFragment) this.target;
        // Item 21 opens the shopping list picker and item 22 the quantity dialog; any other id
        // returns false so the caller can handle it.
        int itemId = menuItem.getItemId();
        if (itemId == 21) {
            // With no recipe model loaded, the click is still consumed (true) but no dialog opens.
            if (recipeViewFragment.getRecipeModel() != null) {
                // Casts the fragment's context to RecipeView, so the fragment must be hosted by
                // that activity.
                long recipeId = ((RecipeView) recipeViewFragment.getContext()).recipeId;
                String str = recipeViewFragment.getRecipeModel().name;
                String str2 = recipeViewFragment.getRecipeModel().quantity;
                String str3 = recipeViewFragment.getRecipeModel().ingredients;
                ShoppingListPickerDialogFragment shoppingListPickerDialogFragment = new ShoppingListPickerDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("recipeId", recipeId);
                bundle.putString("recipeTitle", str);
                bundle.putString("recipeQuantity", str2);
                bundle.putString("recipeIngredients", str3);
                shoppingListPickerDialogFragment.setArguments(bundle);
                shoppingListPickerDialogFragment.show(recipeViewFragment.getParentFragmentManager(), "shoppingDialog ");
                return true;
            }
            return true;
        } else if (itemId != 22) {
            return false;
        } else {
            if (recipeViewFragment.getRecipeModel() == null) {
                return true;
            }
            // The quantity dialog receives only the recipe's quantity string.
            QuantityDialogFragment quantityDialogFragment = new QuantityDialogFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("quantity", recipeViewFragment.getRecipeModel().quantity);
            quantityDialogFragment.setArguments(bundle2);
            quantityDialogFragment.show(recipeViewFragment.getParentFragmentManager(), "dialog");
            return true;
        }
    }

    @Override
    public void o(Object obj) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
        Status status = (Status) obj;
        // Status code 0 completes the task with TRUE and 4002 with FALSE; any other code fails it
        // with an ApiException wrapping the status.
        int statusCode = status.getStatusCode();
        if (statusCode == 0) {
            taskCompletionSource.setResult(Boolean.TRUE);
        } else if (statusCode == 4002) {
            taskCompletionSource.setResult(Boolean.FALSE);
        } else {
            taskCompletionSource.setException(new ApiException(status));
        }
    }

    @Override
    public Object get() {
        // Each call gets a Component from the wrapped provider and wraps it anew, so repeated
        // calls return distinct wrappers.
        Component component = (Component) ((InstanceProvider) this.target).get();
        return new ComponentWrapper(component);
    }

    @Override
    public int readUInt16() throws EOFException {
        // The first byte becomes the high byte: 0x12 then 0x34 give 0x1234 = 4660. If the second
        // byte is missing, EOFException is thrown after the first has already been consumed.
        return readUInt8() << 8 | readUInt8();
    }

    @Override
    public short readUInt8() throws EOFException {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        // Signals the end as EOFException instead of letting ByteBuffer.get throw
        // BufferUnderflowException.
        if (byteBuffer.remaining() < 1) {
            throw new EOFException();
        }
        // Masking gives 0 to 255, so the byte -1 reads as 255.
        return (short) (byteBuffer.get() & 255);
    }

    @Override
    public int read(byte[] bytes, int length) {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        // Copies at most length bytes into the array from index 0; length 10 with 4 remaining
        // copies 4 and returns 4. When nothing can be copied, including length 0, it returns -1.
        int min = Math.min(length, byteBuffer.remaining());
        if (min == 0) {
            return -1;
        }
        byteBuffer.get(bytes, 0, min);
        return min;
    }

    @Override
    public long skip(long count) {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        // Clamped to what remains: skipping 100 with 30 left advances 30 and returns 30.
        int min = (int) Math.min(byteBuffer.remaining(), count);
        ((Buffer) byteBuffer).position(byteBuffer.position() + min);
        return min;
    }

    public void setProducts(FixedList products) {
        // Null and empty lists are both rejected.
        if (products == null || products.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // Collects the distinct types, leaving out play_pass_subs, so that type may mix with any
        // one other type: types A and play_pass_subs pass, while A and B throw.
        HashSet productTypes = new HashSet();
        FixedListIterator listIterator = products.listIterator(0);
        while (listIterator.hasNext()) {
            String str = ((CategoryItem) listIterator.next()).productType;
            if (!"play_pass_subs".equals(str)) {
                productTypes.add(str);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        // Target is replaced only after validation, so a rejected list leaves the previous target
        // in place.
        this.target = r_2.k(products);
    }

    @Override
    public void onActivityResult(Object obj) {
        // Kind 9 expects a RecipeListFragment target; every other kind expects a
        // SubscriptionFragment.
        switch (this.kind) {
            case 9:
                ActivityResult resultData = (ActivityResult) obj;
                RecipeListFragment recipeListFragment = (RecipeListFragment) this.target;
                // Only RESULT_OK refreshes the list and then checks the backup directory; other
                // result codes do nothing.
                if (resultData.getResultCode() == Activity.RESULT_OK) {
                    recipeListFragment.refreshList();
                    RalranorUtils.checkBackupDirectory(recipeListFragment.getActivity());
                    return;
                }
                return;
            default:
                ActivityResult resultData2 = (ActivityResult) obj;
                SubscriptionFragment subscriptionFragment = (SubscriptionFragment) this.target;
                if (resultData2.getResultCode() == Activity.RESULT_OK) {
                    PreferenceUtils.getDefaultPreferences(subscriptionFragment.getContext()).getString("sync_username", null);
                    Context context = subscriptionFragment.getContext();
                    // A null context or a missing sync_token skips everything below, including the
                    // account refresh.
                    if ((context == null ? null : context.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(context), Context.MODE_PRIVATE).getString("sync_token", null)) != null) {
                        Context context2 = subscriptionFragment.getContext();
                        String string = context2 == null ? null :
                                context2.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(context2), Context.MODE_PRIVATE).getString("sync_token", null);
                        // An empty token starts no credential task, but the account section is
                        // still refreshed.
                        if (string != null && !"".equalsIgnoreCase(string)) {
                            // Runs the credential task on a new single-thread executor and hands
                            // it this dispatcher and a Handler bound to the main looper.
                            Executors.newSingleThreadExecutor()
                                    .execute(new DropboxCredentialTask(0, this, new Handler(Looper.getMainLooper())));
                        }
                        // Casts the fragment's context, so the fragment must be hosted by
                        // AccountActivity.
                        AccountActivity accountActivity = (AccountActivity) subscriptionFragment.getContext();
                        accountActivity.updateSyncSection();
                        accountActivity.fetchAccountInfo();
                        accountActivity.updateQuotaStats();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public void onLicenseDenied(int reason) {
        LicenseChecker licenseChecker = (LicenseChecker) this.target;
        Log.w("ExamplecoServices", "dontAllow reason" + reason);
        // Every denial posts result 1 with no message to the checker target; reason 291 only adds
        // a retry line to the log.
        licenseChecker.postResult(1, null);
        if (reason == 291) {
            Log.w("ExamplecoServices", "License retry");
        }
    }

    public void onInventoryReceived(BillingStatus status, ArrayList productList, ArrayList purchaseList) {
        BillingBaseActivity billingBaseActivity = (BillingBaseActivity) this.target;
        // A non-zero response code shows the setup error and returns before any product or
        // purchase is read.
        if (status.responseCode != 0) {
            AppUtils.showError(billingBaseActivity, "Problem setting up in-app billing: " + status);
            return;
        }
        // onBillingReady runs whenever a product list arrives, even one with no
        // premium_subscription entry.
        if (productList != null) {
            ArrayList<m_2> productInfos = productList;
            for (m_2 productInfo : productInfos) {
                // Only "premium_subscription" is priced. Plans "p1m" and "p1y" take the first
                // pricing phase's formatted price, and either one sets product.
                if (productInfo.productId.equals("premium_subscription") && productInfo.plans != null) {
                    for (m_2.Offer productPlan : (List<m_2.Offer>) productInfo.plans) {
                        if ("p1m".equals(productPlan.planId)) {
                            billingBaseActivity.pendingError = ((m_2.Price) productPlan.phases.get(0)).formattedPrice;
                            billingBaseActivity.product = productInfo;
                        } else if ("p1y".equals(productPlan.planId)) {
                            billingBaseActivity.pendingMessage = ((m_2.Price) productPlan.phases.get(0)).formattedPrice;
                            billingBaseActivity.product = productInfo;
                        }
                    }
                }
            }
            billingBaseActivity.onBillingReady();
        }
        if (purchaseList != null) {
            Iterator it = purchaseList.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                AppUtils.log(billingBaseActivity, "Purchased received. Products number : " + purchase.a().size());
                // A removeads purchase sets adsRemovedMessageShown from the stored ads-removed
                // state; removeads and premium_subscription purchases are both passed to
                // billingImpl when it is set.
                if (purchase.a().contains("removeads")) {
                    AppUtils.log(billingBaseActivity, "Remove ads purchased received.");
                    billingBaseActivity.adsRemovedMessageShown = AppUtils.isAdsRemoved(billingBaseActivity);
                }
                if (purchase.a().contains("removeads") || purchase.a().contains("premium_subscription")) {
                    G1_2 billing = billingBaseActivity.billingImpl;
                    if (billing != null) {
                        billing.i(purchase, billingBaseActivity, false);
                    }
                }
            }
        }
        // When the flag is still false after all purchases, rapgs is stored as false.
        if (!billingBaseActivity.adsRemovedMessageShown) {
            AppUtils.putBoolean(billingBaseActivity, "rapgs", false);
        }
        AppUtils.log(billingBaseActivity, "Initial inventory query finished; enabling main UI.");
    }

    public void reportSetupError(int errorCode) {
        String str;
        // Codes 1 to 6 map to their names, and any other code gives null, which is then posted and
        // logged as is.
        switch (errorCode) {
            case 1:
                str = "ERROR_INVALID_PACKAGE_NAME";
                break;
            case 2:
                str = "ERROR_NON_MATCHING_UID";
                break;
            case 3:
                str = "ERROR_NOT_MARKET_MANAGED";
                break;
            case 4:
                str = "ERROR_CHECK_IN_PROGRESS";
                break;
            case 5:
                str = "ERROR_INVALID_PUBLIC_KEY";
                break;
            case 6:
                str = "ERROR_MISSING_PERMISSION";
                break;
            default:
                str = null;
                break;
        }
        LicenseChecker licenseChecker = (LicenseChecker) this.target;
        // Posts result 2 with the error name to the checker target, then logs the name under this
        // class's name.
        licenseChecker.postResult(2, str);
        Log.e(ActionDispatcher.class.getName(), str);
    }

    public Type resolveType(Type type) {
        // Touching type first makes a null argument fail at once with NullPointerException.
        type.getClass();
        if (type instanceof TypeVariable) {
            // Type variables are looked up in the TypeBindings target, which only kind 26 creates.
            TypeBindings bindings = (TypeBindings) this.target;
            TypeVariable typeVariable = (TypeVariable) type;
            return bindings.resolve(typeVariable, new com.google.common.reflect.a_2(typeVariable, bindings));
        } else if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type ownerType = parameterizedType.getOwnerType();
            if (ownerType == null) {
                ownerType = null;
            } else {
                ownerType = resolveType(ownerType);
            }
            // Owner, raw type and every argument are resolved recursively before the type is
            // rebuilt; the raw type must resolve to a Class or the cast below fails.
            Type resolveType = resolveType(parameterizedType.getRawType());
            Type[] resolveTypes = resolveTypes(parameterizedType.getActualTypeArguments());
            Class cls = (Class) resolveType;
            TextJoiner joiner = com.google.common.reflect.s_2.a;
            if (ownerType == null) {
                return new com.google.common.reflect.o_2(com.google.common.reflect.f_2.a.a(cls), cls, resolveTypes);
            }
            // An explicit owner is kept only when the raw class has an enclosing class; otherwise
            // IllegalArgumentException is thrown.
            boolean enclosed = true;
            if (cls.getEnclosingClass() == null) {
                enclosed = false;
            }
            if (enclosed) {
                return new com.google.common.reflect.o_2(ownerType, cls, resolveTypes);
            }
            throw new IllegalArgumentException(RalranorUtils.formatTemplate("Owner type for unenclosed %s", cls));
        } else if (type instanceof GenericArrayType) {
            // An array type is rebuilt from its resolved component type.
            return com.google.common.reflect.s_2.b(resolveType(((GenericArrayType) type).getGenericComponentType()));
        } else {
            if (type instanceof WildcardType) {
                WildcardType wildcardType = (WildcardType) type;
                // Wildcards resolve both bound lists; any other type, such as a plain Class, is
                // returned unchanged.
                return new com.google.common.reflect.r_2(resolveTypes(wildcardType.getLowerBounds()), resolveTypes(wildcardType.getUpperBounds()), 0);
            }
            return type;
        }
    }

    public Type[] resolveTypes(Type[] types) {
        // Fills a new array of the same length, so the input array is not modified.
        Type[] resolved = new Type[types.length];
        for (int index = 0; index < types.length; index++) {
            resolved[index] = resolveType(types[index]);
        }
        return resolved;
    }
}
