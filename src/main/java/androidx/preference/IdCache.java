package androidx.preference;

/**
 * A preference group's cache of the ids of preferences that were removed (reused when they come
 * back).
 */
public final class IdCache {
    private IdCache() {
    }

    public static void clear(PreferenceGroup group) {
        group.mIdRecycleCache.clear();
    }
}
