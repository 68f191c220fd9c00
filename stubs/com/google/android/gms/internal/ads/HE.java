// Stands in for the Firebase Analytics (measurement) user-properties request under a shrunk name: with no measurement service it answers with no properties.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.L_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import w4.F1;
import w4.c1_2;

public class HE implements Runnable {
    private final L_2 receiver;
    private final AtomicReference reference;

    public HE(c1_2 client, String origin, String prefix, F1 metadata, boolean includeInternal, L_2 receiver) {
        this.receiver = receiver;
        this.reference = null;
    }

    public HE(c1_2 client, AtomicReference reference, String origin, String prefix, F1 metadata, boolean includeInternal) {
        this.receiver = null;
        this.reference = reference;
    }

    @Override
    public void run() {
        if (receiver != null) {
            receiver.a(new Bundle());
            return;
        }
        synchronized (reference) {
            reference.set(Collections.emptyList());
            reference.notifyAll();
        }
    }
}
