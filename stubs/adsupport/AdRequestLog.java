// Stands in for Google Mobile Ads' request log (no ads service here): the lock its writers share.
package adsupport;

public final class AdRequestLog {
    public static final Object lock = new Object();

    private AdRequestLog() {
    }
}
