/*
 * Shows the recipe's nutrition text in one TextView. The view is filled in onCreateView, and
 * onResume fills it again only when the host RecipeView's last update time is later than
 * refreshTime, which marks the last fill; refreshView forces a refill. A null recipe leaves the
 * text unchanged but still updates refreshTime.
 */
package fr.lornerix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.lornerix.R;
import fr.lornerix.activity.RecipeView;
import model.Recipe;

public class RecipeNutritionFragment extends BaseFragment {

	private long refreshTime;
	private View view;
	
	private void populateFields() {
		TextView notes = (TextView) view.findViewById(R.id.nutrition);
		Recipe recipe = getRecipe();
		if (recipe != null) {
			notes.setText(recipe.getNutrition());
		}
		refreshTime = System.currentTimeMillis();
    }
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recipe_nutrition, container, false );
        populateFields();
        return view;
	}
	
	@Override
    public void onResume() {
        if (((RecipeView)getActivity()).getLastUpdateTime() > refreshTime) {
        	populateFields();
        }
        super.onResume();
    }
	
	@Override
	public void refreshView() {
		populateFields();
	}
	
}
