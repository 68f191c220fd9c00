// Stands in for Google UMP's consent-form WebView state under its shrunk name (no consent service here): b = the form, c = page loaded once, d = the form state.
package q4;

public final class o_2 {
    public static int d;
    public final q_2 b;
    public boolean c;

    public o_2(q_2 form) {
        this.b = form;
    }
}
