/*
 * Checks availability for a ChoiceAdapter's context, request id and request source. If available,
 * it hands a DialogButtonListener to the executor; if not, it asks the same checker to request
 * availability. Mode 0 builds that listener with code 4 and any other mode with code 3; otherwise
 * both branches do the same work.
 */
package app.display;

import android.content.Context;

import com.google.android.gms.internal.ads.ax;

public final class DelayedStartTask implements Runnable {

    /**
     * Only 0 is tested; every other value takes the default branch.
     */
    public final int mode;
    public final ChoiceAdapter info;
    public final ax executor;

    public DelayedStartTask(ChoiceAdapter info, ax executor, int mode) {
        this.mode = mode;
        this.info = info;
        this.executor = executor;
    }

    @Override
    public final void run() {
        AvailabilityChecker checker;
        AvailabilityChecker requester;
        switch (this.mode) {
            case 0:
                // Both the check and the request go to the shared AdsRuntime checker instance.
                checker = adsruntime.AdsRuntime.instance.availabilityChecker;
                ChoiceAdapter info = this.info;
                Context context = info.context;
                if (checker.isAvailable(context, info.requestId, info.requestSource)) {
                    DialogButtonListener listener = new DialogButtonListener(info, 4);
                    // The listener is passed to the executor field instead of being run here.
                    executor.execute(listener);
                    return;
                }
                requester = adsruntime.AdsRuntime.instance.availabilityChecker;
                info = this.info;
                requester.requestAvailability(info.context, info.requestId, info.requestSource);              return;
            // Any nonzero mode lands here, so mode 1 queues a listener built with code 3.
            default:
                checker = adsruntime.AdsRuntime.instance.availabilityChecker;
                ChoiceAdapter info2 = this.info;
                Context context2 = info2.context;
                if (checker.isAvailable(context2, info2.requestId, info2.requestSource)) {
                    DialogButtonListener listener = new DialogButtonListener(info2, 3);
                    executor.execute(listener);
                }
                else {
                    requester = adsruntime.AdsRuntime.instance.availabilityChecker;
                    requester.requestAvailability(info2.context, info2.requestId, info2.requestSource);
                }
                return;
        }
    }
}
