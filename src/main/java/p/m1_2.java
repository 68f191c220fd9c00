package p;

import java.lang.reflect.Method;

/**
 * AppCompat's ViewUtils state under its shrunk name: whether View.computeFitSystemWindows was
 * looked up (a) and the method found (b).
 */
public final class m1_2 {
    public static boolean a;
    public static Method b;

    private m1_2() {
    }
}
