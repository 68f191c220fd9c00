/*
 * Adapts the c_2 ad callbacks to one of three behaviours, fixed by the constructor that sets kind
 * and decides what firstTarget, secondTarget and listener hold. Kind 0 shows the ad view and hides
 * the icon view in e, and passes its activity to AppUtils.handleAdEvent in g. Kind 1 sends
 * failures in b and the ad with its impression url in e to the mm watcher. Kind 2 refreshes the
 * watcher's error info from its remote object in b and e, then forwards each overridden callback
 * to the c_2 held in listener while holding secondTarget.
 */
package app.ralranor.importer;

import android.app.Activity;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.mm;

import java.util.Objects;

import t3.c_2;
import t3.j;
import t3.k_2;

import z3.B0_2;
import z3.F0_2;
import z3.L_2;

/**
 * Ad listener that, depending on its kind, reveals a loaded banner, reports to an internal
 * callback or forwards every event to a delegate listener.
 */
public final class AdCallbackWrapper extends c_2 {

    /**
     * Chooses the branch in every callback: 0 comes from the activity constructor, 1 from the mm
     * constructor and 2 from the watcher constructor.
     */
    public final int kind;
    /**
     * Holds the Activity for kind 0, the mm watcher for kind 1 and the F0_2 watcher for kind 2;
     * the casts in the callbacks rely on this pairing.
     */
    public final Object firstTarget;
    /**
     * Holds the icon view for kind 0 and the impression url for kind 1, and is the lock object for
     * kind 2.
     */
    public final Object secondTarget;

    /**
     * Holds the AdView for kind 0 and the j ad for kind 1. Kind 2 leaves it null until a delegate
     * is assigned, and every forwarding branch skips the call while it is null.
     */
    public Object listener;

    public AdCallbackWrapper(ImageView adLeftIcon, AdView adView, Activity ac) {
        this.kind = 0;
        firstTarget = ac;
        secondTarget = adLeftIcon;
        listener = adView;
    }

    public AdCallbackWrapper(mm mmWatcher, String mmImpressionUrl, j ad) {
        this.kind = 1;
        secondTarget = mmImpressionUrl;
        listener = ad;
        // A null watcher fails here with NullPointerException before firstTarget is assigned.
        Objects.requireNonNull(mmWatcher);
        firstTarget = mmWatcher;
    }

    public AdCallbackWrapper(F0_2 watcher) {
        this.kind = 2;
        firstTarget = watcher;
        // lock guarding the delegate listener
        secondTarget = new Object();
    }

    @Override
    public void a() {
        switch (kind) {
            case 2:
                // Every kind-2 branch reads listener while holding secondTarget, so a delegate
                // replaced under that same lock is never read mid-swap.
                synchronized (secondTarget) {
                    c_2 delegate = (c_2) listener;
                    if (delegate != null) {
                        delegate.a();
                    }
                }
            break;
        default:
            // Do nothing
            break;
        }
    }

    @Override
    public void b(k_2 errorCode) {
        switch (kind) {
        case 1:
            ((mm) firstTarget).l4(mm.k4(errorCode));
            break;
        case 2:
            F0_2 watcher = (F0_2) firstTarget;
            // errInfo stays null when the watcher has no remote object or the remote call fails,
            // and watcher.c.a receives it in either case.
            B0_2 errInfo = null;
            L_2 remote = watcher.i;
            if (remote != null) {
                try {
                    errInfo = remote.M1();
                } catch (RemoteException e) {
                    // A RemoteException is only logged, so the callback still reaches watcher.c
                    // and the delegate.
                    D3.k_2.k("#007 Could not call remote method.", e);
                }
            }
            watcher.c.a(errInfo);
            synchronized (secondTarget) {
                c_2 delegate = (c_2) listener;
                if (delegate != null) {
                    delegate.b(errorCode);
                }
            }
            break;
        default:
            // Do nothing
            break;
        }
    }

    @Override
    public void c() {
        switch (kind) {
            case 2:
            synchronized (secondTarget) {
                c_2 delegate = (c_2) listener;
                if (delegate != null) {
                    delegate.c();
                }
            }
            break;
        default:
            // Do nothing
            break;
        }
    }

    @Override
    public final void e() {
        switch (kind) {
            case 0:
                AdView adView = (AdView) listener;
                View loadingView = (View) secondTarget;

                // GONE rather than INVISIBLE also removes the icon's space from the layout,
                // leaving the room to the ad view.
                adView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                break;

            case 1:
                mm mmWatcher = (mm) firstTarget;
                String mmImpressionUrl = (String) secondTarget;
                // Passes the ad object and the impression url stored at construction to the
                // watcher.
                mmWatcher.h4((j) listener, mmImpressionUrl);
                break;

            case 2:
                F0_2 watcher = (F0_2) firstTarget;
                B0_2 errInfo = null;
                L_2 remote = watcher.i;
                if (remote != null) {
                    try {
                        errInfo = remote.M1();
                    } catch (RemoteException e) {
                        D3.k_2.k("#007 Could not call remote method.", e);
                    }
                }
                // The same error-info refresh as in b runs before the delegate is called.
                watcher.c.a(errInfo);
                synchronized (secondTarget) {
                    c_2 delegate = (c_2) listener;
                    if (delegate != null) {
                        delegate.e();
                    }
                }
                break;
        }
    }

    @Override
    public void g() {
        switch (kind) {
            case 0:
                // Only kind 0 reacts here with its own action; kind 1 has no branch in g and
                // ignores the event.
                AppUtils.handleAdEvent((Activity) firstTarget);
                break;
            case 2:
                synchronized (secondTarget) {
                    c_2 delegate = (c_2) listener;
                    if (delegate != null) {
                        delegate.g();
                    }
                }
                break;
        }
    }

    @Override
    public void y() {
        // Other kinds have no branch here and return without doing anything.
        switch (kind) {
            case 2:
                synchronized (secondTarget) {
                    c_2 delegate = (c_2) listener;
                    if (delegate != null) {
                        delegate.y();
                    }
                }
                break;
        }
    }
}
