/*
 * Hosts the main recipe screen: a navigation drawer with an account header, a fragment slot for
 * the recipe list, and the entry points to the app's other screens. onCreate reads the saved
 * language, theme, font size and list layout, then builds the toolbar, drawer and header. It then
 * picks between showing the list, an account-creation dialog or a login dialog. Drawer selections
 * pass through ObjectDispatcher into selectSection, which opens another screen or, for
 * account-only features, shows an account dialog first. Login and account results come back
 * through refresh, complete and onActivityResult, and onNewIntent restarts the activity when a
 * display preference captured at creation has changed.
 */
package fr.lornerix.activity;

import app.cookbook.callbacks.BackgroundTask;
import app.cookbook.callbacks.BillingBaseActivity;
import app.cookbook.callbacks.DrawerToggleHelper;
import app.cookbook.callbacks.InsetsListener2;
import app.cookbook.callbacks.MainClickListener;
import app.cookbook.callbacks.MultiModeTask;

import app.crashlytics.TaggedDelegate;
import app.crashreport.DispatchingCallback;
import app.dispatch.DispatchHandler;
import app.adapter.ObjectDispatcher;

import edit.EditResultCallback;

import app.cookbook.ui.ClickDispatcher;
import app.cookbook.ui.RecipeListFragment;

import app.recipe.ui.CompletionCallback;
import app.recipe.ui.CreateMCBAccountDialog;
import app.recipe.ui.FeatureDialogFragment;
import app.recipe.ui.FilterFragment;
import app.recipe.ui.OnFilterFragmentListener;
import app.recipe.ui.ItemSelectionListener;
import app.recipe.ui.ListenerMarker;
import ui.LoginDialogFragment;
import app.recipe.ui.MainHost;
import app.recipe.ui.Refreshable;
import app.recipe.ui.ReleaseNoteDialog;
import app.recipe.ui.UriCallback;

import app.ralranor.importer.AppUtils;

import work.AppWorkScheduler;

import fr.lornerix.sync.CookBookSyncManager;
import fr.lornerix.sync.CookBookWebUtils;
import fr.lornerix.sync.SendUserInfosTask;

import prefs.PreferenceUtils;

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

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.google.android.material.navigation.NavigationView;

import fr.lornerix.About;
import fr.lornerix.R;
import fr.lornerix.RecipeEdit;
import fr.lornerix.RecipeWebView;
import fr.lornerix.ShoppingListActivity;
import fr.lornerix.fragments.LoginFragment;
import fr.lornerix.services.BackupService;

public class MainActivity extends BillingBaseActivity
        implements DialogInterface.OnDismissListener, Refreshable, ListenerMarker, ItemSelectionListener, OnFilterFragmentListener, MainHost, CompletionCallback, NavigationView.OnNavigationItemSelectedListener, UriCallback {

    /**
     * Language read in onCreate; onNewIntent compares it with the saved language and restarts the
     * activity when they differ.
     */
    public String initialLanguage = "";

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public DrawerToggleHelper drawerHelper;
    /**
     * theme and fontSize keep the preference values seen in onCreate (defaults: the theme_default
     * string and "0"), so onNewIntent can detect a later change.
     */
    public String theme;
    public String fontSize;
    public View headerView;

    /**
     * layoutTitleOnly is true when the recipelist_layout preference equals
     * recipelist_show_only_title, ignoring case; layoutStyle keeps the raw value. onNewIntent
     * checks both.
     */
    public boolean layoutTitleOnly = false;
    public String layoutStyle = null;

    public static final int DEFAULT_CODE = 0;
    // Lanceur pour modifier une recette existante ou en créer une nouvelle
    public final ActivityResultLauncher<Intent> recipeEditLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EditResultCallback(12, this));
    // Lanceur pour le profil utilisateur / gestion du compte
    public final ActivityResultLauncher<Intent> accountLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DispatchHandler(9, this));
    // Lanceur utilisé par onUriSelected
    public final ActivityResultLauncher<Uri> imagePickerLauncher =
            registerForActivityResult(new ActivityResultContracts.OpenDocumentTree(), new TaggedDelegate(10, this));

    /**
     * Redraws the drawer header from the stored sync_username. A non-empty name becomes the title,
     * the manage button is shown and the title's own click is removed. A missing or empty name
     * shows the create_account text, hides the button and makes the title clickable instead.
     * Returns before touching any view while headerView is null, which it is until onCreate
     * assigns it. Called at creation and when the settings screen (request 10) returns.
     */
    public final void updateSyncHeader() {
        CookBookWebUtils utils = new CookBookWebUtils();
        SharedPreferences sharedPref = getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(this), Context.MODE_PRIVATE);
        String username = sharedPref.getString("sync_username", null);
        if (headerView == null) return;
        TextView title = headerView.findViewById(R.id.accountName);
        Button accountButton = headerView.findViewById(R.id.accountNameManage);

        if (username != null && !"".equals(username)) {
            title.setText(username);
            title.setOnClickListener(null);
            accountButton.setVisibility(View.VISIBLE);
            accountButton.setOnClickListener(new MainClickListener(this, 0));
            View areaWebManageAccountClick = headerView.findViewById(R.id.areaWebManageAccountClick);
            ViewCompat.setOnApplyWindowInsetsListener(areaWebManageAccountClick, new InsetsListener2(3));
        } else {
            title.setText(getString(R.string.create_account));
            accountButton.setVisibility(View.GONE);
            title.setOnClickListener(new MainClickListener(this, utils));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // EdgeToEdge.enable runs before super.onCreate and setContentView, so the inset listeners
        // attached below receive system bar insets for the content and drawer.
        edgeToEdge = false;
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        getWindow().setNavigationBarColor(getColor(R.color.colorBackGroundDrawerNote));

        getBaseContext();
        // Display settings are captured here, once per creation, as the reference values that
        // onNewIntent compares against.
        initialLanguage = app.util2.AppUtils.getSavedLanguage(this);
        theme = PreferenceUtils.getDefaultPreferences(getApplicationContext()).getString("theme", getString(R.string.theme_default));
        fontSize = PreferenceUtils.getDefaultPreferences(getApplicationContext()).getString("font_size","0");
        String _layoutstyle = PreferenceUtils.getDefaultPreferences(getApplicationContext()).getString("recipelist_layout","recipelist_layout_gallery");
        layoutTitleOnly = "recipelist_show_only_title".equalsIgnoreCase(_layoutstyle);
        layoutStyle = PreferenceUtils.getDefaultPreferences(getApplicationContext()).getString("recipelist_layout","recipelist_layout_gallery");
        // setContentView must precede every findViewById below; before it those lookups return
        // null.
        setContentView(R.layout.main_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu_white);
        toolbar.setTitle(R.string.title_activity_recipe_list);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(13,this));

        View mainContainer = findViewById(R.id.content_frame);
        ViewCompat.setOnApplyWindowInsetsListener(mainContainer, new InsetsListener2(4));
        View drawerView = findViewById(R.id.drawer_menu);
        ViewCompat.setOnApplyWindowInsetsListener(drawerView, new InsetsListener2(5));

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.drawer_menu);

        if(navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this);
        }

        getLayoutInflater();
        // Première vue de l'en-tête du menu latéral
        headerView = navigationView.getHeaderView(0);

        View headerMainContentClick = headerView.findViewById(R.id.areaWebClickCreateWebAccount);

        ViewCompat.setOnApplyWindowInsetsListener(headerMainContentClick, new DispatchingCallback(11, this));

        ImageView headerImageView = headerView.findViewById(R.id.headerImage);

        // The sync token is read before the URL is built because it feeds the Authorization header
        // of the header-image request.
        String syncToken = getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(this), Context.MODE_PRIVATE).getString("sync_token", null);

        String headerImageUrl = getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(this), Context.MODE_PRIVATE).getString("account_headerimageurl", null);
        // A stored account_headerimageurl is treated as a path and appended to the site base;
        // without one a default header-image path is used.
        if (headerImageUrl == null)
            headerImageUrl = "https://www.recipes.example/headerimg/";
        else
            headerImageUrl = "https://www.recipes.example".concat(headerImageUrl);
        // The account server is reached through the server setting (app.server.url) when it is set.
        headerImageUrl = AppUtils.serverUrl(headerImageUrl);

        // Glide attaches this header to the image request, in the form "Token" followed by the
        // stored token.
        LazyHeaders glideHeaders = new LazyHeaders.Builder().addHeader("Authorization", "Token " + syncToken).build();

        GlideUrl glideUrl = new GlideUrl(headerImageUrl, glideHeaders);

        // Délai de chargement de l'image d'en-tête : 60 s
        Glide.with(this).load(glideUrl).centerCrop().set(HttpGlideUrlLoader.TIMEOUT, 60000).into(headerImageView);

        // The header text is filled only after headerView has been assigned above, because
        // updateSyncHeader returns early while it is null.
        updateSyncHeader();

        // The helper is registered as a drawer listener here; onPostCreate and
        // onConfigurationChanged call its syncState, so it must exist before they run.
        drawerHelper = new DrawerToggleHelper(this,drawerLayout);
        drawerLayout.addDrawerListener(drawerHelper);

        // Only a fresh start chooses between list, account dialog and login. After recreation the
        // fragment manager restores the fragments and retained dialogs that were showing.
        if (savedInstanceState == null) {

            boolean hasSyncToken = CookBookWebUtils.hasSyncToken(this);
            String version = null ;
            version = majorMinorVersion(PreferenceUtils.getDefaultPreferences(getApplicationContext()).getString("loginnok_version", null));
            String appversion = null ;
            appversion = majorMinorVersion(AppUtils.getVersionName(this));
            // The login prompt is skipped when a sync token exists, or when skipLogin stored
            // loginnok together with a version whose major.minor equals the running app's.
            // Example: skipped on 2.3.1 and now running 2.3.5, both reduce to "2.3" and the list
            // shows; on 2.4.0 they differ and the prompt returns.
            if (hasSyncToken || (PreferenceUtils.getDefaultPreferences(getApplicationContext()).getInt("loginnok", 0) != 0 && version != null && version.equals(appversion))) {
                if (savedInstanceState == null)
                    showRecipeList();
            } else {
                com.google.common.reflect.p_2 q = new com.google.common.reflect.p_2(this);
                int rn = q.D0();
                q.q();
                // A positive value returned by D0 shows the list with the account-creation dialog
                // on top; zero or less falls through to the connectivity check.
                if (rn > 0) {
                    showRecipeList();
                    DialogFragment dialog = CreateMCBAccountDialog.newInstance();
                    dialog.setRetainInstance(true);
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(dialog, "createmcbaccount");
                    ft.commit();
                } else {
                    // The login dialog needs an active network that is both available and
                    // connected; with no active network the list is shown instead.
                    ConnectivityManager cm =
                            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    boolean isConnected = (activeNetwork != null) && (activeNetwork.isAvailable()) && (activeNetwork.isConnected());
                    if (isConnected) {
                        CookBookWebUtils.getLoginUrl(this);
                        LoginDialogFragment loginFragment = new LoginDialogFragment();
                        Bundle lArgs = new Bundle();
                        loginFragment.setArguments(lArgs);
                        loginFragment.setRetainInstance(true);

                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();

                        // The tag loginDialog is how refresh finds this dialog and dismisses it
                        // after a successful login.
                        ft.add(loginFragment, "loginDialog");
                        ft.commit();
                    } else
                        showRecipeList();
                }
            }
        }
        // These background starts run on every creation, including recreation, after the startup
        // choice above.
        new BackgroundTask(this).start();
        this.setupBilling();

        MultiModeTask task = new MultiModeTask();
        task.target = this;
        task.execute();
        // startService can throw, for example when the app may not start a service from its
        // current state. The catch logs the error so onCreate still completes.
        try {
            Intent intent = new Intent(this, BackupService.class);
            startService(intent);
        } catch (Exception e) {
            AppUtils.logError(this,"Error in backup",e);
        }
    }

    @Override
    public final boolean onKeyDown(int key, KeyEvent event) {
        // Only logs the key code; the superclass still handles the key.
        Log.d("RecipeBox","onKeyDown "+key);
        return super.onKeyDown(key, event);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after super.onPostCreate, once the view hierarchy and any restored drawer state
        // exist.
        if(drawerHelper != null) {
            drawerHelper.syncState();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        drawerHelper.dispatcher.getThemeUpIndicator();
        drawerHelper.syncState();
    }

    @Override
    public final void onDestroy(){
        // The drawer references are dropped here. showRecipeList, selectSection,
        // onOptionsItemSelected and onBackPressed dereference them, so those must not run on a
        // destroyed instance.
        super.onDestroy();
        navigationView = null;
        drawerLayout = null;
        drawerHelper = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item toggles the drawer. The item is still passed to the superclass
        // afterwards, and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(navigationView)) {
                drawerLayout.closeDrawer(navigationView, true);
            } else {
                drawerLayout.openDrawer(navigationView);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {

        // Back first closes an open drawer. Next, if the filter panel has listeners attached, back
        // clears its filters, restores the list and reapplies filters on the list fragment,
        // consuming the press. Only when neither applies does the activity handle back normally.
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(navigationView, true);
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            Fragment filterFragment = fm.findFragmentById(R.id.listrecipe_filterFragment);
            if (filterFragment != null) {
                if (filterFragment instanceof FilterFragment) {
                    if (((FilterFragment) filterFragment).listenersAttached) {
                        ((FilterFragment) filterFragment).clearFilters();
                        ((FilterFragment) filterFragment).restoreRecipeList();
                        RecipeListFragment fragment = (RecipeListFragment)getSupportFragmentManager().findFragmentById(R.id.recipelistframe);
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
     * Replaces whatever occupies recipelistframe with a new RecipeListFragment, so repeated calls
     * swap the fragment rather than stack it. The search argument comes from the launching
     * intent's search extra: an empty string when the intent has no extras, null when extras exist
     * without that key. Closes the drawer, so drawerLayout must be set.
     */
    public final void showRecipeList() {
        Fragment newFragment = new RecipeListFragment();
        Bundle argus = getIntent().getExtras();
        String search = "";
        if (argus != null) {
            search = argus.getString("search");
        }
        Bundle args = new Bundle();
        args.putString("search", search);
        newFragment.setArguments(args);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.recipelistframe, newFragment, null);
        ft.commit();
        drawerLayout.closeDrawer(navigationView, true);
    }

    @Override
    public final void complete() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment loginFragment = fm.findFragmentById(R.id.loginFragment);
        if(loginFragment != null) {
            ((LoginFragment) loginFragment).onLoginSuccess();
        }
    }

    // Mémorise le refus de connexion pour cette version puis affiche les recettes
    public final void skipLogin() {
        // The flag and the version are each committed synchronously before the list appears. The
        // startup check in onCreate reads both on the next launch.
        SharedPreferences.Editor editor = PreferenceUtils.getDefaultPreferences(getApplicationContext()).edit();
        editor.putInt("loginnok", 1);
        editor.commit();
        String appver = AppUtils.getVersionName(this);
        SharedPreferences.Editor editor2 = PreferenceUtils.getDefaultPreferences(getApplicationContext()).edit();
        editor2.putString("loginnok_version", appver);
        editor2.commit();
        showRecipeList();
    }

    /**
     * Maps a section number from the drawer to its screen. Sections 1, 4, 5 and 7 need an account:
     * without a sync token they show a CreateMCBAccountDialog, with a different tag per section.
     * With a token, 4, 5 and 7 also check isWithinRecipeLimits and, when it fails, show a
     * FeatureDialogFragment with a type number and the feature's web URL. Every path, including
     * unknown numbers, ends by closing the drawer.
     */
    public final void selectSection(int itemId) {

        switch (itemId) {
            case 4:
                if(!CookBookWebUtils.hasSyncToken(this)) {
                    FragmentManager fm = getSupportFragmentManager();
                    CreateMCBAccountDialog dialog = new CreateMCBAccountDialog();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(dialog, "scanview");
                    ft.commit();
                } else {
                    CookBookSyncManager manager = CookBookSyncManager.getInstance();
                    boolean isok = manager.isWithinRecipeLimits(this);
                    // The URL is the site base, an optional language segment and the scan path.
                    // With language code fr it becomes the base plus "/fr" plus
                    // "/app/recipes/scan/"; with no code the segment is left out.
                    String url = "https://www.recipes.example";
                    String lan = app.util2.AppUtils.getLanguageCode(this);
                    if(lan != null && !lan.equals("")) {
                        url += "/"+lan;
                    }
                    url += "/app/recipes/scan/";
                    if(!isok) {
                        FeatureDialogFragment dialog = FeatureDialogFragment.newInstance(1,url);
                        dialog.show(getSupportFragmentManager(), "scanerror");
                    } else {
                        // Request code 4 has no case in onActivityResult, so its result goes to
                        // the superclass.
                        startActivityForResult(new Intent(this, ScanActivity.class), 4);
                    }
                }
                break;
            case 3:
                // The crawler URL joins the base_url and recipe_crawler string resources, with the
                // language segment between them when a code exists. It is handed to RecipeWebView
                // in the url extra.
                Bundle bundle = new Bundle();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(getString(R.string.base_url));
                String lan = app.util2.AppUtils.getLanguageCode(this);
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
                // Editing goes through the registered launcher, so its result reaches
                // EditResultCallback rather than onActivityResult.
                recipeEditLauncher.launch(intent);
                break;
            case 6:
                // Sections 6, 8, 9, 10 and 14 use startActivityForResult with a request code equal
                // to the section number; of these, onActivityResult handles only 10.
                startActivityForResult(new Intent(this, ShoppingListActivity.class), 6);
                break;
            case 1:
                if(!CookBookWebUtils.hasSyncToken(this)) {
                    FragmentManager fm = getSupportFragmentManager();
                    CreateMCBAccountDialog dialog = new CreateMCBAccountDialog();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(dialog, "friendsrecipesview");
                    ft.commit();
                }
                else {
                    Intent friendsRecipesIntent = new Intent(this, FriendsRecipesActivity.class);
                    startActivityForResult(friendsRecipesIntent,1);
                }
                break;
            case 5:
                if(!CookBookWebUtils.hasSyncToken(this)) {
                    FragmentManager fm = getSupportFragmentManager();
                    CreateMCBAccountDialog dialog = new CreateMCBAccountDialog();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(dialog, "mealplannerview");
                    ft.commit();
                } else {
                    CookBookSyncManager manager = CookBookSyncManager.getInstance();
                    boolean isok = manager.isWithinRecipeLimits(this);
                    String mealplannerurl = CookBookWebUtils.getMealPlannerUrl(this);
                    if (!isok) {
                        FeatureDialogFragment dialog = FeatureDialogFragment.newInstance(0, mealplannerurl);
                        dialog.show(getSupportFragmentManager(), "mealplannererror");
                    } else {
                        Intent mealPlannerIntent = new Intent(this, MealPlannerActivity.class);
                        startActivityForResult(mealPlannerIntent, 5);
                    }
                }
                break;
            case 7:
                if(!CookBookWebUtils.hasSyncToken(this)) {
                    FragmentManager fm = getSupportFragmentManager();
                    CreateMCBAccountDialog dialog = new CreateMCBAccountDialog();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(dialog, "iaview");
                    ft.commit();
                } else {
                    CookBookSyncManager manager = CookBookSyncManager.getInstance();
                    boolean isok = manager.isWithinRecipeLimits(this);
                    String url = "https://www.recipes.example";
                    String lang = app.util2.AppUtils.getLanguageCode(this);
                    if(lang != null && !lang.equals("")) {
                        url += "/"+lang;
                    }
                    url += "/app/recipes/generator/";
                    if(!isok) {
                        FeatureDialogFragment dialog = FeatureDialogFragment.newInstance(2,url);
                        dialog.show(getSupportFragmentManager(), "iaerror");
                    } else {
                        Intent recipeGeneratorIntent = new Intent(this, RecipeGeneratorActivity.class);
                        // The generator is started without a result, unlike the scan and
                        // meal-planner screens.
                        startActivity(recipeGeneratorIntent);
                    }
                }
                break;
            case 8:
                startActivityForResult(new Intent(this, FileImportExport2.class), 8);
                break;
            case 9:
                // Sections 9 and 14 both open DataActivity and differ only in the request code.
                startActivityForResult(new Intent(this,DataActivity.class),9);
                break;
            case 10:
                // When the settings screen returns (code 10), onActivityResult refreshes the
                // header and the options menu.
                Intent i2 = new Intent(getBaseContext(), SettingsActivity.class);
                startActivityForResult(i2, 10);
                break;
            case 15:
                Intent intent4 = new Intent(this, AccountActivity.class);
                // The result is delivered to the DispatchHandler registered with accountLauncher.
                accountLauncher.launch(intent4);
                break;
            case 12:
                // Opens the link_rate_play_store resource with whatever app handles ACTION_VIEW
                // for it.
                Uri uri = Uri.parse(getString(R.string.link_rate_play_store));
                Intent intent5 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent5);
                break;
            case 13:
                startActivity(new Intent(this, About.class));
                break;
            case 14:
                startActivityForResult(new Intent(this, DataActivity.class),14);
                break;
            default:
                break;
        }
        drawerLayout.closeDrawer(navigationView, true);
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer's id-to-section table lives in ObjectDispatcher.onMenuItemSelected.
        return new ObjectDispatcher(0, this).onMenuItemSelected(null, item);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Any dismissed dialog that reports to this listener rebuilds the recipe list fragment.
        showRecipeList();
    }

    /**
     * Reduces a dotted version to its first two parts. "3.12.4" splits on literal dots (the regex
     * escapes the dot) into 3, 12 and 4, and returns "3.12". "7" returns "7", "" returns "" and
     * null returns null. Version comparisons in this class go through it, so releases that differ
     * only after the second part count as the same version.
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

        if (initialLanguage != null && !initialLanguage.equals(app.util2.AppUtils.getSavedLanguage(this))) {
            finish();
            startActivity(getIntent());
            return;
        }
        // A null captured language followed by a non-null saved language also counts as a change.
        if (initialLanguage == null && app.util2.AppUtils.getSavedLanguage(this) != null) {
            finish();
            startActivity(getIntent());
            return;
        }
        if (theme != null && !theme.equals(PreferenceUtils.getDefaultPreferences(getApplicationContext()).getString("theme", getString(R.string.theme_default)))) {
            finish();
            startActivity(getIntent());
            return;
        }
        if (fontSize != null && !fontSize.equals(PreferenceUtils.getDefaultPreferences(getApplicationContext()).getString("font_size", "0"))) {
            finish();
            startActivity(getIntent());
            return;
        }
        // The title-only check ignores case, while layoutStyle below must match exactly. A change
        // of case alone therefore restarts only through the second check.
        boolean titleOnlyLayout = "recipelist_show_only_title".equalsIgnoreCase(PreferenceUtils.getDefaultPreferences(getApplicationContext()).getString("recipelist_layout","recipelist_layout_gallery"));
        if (layoutTitleOnly != titleOnlyLayout) {
            finish();
            startActivity(getIntent());
            return;
        }
        if ((layoutStyle != null) && !layoutStyle.equals(PreferenceUtils.getDefaultPreferences(getApplicationContext()).getString("recipelist_layout","recipelist_layout_gallery"))) {
            finish();
            startActivity(getIntent());
            return;
        }
    }

    /**
     * A nonzero releasenote_ok blocks the release-note dialog in onActivityResult request 21;
     * nothing in this class sets it back to 0.
     */
    public final void saveReleaseNoteState(int state) {
        SharedPreferences fSettings = PreferenceUtils.getDefaultPreferences(getApplicationContext());
        SharedPreferences.Editor editor = fSettings.edit();
        editor.putInt("releasenote_ok", state);
        editor.commit();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. When its first permission is granted, the list fragment
        // reapplies filters, reloads categories and offers a backup restore with a null argument.
        // A denial or an empty result changes nothing.
        switch(requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    RecipeListFragment rec = (RecipeListFragment) getSupportFragmentManager().findFragmentById(R.id.recipelistframe);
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
        FragmentManager fm = getSupportFragmentManager();
        Fragment dialogLogin = fm.findFragmentByTag("loginDialog");
        if (dialogLogin != null) {
            DialogFragment dl = (DialogFragment) dialogLogin;
            dl.dismiss();
        }
        CookBookSyncManager manager = CookBookSyncManager.getInstance();
        SendUserInfosTask task = new SendUserInfosTask();
        task.execute(this);
        AppWorkScheduler.schedule(this, false);

        if (headerView != null) {
            TextView title = headerView.findViewById(R.id.accountName);
            Button accountButton = headerView.findViewById(R.id.accountNameManage);
            SharedPreferences sharedPref = getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(this), Context.MODE_PRIVATE);
            String username = sharedPref.getString("sync_username", null);
            if (username != null && !"".equals(username)) {
                title.setText(username);
                accountButton.setVisibility(View.VISIBLE);
                accountButton.setOnClickListener(new MainClickListener(this,2));
            }
        }
        showRecipeList();
    }

    // Transmet au filtre une réponse sans élément choisi
    public final void showDialogMessage(int reqCode, String title) {
        // Forwards a result with null items and null checks to the filter fragment. Nothing
        // happens when the filter container is empty or holds another fragment type.
        Fragment filterFragment = getSupportFragmentManager().findFragmentById(R.id.listrecipe_filterFragment);
        if (filterFragment != null) {
            if (filterFragment instanceof FilterFragment) {
                ((FilterFragment) filterFragment).onFilterResult(null,null,reqCode,title);
            }
        }
    }

    @Override
    public final void onItemsChosen(CharSequence[] items, boolean[] checkedItems, int reqCode, String title) {
        // Same routing as showDialogMessage, with the chosen labels and their checked flags passed
        // through as received.
        Fragment filterFragment = getSupportFragmentManager().findFragmentById(R.id.listrecipe_filterFragment);
        if (filterFragment != null) {
            if (filterFragment instanceof FilterFragment) {
                ((FilterFragment) filterFragment).onFilterResult(items,checkedItems,reqCode,title);
            }
        }
    }

    @Override
    public final void onUriSelected(Uri uri) {
        // The uri is the starting location for the folder picker; the chosen tree goes to the
        // TaggedDelegate registered with imagePickerLauncher.
        imagePickerLauncher.launch(uri);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles request codes 50, 10 and 21. Any other code, including those started by
        // selectSection except 10, goes to the superclass.
        switch (requestCode) {
            case 50: {
                // Code 50 acts only on RESULT_OK with a stored sync token. It repeats refresh's
                // user-info send, work scheduling and header update, then rebuilds the options
                // menu, but it neither dismisses dialogs nor reloads the list.
                if (resultCode == Activity.RESULT_OK) {
                    SharedPreferences sharedPref = getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(this), Context.MODE_PRIVATE);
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
                        invalidateOptionsMenu();
                    }
                }
                break;
            }
            case 10: {
                updateSyncHeader();
                invalidateOptionsMenu();
                break;
            }
            case 21: {
                String version = null ;
                version = majorMinorVersion(PreferenceUtils.getDefaultPreferences(getApplicationContext()).getString("releasenote_version", null));
                String appversion = null ;
                appversion = majorMinorVersion(AppUtils.getVersionName(this));
                // The release note is due when releasenote_ok is 0 and the stored
                // releasenote_version is missing or has a different major.minor than the running
                // app. Example: stored 1.8 and running 1.9.2, which reduces to 1.9, so it is due.
                if (PreferenceUtils.getDefaultPreferences(getApplicationContext()).getInt("releasenote_ok", 0) == 0 && (version == null || !version.equals(appversion))) {
                    com.google.common.reflect.p_2 q = new com.google.common.reflect.p_2(this);
                    int rn = q.D0();
                    q.q();
                    // With a positive value from D0 the dialog is shown and the current version is
                    // stored; otherwise only the flag is set. In both branches releasenote_ok
                    // becomes 1, so this path does not show the dialog again.
                    if (rn > 0) {
                        ReleaseNoteDialog dialog = new ReleaseNoteDialog();
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.add(dialog, "rlDialog");
                        ft.commit();
                        saveReleaseNoteState(1);
                        String appver = AppUtils.getVersionName(this);
                        SharedPreferences fSettings = PreferenceUtils.getDefaultPreferences(getApplicationContext());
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
                super.onActivityResult(requestCode,resultCode,data);
                break;
        }
    }
}
