package I;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * AppCompat's ActivityRecreator under its shrunk name (package-private in androidx.core): the
 * framework's ActivityThread.performStopActivity with three (d) and two (e) parameters, null where
 * the platform lacks it.
 */
public final class c_2 {
    public static final Method d = find(IBinder.class, boolean.class, String.class);
    public static final Method e = find(IBinder.class, boolean.class);

    private c_2() {
    }

    private static Method find(Class<?>... parameterTypes) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
