/*
 * Fills one section of a recipe screen with name and value rows for the recipe's custom field
 * values. The section number comes from the section argument in onCreate. loadIngredients runs
 * once the view exists and again on each reloadData call, reading the recipe from getRecipeModel
 * and the active fields from dbHelper.j0(true). Only values whose field is active and whose
 * section equals sectionIndex produce a row.
 */
package app.recipe.ui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.cookbook.fields.CustomField;
import app.cookbook.fields.CustomFieldValue;
import app.cookbook.ui.RecipeData;
import app.ralranor.importer.AppUtils;
import app.views.SetTimerClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment listing the recipe's custom field values that belong to one section.
 */
public class IngredientSectionFragment extends RecipeViewFragment {
	
	public int sectionIndex;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        if(getArguments() != null) {
            final Bundle extras = getArguments();
			// A missing section argument leaves sectionIndex at 0.
			this.sectionIndex = extras.getInt("section");
        }
	}

	@Override
	public android.view.View onCreateView(final android.view.LayoutInflater inflater, final android.view.ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(2131492972, container, false);
	}
	
	@Override
	public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
		loadIngredients();
	}

	/**
	 * Reload data from host activity
	 */
	@Override
	public void reloadData() {
		loadIngredients();
	}

    public void loadIngredients() {
		final RecipeData recipeData = this.getRecipeModel();
		final FragmentActivity activity = this.getActivity();
		final View rootView = this.getView();

		// Returns without changes when called before the view exists or while detached, for
		// example when a reloadData call arrives early.
		if (recipeData == null
				|| activity == null
        		|| rootView == null) {
        	return;
        }

		final LinearLayout sectionLayout = (LinearLayout) rootView.findViewById(2131297083);
		if (sectionLayout == null) {
			return;
		}

		ArrayList<View> layouts = new ArrayList<>();

		// GET ACTIVE CUSTOM FIELDS (used to map values to the right section)
		ArrayList<CustomField> activeFields = dbHelper.j0(true);
		// Field ids are collected in both a list and a map; when ids are duplicated, the map keeps
		// the last field.
		ArrayList<Long> activeFieldsIds = new ArrayList<>();
		HashMap<Long, CustomField> activeFieldsMaps = new HashMap<>();
		if (activeFields != null) for (CustomField field : activeFields) {
			activeFieldsIds.add(field.id);
			activeFieldsMaps.put(field.id, field);
		}

		// LOAD VALUES
		List<CustomFieldValue> customValues = recipeData.customFieldValues;
		// The values come from recipeData.customFieldValues; a null list adds nothing.
		if (customValues != null) {

			// Rows are cleared only inside this branch, so with a null value list the rows from an
			// earlier load stay on screen.
			LayoutInflater inflater = activity.getLayoutInflater();
			for(CustomFieldValue customFieldValue : customValues) {
				// A value whose field is not among the active ones gets null here and is skipped.
				CustomField field = activeFieldsIds.contains(customFieldValue.fieldId) ? activeFieldsMaps.get(customFieldValue.fieldId) : null;

				// add the value if its field belongs to this section
				if (field != null && this.sectionIndex == field.section) {

					View customView = inflater.inflate(2131493096, null);
					((TextView) customView.findViewById(2131296569)).setText(field.name);
					((TextView) customView.findViewById(2131296565)).setText(customFieldValue.value);

					// timer button for section 2 fields
					ImageView fieldTimer = (ImageView) customView.findViewById(2131296571);
					// Only fields of this fragment's section reach this point, so the timer button
					// appears only in the instance whose sectionIndex is 2. The button's listener
					// gets the value text and the recipe name.
					if (field.section == 2) {
						fieldTimer.setVisibility(View.VISIBLE);
						int accent = AppUtils.getAccentColor(activity);
						fieldTimer.getBackground().setColorFilter(accent, PorterDuff.Mode.SRC_IN);
						fieldTimer.setOnClickListener(new SetTimerClickListener(customFieldValue.value, recipeData.name, getActivity()));
					} else {
						fieldTimer.setVisibility(View.GONE);
					}

					layouts.add(customView);
				}
			}

			// sectionLayout is cleared first, so a reload replaces the rows already present.
			sectionLayout.removeAllViews();
			for(int i=0; i < layouts.size(); i++) {
				sectionLayout.addView(layouts.get(i));
			}

		}

	}
}
