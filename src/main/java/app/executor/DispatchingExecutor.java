/*
 * Routes each submitted Runnable to a destination chosen by the integer kind fixed at
 * construction. Kind 0 posts to a Handler reached through a jd target, and kind 1 posts to a
 * Handler. Kind 2 hands a wrapped command to another Executor, and any other kind goes to an ad
 * request task queue. The expected type of target depends on kind, so the casts in execute fail on
 * a mismatched pair.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.jd;

import java.util.concurrent.Executor;

import app.adrequest.AdRequestController;
import app.adrequest.AdRequestManager;
import app.adrequest.AdTaskQueue;

public final class DispatchingExecutor implements Executor {
    public final int kind;
    public final Object target;

    public DispatchingExecutor(int dispatchType, Object target) {
        this.kind = dispatchType;
        this.target = target;
    }

    public DispatchingExecutor(Looper looper) {
        // The Looper constructor is kind 1, so commands run on that looper's thread through a new
        // Handler.
        this.kind = 1;
        this.target = new Handler(looper);
    }

    @Override
    public final void execute(Runnable command) {
        switch (kind) {
            case 0:
                ((Handler) ((jd) target).d).post(command);
                return;
            case 1:
                ((Handler) target).post(command);
                return;
            case 2:
                ((Executor) target).execute(new app.concurrent.WrappedRunnable(command, 1));
                return;
            // Any kind other than 0, 1 or 2 expects an AdRequestController whose manager is an
            // AdRequestManager. checkInitialized is called on the queue before the command is
            // enqueued.
            default:
                AdRequestManager adRequestManager = (AdRequestManager) ((AdRequestController) target).manager;
                AdTaskQueue taskQueue = adRequestManager.taskQueue;
                AdRequestManager.checkInitialized(taskQueue);
                taskQueue.enqueue(command);
                return;
        }
    }
}
