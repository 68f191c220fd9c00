// Stand-in for the Google Mobile Ads ad loader state (obfuscated name z3.F0_2): its remote manager (i) and the listener (c) told of each response.
package z3;

public class F0_2 {
    /** The remote ad manager, null until bound (always here: there is no ad service). */
    public L_2 i;
    public final F0_2 c;
    public B0_2 lastResponse;

    public F0_2() {
        c = this;
    }

    /** Records the response information of the last load (null when unknown). */
    public void a(B0_2 response) {
        lastResponse = response;
    }
}
