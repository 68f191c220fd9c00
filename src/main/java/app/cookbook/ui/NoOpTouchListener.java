/*
 * Never consumes a touch, so the view's own touch and click handling still run.
 */
package app.cookbook.ui;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
