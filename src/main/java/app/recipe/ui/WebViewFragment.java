/*
 * Hosts a WebView that loads the url field with an Authorization header built from the stored sync
 * token. onCreateView inflates the layout, registers an insets listener, observes a login LiveData
 * from CookBookSyncManager for the lifetime of the view, and asks AppWorkScheduler to schedule
 * work. The web view itself is configured and loaded only when url is set. onDestroyView stops
 * loading and posts a delayed TaskRunnable holding this fragment.
 */
package app.recipe.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import app.cookbook.callbacks.InsetsListener2;
import app.cookbook.ui.WebChromeClientImpl;
import app.cookbook.ui.WebViewHandler;
import app.ralranor.importer.AppUtils;
import app.crashreport.DispatchingCallback;
import app.task.TaskRunnable;
import fr.lornerix.R;
import fr.lornerix.sync.CookBookSyncManager;
import fragment.BaseFragment;
import prefs.PreferenceUtils;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LiveData;
import work.AppWorkScheduler;

public class WebViewFragment extends BaseFragment {
    /**
     * Must be set before onCreateView runs; when it is null no page is loaded and webView stays
     * null.
     */
    public String url;
    public FrameLayout webContainer;
    public boolean cancelled = false;
    public WebView webView;
    /** Shown while the scan page hands a recipe to the app (see RecipeScanFragment). */
    public View loadingView;

    /**
     * Overridable factory. onCreateView installs the returned client on the web view, so a
     * subclass can supply its own.
     */
    public WebChromeClient getChromeClient() {
        return new WebChromeClientImpl(1, this);
    }

    /**
     * Overridable factory for the navigation client that onCreateView installs.
     */
    public WebViewClient getWebViewClient() {
        return new WebViewHandler(2, this);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String msg = "Current fragment:" + getClass().getSimpleName();
        AppUtils.log(getActivity(), msg);

        View rootView = inflater.inflate(R.layout.fragment_browser_view, container, false);
        loadingView = rootView.findViewById(R.id.loading_view);

        View insetsView = rootView.findViewById(R.id.webview);
        InsetsListener2 listener = new InsetsListener2(21);
        ViewCompat.setOnApplyWindowInsetsListener(insetsView, listener);

        // Observing with getViewLifecycleOwner ties the subscription to the view, so it ends when
        // the view is destroyed and starts again with a new one.
        LiveData loginLiveData = (LiveData) ((com.facebook.G_2) CookBookSyncManager.getInstance().value).e;
        loginLiveData.observe(
                getViewLifecycleOwner(),
                new DispatchingCallback(16, this)
        );

        AppWorkScheduler.schedule(getActivity(), false);

        if (url != null) {
            msg = "Current URL  1[" + url + "]";
            AppUtils.trace(getActivity(), msg);

            webContainer = (FrameLayout) rootView.findViewById(R.id.web_container);
            if (webContainer != null) {
                webContainer.setVisibility(View.VISIBLE);
            }

            webView = (WebView) rootView.findViewById(R.id.webview);
            // All cookies are removed before the load, so the page receives none that were saved
            // earlier.
            CookieManager.getInstance().removeAllCookie();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setUseWideViewPort(true);

            WebChromeClient mWebChromeClient = getChromeClient();
            webView.setWebChromeClient(mWebChromeClient);

            WebViewClient mWebViewHandler = getWebViewClient();
            webView.setWebViewClient(mWebViewHandler);

            // The sync token is sent along with the request
            String token = null;
            Context context = getActivity();
            // Without an attached activity, or without a saved "sync_token" entry, token stays
            // null.
            if (context != null) {
                SharedPreferences sharedPreference =
                        context.getSharedPreferences(
                                PreferenceUtils.getDefaultPreferencesName(context),
                                Context.MODE_PRIVATE
                        );
                token = sharedPreference.getString("sync_token", null);
            }

            Map<String, String> extraHeaders = new HashMap<>();
            // The value is "Token " followed by the token, e.g. "Token abc".
            extraHeaders.put("Authorization", "Token " + token);

            webView.loadUrl(url, extraHeaders);
        }

        return rootView;
    }


    @Override
    public final void onDestroyView() {
        // webView is assigned only when url was set, so this check also covers views that never
        // loaded a page.
        if (webView != null) {
            webView.stopLoading();
            // The web view is torn down once the zoom controls timeout has passed
            long delayInMS = ViewConfiguration.getZoomControlsTimeout();
            String msg = "ScanView destroying web view. Timeout = " + delayInMS;
            AppUtils.trace(getActivity(), msg);
            // A plain Handler uses the looper of the calling thread, which is the main thread in
            // this lifecycle callback. The posted runnable keeps a reference to the fragment until
            // it fires.
            new Handler()
                    .postDelayed(
                            new TaskRunnable(22, this),
                            delayInMS
                    );
        }
        super.onDestroyView();
    }



}
