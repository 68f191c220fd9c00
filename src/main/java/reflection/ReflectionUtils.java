package reflection;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * The WebView support library's boundary casts.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    public static Object castTo(Class<?> boundaryInterface, InvocationHandler handler) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(boundaryInterface, handler);
    }
}
