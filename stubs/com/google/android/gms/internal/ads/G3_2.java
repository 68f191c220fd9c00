// Stands in for Google Mobile Ads internal class G3_2 (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class G3_2 extends Thread {
    /** Set to stop the dispatcher. */
    public volatile boolean d;
    public final java.util.concurrent.PriorityBlockingQueue cacheQueue;
    public final java.util.concurrent.PriorityBlockingQueue networkQueue;
    public final W3_2 cache;
    public final Ut delivery;

    public G3_2(java.util.concurrent.PriorityBlockingQueue cacheQueue, java.util.concurrent.PriorityBlockingQueue networkQueue, W3_2 cache, Ut delivery) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
    }

    /** Moves each queued request on to the network queue (no cache here) until stopped. */
    @Override
    public void run() {
        while (!d) {
            try {
                networkQueue.add(cacheQueue.take());
            } catch (InterruptedException e) {
                if (d) {
                    return;
                }
            }
        }
    }
}

