package app.ralranor.importer;

import com.google.android.gms.internal.ads.mm;

import i.i_2;

import java.util.Objects;

import t3.c_2;
import t3.k_2;

/** Ad listener that either reports load failures to an internal callback or handles events for an activity. */
public final class DelegateCallbackWrapper extends c_2 {

    /**
     * 0 sends g() to AppUtils.handleAdEvent with the activity, and 1 sends load failures to the mm
     * watcher. Every other event is ignored.
     */
    public final int kind;
    public final Object target;

    public DelegateCallbackWrapper(i_2 ac) {
        this.kind = 0;
        target = ac;
    }

    public DelegateCallbackWrapper(mm mmWatcher) {
        this.kind = 1;
        // A null watcher fails here, not at the first failure report.
        Objects.requireNonNull(mmWatcher);
        target = mmWatcher;
    }

    @Override
    public void b(k_2 errorCode) {
        switch (kind) {
            case 1:
                ((mm) target).l4(mm.k4(errorCode));
            break;
        default:
            // Do nothing
            break;
        }
    }

    @Override
    public void g() {
        switch (kind) {
            case 0:
                AppUtils.handleAdEvent((i_2) target);
                break;
        }
    }
}
