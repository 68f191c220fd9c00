package nullcheck;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null checks of parameters and values.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static void requireParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void requireValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
