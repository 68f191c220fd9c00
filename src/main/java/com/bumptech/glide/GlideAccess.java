package com.bumptech.glide;

import com.bumptech.glide.manager.Lifecycle;

/**
 * The lifecycle a Glide request manager follows.
 */
public final class GlideAccess {
    private GlideAccess() {
    }

    public static Lifecycle lifecycle(RequestManager requestManager) {
        return requestManager.lifecycle;
    }
}
