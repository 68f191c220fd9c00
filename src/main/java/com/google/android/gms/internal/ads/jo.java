package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.snackbar.Callback;
import app.snackbar.TimeoutRecord;

/**
 * The snackbar manager: one bar shown at a time (d), one waiting (e), timeouts on the main
 * looper (c), all under lock b.
 */
public final class jo {
    private static jo instance;

    public final Object b = new Object();
    public final Handler c = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 0) {
            timedOut((TimeoutRecord) message.obj);
            return true;
        }
        return false;
    });
    public TimeoutRecord d;
    public TimeoutRecord e;

    public static jo j() {
        if (instance == null) {
            instance = new jo();
        }
        return instance;
    }

    /** Whether callback's bar is the one shown. */
    public boolean l(Callback callback) {
        return d != null && d.callbackRef.get() == callback;
    }

    /** Tells the record's bar to go away; false when the bar is gone already. */
    public boolean f(TimeoutRecord record, int event) {
        Callback callback = (Callback) record.callbackRef.get();
        if (callback == null) {
            return false;
        }
        c.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    /** Shows the waiting bar, if any. */
    public void r() {
        if (e != null) {
            d = e;
            e = null;
            Callback callback = (Callback) d.callbackRef.get();
            if (callback != null) {
                callback.show();
            } else {
                d = null;
            }
        }
    }

    /** Schedules the end of the shown bar: -1 short, 0 long, a positive value in ms, -2 never. */
    public void p(TimeoutRecord record) {
        if (record.duration == -2) {
            return;
        }
        int delay = record.duration > 0 ? record.duration : record.duration == -1 ? 1500 : 2750;
        c.removeCallbacksAndMessages(record);
        c.sendMessageDelayed(Message.obtain(c, 0, record), delay);
    }

    public void onShown(Callback callback) {
        synchronized (b) {
            if (l(callback)) {
                p(d);
            }
        }
    }

    public void onDismissed(Callback callback) {
        synchronized (b) {
            if (l(callback)) {
                d = null;
                r();
            }
        }
    }

    public void dismiss(Callback callback, int event) {
        synchronized (b) {
            if (l(callback)) {
                f(d, event);
            } else if (e != null && e.callbackRef.get() == callback) {
                f(e, event);
            }
        }
    }

    private void timedOut(TimeoutRecord record) {
        synchronized (b) {
            if (d == record || e == record) {
                f(record, 2);
            }
        }
    }
}
