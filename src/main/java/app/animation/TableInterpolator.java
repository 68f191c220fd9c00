/*
 * Maps an animation fraction to an output value through a table of samples spaced evenly over 0 to
 * 1, clamping inputs at or beyond the ends to 0 and 1. For example, an 11-entry table gives a step
 * of 0.1.
 */
package app.animation;

import android.view.animation.Interpolator;

import com.google.android.gms.internal.ads.xB;

public abstract class TableInterpolator implements Interpolator {

    public final float[] table;
    public final float step;

    public TableInterpolator(float[] table) {
        this.table = table;
        this.step = 1f / (table.length - 1);
    }

    @Override
    public final float getInterpolation(float x) {
        if (x >= 1) {
            return 1f;
        }
        if (x <= 0) {
            return 0f;
        }
        // The clamp to length minus 2 keeps position+1 inside the table, so the table needs at
        // least two entries. With 11 entries and x = 0.37, position is 3, quantized is 0.3 and
        // weight is 0.7; that weight is passed to xB.e with y0 and y1.
        int position = Math.min((int) (x * (table.length - 1)), table.length - 2);
        float quantized = (float) position * step;
        float diff = x - quantized;
        float weight = diff / step;
        float y0 = table[position];
        float y1 = table[position + 1];
        return xB.e(y1, y0, weight, y0);
    }
}
