/*
 * Renders one recipe's directions, the text of its comments field and its source and link fields,
 * and embeds an IngredientSectionFragment for custom fields of section 5. loadRecipe does the
 * drawing. onCreateView calls it right after inflating, reloadData calls it on demand, and
 * onResume calls it only when the activity's loadedAt is newer than renderedAt, which loadRecipe
 * sets when it finishes. syncHelper is created in onCreateView before the MenuDelegate of kind 0
 * that reads it.
 */
package app.recipe.ui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.google.android.material.appbar.MaterialToolbar;

import app.cookbook.ui.RecipeData;
import app.ralranor.importer.AppUtils;
import app.crashreport.DispatchingCallback;
import fr.lornerix.activity.RecipeView;
import fr.lornerix.sync.CookBookSyncManager;
import fr.lornerix.ui.MyTextView;

/**
 * Recipe details main fragment
 */
public class RecipeDetailFragment extends RecipeViewFragment {

	public View rootView;
	public CookBookSyncManager syncHelper;
	public long renderedAt = 0;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// custom fields of section 5
        Bundle extras = new Bundle();
        // IngredientSectionFragment reads this key into sectionIndex, so only custom fields of
        // section 5 appear in the child.
        extras.putInt("section", 5);
		FragmentManager fm = this.getChildFragmentManager();
		FragmentTransaction fragTransaction = fm.beginTransaction();
		fragTransaction.setReorderingAllowed(true);
		fragTransaction.replace(2131296710, IngredientSectionFragment.class, extras);
		fragTransaction.commit();

	}


	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

    	// Created before the menu provider below, because MenuDelegate kind 0 reads syncHelper
    	// both for the item title and for click handling.
    	this.syncHelper = new CookBookSyncManager(19, this);

		// Inflate the layout for this fragment
		int layoutResId = this.getLayoutResId();
		// rootView must be set before loadRecipe, which finds all its views in it.
		this.rootView = inflater.inflate(layoutResId, container, false);

		// LOAD RECIPE TEXTS
		this.loadRecipe();

		// MENU ITEMS
		((MaterialToolbar) getActivity().findViewById(2131296939)).addMenuProvider(new MenuDelegate(0, this), this.getViewLifecycleOwner());

		// PAGER - adjust bottom container insets for pager
		final RecipeView mActivity = (RecipeView) getActivity();
		// The insets listener is attached only when the activity reports a pager and the layout
		// has the bottom container.
		if (mActivity.isPagerPresent() && this.rootView != null && this.rootView.findViewById(2131297164) != null) {
			ViewCompat.setOnApplyWindowInsetsListener(this.rootView.findViewById(2131297164), new DispatchingCallback(17, this));
		}

	    return this.rootView;
	}

	@Override
	public void onResume() {
		// Example: with loadedAt 5000 and renderedAt 4000 the recipe is drawn again. Once
		// loadRecipe sets renderedAt to the current time, later resumes skip the redraw until
		// loadedAt moves past it.
		final RecipeView mActivity = (RecipeView) getActivity();
		// Only reload if the recipe changed after the last render
		if (mActivity.loadedAt > this.renderedAt) {
			loadRecipe();
		}
		super.onResume();
	}

	@Override
	public void reloadData() {
        this.loadRecipe();
	}

	/**
	 * The method is public and non-final, so a subclass can supply a different layout; loadRecipe
	 * expects the same view ids in it.
	 */
	public int getLayoutResId() {
		return 2131493097;
	}

	public void loadRecipe() {

		LinearLayout sectionLayout = (LinearLayout) this.rootView.findViewById(2131296434);

		// reset layout:
		sectionLayout.removeAllViews();

		RecipeData recipeData = this.getRecipeModel();

		// CONFIG
		boolean formatAsNumbers = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("recipe_directions_formating", "number").equals("number");

		// INSTRUCTIONS
		int lineIndex = 1;
		// A null recipe still enters to set the background, while a recipe with null directions
		// skips both the steps and the background.
		if (recipeData == null || recipeData.directions != null) {

			// With a null recipe only the background below is set, and it uses the neutral color
			// because lineIndex stays 1.
			if (recipeData != null) {
				String section = recipeData.directions;
	            // The preference defaults to number. Then "Mix\n\nBake" gives step 1 Mix and step
	            // 2 Bake, since empty lines are skipped without using a number, and lineIndex ends
	            // at 3. Any other value gives one block at index 0, which has no number.
	            if (formatAsNumbers) {
	                // reformat instructions
	                String[] lines = section.split("\n");
	                for (int i = 0; i < lines.length; i++) {
	                    final String line = lines[i];

	                    if (line.length() == 0) continue;

	                    // add section
	                    this.addDirectionStep(sectionLayout, lineIndex, line);
	                    lineIndex++;
	                }
	            } else {
	                // replace \n with br
	                section = section.replace("\n", "<br/>");
	                this.addDirectionStep(sectionLayout, 0, section);
	            }
			}

			// DRAW STEPS BACKGROUND
			if (lineIndex == 1) {

				// no numbered step shown
	            int color = this.getContext().getColor(2131100793);
				// Reached when lineIndex is still 1: a null recipe, plain mode, or directions made
				// only of empty lines.
				sectionLayout.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);

			} else {

				// Change the color filter
	            int accent = AppUtils.getThemeColor(getActivity());
				sectionLayout.getBackground().setColorFilter(accent, PorterDuff.Mode.SRC_IN);

			}
		}

		// VIDEO URL
		final TextView caz = (TextView) this.rootView.findViewById(2131296532);
		// The block is shown only for non-empty comments; with a null recipe its visibility is
		// left as it was.
		View viewIntermediate = (View) this.rootView.findViewById(2131296535);
		if (recipeData != null) {
			if (recipeData.comments != null && !recipeData.comments.equals("")) {
				viewIntermediate.setVisibility(View.VISIBLE);
				String videoUrl = recipeData.comments;
				caz.setText(videoUrl);
			} else {
				viewIntermediate.setVisibility(View.GONE);
			}
		}

        // Change the color filter
        int accent = AppUtils.getThemeColor(getActivity());
        viewIntermediate.setBackgroundColor(accent);

		((TextView) this.rootView.findViewById(2131297386)).setLinkTextColor(accent);
		((TextView) this.rootView.findViewById(2131297397)).setLinkTextColor(accent);

		// LINK BAR
		viewIntermediate = (View) this.rootView.findViewById(2131297231);
		// Some layouts have no link bar; then each of the three fields is shown or hidden on its
		// own. With a bar, the bar is hidden when source, url and videoUrl are all null or empty,
		// and the fields inside keep their earlier visibility.
		if(recipeData != null) {

			String linkServiceUrl = recipeData.source;
			String totalMinutes = recipeData.url;
			String category = recipeData.videoUrl;

			// layout without a link bar
			if(viewIntermediate == null) {
				this.setTextOrHide(2131297226, linkServiceUrl);
				this.setTextOrHide(2131297386, recipeData.url);
				this.setTextOrHide(2131297397, recipeData.videoUrl);
			} else {
				if((linkServiceUrl != null && !linkServiceUrl.equals("")) || (totalMinutes != null && !totalMinutes.equals("")) || (category != null && !category.equals(""))) {
					viewIntermediate.setVisibility(View.VISIBLE);
					this.setTextOrHide(2131297226, recipeData.source);
					this.setTextOrHide(2131297386, recipeData.url);
					this.setTextOrHide(2131297397, recipeData.videoUrl);

				}else {
					viewIntermediate.setVisibility(View.GONE);
				}
			}

		}
		
		// render timestamp
		this.renderedAt = System.currentTimeMillis();

	}

	/**
	 * Appends one row to sectionLayout: a number badge when lineIndex is above 0, then the step
	 * text as HTML. Sizes are dp values times the display density, so at density 2 the 15 dp row
	 * margin becomes 30 pixels.
	 */
	public void addDirectionStep(LinearLayout sectionLayout, int lineIndex, String line) {

		float viewHeight = 15;
		float density = getResources().getDisplayMetrics().density;
		viewHeight = viewHeight * density;
		
        LinearLayout stepContainer = new LinearLayout(getActivity());
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int) viewHeight, 0, 0);
        stepContainer.setLayoutParams(params);
        stepContainer.setOrientation(LinearLayout.HORIZONTAL);
		
        // STEP NUMBER
		TextView cbView = null;
		int textIconColor = AppUtils.getThemeColor(getActivity());
        if(lineIndex > 0) {
            cbView = new TextView(getActivity());
            ViewGroup.MarginLayoutParams mp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            float btnIconSize = 3;
            float density1 = getResources().getDisplayMetrics().density;
            int btnIconSize2 = (int) (btnIconSize * density1);
            float btnTextSize2 = 10;
            btnTextSize2 = density1 * btnTextSize2;
            int btnTextSize2i = (int) (btnTextSize2);
            // Badge margins are 3 dp at top and start and 10 dp at the end; at density 3 that is 9
            // and 30 pixels.
            mp.setMargins(btnIconSize2, btnIconSize2, btnTextSize2i, 0);
            mp.setMarginStart(btnIconSize2);
            mp.setMarginEnd(btnTextSize2i);
            cbView.setLayoutParams(mp);
            cbView.setText(Integer.toString(lineIndex));
            cbView.setBackgroundResource(2131231454);
            cbView.setGravity(17);
            cbView.setTextSize(2, 12);
            cbView.getBackground().setColorFilter(textIconColor, PorterDuff.Mode.SRC_IN);
            cbView.setTextColor(-1);
            stepContainer.addView(cbView);
        }

		// init element
		MyTextView view = new MyTextView(getActivity());
		
		view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		float intermediateTop = 5;
		density = getResources().getDisplayMetrics().density;
		intermediateTop = density * intermediateTop;
		view.setPadding(0, 0, 0, (int)intermediateTop);
		
		// Only spaces next to another space become &nbsp;, so HTML keeps runs of spaces. "a  b"
		// becomes "a&nbsp;&nbsp;b" while "a b" is unchanged.
		final String lineT = line.replaceAll("((?<= ) | (?= ))", "&nbsp;");
		
		// setHtmlText renders the line, so the &nbsp; entities and <br/> tags take effect.
		RecipeViewFragment.setHtmlText(view, lineT); 

		TypedValue appearance = new TypedValue();
        this.getActivity().getTheme().resolveAttribute(2130968616, appearance, true);
        view.setTextAppearance(appearance.data);

        // FONT
		view.applyFontSize();


		stepContainer.addView(view);
		
		sectionLayout.addView(stepContainer);
		
	}

	/**
	 * The id must exist in rootView's layout. Null or empty text hides the view, and any other
	 * text shows it.
	 */
	public void setTextOrHide(int resId, String str) {
		TextView tv = this.rootView.findViewById(resId);
		if(str != null && !str.equals("")) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(str);
		}else {
			tv.setVisibility(View.GONE);
		}
	}

}
