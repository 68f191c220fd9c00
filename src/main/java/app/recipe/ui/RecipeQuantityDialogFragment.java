/*
 * Builds the rescale dialog for a recipe passed serialized under the recipe key: a quantity field
 * filled from the recipe and an empty servings field for the new count. Both fields are public so
 * RecipeQuantityClickListener can read them, with mode 1 on the confirm button and mode 0 on the
 * other. The caller must set editCallback for a confirm to change anything.
 */
package app.recipe.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import fr.lornerix.R;
import fr.lornerix.ui.MyEditText;

import java.text.DecimalFormat;

import app.cookbook.ui.RecipeData;
import app.ralranor.importer.AppUtils;
import app.dispatch.DispatchHandler;

/**
 * Dialog to rescale a recipe to a new number of servings.
 */
public class RecipeQuantityDialogFragment extends y0.p_2 {

    /**
     * editCallback gives access to the recipe editor to update
     */
    public DispatchHandler editCallback;
	public MyEditText quantityInput, servingsInput;
	public RecipeData recipe = null;
    
    @Override
    public final void E(Bundle savedInstanceState) {
        super.E(savedInstanceState);
        // The recipe is read when E runs; with no arguments it stays null, and the fields keep
        // their layout defaults.
        if (g_2 != null)
        	recipe = (RecipeData)g_2.getSerializable("recipe");        
    }

    @Override
   public final Dialog i0(Bundle savedInstanceState) {
    	LayoutInflater factory = V().getLayoutInflater();
		View alertDialogView = factory.inflate(R.layout.dialog_cook, null);

		quantityInput = (MyEditText) alertDialogView.findViewById(R.id.dialog_quantity_input);
		servingsInput = (MyEditText) alertDialogView.findViewById(R.id.dialog_quantity_servings_input);
		
		if (recipe != null) {
			// The quantity falls back to 1.0 when unreadable and is shown without trailing zeros,
			// so "6.0" displays as 6.
			Double quantity = AppUtils.parseDoubleOr(recipe.quantity, 1.0);
			quantityInput.setText(new DecimalFormat("0.#").format(quantity));
			quantityInput.setFocusableInTouchMode(true);
			servingsInput.setText("");
			servingsInput.setFocusableInTouchMode(true);
			servingsInput.requestFocus();
		}
		Q4.b_2 builder = new Q4.b_2(W());
		i.d_2 alertParams = (i.d_2) builder.c;
		alertParams.d = p().getString(R.string.cooked_quantity_title);
		alertParams.s = alertDialogView;
		
		builder.D(p().getString(R.string.in_app_purchase_not_ok), new RecipeQuantityClickListener(this, 1));

		builder.B(p().getString(R.string.cooked_quantity_cancel), new RecipeQuantityClickListener(this, 0));

		return builder.k();
    }

}
