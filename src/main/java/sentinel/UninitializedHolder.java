package sentinel;

import symbol.UninitializedType;

/**
 * The marker of a state slot that has not been written yet.
 */
public final class UninitializedHolder {
    public static final UninitializedType UNINITIALIZED = new UninitializedType("UNINITIALIZED");

    private UninitializedHolder() {
    }
}
