/*
 * Builds a dialog with a quantity field filled from the g_2 bundle's quantity string and an empty
 * servings field that takes focus. The confirm button passes both fields to
 * SettingsDialogClickListener(5), and the other button uses CancelActionListener(15).
 */
package app.recipe.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.text.DecimalFormat;

import app.cookbook.ui.SettingsDialogClickListener;
import app.ralranor.importer.AppUtils;
import app.display.CancelActionListener;
import fr.lornerix.R;

/**
 * Dialog to enter a quantity and a number of servings.
 */
public class QuantityDialogFragment extends y0.p_2 {

    @Override
   public final Dialog i0(Bundle savedInstanceState) {
       final EditText quantityInput;
		EditText servingsInput;
	
		LayoutInflater factory = LayoutInflater.from(j());
		View alertDialogView = factory.inflate(R.layout.dialog_cook, null);

		quantityInput = (EditText) alertDialogView.findViewById(R.id.dialog_quantity_input);
		servingsInput = (EditText) alertDialogView.findViewById(R.id.dialog_quantity_servings_input);
		
		// Text that parseDoubleOr cannot read falls back to 1.0, and the 0.# pattern drops
		// trailing zeros: 4.0 shows as 4, while 2.5 stays 2.5.
		Double quantity = AppUtils.parseDoubleOr(g_2.getString("quantity"), 1.0);
		quantityInput.setText(new DecimalFormat("0.#").format(quantity));
		quantityInput.setFocusableInTouchMode(true);
		servingsInput.setText("");
		servingsInput.setFocusableInTouchMode(true);
		servingsInput.requestFocus();
		Q4.b_2 builder = new Q4.b_2(j());
		i.d_2 alertParams = (i.d_2) builder.c;
		alertParams.d = p().getString(R.string.cooked_quantity_title);
		alertParams.s = alertDialogView;
		
		builder.D(p().getString(R.string.in_app_purchase_not_ok), new SettingsDialogClickListener(this, quantityInput, servingsInput, 5));

		builder.B(p().getString(R.string.cooked_quantity_cancel), new CancelActionListener(15));

		return builder.k();
    }

}
