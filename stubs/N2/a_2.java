// Stands in for the Facebook SDK's crash-shield switch under its shrunk name.
package N2;

public final class a_2 {
    /** Whether crash shield is on. */
    public static boolean a;

    private a_2() {
    }
}
