/*
 * Renders a recipe's ingredients, directions, comments, source links and yield into the inflated
 * layout, tinting icons and step markers with the theme and accent colors. populateFields clears
 * the directions container, rebuilds everything and stamps refreshTime, so onResume rebuilds only
 * when the host RecipeView has a newer update. After onResume registers it, a local "scale"
 * broadcast re-renders only the ingredient text and the yield line. Unless the "menu" argument is
 * false, IngredientsMenu and SpeechMenu helpers add options items and get the first chance to
 * handle them.
 */
package fr.lornerix.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MarginLayoutParamsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import fr.lornerix.R;
import fr.lornerix.activity.RecipeView;
import model.IngredientFormatter;
import model.Recipe;
import fr.lornerix.ui.MyTextView;
import app.ralranor.importer.AppUtils;
import utils.QuantityUtils;

import java.text.DecimalFormat;

public class RecipeIngredientsDetailsFragment extends BaseFragment {
	private long refreshTime;
	private View view;
	
	/**
	 * Argument key read in onCreateView; a missing value defaults to true, which creates both menu
	 * helpers.
	 */
	public static final String ARG_CREATEMENU = "menu";
	
	private IngredientsMenu ingMenu = null;
	private SpeechMenu speechMenu = null;
	private TextView mIngredientsText;
	
	/**
	 * Handles the "scale" broadcast by redoing just the ingredient text with the current theme
	 * color and the yield line, without rebuilding the directions.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	AppUtils.log("Got message: " + intent.getAction());
	    	int color = AppUtils.getThemeColor(getActivity());
	    	formatIngredients(color);
            updateYield();
	    }
	};
	
	/**
	 * Appends one horizontal row to bodyLayout: a numbered circle when step > 0, then the
	 * HTML-rendered text. mMarginFactor is pixels per dp, so the 15 dp top margin is 30 px on a
	 * density-2 screen.
	 */
	private void addStep(LinearLayout bodyLayout, int step, String text) {
		float mMarginFactor = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		LinearLayout layout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, (int)(mMarginFactor*15), 0, 0);
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		
	    int theme_color = AppUtils.getAccentColor(getActivity());
		
		if (step > 0) {
			TextView numero = new TextView(getActivity());
			LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int number_margin = (int) (mMarginFactor * 3); 
			int number_endmargin = (int) (mMarginFactor * 10);
			params.setMargins(number_margin, number_margin, number_endmargin, 0);
			MarginLayoutParamsCompat.setMarginStart(params, number_margin);
			MarginLayoutParamsCompat.setMarginEnd(params, number_endmargin);
			params.gravity = Gravity.TOP;
			numero.setLayoutParams(params);
			numero.setText(Integer.toString(step));
			numero.setBackgroundResource(R.drawable.round);
			
			// SRC_IN tints the round background drawable with the accent color while keeping its
			// shape.
			numero.getBackground().setColorFilter(theme_color, PorterDuff.Mode.SRC_IN);
			numero.setGravity(Gravity.CENTER);
			numero.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			numero.setTextColor(0xffffffff);
			layout.addView(numero);
		}
	
		MyTextView directions = new MyTextView(getActivity());
		LinearLayout.LayoutParams  params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		directions.setLayoutParams(params2);
		directions.setPadding(0, 0, 0, (int)(mMarginFactor*5));
		// A space next to another space becomes &nbsp;, so that runs of spaces survive
		// Html.fromHtml. For example, "a  b" becomes "a&nbsp;&nbsp;b", while single spaces stay as
		// they are.
		text = text.replaceAll("((?<= ) | (?= ))", "&nbsp;");
		directions.setText(Html.fromHtml(text));
		TypedValue typedValue = new TypedValue();
		getActivity().getTheme().resolveAttribute(R.attr.RecipeDirectionsText, typedValue, true);
		// With resolveRefs true, the attribute's data is used directly as the style resource for
		// the text appearance.
		int attributeResourceId = typedValue.data;
		// Below API 23 only the overload that takes a Context is available.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			directions.setTextAppearance(getActivity(), attributeResourceId);
		}
		else {
			directions.setTextAppearance(attributeResourceId);
		}
		directions.applyFont();
		layout.addView(directions);
		bodyLayout.addView(layout);
	}
	
	/**
	 * In "number" format each non-empty line becomes its own numbered step, so "Mix\n\nBake" gives
	 * steps 1 and 2. In any other format the whole text is one unnumbered block, with newlines
	 * turned into <br/>.
	 */
	private void formatDirections(LinearLayout mBodyLayout, Recipe recipe) {
		String text = recipe.getDirections();
		if (text == null) text = "";
		String display_format = getPreferencesRecipeDirectionsFormating();
		int step = 1;
		if (display_format.equals("number")) {
			String[] steps = text.split("\n");
			for(int i=0; i < steps.length; i++) {
				if (steps[i].length() > 0) {
					addStep(mBodyLayout, step++, steps[i]);
				}
			}
		}
		else {
			addStep(mBodyLayout, 0, text.replace("\n", "<br/>"));
			step = 1;
		}
		// no numbered step was added
		if (step == 1) {
			int color = getResources().getColor(R.color.transparent);
			mBodyLayout.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
		}
		else {
			int color = AppUtils.getAccentColor(getActivity());
			mBodyLayout.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
		}
	}
	
	private void formatIngredients(int theme_color) {
		Recipe recipe = getRecipe();
		String ingredients = recipe.getIngredients();
		// With null ingredients the method returns early and the previous text stays on screen.
		if (ingredients == null) return;
		
		StringBuilder result = new StringBuilder();
		String[] lines = ingredients.split("\n");
		boolean do_bullet = getPreferencesRecipeIngredientFormating().equals("bullet");
		// The mask drops the alpha byte so the font tag gets only RGB; for example 0xFF336699
		// yields "336699".
		String ftag = "<font color='#" + Integer.toHexString(theme_color & 0xFFFFFF) + "' face='sans-serif'>";
     	String bullet = "\u2022";
		
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].length() > 0) {
				IngredientFormatter ing = new IngredientFormatter(lines[i], do_bullet);
				if (do_bullet) result.append(ftag + bullet +" </font>");
				result.append(ing.format(theme_color));
			}
			// A <br> is added for every line, empty ones included, so blank lines survive as
			// spacing; only non-empty lines get a bullet.
			result.append("<br>");
		}
		mIngredientsText.setText(Html.fromHtml(result.toString()));
	}
	
	private void populateFields() {
		ImageView icon = (ImageView) view.findViewById(R.id.picto_legumes);
		TypedValue typedValue = new TypedValue();
		
		int theme_color = AppUtils.getThemeColor(getActivity());
		icon.setColorFilter(theme_color, PorterDuff.Mode.SRC_IN);
		
		mIngredientsText = (TextView) view.findViewById(R.id.ingredients);
		LinearLayout mBodyLayout = (LinearLayout) view.findViewById(R.id.body_layout);
		// Needed because addStep only appends; without it, every refresh would stack another copy
		// of the directions.
		mBodyLayout.removeAllViews();
		
		Recipe recipe = getRecipe();
		if (recipe != null) {
			formatIngredients(theme_color);
			formatDirections(mBodyLayout, recipe);
		}
		
		if (recipe != null) {
			int theme_accent_color = AppUtils.getAccentColor(getActivity());
			//comments
			TextView tv = (TextView) view.findViewById(R.id.comments);
			View layout = (View) view.findViewById(R.id.comments_layout);
			String text = recipe.getComments();
			if (text!=null && !text.equals("")) {
				layout.setVisibility(RelativeLayout.VISIBLE);
				tv.setText(text);
			}
			else layout.setVisibility(RelativeLayout.GONE);
			// The comments layout is tinted with the accent color even while hidden.
			layout.setBackgroundColor(theme_accent_color);
			
			//others
			TextView urlText = (TextView) view.findViewById(R.id.url);
			urlText.setLinkTextColor(theme_accent_color);
			TextView videoText = (TextView) view.findViewById(R.id.video);
			videoText.setLinkTextColor(theme_accent_color);
			// Each of source, url and video is hidden when empty, through setText below.
			setText(R.id.source, recipe.getSource());
			setText(R.id.url, recipe.getUrl());
			setText(R.id.video, recipe.getVideo());
		}
		
		updateYield();
		
		refreshTime = System.currentTimeMillis();
    }
	
	/**
	 * The yield line is shown only when the host reports the yield as shown and the quantity
	 * parses to a number above zero. With pattern "0.#", "4.50" displays as 4.5 and "2" as 2. Any
	 * parse exception leaves the line hidden.
	 */
	private void updateYield() {
		Recipe recipe = getRecipe();
		TextView yieldText = (TextView) view.findViewById(R.id.ingredients_yield);
		boolean visible = false;
		if (((RecipeView)getActivity()).isYieldShown()) {
			if (recipe != null) {
				try {
					Double quantity = QuantityUtils.parseDouble(recipe.getQuantity(), 0D);
					if (quantity > 0D) {
						visible = true;
						try {
						 	DecimalFormat formater = new DecimalFormat("0.#");
							yieldText.setText(getString(R.string.quantity) + " : " + formater.format(quantity));
						}
						catch (Exception e) {}
					}
				}
				catch (Exception e) {/*do nothing if yield is not numeric*/}
			}
		}
		yieldText.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
    /**
     * A null or empty text hides the view entirely rather than showing it blank.
     */
    private void setText(int textViewId, String text) {
    	TextView tv = (TextView) view.findViewById(textViewId);
    	if (text!=null && !text.equals("")) {
    		tv.setVisibility(RelativeLayout.VISIBLE);
        	tv.setText(text);
    	}
    	else tv.setVisibility(RelativeLayout.GONE);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	Boolean hasMenu = getArguments().getBoolean(ARG_CREATEMENU, true);
    	if (hasMenu) {
	    	ingMenu = new IngredientsMenu(this);
	    	speechMenu = new SpeechMenu(this);
    	}
        view = inflater.inflate(R.layout.recipe_ingredients_details, container, false);
        populateFields();
        
        setHasOptionsMenu(true);
		return view;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (ingMenu != null) ingMenu.createMenu(menu);
		if (speechMenu != null) speechMenu.createMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The ingredients menu is tried first and receives the ingredient TextView; the speech
		// menu gets the item only if the first did not handle it.
		if (ingMenu != null && ingMenu.onItemSelected(item, mIngredientsText)) {
			return true;
		}
		if (speechMenu != null && speechMenu.onItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume() {
        if (((RecipeView)getActivity()).getLastUpdateTime() > refreshTime) {
        	populateFields();
        }
        super.onResume();
        // The receiver is registered on each resume and unregistered only in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver((mMessageReceiver),
      		  new IntentFilter("scale")
      	);
    }
	
	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}
	
	@Override
	public void refreshView() {
		populateFields();
	}
}
