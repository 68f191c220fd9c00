// Stands in for the Smaato SDK's banner view: no Smaato ad server here, so every load reports "no ad available".
package com.smaato.soma;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class BannerView extends BaseView implements AdDownloaderInterface {
    private final List<AdListenerInterface> adListeners = new ArrayList<>();
    private AdSettings adSettings = new AdSettings();
    private BannerStateListener bannerStateListener;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public void setAdSettings(AdSettings adSettings) {
        this.adSettings = adSettings;
    }

    public void addAdListener(AdListenerInterface listener) {
        adListeners.add(listener);
    }

    public void setBannerStateListener(BannerStateListener listener) {
        this.bannerStateListener = listener;
    }

    /** Answers later on the main thread, like the SDK: no ad. */
    public void asyncLoadNewBanner() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            ReceivedBannerInterface noAd = () -> ErrorCode.NO_AD_AVAILABLE;
            for (AdListenerInterface listener : new ArrayList<>(adListeners)) {
                listener.onReceiveAd(this, noAd);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        adListeners.clear();
        bannerStateListener = null;
    }
}
