/*
 * Holds the recipe list's filter choices and shows a summary for each. Categories, tags, groups
 * and star ratings are kept as parallel arrays of names, checked flags and ids; source, title and
 * ingredients are free-text filters. E takes the starting selection from the argument bundle, or
 * on recreation from the state O saved under the same keys. R then loads the rows through p_2,
 * marks the matching ones and fills every summary. onFilterResult stores a section's new selection
 * and calls applyFilters, which pushes everything into the RecipeListFragment in recipelistframe
 * and asks it to refilter.
 */
package app.recipe.ui;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.cookbook.callbacks.InsetsListener2;
import app.cookbook.ui.RecipeDraft;
import app.cookbook.ui.RecipeListFragment;
import app.cookbook.ui.SerializableRecipeRecord;
import app.cookbook.ui.ShoppingItem;
import app.ralranor.importer.AppUtils;
import com.google.common.reflect.p_2;
import fr.lornerix.R;
import fr.lornerix.activity.MainActivity;

import androidx.core.view.ViewCompat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import y0.x_2;

import java.util.ArrayList;

public class FilterFragment extends x_2 {

    /**
     * Texts received in E from arguments or saved state; R copies them into the matching *Text
     * fields, which hold the values that are edited, saved and applied.
     */
    public String titleFilter;
    public String ingredientsFilter;
    public String sourceFilter;
    /**
     * Filled in R with one entry per category cursor row; index i of categoryNames,
     * categoryChecked and categoryIdValues always describes the same row, and onFilterResult
     * relies on that alignment.
     */
    public CharSequence[] categoryNames;

	public boolean[] categoryChecked;
	public Long[] categoryIdValues;
    /**
     * Built like the category arrays: tags from one p_2 cursor row each, groups from one
     * RecipeDraft each.
     */
    public CharSequence[] tagNames;
    public CharSequence[] groupNames;
    /**
     * Six labels for star counts 0 to 5; the index is the star count itself, so a checked index is
     * stored and sent as the rating value.
     */
    public CharSequence[] ratingNames;

	public boolean[] tagChecked;

	public Long[] tagIdValues;

	public boolean[] groupChecked;

	public Long[] groupIdValues;

	public boolean[] ratingChecked;

	/**
	 * Live text filters; O saves them, applyFilters sends them, clearFilters sets them to "".
	 */
	public String titleText;

	public String ingredientsText;

    public String sourceText;
    /**
     * Selection received in E (ids, or star counts for ratings); R only reads them to set the
     * initial checked flags, and later edits go to the checked arrays instead.
     */
    public long[] categoryIds;
    public long[] tagIds;
    public long[] groupIds;
    public int[] ratings;
    /**
     * Pixels per dp, computed in G; static, so bindSummary and every instance share it. Until G
     * has run it is 0, which makes every summary padding 0.
     */
    public static float density;
    /**
     * Set in D and cleared in J; applyFilters and restoreRecipeList cast it to MainActivity.
     */
    public OnFilterFragmentListener listener;
    /**
     * Becomes true at the end of G once all click listeners are set; restoreRecipeList sets it
     * back to false.
     */
    public boolean listenersAttached = false;

    /**
     * SRC_IN keeps only the drawable's shape and paints it entirely in the given color, so each
     * edit icon takes the accent color.
     */
    public static void tintImageView(View v, int color, int id) {
        ImageView imageView = ((ImageView) v.findViewById(id));
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public final void D(Context context) {
        super.D(context);
        if (!(context instanceof OnFilterFragmentListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFilterFragmentListener");
        }
        listener = (OnFilterFragmentListener) context;
    }

	@Override
	public final void E(Bundle savedInstanceState) {
		super.E(savedInstanceState);
        String fragmentName = "Current fragment:" + getClass().getSimpleName();
        AppUtils.logFragment(j(), fragmentName);
		if (savedInstanceState == null) {
		    BaseBundle arguments = this.g_2;
		    if (arguments != null) {
                categoryIds = arguments.getLongArray("filter_categories");
                tagIds = arguments.getLongArray("filter_tags");
                groupIds = arguments.getLongArray("filter_groups");
                ratings = arguments.getIntArray("filter_ratings");
                sourceFilter = arguments.getString("filter_source");
                titleFilter = arguments.getString("filter_title");
                ingredientsFilter = arguments.getString("filter_ingredients");
            }
        }
        // Saved state wins over the arguments, so selections made after the fragment opened
        // survive recreation.
        if (savedInstanceState != null) {
			categoryIds = savedInstanceState.getLongArray("filter_categories");
			tagIds = savedInstanceState.getLongArray("filter_tags");
			groupIds = savedInstanceState.getLongArray("filter_groups");
			ratings = savedInstanceState.getIntArray("filter_ratings");
            sourceFilter = savedInstanceState.getString("filter_source");
            titleFilter = savedInstanceState.getString("filter_title");
            ingredientsFilter = savedInstanceState.getString("filter_ingredients");
		}
	}

	@Override
    public final View G(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.f_filter_v2,
				container, false);
        // Listeners
        fragmentView.findViewById(R.id.filter_category_click_area).setOnClickListener(new SectionClickListener(this, 1));
        // One dp converted to pixels; e.g. a display density of 2.0 gives 2.0, so later padding of
        // 22 dp becomes 44 px.
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, p().getDisplayMetrics());
        fragmentView.findViewById(R.id.filter_tag_click_area).setOnClickListener(new SectionClickListener(this, 2));
        fragmentView.findViewById(R.id.filter_group_click_area).setOnClickListener(new SectionClickListener(this, 3));
        fragmentView.findViewById(R.id.filter_rating_click_area).setOnClickListener(new SectionClickListener(this, 4));
        fragmentView.findViewById(R.id.filter_source_click_area).setOnClickListener(new SectionClickListener(this, 5));
        fragmentView.findViewById(R.id.filter_title_click_area).setOnClickListener(new SectionClickListener(this, 6));
        fragmentView.findViewById(R.id.filter_ingredients_click_area).setOnClickListener(new SectionClickListener(this, 7));

        int accentColor = AppUtils.getAccentColor(j());
        TextView filterTitle = (TextView) fragmentView.findViewById(R.id.filter_title_filter_heading);
        filterTitle.setTextColor(accentColor);
        filterTitle.setOnClickListener(new SectionClickListener(this, 8));


        Button applyButton = (Button) fragmentView.findViewById(R.id.filter_apply_button);
		Button resetButton = (Button) fragmentView.findViewById(R.id.filter_reset_button);
        resetButton.setOnClickListener(new SectionClickListener(this, 0));
        applyButton.setOnClickListener(new SectionClickListener(this, 9));

        tintImageView(fragmentView, accentColor, R.id.filter_category_edit_button);
        tintImageView(fragmentView, accentColor, R.id.filter_tag_edit_button);
        tintImageView(fragmentView, accentColor, R.id.filter_group_edit_button);
        tintImageView(fragmentView, accentColor, R.id.filter_rating_edit_button);
        tintImageView(fragmentView, accentColor, R.id.filter_source_edit_button);
        tintImageView(fragmentView, accentColor, R.id.filter_title_edit_button);
        tintImageView(fragmentView, accentColor, R.id.filter_ingredients_edit_button);

        listenersAttached = true;

		// Add insets
        View filterBottomBar = (View) fragmentView.findViewById(R.id.filter_bottom_bar);
        // The bottom bar gets an InsetsListener2 with argument 18, so it reacts to window insets
        // rather than using a fixed offset.
        ViewCompat.setOnApplyWindowInsetsListener(filterBottomBar, new InsetsListener2(18));
		return fragmentView;
	}

	@Override
	public final void J() {
		H = true;
		listener = null;
	}

	@Override
	public final void O(Bundle out) {
		ArrayList<Long> selectedCategories = new ArrayList<Long>();
		if (categoryChecked != null)
			for (int i = 0; i < categoryChecked.length; i++) {
				if (categoryChecked[i])
					selectedCategories.add(categoryIdValues[i]);
			}
        ArrayList<Long> selectedTags = new ArrayList<>();
        if (tagChecked != null)
            for (int i = 0; i < tagChecked.length; i++) {
                if (tagChecked[i])
                    selectedTags.add(tagIdValues[i]);
            }
        ArrayList<Long> selectedGroups = new ArrayList<>();
        if (groupChecked != null)
            for (int i = 0; i < groupChecked.length; i++) {
                if (groupChecked[i])
                    selectedGroups.add(groupIdValues[i]);
            }

        ArrayList<Integer> selectedRatings = new ArrayList<Integer>();
		if (ratingChecked != null)
			for (int i = 0; i < ratingChecked.length; i++) {
				// For ratings the saved value is the index, i.e. the star count.
				if (ratingChecked[i])
					selectedRatings.add(i);
			}
        out.putLongArray("filter_categories",
                AppUtils.toLongArray(selectedCategories));
        out.putLongArray("filter_tags",
                AppUtils.toLongArray(selectedTags));
        out.putLongArray("filter_groups",
                AppUtils.toLongArray(selectedGroups));
        out.putIntArray("filter_ratings",
                AppUtils.toIntArray(selectedRatings));

        // The live texts are saved; E reads them back into the *Filter fields and R copies them
        // over again.
        out.putString("filter_source", sourceText);

		out.putString("filter_title", titleText);
		out.putString("filter_ingredients", ingredientsText);
	}

	@Override
	public final void R(View view, Bundle savedInstanceState) {
        // Categories
        long[] initiallyCheckedCategories = categoryIds;
        p_2 categoryDatabase = new p_2(j());
        Cursor categoryCursor = categoryDatabase.J();
        // Initial ids go into a list so contains can test membership per row.
        ArrayList<Long> checkedCategoryList = new ArrayList<Long>();
        if (initiallyCheckedCategories != null)
            for (int i = 0; i < initiallyCheckedCategories.length; i++)
                checkedCategoryList.add(initiallyCheckedCategories[i]);
        categoryNames = new CharSequence[categoryCursor.getCount()];
        categoryChecked = new boolean[categoryCursor.getCount()];
        categoryIdValues = new Long[categoryCursor.getCount()];

        ArrayList<ShoppingItem> selectedCategories = new ArrayList<ShoppingItem>();
        // Row order sets the index order. E.g. categoryIds {3, 7} with rows having _id 1, 3, 5
        // gives categoryChecked [false, true, false], and only the row with id 3 appears in the
        // summary.
        for (int i = 0; categoryCursor.moveToNext(); ++i) {
            String catName = categoryCursor.getString(categoryCursor.getColumnIndex("name"));
            categoryNames[i] = catName;
            long catId = categoryCursor.getLong(categoryCursor.getColumnIndex("_id"));
            categoryChecked[i] = checkedCategoryList.contains(catId);
            categoryIdValues[i] = catId;
            if (categoryChecked[i])
                selectedCategories.add(new ShoppingItem(catId, categoryNames[i].toString()));
        }
        // The cursor is closed and q is called on the p_2 instance once its rows are read; tags
        // and groups do the same below.
        categoryCursor.close();
        categoryDatabase.q();
        updateCategoriesSummary(selectedCategories);

        // Tags
        long[] initiallyCheckedTags = tagIds;
        p_2 tagDatabase = new p_2(j());
        Cursor tagCursor = tagDatabase.M();
        ArrayList<Long> checkedTagList = new ArrayList<Long>();
        if (initiallyCheckedTags != null)
            for (int i = 0; i < initiallyCheckedTags.length; i++)
                checkedTagList.add(initiallyCheckedTags[i]);
        tagNames = new CharSequence[tagCursor.getCount()];
        tagChecked = new boolean[tagCursor.getCount()];
        tagIdValues = new Long[tagCursor.getCount()];
        ArrayList<SerializableRecipeRecord> selectedTags = new ArrayList<>();
        for (int i = 0; tagCursor.moveToNext(); ++i) {
            String catName = tagCursor.getString(tagCursor.getColumnIndex("name"));
            tagNames[i] = catName;
            long catId = tagCursor.getLong(tagCursor.getColumnIndex("_id"));
            tagChecked[i] = checkedTagList.contains(catId);
            tagIdValues[i] = catId;
            if (tagChecked[i])
                selectedTags.add(new SerializableRecipeRecord(catId, tagNames[i].toString()));
        }
        tagCursor.close();
        tagDatabase.q();
        updateTagsSummary(selectedTags);

        // Groups
        long[] initiallyCheckedGroups = groupIds;
        ArrayList<Long> checkedGroupList = new ArrayList<Long>();
        if (initiallyCheckedGroups != null)
            for (int i = 0; i < initiallyCheckedGroups.length; i++)
                checkedGroupList.add(initiallyCheckedGroups[i]);
        p_2 groupDatabase = new p_2(j());
        ArrayList<RecipeDraft> items = groupDatabase.w0();
        // A null list from w0 gives zero-length arrays, so the group section shows no selection
        // instead of failing.
        int size = (items != null) ? items.size() : 0;
        groupNames = new CharSequence[size];
        groupChecked = new boolean[size];
        groupIdValues = new Long[size];
        ArrayList<RecipeDraft> selectedGroups = new ArrayList<RecipeDraft>();
        if (items != null) {
            int catCount = 0;
            for (RecipeDraft item : items) {
                groupNames[catCount] = item.name;
                Long catId = item.id;
                groupChecked[catCount] = checkedGroupList.contains(catId);
                groupIdValues[catCount] = catId;
                if (groupChecked[catCount])
                    selectedGroups.add(item);
                catCount++;
            }
        }
        groupDatabase.q();
        updateGroupsSummary(selectedGroups);

        // Ratings
        int[] initiallyCheckedRatings = ratings;
        // Fixed at six entries for star counts 0 to 5, independent of any data; each label is the
        // formatStars plural for that count.
        ratingNames = new String[6]; // 0-5
        ratingChecked = new boolean[6];
        ArrayList<Integer> checkedRatingList = new ArrayList<Integer>();
        if (initiallyCheckedRatings != null)
            for (int i = 0; i < initiallyCheckedRatings.length; i++)
                checkedRatingList.add(initiallyCheckedRatings[i]);
        for (int i = 0; i <= 5; i++) {
            Resources resources = j().getResources();
            ratingNames[i] = resources.getQuantityString(R.plurals.formatStars, i, i);
            ratingChecked[i] = checkedRatingList.contains(i);
        }
        updateRatingsSummary(checkedRatingList);

        // Each assignment copies the received text into the live field and passes that same value
        // to the summary.
        updateSourceSummary(sourceText = sourceFilter);
        updateTitleSummary(titleText = titleFilter);
        updateIngredientsSummary(ingredientsText = ingredientsFilter);
 	}
    /**
     * Takes one section's new selection and applies it immediately. id 1 is categories, 2 tags, 4
     * groups and 3 ratings, each with a checked array whose indices must line up with the matching
     * id array built in R. 101, 102 and 103 carry the source, title and ingredients text in
     * result.
     */
    public final void onFilterResult(CharSequence[] items, boolean[] checked, int id, String result) {
        if (id == 1) {
            ArrayList<ShoppingItem> selectedCategoryItems = new ArrayList<ShoppingItem>();
            if (checked != null)
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        selectedCategoryItems.add(new ShoppingItem(categoryIdValues[i], items[i].toString()));
                    }
                }
            updateCategoriesSummary(selectedCategoryItems);
            // The passed array itself becomes the section's state, so the caller must not reuse it
            // for something else.
            categoryChecked = checked;
        } else if (id == 2) {
            ArrayList<SerializableRecipeRecord> selectedTagItems = new ArrayList<SerializableRecipeRecord>();
            if (checked != null)
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        selectedTagItems.add(new SerializableRecipeRecord(tagIdValues[i], items[i].toString()));
                    }
                }
            updateTagsSummary(selectedTagItems);
            tagChecked = checked;
        } else if (id == 4) {
            ArrayList<RecipeDraft> selectedGroupItems = new ArrayList<RecipeDraft>();
            if (checked != null)
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        // A RecipeDraft is built only to carry id and name for the summary.
                        selectedGroupItems.add(new RecipeDraft(groupIdValues[i], items[i].toString(), 1));
                    }
                }
            updateGroupsSummary(selectedGroupItems);
            groupChecked = checked;
        } else if (id == 3) {
            ArrayList<Integer> selectedRatingItems = new ArrayList<Integer>();
            if (checked != null)
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        // The index is stored as the star count, so index 3 shows the formatStars
                        // text for 3.
                        selectedRatingItems.add(i);
                    }
                }
            updateRatingsSummary(selectedRatingItems);
            ratingChecked = checked;
        } else if (id == 101) {
            updateSourceSummary(result);
            sourceText = result;
        } else if (id == 102) {
            updateTitleSummary(result);
            titleText = result;
        } else if (id == 103) {
            updateIngredientsSummary(result);
            ingredientsText = result;
        }
        // Runs for every id, including ones matching no branch, so the recipe list always
        // refilters after a result.
        applyFilters();
	}

	/**
	 * Reset all filters
	 */
    public final void clearFilters() {
        for (int i = 0; i < categoryChecked.length; i++)
            categoryChecked[i] = false;
        for (int i = 0; i < tagChecked.length; i++)
            tagChecked[i] = false;
        for (int i = 0; i < groupChecked.length; i++)
            groupChecked[i] = false;
        for (int i = 0; i < ratingChecked.length; i++)
            ratingChecked[i] = false;
        sourceText = "";
        titleText = "";
        ingredientsText = "";
        updateCategoriesSummary(null);
        updateTagsSummary(null);
        updateGroupsSummary(null);
        updateRatingsSummary(null);
        updateSourceSummary(null);
        updateTitleSummary(null);
        updateIngredientsSummary(null);
    }

	/**
	 * Collects checked ids (and star counts for ratings), copies them with the three texts into
	 * the recipe list fragment, then calls that fragment's applyFilters. The fragment found in
	 * recipelistframe must be a RecipeListFragment and listener a MainActivity, otherwise the
	 * casts throw.
	 */
	public final void applyFilters () {
        ArrayList<Long> selectedCategories = new ArrayList<Long>();
        if (categoryChecked != null)
            for (int i = 0; i < categoryChecked.length; i++) {
                if (categoryChecked[i])
                    selectedCategories.add(categoryIdValues[i]);
            }

        ArrayList<Long> selectedTags = new ArrayList<Long>();
        if (tagChecked != null)
            for (int i = 0; i < tagChecked.length; i++) {
                if (tagChecked[i])
                    selectedTags.add(tagIdValues[i]);
            }

        ArrayList<Long> selectedGroups = new ArrayList<Long>();
        if (groupChecked != null)
            for (int i = 0; i < groupChecked.length; i++) {
                if (groupChecked[i])
                    selectedGroups.add(groupIdValues[i]);
            }

        ArrayList<Integer> selectedRatings = new ArrayList<Integer>();
        if (ratingChecked != null)
            for (int i = 0; i < ratingChecked.length; i++) {
                if (ratingChecked[i])
                    selectedRatings.add(i);
            }
        RecipeListFragment fragment = (RecipeListFragment)((MainActivity) listener).getSupportFragmentManager().findFragmentById(R.id.recipelistframe);
        // Clears the list's single-category selection so it does not override the filter sent
        // here.
        fragment.selectedCategory = null;
        fragment.filterCategoryIds = AppUtils.toLongArray(selectedCategories);
        fragment.filterTagIds = AppUtils.toLongArray(selectedTags);
        fragment.filterGroupIds = AppUtils.toLongArray(selectedGroups);
        fragment.filterRatings = AppUtils.toIntArray(selectedRatings);
        fragment.filterSource = sourceText;
        fragment.filterTitle = titleText;
        fragment.filterIngredients = ingredientsText;
        fragment.applyFilters();
    }

    /**
     * Joins names with ", " in list order, e.g. "Soups, Desserts". A non-empty list shows the
     * section with 22 dp top and 8 dp bottom padding (44 and 16 px at density 2.0); null or empty
     * hides it and uses 15 dp on both sides. The tag, group and rating versions below use the same
     * scheme.
     */
    public final void updateCategoriesSummary(ArrayList<ShoppingItem> selectedCategoryItems) {
        StringBuilder sb = new StringBuilder();
        // Views are looked up through J_3 on each call, so these methods depend on J_3 being set.
        View section = J_3.findViewById(R.id.filter_category_expand_section);
        TextView textView = (TextView) J_3.findViewById(R.id.filter_category_summary_text);
        if (selectedCategoryItems != null && selectedCategoryItems.size() > 0) {
            for (int i = 0; i < selectedCategoryItems.size(); i++) {
                if (i > 0)
                    sb.append(", ");
                ShoppingItem item = selectedCategoryItems.get(i);
                sb.append(item.name);
            }
            textView.setText(sb.toString());
            textView.setPaddingRelative(textView.getPaddingLeft(), (int)(density * 22), textView.getPaddingRight(), (int)(density * 8));
            section.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
            textView.setPaddingRelative(textView.getPaddingLeft(), (int)(density * 15), textView.getPaddingRight(), (int)(density * 15));
            section.setVisibility(View.GONE);
        }
    }

    public final void updateTagsSummary(ArrayList<SerializableRecipeRecord> selectedTagItems) {
        StringBuilder sb = new StringBuilder();
        View section = J_3.findViewById(R.id.filter_tag_expand_section);
        TextView textView = (TextView) J_3.findViewById(R.id.filter_tag_summary_text);
        if (selectedTagItems != null && selectedTagItems.size() > 0) {
            for (int i = 0; i < selectedTagItems.size(); i++) {
                if (i > 0)
                    sb.append(", ");
                SerializableRecipeRecord item = selectedTagItems.get(i);
                sb.append(item.name);
            }
            textView.setText(sb.toString());
            textView.setPaddingRelative(textView.getPaddingLeft(), (int)(density * 22), textView.getPaddingRight(), (int)(density * 8));
            section.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
            textView.setPaddingRelative(textView.getPaddingLeft(), (int)(density * 15), textView.getPaddingRight(), (int)(density * 15));
            section.setVisibility(View.GONE);
        }
    }
    public final void updateGroupsSummary(ArrayList<RecipeDraft> selectedItems) {
        StringBuilder sb = new StringBuilder();
        View section = J_3.findViewById(R.id.filter_group_expand_section);
        TextView textView = (TextView) J_3.findViewById(R.id.filter_group_summary_text);
        if (selectedItems != null && selectedItems.size() > 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                if (i > 0)
                    sb.append(", ");
                RecipeDraft item = selectedItems.get(i);
                sb.append(item.name);
            }
            textView.setText(sb.toString());
            textView.setPaddingRelative(textView.getPaddingLeft(), (int)(density * 22), textView.getPaddingRight(), (int)(density * 8));
            section.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
            textView.setPaddingRelative(textView.getPaddingLeft(), (int)(density * 15), textView.getPaddingRight(), (int)(density * 15));
            section.setVisibility(View.GONE);
        }
    }
    public final void updateRatingsSummary(ArrayList<Integer> selectedItems) {
        StringBuilder sb = new StringBuilder();
        View section = J_3.findViewById(R.id.filter_rating_expand_section);
        TextView textView = (TextView) J_3.findViewById(R.id.filter_rating_summary_text);
        if (selectedItems != null && selectedItems.size() > 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                if (i > 0)
                    sb.append(", ");
                // Each rating is rendered with the plural form for its count, so 1 and 5 can use
                // different wording.
                Resources resources = j().getResources();
                int item = selectedItems.get(i);
                sb.append(resources.getQuantityString(R.plurals.formatStars, item, item));
            }
            textView.setText(sb.toString());
            textView.setPaddingRelative(textView.getPaddingLeft(), (int)(density * 22), textView.getPaddingRight(), (int)(density * 8));
            section.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
            textView.setPaddingRelative(textView.getPaddingLeft(), (int)(density * 15), textView.getPaddingRight(), (int)(density * 15));
            section.setVisibility(View.GONE);
        }
    }
    /**
     * Like the title and ingredients versions, only selects the source section's views and leaves
     * the display rule to bindSummary.
     */
    public final void updateSourceSummary(String text) {
        View section = J_3.findViewById(R.id.filter_source_expand_section);
        TextView textView = (TextView) J_3.findViewById(R.id.filter_source_summary_text);
        bindSummary(text, textView, section);
    }

    public final void updateTitleSummary(String text) {
        View section = J_3.findViewById(R.id.filter_title_expand_section);
        TextView textView = (TextView) J_3.findViewById(R.id.filter_title_summary_text);
        bindSummary(text, textView, section);
    }

    /**
     * Null and "" are both treated as no filter: text cleared, 15 dp padding top and bottom,
     * section hidden. Any other text is shown with 22 dp top and 8 dp bottom padding. Being
     * static, it depends only on the shared density.
     */
    public static void bindSummary(String text, TextView summaryText, View expandSection) {
        if (text ==  null || "".equals(text)) {
            summaryText.setText("");
            summaryText.setPaddingRelative(summaryText.getPaddingLeft(),
                (int) (density * 15), summaryText.getPaddingRight(), (int) (density * 15));
            expandSection.setVisibility(View.GONE);
        } else {
            summaryText.setText(text.toString());
            summaryText.setPaddingRelative(summaryText.getPaddingLeft(),
                (int) (density * 22), summaryText.getPaddingRight(), (int) (density * 8));
            expandSection.setVisibility(View.VISIBLE);
        }
    }
    public final void updateIngredientsSummary(String text) {
        View section = J_3.findViewById(R.id.filter_ingredients_expand_section);
        TextView textView = (TextView) J_3.findViewById(R.id.filter_ingredients_summary_text);
        bindSummary(text, textView, section);
    }

	/**
	 * Leaves the filter screen and refreshes the recipe list with the current filters.
	 */
	public final void restoreRecipeList() {
		listenersAttached = false;
		// popBackStack only schedules the pop, so applyFilters still runs while this fragment is
		// attached and listener is set.
		j().getSupportFragmentManager().popBackStack();
		applyFilters();

		MainActivity activity = (MainActivity)listener;
		Log.d("Ralranor", "onBackStackChanged");

		// Run a transaction on the recipe list fragment
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		if (fragmentManager != null) {
			Fragment fragment = fragmentManager.findFragmentById(R.id.recipelistframe);
			if (fragment != null) {
				// Detaching and reattaching in one transaction makes the recipe list fragment
				// rebuild its view, so the refiltered data is drawn afresh.
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.detach(fragment);
				transaction.attach(fragment);
				transaction.commit();
			}
		}
	}
}
