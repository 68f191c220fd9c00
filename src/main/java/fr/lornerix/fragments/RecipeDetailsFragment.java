/*
 * Rebuilds the recipe's directions, comments and source links from getRecipe() each time
 * populateFields runs: on view creation, through refreshView, and in onResume when the RecipeView
 * from d() reports an update newer than refreshTime. Directions become numbered step rows or one
 * unnumbered block, depending on the directions-format preference. SpeechMenu adds the
 * options-menu items and gets the first chance to handle a selection. getLayoutResource lets a
 * subclass inflate another layout, and populateFields copes with one that has no sources_layout.
 */
package fr.lornerix.fragments;

import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.MarginLayoutParamsCompat;

import fr.lornerix.R;
import fr.lornerix.activity.RecipeView;
import fr.lornerix.ui.MyTextView;
import app.ralranor.importer.AppUtils;

import data.Recipe;

public class RecipeDetailsFragment extends BaseFragment {
	private long refreshTime;
	private View view;
	private SpeechMenu speechMenu;

	private void addStep(LinearLayout layout, int number, String step) {
		// Pixels per dp: on a density-2.0 screen the 15dp top margin below becomes 30px.
		float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, getResources().getDisplayMetrics());

		LinearLayout linearLayout = new LinearLayout(d());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, (int) (15 * scale), 0, 0);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		int color = AppUtils.getAccentColor(d());

		// A number of 0 means no round badge; formatDirections passes 0 for the unnumbered single
		// block.
		if (number > 0) {
			TextView textView = new TextView(d());
			LinearLayout.LayoutParams numberLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			numberLayoutParams.setMargins((int) (3 * scale), (int) (3 * scale), (int) (10 * scale), 0);

			MarginLayoutParamsCompat.d(numberLayoutParams, (int) (3 * scale));
			MarginLayoutParamsCompat.c(numberLayoutParams, (int) (10 * scale));

			textView.setLayoutParams(numberLayoutParams);
			textView.setText(Integer.toString(number));
			textView.setBackgroundResource(R.drawable.round);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			// SRC_IN tints the round background drawable with the accent colour while keeping its
			// shape.
			textView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
			textView.setTextColor(Color.WHITE);
			linearLayout.addView(textView);
		}

		MyTextView stepView = new MyTextView(d());
		LinearLayout.LayoutParams numberLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		stepView.setLayoutParams(numberLayoutParams);
		stepView.setPadding(0, 0, 0, (int) (5 * scale));

		// Matches each space that is next to another space and turns it into &nbsp;, so runs of
		// spaces survive Html.fromHtml, which collapses whitespace: "a  b" becomes
		// "a&nbsp;&nbsp;b", while a single space is left as it is.
		step = step.replaceAll("((?<= ) | (?= ))", "&nbsp;");

		stepView.setText(Html.fromHtml(step));

		TypedValue typedValue = new TypedValue();
		d().getTheme().resolveAttribute(R.attr.RecipeDirectionsText, typedValue, true);
		int resourceId = typedValue.data;
		// setTextAppearance(int) exists only from API 23; older versions need the Context
		// overload.
		if (Build.VERSION.SDK_INT < 23) {
			stepView.setTextAppearance(d(), resourceId);
		} else {
			stepView.setTextAppearance(resourceId);
		}
		stepView.applyTypeface();
		linearLayout.addView(stepView);

		layout.addView(linearLayout);
	}

	private void formatDirections(LinearLayout layout, Recipe recipe) {
		// Counts the next step number; it stays 1 when no numbered step is added, which decides
		// the background tint at the end.
		int idx = 1;
		boolean formatDirections = true;

		String directionsFormat = getPreferencesRecipeDirectionsFormating();

		// Only the exact value "number" turns on one numbered row per line.
		if (directionsFormat.equals("number")) {
			formatDirections = true;
		}
		else {
			formatDirections = false;
		}

		if (recipe != null) {
			String steps = recipe.getDirections();
			if (steps == null) {
				// Null directions return early, so the background tint below is not changed.
				return;
			}
			if (formatDirections) {
				// Blank lines are skipped without using up a number: "Mix\n\nBake" gives steps 1
				// and 2.
				String fields[] = steps.split("\n");
				for (int index = 0; index < fields.length; index++) {
					if (fields[index].length() > 0) {
						addStep(layout, idx++, fields[index]);
					}
				}
			} else {
				// Newlines become <br/> because Html.fromHtml would otherwise collapse them into
				// spaces.
				addStep(layout, 0, steps.replace("\n", "<br/>"));
			}
		}

		int color = 0;
		// idx is still 1 in unnumbered mode and when every line was blank, so both cases get a
		// transparent background; only numbered output gets the accent tint.
		if (idx == 1) {
			color = getResources().getColor(R.color.transparent);
			layout.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
		} else {
			color = AppUtils.getAccentColor(d());
			layout.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
		}
	}

	private void populateFields() {
		LinearLayout layout = view.findViewById(R.id.body_layout);

		// Cleared first so repeated refreshes don't stack duplicate step rows.
		layout.removeAllViews();
		Recipe recipe = getRecipe();

		formatDirections(layout, recipe);

		TextView editText = view.findViewById(R.id.comments);
		View commentsLayout = view.findViewById(R.id.comments_layout);

		if (recipe != null) {
			String body = recipe.getComments();
			// A null or empty comment hides the whole comments box.
			if (body == null || body.equals("")) {
				commentsLayout.setVisibility(View.GONE);
			}
			else {
				commentsLayout.setVisibility(View.VISIBLE);
				editText.setText(body);
			}
		}

		int color = AppUtils.getAccentColor(d());
		commentsLayout.setBackgroundColor(color);

		TextView textView = view.findViewById(R.id.url);
		textView.setLinkTextColor(color);
		textView = view.findViewById(R.id.video);
		textView.setLinkTextColor(color);

		View sourcesLayout = view.findViewById(R.id.sources_layout);

		if (recipe != null) {
			String source = recipe.getSource();
			String url = recipe.getUrl();
			String video = recipe.getVideo();

			// In a layout without sources_layout, each of source, url and video is hidden or shown
			// on its own by setText.
			if (sourcesLayout == null) {
				setText(R.id.source, recipe.getSource());
				setText(R.id.url, recipe.getUrl());
				setText(R.id.video, recipe.getVideo());
			}
			else if ((source == null || source.equals("")) && (url == null || url.equals("")) && (video == null || video.equals(""))) {
				sourcesLayout.setVisibility(View.GONE);
			} else {
				sourcesLayout.setVisibility(View.VISIBLE);
				setText(R.id.source, recipe.getSource());
				setText(R.id.url, recipe.getUrl());
				setText(R.id.video, recipe.getVideo());
			}
		}

		// Stamped last, so onResume compares the recipe's update time with the end of this
		// refresh.
		refreshTime = System.currentTimeMillis();
	}

	/**
	 * A null or empty value hides the view with GONE, so it takes no space, instead of showing
	 * blank text.
	 */
	private void setText(int viewId, String value) {
		TextView text = view.findViewById(viewId);

		if (value == null || value.equals("")) {
			text.setVisibility(View.GONE);
		} else {
			text.setVisibility(View.VISIBLE);
			text.setText(value);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		speechMenu.addItems(menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Created before setHasOptionsMenu so speechMenu is set by the time onCreateOptionsMenu
		// and onOptionsItemSelected use it.
		speechMenu = new SpeechMenu(this);

		view = inflater.inflate(getLayoutResource(), container, false);

		populateFields();

		setHasOptionsMenu(true);

		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (speechMenu.handleItem(item)) return true;

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		if (((RecipeView) d()).getLastUpdateTime() > refreshTime) {
			populateFields();
		}
		super.onResume();
	}

	@Override
	public void refreshView() {
		populateFields();
	}

	/**
	 * A replacement layout must still contain body_layout, comments, comments_layout, source, url
	 * and video, because populateFields looks them up without null checks.
	 */
	protected int getLayoutResource() {
		return R.layout.recipe_details;
	}
}
