package app.scroll;

import app.widget.AutoScrollListView;

/**
 * The auto-scroll of a list: its ramp, whether it is animating, and the flags that restart the
 * ramp (needsReset) and cancel a running touch (needsCancel).
 */
public final class AutoScroller {
    public final AutoScrollListView target;
    public final AutoScrollListView listTarget;
    public final ClampedScroller scroller = new ClampedScroller();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public AutoScroller(AutoScrollListView list) {
        target = list;
        listTarget = list;
    }

    /** Whether the list can still scroll in the ramp's direction. */
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(scroller.velocity);
        return direction != 0 && listTarget.canScrollList(direction);
    }
}
