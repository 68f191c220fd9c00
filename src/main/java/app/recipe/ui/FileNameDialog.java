/*
 * Shows the ask_for_export_file_name question with the fileName argument in parentheses, above a
 * dropdown filled from the separators array with its first entry preselected. The OK entry gets a
 * ClickActionListener that holds fileName and this dialog, and cancel gets a CancelActionListener.
 * The label, options and nameInput fields are public and set in i0, so code that holds this dialog
 * can read them after i0 runs.
 */
package app.recipe.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import app.display.CancelActionListener;
import app.display.ClickActionListener;
import app.ralranor.importer.AppUtils;

import com.google.android.material.textfield.TextInputLayout;

import fr.lornerix.R;

public class FileNameDialog extends y0.p_2 {

    public String firstLabel;
    public String secondLabel;
    public String thirdLabel;
    public String[] options;

    public AutoCompleteTextView nameInput;

    @Override
    public final Dialog i0(final Bundle savedInstanceState) {

        final String fileName = g_2.getString("fileName");

        AppUtils.logBreadcrumb(j(),
                "DialogFragment current fragment:" + getClass().getSimpleName());

        final View dialogLayout = j().getLayoutInflater().inflate(
                R.layout.input_dialog,
                null);

        final Q4.b_2 builder = new Q4.b_2(
                j());

        final TextInputLayout inputLayout = dialogLayout.findViewById(R.id.input_layout);
        nameInput = dialogLayout.findViewById(R.id.input_field);

        options = p().getStringArray(
                R.array.separators);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(j(),
                android.R.layout.simple_dropdown_item_1line, options);
        nameInput.setAdapter(adapter);
        // An empty separators array leaves the field blank instead of throwing on options[0].
        if (options.length > 0) {
            // Passing false stops the dropdown from filtering and popping up for this preset text.
            nameInput.setText(options[0], false);
        }

        firstLabel = s(R.string.label_choice_title);
        secondLabel = s(R.string.label_choice_cat);
        thirdLabel = s(R.string.label_choice_date);

        // Set question
        final TextView titleView = dialogLayout.findViewById(R.id.cb_text);
        // For example, fileName recipes.xml gives the question text followed by " (recipes.xml)
        // ?".
        titleView.setText(s(R.string.ask_for_export_file_name)
                + " (" + fileName
                + ") ?");

        final i.d_2 alertParams = (i.d_2) builder.c;
        alertParams.s = dialogLayout;
        alertParams.m = false;

        builder.D(
                s(R.string.button_ok),
                new ClickActionListener(fileName,
                        this,
                        5));

        builder.B(
                s(R.string.button_cancel),
                new CancelActionListener(13));

        return builder.k();
    }
}
