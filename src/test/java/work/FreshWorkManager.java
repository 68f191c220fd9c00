package work;

import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

/**
 * WorkManager is one per process: this drops the one an earlier test's Application started, so that
 * this test's Application starts its own (on a device the process starts with it).
 */
public final class FreshWorkManager {
    private FreshWorkManager() {
    }

    public static void drop() throws Exception {
        for (String name : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
            Field instance = WorkManagerImpl.class.getDeclaredField(name);
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
