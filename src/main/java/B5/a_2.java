package B5;

import android.view.View;

import B3.q_2;
import U.y0_2;

/**
 * Material's window-insets listener that also gets the view's initial padding, under its shrunk
 * name.
 */
public interface a_2 {
    y0_2 h(View view, y0_2 insets, q_2 initialPadding);
}
