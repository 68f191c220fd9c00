/*
 * Hands out one shared ReentrantLock per key string. A static map, guarded by GLOBAL_LOCK, makes
 * every instance built with the same key hold the same lock object. When the flag is true, a
 * FileLock for the key is also created.
 */
package app.lock;

import androidx.room.concurrent.FileLock;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class KeyedLock {
    public static final Object GLOBAL_LOCK = new Object();
    public static final LinkedHashMap locksByKey = new LinkedHashMap();
    public final ReentrantLock lock;
    public final FileLock logger;

    public KeyedLock(String str, boolean z) {
        ReentrantLock reentrantLock;
        // Lookup and insertion happen under one monitor, so two threads creating the first
        // instance for a new key cannot each make their own lock.
        synchronized (GLOBAL_LOCK) {
            LinkedHashMap linkedHashMap = locksByKey;
            Object obj = linkedHashMap.get(str);
            if (obj == null) {
                obj = new ReentrantLock();
                linkedHashMap.put(str, obj);
            }
            reentrantLock = (ReentrantLock) obj;
        }
        this.lock = reentrantLock;
        this.logger = z ? new FileLock(str) : null;
    }
}
