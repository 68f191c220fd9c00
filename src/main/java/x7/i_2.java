package x7;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's intrinsics (kotlin.jvm.internal.Intrinsics) under their shrunk name.
 */
public final class i_2 {
    private i_2() {
    }

    /** areEqual. */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** checkNotNull. */
    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** checkNotNullExpressionValue. */
    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** checkNotNullParameter. */
    public static void e(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** stringPlus: prefix followed by the value. */
    public static String j(Object value, String prefix) {
        return Intrinsics.stringPlus(prefix, value);
    }
}
