/*
 * Shows the recipe's comment text in the recipe_comments layout. populateFields fills the view and
 * stamps refreshTime, and onResume fills it again only when the RecipeView returned by d() reports
 * an update newer than that stamp; refreshView forces a refill.
 */
package fr.lornerix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.lornerix.R;
import fr.lornerix.activity.RecipeView;

import data.Recipe;

public class RecipeCommentsFragment extends BaseFragment {
	private long refreshTime;
	private View view;

	private void populateFields() {
		TextView comments = view.findViewById(R.id.comments);
		Recipe recipe = getRecipe();
		// With no recipe the text is left as it was, but refreshTime still advances, so onResume
		// won't retry until the next update.
		if (recipe != null) {
			comments.setText(recipe.getComments());
		}
		refreshTime = System.currentTimeMillis();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.recipe_comments, container, false);

		populateFields();

		return view;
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
}
