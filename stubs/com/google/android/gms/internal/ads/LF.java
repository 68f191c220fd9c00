// Stands in for Google Mobile Ads internal class LF (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

import android.media.MediaCodec;
import android.os.ConditionVariable;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

/** An asynchronous codec input queue: the codec (a), its first failure (d), the flush signal (e), the shared buffer pool (g) and the secure-queue lock (h). */
public class LF {
    public static final Object h = new Object();
    public static final ArrayDeque<KF> g = new ArrayDeque<>();

    public final MediaCodec a;
    public final AtomicReference<RuntimeException> d = new AtomicReference<>();
    public final Signal e = new Signal();

    public LF(MediaCodec codec) {
        a = codec;
    }

    /** Set once the queued work is flushed. */
    public static final class Signal {
        private final ConditionVariable condition = new ConditionVariable();

        public void e() {
            condition.open();
        }
    }
}
