// Stands in for the Smaato SDK's ad listener (no Smaato ad server here).
package com.smaato.soma;

public interface AdListenerInterface {
    void onReceiveAd(AdDownloaderInterface adDownloader, ReceivedBannerInterface banner);
}
