// Stands in for the Smaato SDK's ad request settings (no Smaato ad server here).
package com.smaato.soma;

public class AdSettings {
    private int publisherId;
    private int adspaceId;
    private int bannerWidth;
    private int bannerHeight;

    public void setPublisherId(int publisherId) {
        this.publisherId = publisherId;
    }

    public void setAdspaceId(int adspaceId) {
        this.adspaceId = adspaceId;
    }

    public void setBannerWidth(int bannerWidth) {
        this.bannerWidth = bannerWidth;
    }

    public void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }
}
