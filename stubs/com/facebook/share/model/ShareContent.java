// Stand-in for the Facebook SDK's share model base: the content a share dialog would post.
package com.facebook.share.model;

public abstract class ShareContent<P extends ShareContent<P, E>, E extends ShareContent.Builder<P, E>> {

    public abstract static class Builder<P extends ShareContent<P, E>, E extends Builder<P, E>> {
        public abstract P build();
    }
}
