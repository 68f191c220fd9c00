package app.sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The settling of a bottom sheet towards a target state, one animation frame at a time.
 */
public final class SettleTracker implements Runnable {
    public final Object behavior;
    public final android.view.View view;
    public int targetState;
    public boolean runnablePosted;

    public SettleTracker(BottomSheetBehavior<?> behavior, android.view.View view) {
        this.behavior = behavior;
        this.view = view;
    }

    /** Posts the next settling step towards targetState. */
    public void settleTo(int targetState) {
        this.targetState = targetState;
        if (!runnablePosted) {
            view.postOnAnimation(this);
            runnablePosted = true;
        }
    }

    @Override
    public void run() {
        runnablePosted = false;
        ((BottomSheetBehavior<?>) behavior).setState(targetState);
    }
}
