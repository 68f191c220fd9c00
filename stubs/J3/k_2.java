// Stands in for the Google Mobile Ads disk cache under its shrunk name (b = its preferences; b() = caching off).
package J3;

public final class k_2 {
    public final v_2 b;
    private final boolean disabled;

    public k_2(v_2 preferences, boolean disabled) {
        this.b = preferences;
        this.disabled = disabled;
    }

    /** Whether caching is off. */
    public boolean b() {
        return disabled;
    }

    /** The response as it is stored. */
    public static String a(String response) {
        return response;
    }
}
