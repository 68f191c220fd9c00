// Stands in for shrunk string helpers of the libraries merged into the app (outlined concatenation, the ads SDK's timing names).
package text;

public final class StringHelper {
    private StringHelper() {
    }

    /** first + a + second + b, e.g. ("Invalid index ", 5, ", size is ", 3) -> "Invalid index 5, size is 3". */
    public static String concat(int a, String first, int b, String second) {
        return first + a + second + b;
    }

    /** The name an ads timing value is stored under. */
    public static String nameOf(int code) {
        return "timing_" + code;
    }
}
