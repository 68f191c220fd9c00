// Stand-in for the color picker library (not served by Maven Central): a dialog with a grid of color swatches.
package colorpicker;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import D1.b_2;

public class ColorPickerDialog extends DialogFragment {
    /** Told the picked color. */
    public b_2 listener;

    /** Shows count of colors, in columns, with selectedColor marked. */
    public void initialize(int selectedColor, int columns, int count, int[] colors) {
        Bundle args = new Bundle();
        args.putInt("selected", selectedColor);
        args.putInt("columns", columns);
        args.putIntArray("colors", java.util.Arrays.copyOf(colors, count));
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int selected = args.getInt("selected");
        int[] colors = args.getIntArray("colors");
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        int margin = (int) (4 * density);

        GridLayout grid = new GridLayout(requireContext());
        grid.setColumnCount(Math.max(1, args.getInt("columns")));
        grid.setPadding(margin * 4, margin * 4, margin * 4, margin * 4);
        for (final int color : colors) {
            View swatch = new View(requireContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            if (color == selected) {
                circle.setStroke(margin, 0xFF000000);
            }
            swatch.setBackground(circle);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, params);
            swatch.setOnClickListener(v -> {
                if (listener != null) {
                    listener.d(color);
                }
                dismiss();
            });
        }
        return new AlertDialog.Builder(requireContext()).setView(grid).create();
    }
}
