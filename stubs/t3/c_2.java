// Stand-in for the Google Mobile Ads ad listener (obfuscated name t3.c_2): every event does nothing by default.
package t3;

public abstract class c_2 {
    /** Ad closed. */
    public void a() {
    }

    /** Ad failed to load. */
    public void b(k_2 error) {
    }

    /** Impression recorded. */
    public void c() {
    }

    /** Ad loaded. */
    public void e() {
    }

    /** Ad clicked. */
    public void g() {
    }

    /** Ad opened. */
    public void y() {
    }
}
