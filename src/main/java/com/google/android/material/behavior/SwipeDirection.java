package com.google.android.material.behavior;

/**
 * The swipe direction a SwipeDismissBehavior was set to (0 start to end, 1 end to start, 2 any).
 */
public final class SwipeDirection {
    private SwipeDirection() {
    }

    public static int of(SwipeDismissBehavior<?> behavior) {
        return behavior.swipeDirection;
    }
}
