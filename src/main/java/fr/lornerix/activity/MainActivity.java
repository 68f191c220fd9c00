package fr.lornerix.activity;

import account.AccountResultCallback;

import app.cookbook.callbacks.BackgroundTask;
import app.cookbook.callbacks.BillingBaseActivity;
import app.cookbook.callbacks.DrawerToggleHelper;
import callbacks.InsetsListener;
import app.cookbook.callbacks.MainClickListener;
import app.cookbook.callbacks.MultiModeTask;

import app.crashreport.DispatchingCallback;

import edit.EditResultCallback;

import photos.PhotoResultCallback;

import app.cookbook.ui.ClickDispatcher;
import app.cookbook.ui.RecipeListFragment;

import ui.AccountDialogListener;
import app.recipe.ui.CompletionCallback;
import app.recipe.ui.CreateMCBAccountDialog;
import app.recipe.ui.FeatureDialogFragment;
import ui.FeatureDialogListener;
import app.recipe.ui.FilterFragment;
import ui.FilterListener;
import app.recipe.ui.ItemSelectionListener;
import app.recipe.ui.ListenerMarker;
import ui.LoginDialogFragment;
import ui.LoginDialogListener;
import app.recipe.ui.MainHost;
import app.recipe.ui.Refreshable;
import app.recipe.ui.ReleaseNoteDialog;
import ui.SaveRecipeTask;
import app.recipe.ui.TagListFragment;
import app.recipe.ui.UriCallback;

import util.AppUtils;

import settings.SettingsUtils;

import transactions.FragmentTransactions;

import work.AppWorkScheduler;

import fr.lornerix.sync.CookBookSyncManager;
import fr.lornerix.sync.CookBookWebUtils;
import fr.lornerix.sync.SendUserInfosTask;

import O1.h_2;
import O1.j;

import U.I_2;

import Y4.d_2;

import J0.y_2;

import f.g;

import y0.N_2;
import y0.x_2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.navigation.NavigationView;

import fr.lornerix.About;
import fr.lornerix.R;
import fr.lornerix.RecipeEdit;
import fr.lornerix.RecipeWebView;
import fr.lornerix.ShoppingListActivity;
import fr.lornerix.fragments.LoginFragment;
import fr.lornerix.services.BackupService;

public class MainActivity extends BillingBaseActivity
        implements FeatureDialogListener, LoginDialogListener, DialogInterface.OnDismissListener,AccountDialogListener, Refreshable, ListenerMarker, SaveRecipeTask, ItemSelectionListener, FilterListener, MainHost, CompletionCallback, d_2, UriCallback {

    public String initialLanguage = "";

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public DrawerToggleHelper drawerHelper;
    public String theme;
    public String fontSize;
    public View headerView;

    public boolean layoutTitleOnly = false;
    public String layoutStyle = null;

    public static final int DEFAULT_CODE = 0;
    // Lanceur pour modifier une recette existante ou en créer une nouvelle
    public final g recipeEditLauncher =
            (g) x(new com.facebook.internal.l_2(3), new EditResultCallback(12, this));
    // Lanceur pour le profil utilisateur / gestion du compte
    public final g accountLauncher =
            (g) x(new com.facebook.internal.l_2(3), new AccountResultCallback(9, this));
    // Lanceur utilisé par onUriSelected
    public final g imagePickerLauncher =
            (g) x(new com.facebook.internal.l_2(1), new PhotoResultCallback(10, this));

    /**
     * Refreshes the drawer header from the stored sync username. A non-empty name is shown with
     * the manage button wired up. A null or empty name shows the create-account text, hides the
     * button and makes the title clickable instead.
     */
    public final void updateSyncHeader() {
        CookBookWebUtils utils = new CookBookWebUtils();
        SharedPreferences sharedPref = getSharedPreferences(y_2.b(this), Context.MODE_PRIVATE);
        String username = sharedPref.getString("sync_username", null);
        // The preferences are read before this check, but nothing in the header is touched while
        // headerView is still unset.
        if (headerView == null) return;
        TextView title = headerView.findViewById(R.id.accountName);
        Button accountButton = headerView.findViewById(R.id.accountNameManage);

        if (username != null && !"".equals(username)) {
            title.setText(username);
            accountButton.setOnClickListener(new MainClickListener(this, 0));
            View areaWebManageAccountClick = headerView.findViewById(R.id.areaWebManageAccountClick);
            I_2.k(areaWebManageAccountClick, new InsetsListener(3));
        } else {
            title.setText(getString(R.string.create_account));
            accountButton.setVisibility(View.GONE);
            title.setOnClickListener(new MainClickListener(this, utils));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        A = false;
        d.l_2.a(this);
        super.onCreate(savedInstanceState);

        getWindow().setNavigationBarColor(getColor(R.color.colorBackGroundDrawerNote));

        getBaseContext();
        // Language, theme, font size and list layout are captured here. onNewIntent compares them
        // with the current settings to decide whether to restart, so the keys and defaults must
        // match the ones used there.
        initialLanguage = SettingsUtils.getLanguage(this);
        theme = y_2.a(getApplicationContext()).getString("theme", getString(R.string.theme_default));
        fontSize = y_2.a(getApplicationContext()).getString("font_size","0");
        String _layoutstyle = y_2.a(getApplicationContext()).getString("recipelist_layout","recipelist_layout_gallery");
        // The match is case-insensitive. Any other value, including the gallery default, counts as
        // the full layout.
        layoutTitleOnly = "recipelist_show_only_title".equalsIgnoreCase(_layoutstyle);
        layoutStyle = y_2.a(getApplicationContext()).getString("recipelist_layout","recipelist_layout_gallery");
        setContentView(R.layout.main_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu_white);
        toolbar.setTitle(R.string.title_activity_recipe_list);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(13,this));

        View mainContainer = findViewById(R.id.content_frame);
        I_2.k(mainContainer, new InsetsListener(4));
        View drawerView = findViewById(R.id.drawer_menu);
        I_2.k(drawerView, new InsetsListener(5));

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.drawer_menu);

        if(navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this);
        }

        getLayoutInflater();
        // Première vue de l'en-tête du menu latéral
        headerView = navigationView.i.b.getChildAt(0);

        View headerMainContentClick = headerView.findViewById(R.id.areaWebClickCreateWebAccount);

        I_2.k(headerMainContentClick, new DispatchingCallback(11, this));

        ImageView headerImageView = headerView.findViewById(R.id.headerImage);

        String syncToken = getSharedPreferences(y_2.b(this), Context.MODE_PRIVATE).getString("sync_token", null);

        String headerImageUrl = getSharedPreferences(y_2.b(this), Context.MODE_PRIVATE).getString("account_headerimageurl", null);
        // A stored header path is appended to the site root. With no stored path, the generic
        // header image path is used.
        if (headerImageUrl == null)
            headerImageUrl = "https://www.recipes.example/headerimg/";
        else
            headerImageUrl = "https://www.recipes.example".concat(headerImageUrl);

        h_2 glideHeaders = new h_2();
        glideHeaders.a("Token " + syncToken);
        glideHeaders.a = true;

        O1.f_2 glideUrl = new O1.f_2(headerImageUrl, new j(glideHeaders.b));

        RequestManager requestManager = Glide.b(this).e.c(this);
        RequestBuilder requestBuilder = new RequestBuilder(requestManager.a, requestManager, Drawable.class, requestManager.b);
        // Délai de chargement de l'image d'en-tête : 60 s
        ((RequestBuilder) requestBuilder.w(glideUrl).h().k(P1.a_2.b, 60000)).u(headerImageView);

        // This has to run after headerView is assigned, otherwise it returns without updating the
        // header.
        updateSyncHeader();

        drawerHelper = new DrawerToggleHelper(this,drawerLayout);

        // The startup dialogs and the recipe list are added only on a fresh start. After
        // recreation the fragment manager restores them, and adding them again would stack
        // duplicates.
        if (savedInstanceState == null) {

            boolean hasSyncToken = CookBookWebUtils.hasSyncToken(this);
            String version = null ;
            version = majorMinorVersion(y_2.a(getApplicationContext()).getString("loginnok_version", null));
            String appversion = null ;
            appversion = majorMinorVersion(AppUtils.getVersionName(this));
            // Login is skipped when a sync token exists. It is also skipped when the user already
            // declined login on the same major.minor version. For example, a refusal saved on
            // 3.4.1 still applies on 3.4.7 but not on 3.5.0. With no saved refusal version,
            // version is null and the refusal is ignored.
            if (hasSyncToken || (y_2.a(getApplicationContext()).getInt("loginnok", 0) != 0 && version != null && version.equals(appversion))) {
                if (savedInstanceState == null)
                    showRecipeList();
            } else {
                com.google.common.reflect.p_2 q = new com.google.common.reflect.p_2(this);
                int rn = q.D0();
                q.q();
                // A positive rn shows the list with the account-creation dialog on top. Otherwise
                // the login dialog is offered only while a network is connected, and offline users
                // go straight to the list.
                if (rn > 0) {
                    showRecipeList();
                    y0.p_2 dialog = CreateMCBAccountDialog.newInstance();
                    dialog.j0();
                    N_2 fm = y();
                    y0.a_2 ft = FragmentTransactions.begin(fm,fm);
                    // The tag lets the dialog be found again through the fragment manager.
                    ft.j(0, dialog, "createmcbaccount",1);
                    ft.g(true,true);
                } else {
                    ConnectivityManager cm =
                            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    // All three conditions are required. A null active network means no connection
                    // at all.
                    boolean isConnected = (activeNetwork != null) && (activeNetwork.isAvailable()) && (activeNetwork.isConnected());
                    if (isConnected) {
                        CookBookWebUtils.getLoginUrl(this);
                        LoginDialogFragment loginFragment = new LoginDialogFragment();
                        Bundle lArgs = new Bundle();
                        loginFragment.Z(lArgs);
                        loginFragment.j0();

                        N_2 fm = y();
                        y0.a_2 ft = new y0.a_2(fm);

                        // refresh() finds and dismisses this dialog by the "loginDialog" tag, so
                        // the two strings must stay identical.
                        ft.j(0, loginFragment, "loginDialog", 1);
                        ft.g(true, true);
                    } else
                        showRecipeList();
                }
            }
        }
        new BackgroundTask(this).start();
        this.setupBilling();

        MultiModeTask task = new MultiModeTask();
        task.target = this;
        task.execute();
        // A failure to start the backup service is logged and does not abort startup.
        try {
            Intent intent = new Intent(this, BackupService.class);
            startService(intent);
        } catch (Exception e) {
            AppUtils.logError(this,"Error in backup",e);
        }
    }

    @Override
    public final boolean onKeyDown(int key, KeyEvent event) {
        Log.d("RecipeBox","onKeyDown "+key);
        return super.onKeyDown(key, event);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if(drawerHelper != null) {
            drawerHelper.syncState();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Reloads the drawer toggle and resyncs it, so the icon matches the new configuration.
        drawerHelper.delegate.reload();
        drawerHelper.syncState();
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
        // These are released only after super.onDestroy has run.
        navigationView = null;
        drawerLayout = null;
        drawerHelper = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home button toggles the drawer. The event is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.j(navigationView)) {
                drawerLayout.b(navigationView, true);
            } else {
                drawerLayout.l(navigationView);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {

        // Back closes an open drawer first and consumes the press.
        if (drawerLayout.j(navigationView)) {
            drawerLayout.b(navigationView, true);
            return;
        }

        N_2 fm = y();
        if (fm != null) {
            x_2 filterFragment = fm.D(R.id.filterframe);
            if (filterFragment != null) {
                if (filterFragment instanceof FilterFragment) {
                    // With active filter listeners, Back clears the filters and reapplies them to
                    // the list instead of leaving the screen. Only when no such filter fragment
                    // exists does the default Back run.
                    if (((FilterFragment) filterFragment).listenersAttached) {
                        ((FilterFragment) filterFragment).clearFilters();
                        ((FilterFragment) filterFragment).restoreRecipeList();
                        RecipeListFragment fragment = (RecipeListFragment)y().D(R.id.recipelistframe);
                        if(fragment != null) {
                            fragment.applyFilters();
                        }
                        return;
                    }
                }
            }
        }
        super.onBackPressed();
    }

    /**
     * Replaces whatever is in the list frame with a new recipe list, using the launching intent's
     * "search" extra. The search is empty when there are no extras, and null when the extras lack
     * that key. The drawer is closed afterwards.
     */
    public final void showRecipeList() {
        x_2 newFragment = new RecipeListFragment();
        Bundle argus = getIntent().getExtras();
        String search = "";
        if (argus != null) {
            search = argus.getString("search");
        }
        Bundle args = new Bundle();
        args.putString("search", search);
        newFragment.Z(args);
        N_2 fm = y();
        y0.a_2 ft = new y0.a_2(fm);
        ft.n(R.id.recipelistframe, newFragment, null);
        ft.g(true,true);
        drawerLayout.b(navigationView, true);
    }

    @Override
    public final void complete() {
        // The fragment in the login frame is assumed to be a LoginFragment. Anything else there
        // would fail the cast.
        N_2 fm = y();
        x_2 recipeListFragment = fm.D(R.id.loginFragment);
        if(recipeListFragment != null) {
            ((LoginFragment) recipeListFragment).onLoginSuccess();
        }
    }

    // Mémorise le refus de connexion pour cette version puis affiche les recettes
    public final void skipLogin() {
        // The refusal flag and the full version name are both committed synchronously. onCreate
        // compares only major.minor, so the refusal lasts until the minor version changes.
        SharedPreferences.Editor editor = y_2.a(getApplicationContext()).edit();
        editor.putInt("loginnok", 1);
        editor.commit();
        String appver = AppUtils.getVersionName(this);
        SharedPreferences.Editor editor2 = y_2.a(getApplicationContext()).edit();
        editor2.putString("loginnok_version", appver);
        editor2.commit();
        showRecipeList();
    }

    /**
     * Drawer item ids double as activity request codes. Items 1, 4, 5 and 7 need a sync token and
     * otherwise show the account-creation dialog under a per-item tag. Items 4, 5 and 7 also need
     * the recipe limits to be met, and otherwise show a FeatureDialogFragment of type 1, 0 or 2.
     * Unknown ids only close the drawer.
     */
    public final void navigateTo(int itemId) {

        switch (itemId) {
            case 4:
                if(!CookBookWebUtils.hasSyncToken(this)) {
                    N_2 fm = y();
                    CreateMCBAccountDialog dialog = new CreateMCBAccountDialog();
                    y0.a_2 ft = FragmentTransactions.begin(fm,fm);
                    ft.j(0, dialog, "scanview",1);
                    ft.g(true,true);
                } else {
                    CookBookSyncManager manager = CookBookSyncManager.getInstance();
                    boolean isok = manager.isWithinRecipeLimits(this);
                    String url = "https://www.recipes.example";
                    String lan = SettingsUtils.getUrlLanguage(this);
                    // The language segment is added only when it is non-empty. For "fr" the path
                    // becomes "/fr/app/recipes/scan/" after the site root.
                    if(lan != null && !lan.equals("")) {
                        url += "/"+lan;
                    }
                    url += "/app/recipes/scan/";
                    if(!isok) {
                        FeatureDialogFragment dialog = FeatureDialogFragment.newInstance(1,url);
                        dialog.k0(y(),"scanerror");
                    } else {
                        startActivityForResult(new Intent(this, ScanActivity.class), 4);
                    }
                }
                break;
            case 3:
                Bundle bundle = new Bundle();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(getString(R.string.base_url));
                String lan = SettingsUtils.getUrlLanguage(this);
                if(lan != null && !lan.equals("")) {
                    stringBuilder.append("/"+lan);
                }
                stringBuilder.append(getString(R.string.recipe_crawler));
                bundle.putString("url", stringBuilder.toString());
                Intent i = new Intent(this, RecipeWebView.class);
                i.putExtras(bundle);

                startActivityForResult(i, 3);
                break;
            case 2:
                Intent intent = new Intent(this, RecipeEdit.class);
                // Goes through the launcher, so the result reaches EditResultCallback rather than
                // onActivityResult.
                recipeEditLauncher.a(intent);
                break;
            case 6:
                startActivityForResult(new Intent(this, ShoppingListActivity.class), 6);
                break;
            case 1:
                if(!CookBookWebUtils.hasSyncToken(this)) {
                    N_2 fm = y();
                    CreateMCBAccountDialog dialog = new CreateMCBAccountDialog();
                    y0.a_2 ft = FragmentTransactions.begin(fm,fm);
                    ft.j(0, dialog, "friendsrecipesview",1);
                    ft.g(true,true);
                }
                else {
                    Intent friendsRecipesIntent = new Intent(this, FriendsRecipesActivity.class);
                    startActivityForResult(friendsRecipesIntent,1);
                }
                break;
            case 5:
                if(!CookBookWebUtils.hasSyncToken(this)) {
                    N_2 fm = y();
                    CreateMCBAccountDialog dialog = new CreateMCBAccountDialog();
                    y0.a_2 ft = FragmentTransactions.begin(fm,fm);
                    ft.j(0, dialog, "mealplannerview",1);
                    ft.g(true,true);
                } else {
                    CookBookSyncManager manager = CookBookSyncManager.getInstance();
                    boolean isok = manager.isWithinRecipeLimits(this);
                    String mealplannerurl = CookBookWebUtils.getMealPlannerUrl(this);
                    if (!isok) {
                        FeatureDialogFragment dialog = FeatureDialogFragment.newInstance(0, mealplannerurl);
                        dialog.k0(y(), "mealplannererror");
                    } else {
                        Intent mealPlannerIntent = new Intent(this, MealPlannerActivity.class);
                        startActivityForResult(mealPlannerIntent, 5);
                    }
                }
                break;
            case 7:
                if(!CookBookWebUtils.hasSyncToken(this)) {
                    N_2 fm = y();
                    CreateMCBAccountDialog dialog = new CreateMCBAccountDialog();
                    y0.a_2 ft = FragmentTransactions.begin(fm,fm);
                    ft.j(0, dialog, "iaview",1);
                    ft.g(true,true);
                } else {
                    CookBookSyncManager manager = CookBookSyncManager.getInstance();
                    boolean isok = manager.isWithinRecipeLimits(this);
                    String url = "https://www.recipes.example";
                    String lang = SettingsUtils.getUrlLanguage(this);
                    if(lang != null && !lang.equals("")) {
                        url += "/"+lang;
                    }
                    url += "/app/recipes/generator/";
                    if(!isok) {
                        FeatureDialogFragment dialog = FeatureDialogFragment.newInstance(2,url);
                        dialog.k0(y(),"iaerror");
                    } else {
                        Intent recipeGeneratorIntent = new Intent(this, RecipeGeneratorActivity.class);
                        // Started without a request code, so nothing comes back through
                        // onActivityResult.
                        startActivity(recipeGeneratorIntent);
                    }
                }
                break;
            case 8:
                startActivityForResult(new Intent(this, FileImportExport2.class), 8);
                break;
            case 9:
                startActivityForResult(new Intent(this,DataActivity.class),9);
                break;
            case 10:
                Intent i2 = new Intent(getBaseContext(), SettingsActivity.class);
                startActivityForResult(i2, 10);
                break;
            case 15:
                Intent intent4 = new Intent(this, AccountActivity.class);
                // The result is delivered to AccountResultCallback.
                accountLauncher.a(intent4);
                break;
            case 12:
                Uri uri = Uri.parse(getString(R.string.link_rate_play_store));
                Intent intent5 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent5);
                break;
            case 13:
                startActivity(new Intent(this, About.class));
                break;
            case 14:
                startActivityForResult(new Intent(this, TagListFragment.class),14);
                break;
            default:
                break;
        }
        // Runs for every id, including unknown ones.
        drawerLayout.b(navigationView, true);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Any dismissed dialog that reports here leads back to the recipe list.
        showRecipeList();
    }

    /**
     * Keeps at most the first two dot-separated parts. For example, "2.10.3" gives "2.10", "5"
     * gives "5", "" gives "" and null gives null. If splitting yields no parts, for example for
     * "...", the input is returned unchanged.
     */
    public static String majorMinorVersion(String version){
        if(version != null) {
            String[] items = version.split("\\.");
            if (items.length > 0) {
                version = "";
                version += items[0];
                if (items.length > 1)
                    version += "." + items[1];
            }
            return version;
        }
        return null;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Each detected change restarts the activity once and returns. getIntent() still returns
        // the intent this instance was created with, not the new one.
        if (initialLanguage != null && !initialLanguage.equals(SettingsUtils.getLanguage(this))) {
            finish();
            startActivity(getIntent());
            return;
        }
        // A null captured language restarts only once a language is set.
        if (initialLanguage == null && SettingsUtils.getLanguage(this) != null) {
            finish();
            startActivity(getIntent());
            return;
        }
        if (theme != null && !theme.equals(y_2.a(getApplicationContext()).getString("theme", getString(R.string.theme_default)))) {
            finish();
            startActivity(getIntent());
            return;
        }
        if (fontSize != null && !fontSize.equals(y_2.a(getApplicationContext()).getString("font_size", "0"))) {
            finish();
            startActivity(getIntent());
            return;
        }
        // Catches switches to or from the title-only layout.
        boolean layoutwithfulllabels = "recipelist_show_only_title".equalsIgnoreCase(y_2.a(getApplicationContext()).getString("recipelist_layout","recipelist_layout_gallery"));
        if (layoutTitleOnly != layoutwithfulllabels) {
            finish();
            startActivity(getIntent());
            return;
        }
        // Catches switches between any other layout values that the title-only flag alone would
        // not reveal.
        if ((layoutStyle != null) && !layoutStyle.equals(y_2.a(getApplicationContext()).getString("recipelist_layout","recipelist_layout_gallery"))) {
            finish();
            startActivity(getIntent());
            return;
        }
    }

    public final void saveReleaseNoteState(int state) {
        SharedPreferences fSettings = y_2.a(getApplicationContext());
        SharedPreferences.Editor editor = fSettings.edit();
        // Committed synchronously, so the value is stored before the next read.
        editor.putInt("releasenote_ok", state);
        editor.commit();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 1: {
                // Only the first grant result is checked. A denial, or an empty result from a
                // cancelled request, leaves the list as it is.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    RecipeListFragment rec = (RecipeListFragment) y().D(R.id.recipelistframe);
                    if (rec != null) {
                        rec.applyFilters();
                        rec.loadCategories();
                        rec.offerBackupRestore(null);
                    }
                }
            }
        }
    }

    @Override
    public final void refresh() {
        N_2 fm = y();
        // Closes the login dialog shown at startup, if it is still present.
        x_2 dialogLogin = fm.E("loginDialog");
        if (dialogLogin != null) {
            y0.p_2 dl = (y0.p_2) dialogLogin;
            dl.g0();
        }
        CookBookSyncManager manager = CookBookSyncManager.getInstance();
        SendUserInfosTask task = new SendUserInfosTask();
        task.execute(this);
        AppWorkScheduler.schedule(this, false);

        if (headerView != null) {
            TextView title = headerView.findViewById(R.id.accountName);
            Button accountButton = headerView.findViewById(R.id.accountNameManage);
            SharedPreferences sharedPref = getSharedPreferences(y_2.b(this), Context.MODE_PRIVATE);
            String username = sharedPref.getString("sync_username", null);
            if (username != null && !"".equals(username)) {
                title.setText(username);
                accountButton.setVisibility(View.VISIBLE);
                accountButton.setOnClickListener(new MainClickListener(this,2));
            }
        }
        // Always ends on a freshly created recipe list.
        showRecipeList();
    }

    // Transmet au filtre une réponse sans élément choisi
    public final void onNoItemsChosen(int reqCode, String title) {
        // Null items and checks tell the filter that nothing was chosen for this request code.
        x_2 filterFragment = y().D(R.id.filterframe);
        if (filterFragment != null) {
            if (filterFragment instanceof FilterFragment) {
                ((FilterFragment) filterFragment).onFilterResult(null,null,reqCode,title);
            }
        }
    }

    @Override
    public final void onItemsChosen(CharSequence[] cities, boolean[] checkedItems, int reqCode, String title) {
        // The choice is dropped when no FilterFragment occupies the filter frame.
        x_2 filterFragment = y().D(R.id.filterframe);
        if (filterFragment != null) {
            if (filterFragment instanceof FilterFragment) {
                ((FilterFragment) filterFragment).onFilterResult(cities,checkedItems,reqCode,title);
            }
        }
    }

    @Override
    public final void onUriSelected(Uri uri) {
        imagePickerLauncher.a(uri);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 50: {
                // The header is updated and user info sent only for RESULT_OK with a stored sync
                // token.
                if (resultCode == Activity.RESULT_OK) {
                    SharedPreferences sharedPref = getSharedPreferences(y_2.b(this), Context.MODE_PRIVATE);
                    String username = sharedPref.getString("sync_username", null);
                    String syncToken = sharedPref.getString("sync_token", null);
                    if (syncToken != null) {
                        CookBookSyncManager manager = CookBookSyncManager.getInstance();
                        SendUserInfosTask task = new SendUserInfosTask();
                        task.execute(this);
                        AppWorkScheduler.schedule(this, false);
                        if (headerView != null) {
                            TextView title = headerView.findViewById(R.id.accountName);
                            Button accountButton = headerView.findViewById(R.id.accountNameManage);
                            if (username != null && !"".equals(username)) {
                                title.setText(username);
                                accountButton.setVisibility(View.VISIBLE);
                                accountButton.setOnClickListener(new MainClickListener(this, 3));
                            }
                        }
                        A().e();
                    }
                }
                break;
            }
            case 10: {
                // Settings may have changed the account, so the header is rebuilt.
                updateSyncHeader();
                A().e();
                break;
            }
            case 21: {
                String version = null ;
                version = majorMinorVersion(y_2.a(getApplicationContext()).getString("releasenote_version", null));
                String appversion = null ;
                appversion = majorMinorVersion(AppUtils.getVersionName(this));
                // The release note is considered only while releasenote_ok is 0 and the saved
                // major.minor differs from the app's, or none is saved.
                if (y_2.a(getApplicationContext()).getInt("releasenote_ok", 0) == 0 && (version == null || !version.equals(appversion))) {
                    com.google.common.reflect.p_2 q = new com.google.common.reflect.p_2(this);
                    int rn = q.D0();
                    q.q();
                    if (rn > 0) {
                        ReleaseNoteDialog dialog = new ReleaseNoteDialog();
                        N_2 fm = y();
                        y0.a_2 ft = FragmentTransactions.begin(fm,fm);
                        ft.j(0, dialog, "rlDialog",1);
                        ft.g(true,true);
                        // Both branches set releasenote_ok to 1, so this block only does anything
                        // again after that flag is reset to 0. The version is saved only when the
                        // note is actually shown.
                        saveReleaseNoteState(1);
                        String appver = AppUtils.getVersionName(this);
                        SharedPreferences fSettings = y_2.a(getApplicationContext());
                        SharedPreferences.Editor editor = fSettings.edit();
                        editor.putString("releasenote_version", appver);
                        editor.commit();
                    } else {
                        saveReleaseNoteState(1);
                    }
                }
                break;
            }
            default:
                // Codes not handled here, including results routed through the launchers, are left
                // to the base class.
                super.onActivityResult(requestCode,resultCode,data);
                break;
        }
    }
}
