/*
 * Shows the user's recipes in a RecyclerView on a vertical staggered grid, laid out as a
 * multi-column gallery, a one-column gallery, a plain list or a title-only list, as chosen by the
 * "recipelist_layout" preference. onCreateView builds the views and the layout manager,
 * onViewCreated fills the category dropdown, and onActivityCreated sets the column count, restores
 * saved filters and selection, installs the adapter and sends analytics. Sort choices, the search
 * query, the dropdown selection and the filter fields all feed applyFilters, which builds a new
 * cursor, swaps it into the adapter and then refreshes the empty state, toolbar and pane widths.
 * Layout changes are written to preferences and take effect only when the activity is recreated.
 */
package app.cookbook.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.G_2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.reflect.p_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import fr.lornerix.MyCookBookApplication;
import fr.lornerix.R;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.sync.CookBookSyncManager;
import fr.lornerix.sync.CookBookWebUtils;
import fr.lornerix.ui.MyButton;
import fr.lornerix.utils.file.NoSDCardException;

import app.cookbook.callbacks.AccountFragment;
import app.cookbook.callbacks.BackupFileFilter;
import app.ralranor.importer.AppUtils;
import app.ralranor.importer.ExportTools;
import app.ralranor.support.ActionDispatcher;
import app.crashreport.CrashHandler;
import app.dispatch2.MessageDispatcher;
import app.ui.dispatch.DispatchHolder;
import app.recipe.ui.FilterFragment;
import app.recipe.ui.ImportBackupDialog;
import app.adapter.ObjectDispatcher;
import app.ralranor.helper.RalranorUtils;
import library.MultiTypeWrapper;
import files.CharTable;
import prefs.PreferenceUtils;
import rating.ReminderPrompt;
import sorting.FileSortComparator;
import analytics.Tracker;
import analytics.HitBuilder;
import watcher.TextWatcherAdapter;
import work.AppWorkScheduler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class RecipeListFragment extends AccountFragment {

    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;
    public RecipeCursorAdapter adapter;
    /**
     * True for both gallery preference values; assigned in onCreateView and again in
     * onActivityCreated, and read by applyFilters and resizeRecipeList to decide margins and
     * column reduction.
     */
    public boolean isGalleryLayout = false;
    /**
     * Only assigned in onActivityCreated, so it still holds false while onCreateView runs for the
     * first time.
     */
    public boolean isOneColumnLayout = false;
    /**
     * Span count handed to the layout manager; gallery counts of 3 or 5 from resources are cut to
     * 2 or 3 while the filter pane is open.
     */
    public int columnCount;
    /**
     * Starts empty and is replaced only by a non-null "search" argument; a non-empty value makes
     * setupToolbar expand the search item and submit the query.
     */
    public String searchQuery = "";
    public boolean showOnlyTitle;
    /**
     * 0 sorts by title, 1 by modificationDate, 2 by viewingDate, 3 by rating and 4 by
     * creationDate; any other value falls back to title. Persisted under "last_sort" and saved in
     * instance state under "sort".
     */
    public int sortOrder = 0;
    public ActionMode actionMode;
    /**
     * Saved under "ActionMode"; a true value on restore restarts a selection action mode when none
     * is running.
     */
    public boolean actionModeActive = false;
    /**
     * Obtained after the adapter is installed and again at the end of each applyFilters pass, and
     * released in onDestroyView.
     */
    public MultiTypeWrapper listLayoutState;
    public AutoCompleteTextView categoryAutoComplete;
    /**
     * Built by loadCategories from the category table plus two pseudo rows, id -1 for all recipes
     * and id -2 for rated recipes, each name carrying a count in parentheses.
     */
    public NamedId[] categories;
    /**
     * Dropdown entry in effect; a null value or id -1 means no category restriction.
     */
    public NamedId selectedCategory;
    /**
     * Label of the id -1 row, including the total recipe count, shown when nothing is selected.
     */
    public String allCategoryLabel;
    public View categoryFilterView;
    public View firstOptionView;
    public View secondOptionView;
    /**
     * These filter fields are null or empty when unused; they share their bundle keys with
     * instance state and with the FilterFragment arguments, and every field is passed to the
     * loader query in applyFilters.
     */
    public long[] filterCategoryIds;
    public long[] filterTagIds;
    public long[] filterGroupIds;
    public int[] filterRatings;
    public String filterSource;
    public String filterTitle;
    public String filterIngredients;

    /**
     * registerForActivityResult has to be called while the fragment is being constructed, so the
     * launcher is created in the field initializer rather than in a lifecycle method.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActionDispatcher(9, this));

    /**
     * A MessageDispatcher is constructed with this fragment; no reference to it is kept here.
     */
    public RecipeListFragment() {
        new MessageDispatcher(2, this);
    }

    /**
     * commit() writes synchronously, so the new layout value is already stored when
     * onMenuItemClick recreates the activity straight after this call.
     */
    public final void saveLayoutPreference(String layoutPreference) {
        SharedPreferences settings = PreferenceUtils.getDefaultPreferences(getActivity());
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("recipelist_layout", layoutPreference);
        editor.commit();
    }

    /**
     * Runs after onCreateView and onViewCreated, so layoutManager, recyclerView and the categories
     * array already exist; it sizes columns, picks the toolbar mode, restores state, installs the
     * adapter and reports analytics, in that order.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();

        // The last sort chosen from the menu; 0 (title) when nothing has been saved yet.
        sortOrder = PreferenceUtils.getDefaultPreferences(getActivity()).getInt("last_sort", 0);

        // "recipelist_show_only_title" is a fourth value of the same layout preference; a gallery
        // layout forces the flag off just below.
        showOnlyTitle = "recipelist_show_only_title".equalsIgnoreCase(PreferenceUtils.getDefaultPreferences(getActivity()).getString("recipelist_layout", "recipelist_layout_gallery"));
        isGalleryLayout = isGalleryLayout();
        isOneColumnLayout = isOneColumnLayout();

        if (isGalleryLayout) {
            showOnlyTitle = false;
        }

        // The filter pane counts as open only when its container holds a FilterFragment whose
        // listenersAttached flag is set; an empty container or another fragment type counts as
        // closed.
        Fragment fragFilter = getActivity().getSupportFragmentManager().findFragmentById(R.id.listrecipe_filterFragment);
        boolean hasFragmentFilter = fragFilter != null && fragFilter instanceof FilterFragment && ((FilterFragment) fragFilter).listenersAttached;

        // Example: gallery_columns of 5 with the filter pane open gives 3 columns; a value of 4
        // would stay 4, since only 3 and 5 are reduced.
        if (isGalleryLayout) {
            if (isOneColumnLayout) {
                columnCount = 1;
                layoutManager.setSpanCount(columnCount);
            } else {
                columnCount = getResources().getInteger(R.integer.gallery_columns);

                if (hasFragmentFilter) {
                    if (columnCount == 3) {
                        columnCount = 2;
                    } else if (columnCount == 5) {
                        columnCount = 3;
                    }
                }
                layoutManager.setSpanCount(columnCount);
            }

            // Pixels per dp on this display; at a density of 2.0 the 12 dp recycler margin becomes
            // 24 px and the 8 dp top margin 16 px.
            final float scale = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()
            );

            ViewGroup.MarginLayoutParams recyclerViewParams = (ViewGroup.MarginLayoutParams) this.recyclerView.getLayoutParams();
            recyclerViewParams.setMargins((int) (12 * scale), (int) (8 * scale), (int) (12 * scale), 0);

            ViewGroup.MarginLayoutParams categoryFilterParams = (ViewGroup.MarginLayoutParams) this.categoryFilterView.getLayoutParams();
            categoryFilterParams.setMargins((int) (15 * scale), (int) (8 * scale), (int) (15 * scale), 0);
        } else {
            // The list layouts use the same staggered grid, with list_columns spans instead of
            // gallery_columns.
            columnCount = getResources().getInteger(R.integer.list_columns);
            layoutManager.setSpanCount(columnCount);
        }

        // Sets the widths of the list and filter containers and may lower the span count again on
        // tablets.
        resizeRecipeList(hasFragmentFilter);

        // The live count and the cached "a_nb_recipes" preference must both show no recipes (-1
        // when never stored) before the first-run screen replaces the toolbar; a live count of 0
        // with a cached 12 keeps the toolbar.
        int nbRecipes = getRecipeCount();
        int cachedNbRecipes = PreferenceUtils.getDefaultPreferences(getActivity()).getInt("a_nb_recipes", -1);

        Toolbar toolbar = (MaterialToolbar) activity.findViewById(R.id.toolbar);
        if (nbRecipes == 0 && cachedNbRecipes <= 0) {
            toolbar.setVisibility(View.GONE);

            final View successView = activity.findViewById(R.id.listRecipes_successView);
            ViewCompat.setOnApplyWindowInsetsListener(successView, new CrashHandler(19));

            final float scaleProgress = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()
            );
            // The empty-state progress bar and add button get inset listeners that carry the dp
            // scale so their margins can follow the window insets.
            ViewCompat.setOnApplyWindowInsetsListener(
                    getView().findViewById(R.id.listRecipes_emptyView_progressBar),
                    new InsetMarginListener(2, scaleProgress)
            );
            ViewCompat.setOnApplyWindowInsetsListener(
                    getView().findViewById(R.id.listRecipes_emptyView_addRecipeButton),
                    new InsetMarginListener(3, scaleProgress)
            );

            final View coordinator = activity.findViewById(R.id.coordinatorLayout);
            ViewCompat.setOnApplyWindowInsetsListener(coordinator, new CrashHandler(20));
        } else {
            toolbar.setVisibility(View.VISIBLE);

            final View successView = activity.findViewById(R.id.listRecipes_successView);
            ViewCompat.setOnApplyWindowInsetsListener(successView, new CrashHandler(21));

            final View progressView = getView().findViewById(R.id.listRecipes_emptyView_progressBar);
            // With recipes present the progress bar's insets go to a SyncStatusListener instead of
            // a margin listener.
            ViewCompat.setOnApplyWindowInsetsListener(progressView, new SyncStatusListener(this));

            final View coordinator = activity.findViewById(R.id.coordinatorLayout);
            ViewCompat.setOnApplyWindowInsetsListener(coordinator, new CrashHandler(14));
        }

        // Called on every activity creation, so the menu is rebuilt from scratch rather than added
        // to.
        setupToolbar();

        // Restores selection, sort, filters and action mode; a fresh start keeps the defaults read
        // above.
        if (savedInstanceState != null) {
            // getLong returns 0 when the key was never saved, which the check below treats as no
            // selection.
            long selectedId = savedInstanceState.getLong("selectedCategoryId");

            selectedCategory = null;

            // Restore sort order
            sortOrder = savedInstanceState.getInt("sort");

            // onViewCreated has already called loadCategories, so categories is filled unless the
            // activity was gone; only positive ids are matched, so the -1 and -2 pseudo rows are
            // not reselected from saved state.
            if (categories != null && selectedId > 0) {
                // The loop stops at the first id match because the condition also requires
                // selectedCategory to still be null.
                for (int i = 0; selectedCategory == null && i < categories.length; i++) {
                    if (categories[i].id.equals(selectedId)) {
                        selectedCategory = categories[i];
                    }
                }
            }

            if (selectedCategory != null) {
                categoryAutoComplete.setText(selectedCategory.name);
            }

            // Arrays and strings saved as null come back as null, meaning no filter of that kind.
            filterCategoryIds = savedInstanceState.getLongArray("filter_categories");
            filterTagIds = savedInstanceState.getLongArray("filter_tags");
            filterGroupIds = savedInstanceState.getLongArray("filter_groups");
            filterRatings = savedInstanceState.getIntArray("filter_ratings");
            filterSource = savedInstanceState.getString("filter_source");
            filterTitle = savedInstanceState.getString("filter_title");
            filterIngredients = savedInstanceState.getString("filter_ingredients");

            // Restarts the selection action mode only when one was active before and none is
            // running now, so a second restore cannot stack two modes.
            if (savedInstanceState.getBoolean("ActionMode", false) && actionMode == null) {
                FragmentActivity parentActivity = getActivity();
                DispatchHolder actionModeCallback = new DispatchHolder(10, this);
                actionMode = ((AppCompatActivity) parentActivity).startSupportActionMode(actionModeCallback);
            }
        }

        // Init adapter
        setupAdapter();

        // setupAdapter has just run with the restored sortOrder, so the first cursor already
        // honours the saved sort before layout state is taken.
        listLayoutState = AppUtils.obtainLayoutState(getActivity());

        // Runs after the adapter exists because it checks the adapter's item count, and it
        // receives the bundle so a restore after rotation does not offer the backup again.
        offerBackupRestore(savedInstanceState);

        // Analytics
        String catRecipeLayout;
        // The title-only check comes first; it can only be true for a non-gallery layout, because
        // gallery layouts cleared showOnlyTitle above.
        if (showOnlyTitle) {
            catRecipeLayout = "list-onlyTitle";
        } else if (isGalleryLayout) {
            if (isOneColumnLayout) {
                catRecipeLayout = "gallery-onecolumn";
            } else {
                catRecipeLayout = "gallery";
            }
        } else {
            catRecipeLayout = "list";
        }

        // For this package the screen name becomes "app.cookbook.ui.CookBook".
        String screenName = getClass().getPackage().getName() + ".CookBook";
        // When analytics is off or the application is not a MyCookBookApplication, the method ends
        // here, so neither the tracker hit nor any Firebase values below are sent.
        if (!AppUtils.isAnalyticsEnabled(getActivity()) || !(getActivity().getApplication() instanceof MyCookBookApplication)) {
            return;
        }

        Tracker tracker;
        // Any failure while fetching the tracker is logged and ends the method, skipping every
        // report that follows.
        try {
            tracker = ((MyCookBookApplication) getActivity().getApplication()).getGlobalTracker();
        } catch (Throwable t) {
            AppUtils.logError(getActivity(), "analytics get tracker error", t);
            return;
        }
        tracker.set("&cd", screenName);
        tracker.enabled = true;

        HitBuilder hitBuilder = AppUtils.createHitBuilder(getActivity());

        // Buckets are inclusive at the upper end: 10 falls in "1-10 recipes", 35 in "31-40
        // recipes", 5000 in "1001-5000 recipes" and 5001 in "5000+ recipes"; a negative count
        // gives an empty label.
        String catNbRecipes;
        if (nbRecipes == 0) {
            catNbRecipes = "0 recipe";
        } else if (nbRecipes > 0 && nbRecipes <= 10) {
            catNbRecipes = "1-10 recipes";
        } else if (nbRecipes > 10 && nbRecipes <= 20) {
            catNbRecipes = "11-20 recipes";
        } else if (nbRecipes > 20 && nbRecipes <= 30) {
            catNbRecipes = "21-30 recipes";
        } else if (nbRecipes > 30 && nbRecipes <= 40) {
            catNbRecipes = "31-40 recipes";
        } else if (nbRecipes > 40 && nbRecipes <= 50) {
            catNbRecipes = "41-50 recipes";
        } else if (nbRecipes > 50 && nbRecipes <= 70) {
            catNbRecipes = "51-70 recipes";
        } else if (nbRecipes > 70 && nbRecipes <= 100) {
            catNbRecipes = "71-100 recipes";
        } else if (nbRecipes > 100 && nbRecipes <= 150) {
            catNbRecipes = "101-150 recipes";
        } else if (nbRecipes > 150 && nbRecipes <= 200) {
            catNbRecipes = "151-200 recipes";
        } else if (nbRecipes > 200 && nbRecipes <= 500) {
            catNbRecipes = "201-500 recipes";
        } else if (nbRecipes > 500 && nbRecipes <= 1000) {
            catNbRecipes = "501-1000 recipes";
        } else if (nbRecipes > 1000 && nbRecipes <= 5000) {
            catNbRecipes = "1001-5000 recipes";
        } else if (nbRecipes > 5000) {
            catNbRecipes = "5000+ recipes";
        } else {
            catNbRecipes = "";
        }
        // The keys become "&cd4" and "&cd5", carrying the recipe bucket and the layout label in
        // the same hit.
        hitBuilder.set("&cd" + 4, catNbRecipes);
        hitBuilder.set("&cd" + 5, catRecipeLayout);

        tracker.send(hitBuilder.build());

        // Firebase
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // The branch passes Boolean.TRUE when analytics is enabled and Boolean.FALSE otherwise,
        // wrapped with the same object it is handed to.
        if (AppUtils.isAnalyticsEnabled(getActivity())) {
            com.google.android.gms.internal.measurement.j0 measurement = firebaseAnalytics.a;
            measurement.a(new com.google.android.gms.internal.measurement.X_2(measurement, Boolean.TRUE));
        } else {
            com.google.android.gms.internal.measurement.j0 measurement = firebaseAnalytics.a;
            measurement.a(new com.google.android.gms.internal.measurement.X_2(measurement, Boolean.FALSE));
        }
        // The recipe bucket and layout label computed for the tracker are passed again under
        // "recipe_nb" and "recipe_list_view".
        firebaseAnalytics.a("recipe_nb", catNbRecipes);
        firebaseAnalytics.a("recipe_list_view", catRecipeLayout);
        boolean isPremium = AppUtils.isPremium(getActivity());
        // A non-empty "sync_token" in the default preferences is what marks the user as connected
        // here and in the toolbar sync item.
        String syncToken = null;
        Context context = getActivity();
        if (context != null) {
            syncToken = context.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(context), Context.MODE_PRIVATE).getString("sync_token", null);
        }
        if (syncToken != null && !"".equalsIgnoreCase(syncToken)) {
            firebaseAnalytics.a("connected", "true");
        } else {
            firebaseAnalytics.a("connected", "false");
        }
        if (isPremium) {
            firebaseAnalytics.a("premium", "true");
        } else {
            firebaseAnalytics.a("premium", "false");
        }
        Context proContext = getActivity();
        // "pro" is true when the AppUtils package name starts with the pro_package_prefix string
        // or isProVersion says so; the early return keeps the false value from being sent
        // afterwards.
        if (AppUtils.class.getPackage().getName().startsWith(proContext.getString(R.string.pro_package_prefix))
                || AppUtils.isProVersion(proContext)) {
            firebaseAnalytics.a("pro", "true");
            return;
        }
        firebaseAnalytics.a("pro", "false");
    }

    /**
     * Any result delivered to this fragment ends a running selection action mode.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Track screen
        AppUtils.logScreen(getActivity(), "Current fragment: CookBook");

        // Logs the screen name before the superclass builds anything, so the log entry precedes
        // any failure during inflation.
        super.onCreateView(inflater, container, savedInstanceState);

        FragmentActivity parentActivity = getActivity();

        View contentView = inflater.inflate(R.layout.fragment_recipe_list, container, false);

        // A non-null "search" argument seeds the toolbar search; a missing bundle or key keeps the
        // empty default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String tempSearchQuery = bundle.getString("search");
            if (tempSearchQuery != null) {
                searchQuery = tempSearchQuery;
            }
        }

        recyclerView = contentView.findViewById(R.id.listRecipes_view);
        categoryFilterView = contentView.findViewById(R.id.categoryFilterLayout);

        // The category filter field is styled using the action bar height.
        final int toolbarHeight = AppUtils.getActionBarHeight(getActivity());
        RalranorUtils.styleEditField(getActivity(),
                categoryFilterView, 0, toolbarHeight, null);

        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself on item updates.
        recyclerView.setHasFixedSize(true);

        // Layout manager
        if (isGalleryLayout = isGalleryLayout()) {
            // isGalleryLayout was just assigned inside the condition above; isOneColumnLayout is
            // still false on first creation, so a one-column gallery starts with gallery_columns
            // spans until onActivityCreated sets it to 1.
            if (isOneColumnLayout) {
                columnCount = 1;
            } else {
                columnCount = getResources().getInteger(R.integer.gallery_columns);
            }
        } else {
            columnCount = getResources().getInteger(R.integer.list_columns);
        }
        // A single vertical StaggeredGridLayoutManager serves every layout; only its span count
        // differs.
        layoutManager = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Registers a LayoutListener on the view tree so it runs on every global layout pass of
        // the recycler view.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(0, this));

        // Init first recipe buttons
        MyButton buttonAdd = contentView.findViewById(R.id.listRecipes_emptyView_first_button_add);
        // The three first-run buttons share styleCategoryButton and ActionClickListener, told
        // apart by the codes 0, 1 and 2; the FAB, the empty add button and the two option views
        // use codes 3 to 6.
        Drawable addIcon = getActivity().getDrawable(R.drawable.ic_add_circle_dark);
        styleCategoryButton(buttonAdd, getString(R.string.actionmode_addrecipe), addIcon);
        buttonAdd.setOnClickListener(new ActionClickListener(this, 0));
        MyButton buttonCocktail = contentView.findViewById(R.id.listRecipes_emptyView_first_button_cocktails);
        Drawable cocktailIcon = getActivity().getDrawable(R.drawable.ic_cocktail_dark_1);
        styleCategoryButton(buttonCocktail, getString(R.string.menu_cocktails), cocktailIcon);
        buttonCocktail.setOnClickListener(new ActionClickListener(this, 1));
        MyButton buttonImport = contentView.findViewById(R.id.listRecipes_emptyView_first_button_import);
        Drawable importIcon = getActivity().getDrawable(R.drawable.ic_store_dark_1);
        styleCategoryButton(buttonImport, getString(R.string.public_recipes), importIcon);
        buttonImport.setOnClickListener(new ActionClickListener(this, 2));

        ImageButton imageButton = contentView.findViewById(R.id.listRecipes_emptyView_addRecipeButton);
        // The first state matches a pressed button and the empty array matches every other state,
        // so the pressed colour comes from iconEmptyRecipeList and the normal one from the theme
        // colour.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };
        int pressedColor = new TypedValue().data;
        TypedValue typedValue = new TypedValue();
        int normalColor = AppUtils.getThemeColor(getActivity());
        getActivity().getTheme().resolveAttribute(R.attr.iconEmptyRecipeList, typedValue, true);
        int[] colors = new int[]{
                typedValue.data,
                normalColor
        };
        new ColorStateList(states, colors);
        // The visible tint comes from this MULTIPLY colour filter on the background, not from the
        // ColorStateList built just above.
        imageButton.getBackground().setColorFilter(normalColor, PorterDuff.Mode.MULTIPLY);
        imageButton.setOnClickListener(new ActionClickListener(this, 3));

        // Rating bar
        LinearLayout ratingbar = (LinearLayout) contentView.findViewById(R.id.ratingbar);
        // The rating bar is painted in the theme colour and stays hidden unless ReminderPrompt
        // decides to show it.
        ratingbar.setBackgroundColor(AppUtils.getThemeColor(getActivity()));

        FragmentActivity raterActivity = getActivity();
        // Configured with 10 launches, 3 days and 350 days under the "apprater" preference name
        // before shouldShow is asked; the bar appears only when it returns true.
        ReminderPrompt appRater = new ReminderPrompt(0);
        appRater.launchesUntilPrompt = 10;
        appRater.daysUntilPrompt = 3;
        appRater.daysUntilRepeat = 350;
        appRater.prefsName = "apprater";
        if (appRater.shouldShow(raterActivity)) {
            Button btnOk = (Button) contentView.findViewById(R.id.listrecipes_rate_yes);
            Button btnCancel = (Button) contentView.findViewById(R.id.listrecipes_rate_no);
            ratingbar.setVisibility(View.VISIBLE);
            // Both buttons get an EditorClickListener holding the same views; the final 0 or 1
            // tells the yes button from the no button.
            btnOk.setOnClickListener(new EditorClickListener(this, contentView, btnOk, btnCancel, ratingbar, 0));
            btnCancel.setOnClickListener(new EditorClickListener(this, contentView, btnOk, btnCancel, ratingbar, 1));
        }

        AppUtils.setupAds(getActivity());

        bindViews(contentView);

        FloatingActionButton fab = contentView.findViewById(R.id.listRecipes_fab_add);
        // The add button is tinted with the accent colour at creation time.
        fab.setBackgroundTintList(ColorStateList.valueOf(AppUtils.getAccentColor(getActivity())));
        fab.setOnClickListener(new ActionClickListener(this, 4));

        // Storage permission on older Android versions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Runtime storage permission is asked only below Android 10 (API 29), with request
            // code 1; from Android 10 on, no request is made here.
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        }

        firstOptionView = contentView.findViewById(R.id.firstAutocomplete);
        secondOptionView = contentView.findViewById(R.id.secondAutocomplete);
        categoryAutoComplete = contentView.findViewById(R.id.listrecipes_categories_autocomplete);
        firstOptionView.setOnClickListener(new ActionClickListener(this, 5));
        secondOptionView.setOnClickListener(new ActionClickListener(this, 6));
        // Picking an entry, focusing the field and typing in it are each handled by separate
        // dispatchers bound to this fragment.
        categoryAutoComplete.setOnItemClickListener(new ItemClickDispatcher(0, this));
        categoryAutoComplete.setOnFocusChangeListener(new FocusChangeDispatcher(0, this));
        categoryAutoComplete.addTextChangedListener(new TextWatcherAdapter(1, this));

        // Observed with the view lifecycle owner, so LiveData drops this observer when the view is
        // destroyed and a new view registers its own.
        LiveData onSyncStatus = (LiveData) ((G_2) CookBookSyncManager.getInstance().value).e;
        onSyncStatus.observe(getViewLifecycleOwner(), new SyncStatusListener(this));

        return contentView;
    }

    @Override
    public final void onDestroyView() {
        // The layout state is released before the superclass tears the view down, while the field
        // still holds it.
        AppUtils.releaseLayoutState(listLayoutState);
        listLayoutState = null;

        super.onDestroyView();
        adapter = null;
        // Detaching the adapter and layout manager stops the RecyclerView from holding them, since
        // the view can outlive this callback.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
        }
        recyclerView = null;
        layoutManager = null;
    }

    /**
     * Repeats the view cleanup for the case where onDestroyView did not leave recyclerView null.
     */
    @Override
    public final void onDestroy() {

        super.onDestroy();

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
            recyclerView = null;
        }
        adapter = null;
        layoutManager = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the listener is live only while the
        // fragment is resumed.
        AppUtils.registerListener(getActivity());
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The returned value is not used here.
        CookBookWebUtils.getSyncDelay(getActivity());

        // Clearing focus first lets the dropdown and search field drop focus before the list is
        // rebuilt.
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }

        // Requeries recipes and categories, so counts and filters are current when the user
        // returns.
        refreshList();

        AppUtils.unregisterListener(getActivity());
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // The category id is stored only when something is selected; restore then reads the 0
        // default and selects nothing.
        if (selectedCategory != null) {
            savedInstanceState.putLong("selectedCategoryId", selectedCategory.id);
        }
        savedInstanceState.putInt("sort", sortOrder);
        // The keys written here are the ones onActivityCreated reads back, and the filter keys
        // also match FilterFragment's arguments.
        savedInstanceState.putBoolean("ActionMode", actionModeActive);
        savedInstanceState.putLongArray("filter_categories", filterCategoryIds);
        savedInstanceState.putLongArray("filter_tags", filterTagIds);
        savedInstanceState.putLongArray("filter_groups", filterGroupIds);
        savedInstanceState.putIntArray("filter_ratings", filterRatings);
        savedInstanceState.putString("filter_source", filterSource);
        savedInstanceState.putString("filter_title", filterTitle);
        savedInstanceState.putString("filter_ingredients", filterIngredients);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Runs before onActivityCreated, so the category array exists when saved selection is matched
     * against it.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        loadCategories();

        AppUtils.getActionBarHeight(getActivity());
    }

    /**
     * Offers to import a backup only on a fresh start with an empty recipe list and no sync token;
     * any of those failing skips it silently.
     */
    public final void offerBackupRestore(Bundle savedInstanceState) {
        // Check for existing backup files
        if (adapter != null && adapter.getItemCount() <= 0 && savedInstanceState == null) {
            Context context = getActivity();
            String syncToken = context == null ? null
                    : context.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(context), Context.MODE_PRIVATE).getString("sync_token", null);

            // A null or empty sync token means the user is not connected, which is the only case
            // in which local backups are looked for.
            if (syncToken == null || "".equalsIgnoreCase(syncToken)) {
                FragmentActivity fragmentActivity = getActivity();
                SimpleDateFormat sdf = ExportTools.dateFormat;
                DocumentFile lastFile = null;

                try {
                    // Candidate files are those the BackupFileFilter accepts in the backup
                    // directory; after sorting with FileSortComparator the first entry is the one
                    // offered.
                    DocumentFile backupDir = app.util2.AppUtils.getBackupDirectory(fragmentActivity);
                    DocumentFile[] filteredFiles = CharTable.listFiles(backupDir, new BackupFileFilter(5));
                    if (filteredFiles != null && filteredFiles.length > 0) {
                        Arrays.sort(filteredFiles, new FileSortComparator(10));
                        lastFile = filteredFiles[0];
                    }
                } catch (NoSDCardException e) {
                    AppUtils.logWarning(fragmentActivity, "Can't get backup files", e);
                }

                if (lastFile != null) {

                    ImportBackupDialog fragment = new ImportBackupDialog();

                    Bundle args = new Bundle();
                    // The dialog receives both the display name and the document URI as strings.
                    args.putString("filename", lastFile.getName());
                    args.putString("fileuri", lastFile.getUri().toString());

                    fragment.setArguments(args);

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(fragment, "importDialog");
                    // commitAllowingStateLoss avoids the exception a normal commit throws when
                    // state has already been saved, at the cost of the dialog being lost if that
                    // happens.
                    transaction.commitAllowingStateLoss();

                    ((MainActivity) getActivity()).saveReleaseNoteState(0);
                }
            }
        }
    }

    /**
     * Uses the same rule as onActivityCreated: no live recipes and no cached count means the
     * first-run screen; otherwise the toolbar is restored by showToolbar.
     */
    public void refreshEmptyState() {
        View contentView = getView();
        // Returns when the view has not been created or has already been destroyed.
        if (contentView == null) {
            return;
        }

        ImageButton imageButton = contentView.findViewById(R.id.listRecipes_emptyView_addRecipeButton);

        FragmentActivity parentActivity = getActivity();

        int nbCachedRecipes = PreferenceUtils.getDefaultPreferences(getActivity()).getInt("a_nb_recipes", -1);

        if (getRecipeCount() <= 0 && nbCachedRecipes <= 0) {
            imageButton.setVisibility(View.VISIBLE);

            Toolbar toolbar = (MaterialToolbar) getActivity().findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);

            final View successView = getActivity().findViewById(R.id.listRecipes_successView);
            ViewCompat.setOnApplyWindowInsetsListener(successView, new CrashHandler(13));

            final float scale = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()
            );
            // The add button and progress bar get margin listeners with codes 0 and 1 here, unlike
            // the codes 2 and 3 used during creation.
            ViewCompat.setOnApplyWindowInsetsListener(
                    contentView.findViewById(R.id.listRecipes_emptyView_addRecipeButton),
                    new InsetMarginListener(0, scale)
            );
            ViewCompat.setOnApplyWindowInsetsListener(
                    contentView.findViewById(R.id.listRecipes_emptyView_progressBar),
                    new InsetMarginListener(1, scale)
            );

            final View coordinator = getActivity().findViewById(R.id.coordinatorLayout);
            ViewCompat.setOnApplyWindowInsetsListener(coordinator, new CrashHandler(18));

        } else {
            // Any recipe, or a positive cached count, routes here.
            showToolbar(contentView);
        }
    }

    /**
     * Builds the first cursor from the current sortOrder without filters; needs getView to be
     * non-null, so it can only run once the view exists.
     */
    public void setupAdapter() {

        Cursor cursor = buildRecipeCursor();

        adapter = new RecipeCursorAdapter(this, getActivity(), cursor);
        recyclerView.setAdapter(adapter);

        FloatingActionButton fabAdd = getView().findViewById(R.id.listRecipes_fab_add);
        // An empty list hides the add button and the category filter, leaving the first-run
        // buttons in charge.
        if (adapter != null && adapter.getItemCount() <= 0) {
            fabAdd.setVisibility(View.INVISIBLE);
            categoryFilterView.setVisibility(View.GONE);
        } else {
            ((TextView) getView().findViewById(R.id.listRecipes_emptyView_firstTime))
                    .setText(getString(R.string.ralranor_feature_2_1));
            ((TextView) getView().findViewById(R.id.listRecipes_emptyView_firstRecipe)).setText(
                    getString(R.string.feature_big_1b));
            // Tablets keep the FAB invisible even when recipes exist.
            if (getResources().getBoolean(R.bool.is_tablet)) {
                fabAdd.setVisibility(View.INVISIBLE);
            } else {
                fabAdd.setVisibility(View.VISIBLE);
            }

            // The filter is shown when "recipelist_categoryfilter_show" is true, its default; when
            // false, its visibility is left as it was.
            Context context = getActivity();
            boolean categoryFilterShow = context != null
                    ? (context.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(context),
                    Context.MODE_PRIVATE)).getBoolean("recipelist_categoryfilter_show", true)
                    : true;
            if (categoryFilterShow) {
                categoryFilterView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tints the icon and builds two-line HTML text from the label, using the iconEmptyRecipeList
     * theme colour for both.
     */
    public final void styleCategoryButton(MyButton button, String buttonText, Drawable drawable) {
        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.iconEmptyRecipeList, typedValue, true);
        int color = typedValue.data;

        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        // Splits at the first space only: "Add recipe" gives a bold coloured "ADD" over a small
        // "recipe", while a one-word label leaves the small line empty.
        String[] words = buttonText.split(" ", 2);
        String firstWord = words[0];
        String secondWord = words.length > 1 ? words[1] : "";

        // Masking with 0x00FFFFFF drops the alpha byte, so a colour of 0xFF336699 becomes
        // "#336699" in the font tag.
        String htmlText = "<font color='#" + Integer.toHexString(color & 0x00FFFFFF) + "'><b>" +
                firstWord.toUpperCase() + "</b></font><br/><small>" + secondWord + "</small>";

        Spanned spanned = Html.fromHtml(htmlText);

        button.setText(spanned, TextView.BufferType.SPANNABLE);
    }

    /**
     * An absent preference counts as gallery, because the default value is
     * "recipelist_layout_gallery"; the match ignores case.
     */
    public final boolean isGalleryLayout() {
        String layout = PreferenceUtils.getDefaultPreferences(getActivity()).getString(
                "recipelist_layout", "recipelist_layout_gallery"
        );
        return ("recipelist_layout_gallery").equalsIgnoreCase(layout) ||
                ("recipelist_layout_gallery_onecolumn").equalsIgnoreCase(layout);
    }

    public int getRecipeCount() {
        return loader.D0();
    }

    public final Cursor buildRecipeCursor() {
        Cursor cursor;

        // Only the title sort passes true; the four date and rating sorts pass false with their
        // column names.
        switch (sortOrder) {
            case 1:
                cursor = loader.K("modificationDate", false);
                break;
            case 2:
                cursor = loader.K("viewingDate", false);
                break;
            case 3:
                cursor = loader.K("rating", false);
                break;
            case 4:
                cursor = loader.K("creationDate", false);
                break;
            default:
                cursor = loader.K("title", true);
                break;
        }

        return cursor;
    }

    /**
     * Restores the normal screen: hides the empty add button, shows the toolbar, swaps in other
     * inset listeners and gives the status bar the theme colour.
     */
    public void showToolbar(View contentView) {
        ImageButton imageButton = contentView.findViewById(R.id.listRecipes_emptyView_addRecipeButton);
        imageButton.setVisibility(View.GONE);

        Toolbar toolbar = (MaterialToolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);

        final View successView = getActivity().findViewById(R.id.listRecipes_successView);
        ViewCompat.setOnApplyWindowInsetsListener(successView, new CrashHandler(15));

        final View progressView = getView().findViewById(R.id.listRecipes_emptyView_progressBar);
        ViewCompat.setOnApplyWindowInsetsListener(progressView, new CrashHandler(16));

        final View coordinator = getActivity().findViewById(R.id.coordinatorLayout);
        ViewCompat.setOnApplyWindowInsetsListener(coordinator, new CrashHandler(17));

        Window window = getActivity().getWindow();
        // The translucent status flag is cleared before colouring the status bar, because
        // setStatusBarColor has no visible effect while the bar is translucent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(AppUtils.getThemeColor(getActivity()));
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Rebuilds the toolbar menu and wires the search view and item clicks; calling it again does
     * not duplicate items because the menu is cleared first.
     */
    public void setupToolbar() {
        Toolbar toolbar = (MaterialToolbar) getActivity().findViewById(R.id.toolbar);
        // searchQuery is copied before the menu is cleared and written back afterwards, so
        // listeners running during the clear cannot leave it changed.
        String typedQuery = searchQuery;
        toolbar.getMenu().clear();
        searchQuery = typedQuery;
        toolbar.inflateMenu(R.menu.menu_recipelist);

        Menu menu = toolbar.getMenu();
        Context context = getActivity();
        String syncToken = null;
        if (context != null) {
            syncToken = context.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(context), Context.MODE_PRIVATE).getString("sync_token", null);
        }

        // The sync item is shown only to users with a non-empty sync token; applyFilters repeats
        // this check on every pass.
        if (syncToken != null && !"".equalsIgnoreCase(syncToken)) {
            menu.findItem(R.id.sync).setVisible(true);
        } else {
            menu.findItem(R.id.sync).setVisible(false);
        }

        // The filter item exists in the menu for all devices but is visible only on tablets.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            menu.findItem(R.id.filter).setVisible(true);
        } else {
            menu.findItem(R.id.filter).setVisible(false);
        }

        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_text));
        searchView.setOnQueryTextListener(new ObjectDispatcher(7, this));
        searchItem.setOnActionExpandListener(new SearchExpandListener(0, this, searchView));
        // A pending query expands the search item and is submitted at once, because setQuery is
        // called with submit true.
        if (searchQuery != null && !"".equals(searchQuery)) {
            String query = this.searchQuery;
            searchItem.expandActionView();
            searchView.setQuery(query, true);
        }
        toolbar.setOnMenuItemClickListener(new MenuItemClickListener(0, this));
    }

    /**
     * True only for the one-column gallery value; an absent preference counts as the multi-column
     * gallery.
     */
    public final boolean isOneColumnLayout() {
        return (("recipelist_layout_gallery_onecolumn")
                .equalsIgnoreCase(
                        (PreferenceUtils.getDefaultPreferences(getActivity())).getString(
                                "recipelist_layout", "recipelist_layout_gallery"
                        )
                ));
    }

    /**
     * Sort items store their code and requery at once, while layout items store the preference and
     * recreate the activity so creation rebuilds with the new layout; unknown ids return false so
     * others may handle them.
     */
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sort_title_order:
                sortOrder = 0;
                saveSortOrder(sortOrder);
                applyFilters();
                return true;
            case R.id.sort_last_use:
                sortOrder = 1;
                saveSortOrder(sortOrder);
                applyFilters();
                return true;
            case R.id.sort_last_accessed:
                sortOrder = 2;
                saveSortOrder(sortOrder);
                applyFilters();
                return true;
            case R.id.sort_recipe_rating:
                sortOrder = 3;
                saveSortOrder(sortOrder);
                applyFilters();
                return true;
            case R.id.sort_recipe_recentlyAdded:
                sortOrder = 4;
                saveSortOrder(sortOrder);
                applyFilters();
                return true;
            case R.id.layout_list:
                saveLayoutPreference("recipelist_layout_list");
                getActivity().recreate();
                return true;
            case R.id.layout_gallery:
                saveLayoutPreference("recipelist_layout_gallery");
                getActivity().recreate();
                return true;
            case R.id.layout_gallery_one_column:
                saveLayoutPreference("recipelist_layout_gallery_onecolumn");
                getActivity().recreate();
                return true;
            case R.id.layout_only_title:
                saveLayoutPreference("recipelist_show_only_title");
                getActivity().recreate();
                return true;
            case R.id.sync:
                // Sync schedules background work and then requeries at once.
                AppWorkScheduler.schedule(getActivity(), true);
                applyFilters();
                return true;
            case R.id.filter:
                openFilterDialog();
                return true;
            case R.id.action_help:
                Uri helpUrl = Uri.parse(getString(R.string.help_url));
                Intent helpIntent = new Intent(Intent.ACTION_VIEW, helpUrl);
                startActivity(helpIntent);
                return true;
            default:
                return false;
        }
    }

    /**
     * Starts the selection action mode if needed and toggles the pressed position in the adapter's
     * checked set.
     */
    public void onRecipeLongClick(int position) {
        String debugMessage = "onRecipeLongClick position = " + position;
        AppUtils.logInfo(getActivity(), debugMessage);
        if (actionMode == null) {
            FragmentActivity parentActivity = getActivity();
            DispatchHolder actionModeCallback = new DispatchHolder(10, this);
            actionMode = ((AppCompatActivity) parentActivity).startSupportActionMode(actionModeCallback);
        }
        RecipeCursorAdapter adapter = this.adapter;
        SparseBooleanArray checkedPositions = adapter.checkedPositions;
        // A second long press on a checked position removes it, redrawing only that item.
        if (checkedPositions.get(position, false)) {
            checkedPositions.delete(position);
            adapter.notifyItemChanged(position);
        } else {
            // Add to selected positions
            checkedPositions.put(position, true);
            // Notify the adapter
            if (checkedPositions.size() == 1) {
                // The first selection refreshes every item; later ones redraw only the touched
                // position. Example: checking position 4 with nothing selected gives a size of 1
                // and a full refresh.
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemChanged(position);
            }
        }
        // Update the number of selected elements
        int nbSelected = this.adapter.checkedPositions.size();
        // The title shows the plural count, for example "3" selected; once the set is emptied the
        // title becomes blank while the mode stays open.
        if (nbSelected > 0) {
            actionMode.setTitle(getResources().getQuantityString(R.plurals.actionmode_selectedrecipes, nbSelected, nbSelected));
        } else {
            actionMode.setTitle("");
        }
    }

    /**
     * Opens FilterFragment in the filter container seeded with the current filter values; nothing
     * happens when a fragment already occupies that container.
     */
    public final void openFilterDialog() {
        String oldFilterTitle = filterTitle;
        String oldFilterIngredients = filterIngredients;
        long[] oldFilterCatIds = filterCategoryIds;
        long[] oldFilterTagIds = filterTagIds;
        long[] oldFilterGroupIds = filterGroupIds;
        int[] oldFilterRatings = filterRatings;
        String oldFilterSource = filterSource;

        FilterFragment fragFilter = new FilterFragment();

        Bundle filterArguments = new Bundle();
        // The argument keys are the ones used for instance state, so FilterFragment reads the same
        // names.
        filterArguments.putLongArray("filter_categories", oldFilterCatIds);
        filterArguments.putLongArray("filter_tags", oldFilterTagIds);
        filterArguments.putLongArray("filter_groups", oldFilterGroupIds);
        filterArguments.putIntArray("filter_ratings", oldFilterRatings);
        filterArguments.putString("filter_source", oldFilterSource);
        filterArguments.putString("filter_title", oldFilterTitle);
        filterArguments.putString("filter_ingredients", oldFilterIngredients);
        fragFilter.setArguments(filterArguments);

        Fragment fragmentViewer = getActivity().getSupportFragmentManager().findFragmentById(R.id.listrecipe_filterFragment);
        if (fragmentViewer == null) {
            FragmentManager filterManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = filterManager.beginTransaction();
            transaction.replace(R.id.listrecipe_filterFragment, fragFilter, null);
            Fragment f2 = getActivity().getSupportFragmentManager().findFragmentById(R.id.recipelistframe);
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);

            // Adding to the back stack lets Back remove the filter pane again.
            transaction.addToBackStack(null);

            transaction.commit();
            // commit only schedules the transaction, so the widths are set for an open pane before
            // FilterFragment is actually attached.
            resizeRecipeList(true);

            Log.d("Ralranor", "onBackStackChanged");
            // After the filter is committed, the recipe list fragment is detached and attached again
            // in its own transaction, as FilterFragment.restoreRecipeList does when it closes.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // Detach followed by attach in one transaction makes the recipe list fragment rebuild
            // its view.
            if (fragmentManager != null) {
                Log.d("Ralranor", "manager not null");
                Fragment fragment = fragmentManager.findFragmentById(R.id.recipelistframe);
                if (fragment != null) {
                    FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
                    removeTransaction.detach(fragment);
                    removeTransaction.attach(fragment);
                    removeTransaction.commit();
                }
            }
        }
    }

    /**
     * Requeries recipes first, then rebuilds the category list so its counts match.
     */
    public void refreshList() {
        applyFilters();
        loadCategories();
    }

    /**
     * Builds the dropdown entries with counts and reapplies the current selection; does nothing
     * once the fragment has no activity.
     */
    public void loadCategories() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        p_2 categoryDb = loader;
        String allCategoryItem = ((Context) categoryDb.b).getString(R.string.category_all);
        String ratedCategoryItem = ((Context) categoryDb.b).getString(R.string.filter_categories_rated);
        // The two pseudo rows sort by categoryorder with real categories: "All" at 0 sits at or
        // near the top and "rated" at 10000 near the end.
        String query = "SELECT -2 as _id,'" + ratedCategoryItem + "' as name, 10000 as categoryorder UNION SELECT -1 as _id,'" + allCategoryItem + "' as name, 0 as categoryorder UNION SELECT _id,name, categoryorder from category order by categoryorder";
        Cursor cursor;
        synchronized ((AppLocaleApplier) categoryDb.d) {
            cursor = ((CookbookDatabaseHelper) categoryDb.c)
                    .getWritableDatabase()
                    .rawQuery(query, null);
        }
        if (cursor != null) {
            cursor.moveToFirst();
        }

        ArrayList<NamedId> categoryList = new ArrayList<>();
        cursor.moveToFirst();
        allCategoryLabel = getString(R.string.category_all);
        while (!cursor.isAfterLast()) {

            long rawCategoryId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));

            // Real categories get their own count, for example "Desserts (12)"; the -1 row gets
            // the total from getRecipeCount and also becomes allCategoryLabel.
            if (rawCategoryId >= 0) {
                name += " (" + loader.E0(rawCategoryId) + ")";
            } else if (rawCategoryId == -1) {
                allCategoryLabel = name + " (" + getRecipeCount() + ")";
                name = allCategoryLabel;
            } else if (rawCategoryId == -2) {
                name = name + " (" + loader.F0() + ")";
            }
            categoryList.add(new NamedId(Long.valueOf(rawCategoryId), name));
            cursor.moveToNext();
        }
        cursor.close();

        categories = new NamedId[categoryList.size()];
        categoryList.toArray(categories);

        // Simple list adapter with filter capability
        ArrayAdapter<NamedId> adapter = new ArrayAdapter<>(activity, R.layout.drop_menu_item, R.id.tvTitle, categories);
        // Calling setText with false keeps the AutoCompleteTextView from filtering and popping up
        // its list while the text is restored.
        categoryAutoComplete.setAdapter(adapter);
        if (selectedCategory != null) {
            categoryAutoComplete.setText(selectedCategory.name, false);

            // A real category narrows filterCategoryIds to its single id, while the pseudo rows
            // clear the category filter.
            if (selectedCategory.id >= 0) {
                filterCategoryIds = new long[]{selectedCategory.id};
            } else {
                filterCategoryIds = null;
            }
        } else {
            categoryAutoComplete.setText(allCategoryLabel, false);
        }
    }

    /**
     * Replaces the adapter's cursor with an unfiltered one in the current sort, closing the old
     * cursor first, then refreshes the empty state.
     */
    public void swapCursor() {
        Cursor cursor = buildRecipeCursor();

        Cursor oldCursor = this.adapter.cursor;
        if (oldCursor != null) {
            getActivity().stopManagingCursor(oldCursor);
        }

        RecipeCursorAdapter adapter = this.adapter;
        Cursor oldCursor2 = adapter.cursor;
        if (oldCursor2 != null) {
            oldCursor2.close();
        }
        adapter.cursor = cursor;
        adapter.notifyDataSetChanged();
        refreshEmptyState();
    }

    /**
     * Rebuilds the recipe cursor from sort, search and every filter field and refreshes the
     * related views; nothing happens while there is no view.
     */
    public void applyFilters() {

        FragmentActivity activity = getActivity();

        if (getView() != null) {
            Menu menu = ((MaterialToolbar) getActivity().findViewById(R.id.toolbar)).getMenu();
            Context context = getActivity();
            String syncToken = context == null ? null
                    : context.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(context), Context.MODE_PRIVATE).getString("sync_token", null);

            if (syncToken != null && !"".equalsIgnoreCase(syncToken)) {
                menu.findItem(R.id.sync).setVisible(true);
            } else {
                menu.findItem(R.id.sync).setVisible(false);
            }

            TextView nbItems = (TextView) getView().findViewById(R.id.listrecipes_nbitems);
            // The result counter is hidden first and shown again only for multi-field filters
            // further down.
            nbItems.setVisibility(View.GONE);

            // With no filter fields set, the dropdown selection decides: null or "All" clears the
            // text, while any other entry, including rated (-2), becomes a one-element
            // filterCategoryIds.
            if ((filterCategoryIds == null || filterCategoryIds.length == 0)
                    && (this.filterTagIds == null || this.filterTagIds.length == 0)
                    && (this.filterGroupIds == null || this.filterGroupIds.length == 0)
                    && (filterRatings == null || filterRatings.length == 0)
                    && (filterSource == null || "".equals(filterSource))
                    && (filterTitle == null || "".equals(filterTitle))
                    && (filterIngredients == null || "".equals(filterIngredients))
            ) {
                NamedId category = selectedCategory;
                if (category == null || category.id == -1) {
                    categoryAutoComplete.setText("");
                    category = null;
                }
                if (category != null) {
                    filterCategoryIds = new long[]{category.id};
                }
            }

            // Any filter beyond a single category, for example two category ids or one tag, hides
            // the dropdown because it cannot express that filter.
            if (filterCategoryIds != null && filterCategoryIds.length > 1 ||
                    filterTagIds != null && filterTagIds.length > 0 ||
                    filterGroupIds != null && filterGroupIds.length > 0 ||
                    filterRatings != null && filterRatings.length > 0 ||
                    filterSource != null && !"".equals(filterSource) ||
                    filterTitle != null && !"".equals(filterTitle) ||
                    filterIngredients != null && !"".equals(filterIngredients)
            ) {
                categoryFilterView.setVisibility(View.GONE);
            } else if (filterCategoryIds != null && filterCategoryIds.length == 1 ||
                    filterTagIds != null && filterTagIds.length > 0 ||
                    filterGroupIds != null && filterGroupIds.length > 0 ||
                    filterRatings != null && filterRatings.length > 0 ||
                    filterSource != null && !"".equals(filterSource) ||
                    filterTitle != null && !"".equals(filterTitle) ||
                    filterIngredients != null && !"".equals(filterIngredients)
            ) {
                // Other filter fields were all caught by the first branch, so this one runs only
                // with exactly one category id, which is matched back to a dropdown entry and
                // shown.
                long catId = filterCategoryIds[0];
                selectedCategory = null;
                if (categories != null) {
                    for (int i = 0; selectedCategory == null && i < categories.length; i++) {
                        if (categories[i].id.equals(catId)) {
                            selectedCategory = categories[i];
                        }
                    }
                }
                if (selectedCategory != null) {
                    categoryAutoComplete.setText(selectedCategory.name);
                }
                categoryFilterView.setVisibility(View.VISIBLE);
            } else {
                // With no filters the dropdown follows the show preference, and stays hidden while
                // there are no recipes.
                if (getRecipeCount() > 0) {
                    Context filterContext = getActivity();
                    boolean categoryFilterShow = filterContext == null ? true : (filterContext.getSharedPreferences(
                            PreferenceUtils.getDefaultPreferencesName(filterContext), Context.MODE_PRIVATE
                    )).getBoolean("recipelist_categoryfilter_show", true);
                    if (categoryFilterShow) {
                        categoryFilterView.setVisibility(View.VISIBLE);
                    }
                } else {
                    categoryFilterView.setVisibility(View.GONE);
                }
            }

            Cursor cursor2;

            // Every case passes the same search and filter arguments; only the sort column and the
            // true flag for title differ.
            switch (sortOrder) {
                case 1:
                    cursor2 = loader.U(
                            this.searchQuery, this.filterTitle, this.filterIngredients, filterCategoryIds, this.filterTagIds, this.filterGroupIds,
                            filterRatings, filterSource, "modificationDate", false, false
                    );
                    break;

                case 2:
                    cursor2 = loader.U(
                            this.searchQuery, this.filterTitle, this.filterIngredients, filterCategoryIds, this.filterTagIds, this.filterGroupIds,
                            filterRatings, filterSource, "viewingDate", false, false
                    );
                    break;

                case 3:
                    cursor2 = loader.U(
                            this.searchQuery, this.filterTitle, this.filterIngredients, filterCategoryIds, this.filterTagIds, this.filterGroupIds,
                            filterRatings, filterSource, "rating", false, false
                    );
                    break;

                case 4:
                    cursor2 = loader.U(
                            this.searchQuery, this.filterTitle, this.filterIngredients, filterCategoryIds, this.filterTagIds, this.filterGroupIds,
                            filterRatings, filterSource, "creationDate", false, false
                    );
                    break;

                default:
                    cursor2 = loader.U(
                            this.searchQuery, this.filterTitle, this.filterIngredients, filterCategoryIds, this.filterTagIds, this.filterGroupIds,
                            filterRatings, filterSource, "title", true, false
                    );
                    break;
            }

            if (adapter != null) {
                Cursor oldCursor = adapter.cursor;
                if (oldCursor != null) {
                    try {
                        getActivity().stopManagingCursor(oldCursor);
                        oldCursor.close();
                    } catch (Exception ex) {
                        AppUtils.logWarning(getActivity(), ex.toString(), ex);
                    }
                }
            }

            if (adapter != null) {
                Cursor oldCursor = adapter.cursor;
                if (oldCursor != null) {
                    oldCursor.close();
                }
                // The new cursor is installed before the count is read, and the counter uses the
                // quantity string, so 7 results pick the plural form.
                adapter.cursor = cursor2;
                adapter.notifyDataSetChanged();
                if ((filterCategoryIds != null && filterCategoryIds.length > 1) ||
                        (filterTagIds != null && filterTagIds.length > 0) ||
                        (filterGroupIds != null && filterGroupIds.length > 0) ||
                        (filterRatings != null && filterRatings.length > 0) ||
                        (filterSource != null && !"".equals(filterSource)) ||
                        (filterTitle != null && !"".equals(filterTitle)) ||
                        (filterIngredients != null && !"".equals(filterIngredients))) {
                    nbItems.setVisibility(View.VISIBLE);
                    int nbResults = cursor2.getCount();
                    nbItems.setText(getResources().getQuantityString(R.plurals.list_recipes_nbitems, nbResults, nbResults));
                    nbItems.setTextColor(AppUtils.getAccentColor(getActivity()));
                }
            }

            // The empty state is refreshed after the new cursor is in place, so the toolbar
            // decision uses the new count.
            bindViews(getView());
            refreshEmptyState();

            View contentView = getView();
            if (contentView != null) {
                RecyclerView recyclerView = contentView.findViewById(R.id.listRecipes_view);
                RelativeLayout emptyView = getView().findViewById(R.id.listRecipes_emptyView);
                FloatingActionButton fabAdd = getView().findViewById(R.id.listRecipes_fab_add);

                // A non-empty list hides the empty view and, in gallery layouts, restores the 15
                // dp side and 8 dp top margins of the dropdown; an empty list clears those
                // margins.
                if (adapter != null && adapter.getItemCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (isGalleryLayout) {
                        final float scale = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()
                        );
                        ViewGroup.MarginLayoutParams categoryFilterParams = (ViewGroup.MarginLayoutParams) categoryFilterView.getLayoutParams();
                        categoryFilterParams.setMargins((int) (15 * scale), (int) (8 * scale), (int) (15 * scale), 0);
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams categoryFilterParams = (ViewGroup.MarginLayoutParams) categoryFilterView.getLayoutParams();
                    categoryFilterParams.setMargins(0, 0, 0, 0);
                }

                FragmentManager fragManager = getActivity().getSupportFragmentManager();
                Fragment fragFilter = fragManager.findFragmentById(R.id.listrecipe_filterFragment);
                // The pane state is read again here because the filter fragment may have been
                // added or removed since creation.
                boolean hasFragmentFilter = fragFilter != null && fragFilter instanceof FilterFragment && ((FilterFragment) fragFilter).listenersAttached;
                resizeRecipeList(hasFragmentFilter);

                listLayoutState = AppUtils.obtainLayoutState(getActivity());
            }
        }
    }

    /**
     * Splits the screen between the recipe list and filter containers and, on tablets, reduces
     * gallery columns while the pane is open.
     */
    public void resizeRecipeList(boolean hasFilterFragment) {
        Log.d("Ralranor", "resizeRecipeList");

        if (getResources().getBoolean(R.bool.is_tablet)) {
            FragmentActivity parentActivity = getActivity();

            View recipeListFragment = parentActivity.findViewById(R.id.recipelistframe);
            LinearLayout.LayoutParams recipeListLayoutParams = (LinearLayout.LayoutParams) recipeListFragment.getLayoutParams();

            View filterFragment = parentActivity.findViewById(R.id.listrecipe_filterFragment);
            LinearLayout.LayoutParams filterLayoutParams = (LinearLayout.LayoutParams) filterFragment.getLayoutParams();

            if (hasFilterFragment) {
                // A parent width of 0 means layout has not happened yet, so the display width
                // stands in. Example: 1000 px gives a third of 333, a list of 666 and a pane of
                // 333, leaving 1 px over.
                int totalWidth = ((LinearLayout) recipeListFragment.getParent()).getWidth();
                if (totalWidth == 0) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    parentActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    totalWidth = displayMetrics.widthPixels;
                }

                int thirdWidth = totalWidth / 3;

                recipeListLayoutParams.width = thirdWidth * 2;
                recipeListFragment.setLayoutParams(recipeListLayoutParams);

                filterLayoutParams.width = thirdWidth;
                filterFragment.setLayoutParams(filterLayoutParams);

            } else {
                recipeListLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                recipeListFragment.setLayoutParams(recipeListLayoutParams);

                filterLayoutParams.width = 0;
                filterFragment.setLayoutParams(filterLayoutParams);
            }
            // Example: gallery_columns of 5 becomes 3 with the pane open and returns to 5 when it
            // closes; one-column galleries and list layouts keep their span.
            if (isGalleryLayout && !isOneColumnLayout) {
                columnCount = getResources().getInteger(R.integer.gallery_columns);
                if (columnCount == 3) {
                    if (hasFilterFragment) {
                        layoutManager.setSpanCount(2);
                        columnCount = 2;
                    } else {
                        layoutManager.setSpanCount(3);
                        columnCount = 3;
                    }
                } else if (columnCount == 5) {
                    if (hasFilterFragment) {
                        layoutManager.setSpanCount(3);
                        columnCount = 3;
                    } else {
                        layoutManager.setSpanCount(5);
                        columnCount = 5;
                    }
                }
            }
        } else {
            FragmentActivity parentActivity = getActivity();

            View recipeListFragment = parentActivity.findViewById(R.id.recipelistframe);
            LinearLayout.LayoutParams recipeListLayoutParams = (LinearLayout.LayoutParams) recipeListFragment.getLayoutParams();

            View filterFragment = parentActivity.findViewById(R.id.listrecipe_filterFragment);
            LinearLayout.LayoutParams filterLayoutParams = (LinearLayout.LayoutParams) filterFragment.getLayoutParams();

            // On phones the open pane takes the whole width and the list collapses to 0, rather
            // than sharing the screen.
            if (hasFilterFragment) {
                recipeListLayoutParams.width = 0;
                recipeListFragment.setLayoutParams(recipeListLayoutParams);

                filterLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                filterFragment.setLayoutParams(filterLayoutParams);
            } else {
                recipeListLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                recipeListFragment.setLayoutParams(recipeListLayoutParams);

                filterLayoutParams.width = 0;
                filterFragment.setLayoutParams(filterLayoutParams);
            }
        }

    }

    /**
     * Stored with commit so the next onActivityCreated reads this value as "last_sort".
     */
    public final void saveSortOrder(int sortOrder) {
        SharedPreferences settings = PreferenceUtils.getDefaultPreferences(getActivity());
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("last_sort", sortOrder);
        editor.commit();
    }
}
