/*
 * Lets AdMob mediation show Smaato banners: requestBannerAd reads publisher and adspace ids from
 * the server parameter, configures one BannerView, and forwards its load and landing-page events
 * to the AdMob listener. onDestroy releases the view, so the next request builds a new one.
 */
package fr.lornerix.utils.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.AdSettings;
import com.smaato.soma.BannerStateListener;
import com.smaato.soma.BannerView;
import com.smaato.soma.BaseView;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ReceivedBannerInterface;

public class SmaatoAdMobMediationAdapter implements CustomEventBanner {

	private String TAG = "AdMobMediationAdapter";
	/**
	 * Created lazily by requestBannerAd and reused across requests until onDestroy clears it.
	 */
	BannerView mBannerView;

	@Override
	public void onDestroy() {
	    if (mBannerView != null) {
	        mBannerView.destroy();
	        mBannerView = null;
	      }
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void requestBannerAd(Context context, final CustomEventBannerListener listener, String serverParameter, AdSize size, MediationAdRequest request, Bundle extras) {
	    if (mBannerView == null) {
	      mBannerView = new BannerView(context);
	    }
	    int adHeight = size.getHeight();
	    int adWidth = size.getWidth();
	    // serverParameter holds "key=publisherId&key=adspaceId"
	    String[] ids = serverParameter.split("&");
	  	// For "pub=123&space=456", pubId is "123" and spaceId "456"; a missing "&" or "=" throws
	  	// ArrayIndexOutOfBoundsException, and non-numeric ids throw NumberFormatException when
	  	// parsed below.
	  	String pubId = ids[0].split("=")[1];
	  	String spaceId = ids[1].split("=")[1];
	  	final AdSettings adSettings = mBannerView.getAdSettings();
	    adSettings.setAdspaceId(Integer.parseInt(spaceId));
	    adSettings.setPublisherId(Integer.parseInt(pubId));
	    // The banner is sized to the AdSize that AdMob requested.
	    adSettings.setBannerHeight(adHeight);
	    adSettings.setBannerWidth(adWidth);
	    mBannerView.setAdSettings(adSettings);
	    
	    mBannerView.addAdListener(new AdListenerInterface() {
	      @Override
	      public void onReceiveAd(AdDownloaderInterface adDownloader, ReceivedBannerInterface banner) {
	        // Smaato error codes are mapped to AdMob ones; any code other than the three checked
	        // is reported as an invalid request.
	        if (banner.getErrorCode() == ErrorCode.NO_ERROR) {
	          listener.onAdLoaded(mBannerView);
	        } else if (banner.getErrorCode() == ErrorCode.NO_AD_AVAILABLE) {
	          listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	        } else if (banner.getErrorCode() == ErrorCode.NO_CONNECTION_ERROR) {
	          listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
	        } else {
	          listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
	        }
	      }
	    });
	    mBannerView.setBannerStateListener(new BannerStateListener() {

			@Override
			public void onWillCloseLandingPage(BaseView float_interstitial) {
				listener.onAdClosed();
			}

			@Override
			public void onWillOpenLandingPage(BaseView float_interstitial) {
				// Opening the landing page counts as a click and then as the ad opening, in that
				// order.
				listener.onAdClicked();
				listener.onAdOpened();
			}
	    });
	    // Both listeners are attached before the load starts so its result reaches them.
	    mBannerView.asyncLoadNewBanner();
	}

}
