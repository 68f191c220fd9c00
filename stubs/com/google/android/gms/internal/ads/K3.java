// Stands in for Google Mobile Ads internal class K3 (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class K3 extends Thread {
    /** Set to stop the dispatcher. */
    public volatile boolean d;
    public final java.util.concurrent.PriorityBlockingQueue queue;
    public final yj network;
    public final W3_2 cache;
    public final Ut delivery;

    public K3(java.util.concurrent.PriorityBlockingQueue queue, yj network, W3_2 cache, Ut delivery) {
        this.queue = queue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }

    /** Takes requests off the queue until stopped; there is no ads network to send them to. */
    @Override
    public void run() {
        while (!d) {
            try {
                queue.take();
            } catch (InterruptedException e) {
                if (d) {
                    return;
                }
            }
        }
    }
}

