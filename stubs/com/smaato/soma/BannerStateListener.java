// Stands in for the Smaato SDK's landing-page listener (no Smaato ad server here).
package com.smaato.soma;

public interface BannerStateListener {
    void onWillOpenLandingPage(BaseView view);

    void onWillCloseLandingPage(BaseView view);
}
