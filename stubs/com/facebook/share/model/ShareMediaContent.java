// Stand-in for the Facebook SDK's media share content (a list of photos).
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class ShareMediaContent extends ShareContent<ShareMediaContent, ShareMediaContent.Builder> {
    private final List<SharePhoto> media;

    private ShareMediaContent(Builder builder) {
        this.media = new ArrayList<>(builder.media);
    }

    public List<SharePhoto> getMedia() {
        return media;
    }

    public static final class Builder extends ShareContent.Builder<ShareMediaContent, Builder> {
        private final List<SharePhoto> media = new ArrayList<>();

        public Builder addMedium(SharePhoto medium) {
            if (medium != null) {
                media.add(medium);
            }
            return this;
        }

        @Override
        public ShareMediaContent build() {
            return new ShareMediaContent(this);
        }
    }
}
