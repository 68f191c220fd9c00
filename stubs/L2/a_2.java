// Stands in for the Facebook SDK's crash-shield version under its shrunk name.
package L2;

public final class a_2 {
    public static final int a = 1;

    private a_2() {
    }
}
