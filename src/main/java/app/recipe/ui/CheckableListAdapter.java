/*
 * Binds each row of a multi-choice list. The base ArrayAdapter inflates list_item_multichoice, and
 * getView then overwrites the text with labels[position]. It sets the checkbox and the bold style
 * from fragment.selectedItems[position]. labels and selectedItems must have an entry for every
 * position in objects, or getView throws ArrayIndexOutOfBoundsException. Each checkbox carries its
 * position under R.id.rowid and a MultiClickListener that holds this adapter and the row's label
 * view.
 */
package app.recipe.ui;

import androidx.fragment.app.FragmentActivity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.cookbook.ui.MultiClickListener;
import app.ralranor.importer.AppUtils;

import fr.lornerix.R;

public final class CheckableListAdapter
        extends ArrayAdapter {


    public final CharSequence[] labels;

    public final MultiChoiceDialogFragment fragment;

    public final boolean showColors;

    public CheckableListAdapter(
            final MultiChoiceDialogFragment fragment,
            final FragmentActivity context,
            final Object[] objects,
            final CharSequence[] texts,
            final boolean showColors) {
        super(context,
                R.layout.list_item_multichoice, R.id.text1,
                objects);

        this.fragment = fragment;
        this.labels = texts;
        this.showColors = showColors;
    }

    @Override
    public final View getView(final int position,
            final View convertView, final ViewGroup parent) {
        // The base call may reuse convertView, so text, checked state, tag, listener and typeface
        // are all set on every call to clear a recycled row's old state.
        final View view = super.getView(position,
                convertView, parent);

        final TextView labelView = view.findViewById(R.id.text1);
        labelView.setText(labels[position]);

        final CheckBox itemView = view.findViewById(R.id.checked);
        itemView.setChecked(
                fragment.selectedItems[position]);
        itemView.setTag(R.id.rowid,
                position);
        itemView.setOnClickListener(new MultiClickListener(
                4, this,
                labelView));

        if (showColors) {
            // Checkbox color states
            final ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{
                                    -android.R.attr.state_checked},
                            new int[]{android.R.attr.state_checked}},
                    new int[]{
                            fragment.j().getColor(R.color.Grey_400),
                            AppUtils.getCheckedColor(fragment.j())
                    });
        }

        // Change visual for selected list item
        if (fragment.selectedItems[position]) {
            // Checked rows get bold text; the else branch is needed to put a recycled bold row
            // back to normal.
            labelView.setTypeface(null, Typeface.BOLD);
        } else {
            labelView.setTypeface(null, Typeface.NORMAL);
        }

        return view;
    }


}
