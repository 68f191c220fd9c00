// Stand-in for the Google Mobile Ads client registry (obfuscated name z3.r_2): f = the instance, a = its utilities (D3.e_2).
package z3;

public final class r_2 {
    public static final r_2 f = new r_2();
    public final D3.e_2 a = new D3.e_2();

    private r_2() {
    }
}
