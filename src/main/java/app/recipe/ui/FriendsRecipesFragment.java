/*
 * Shows friends' recipes in a WebView. On view creation it applies a window-insets listener to the
 * WebView, observes a LiveData from CookBookSyncManager and schedules work. When a url is set, it
 * clears cookies, enables JavaScript, wide viewport and DOM storage, and loads the url with an
 * Authorization header built from the stored sync token. A JavaScript interface named "native" is
 * also exposed. On view destruction it stops loading and posts a TaskRunnable after the zoom
 * controls timeout.
 */
package app.recipe.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.task.TaskRunnable;
import app.cookbook.ui.WebViewHandler;
import app.crashreport.DispatchingCallback;
import fragment.BaseFragment;
import app.ralranor.importer.AppUtils;
import prefs.PreferenceUtils;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LiveData;
import work.AppWorkScheduler;
import fr.lornerix.R;
import fr.lornerix.sync.CookBookSyncManager;

import java.util.HashMap;

public class FriendsRecipesFragment extends BaseFragment {
    public boolean reloadNeeded = false;
    /**
     * Must be assigned before onCreateView runs. If it is null, no WebView is configured, and both
     * webView and videoContainer stay null.
     */
    public String url;
    public FrameLayout videoContainer;
    public WebView webView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        AppUtils.logDebug(getContext(), "Current fragment:".concat(getClass().getSimpleName()));
        View inflate = layoutInflater.inflate(R.layout.fragment_friends_recipes_view, viewGroup, false);
        DispatchingCallback dispatchingCallback = new DispatchingCallback(14, inflate);
        ViewCompat.setOnApplyWindowInsetsListener(inflate.findViewById(R.id.recipes_webview), dispatchingCallback);
        ((LiveData) ((com.facebook.G_2) CookBookSyncManager.getInstance().value).e).observe(getViewLifecycleOwner(), new DispatchingCallback(15, this));
        AppWorkScheduler.schedule(getContext(), false);
        if (this.url != null) {
            StringBuilder sb = new StringBuilder("Current URL  1[");
            String str = this.url;
            AppUtils.logTrace(getContext(), sb.append(str).append("]").toString());
            this.videoContainer = (FrameLayout) inflate.findViewById(R.id.videoContainer);
            WebView webView = (WebView) inflate.findViewById(R.id.recipes_webview);
            this.webView = webView;
            CookieSyncManager.createInstance(getContext());
            // All cookies are removed before loading, so each page load starts without cookies
            // kept from earlier sessions.
            CookieManager.getInstance().removeAllCookie();
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setUseWideViewPort(true);
            this.webView.getSettings().setDomStorageEnabled(true);
            this.webView.setWebViewClient(new WebViewHandler(1, this));
            Context context = getContext();
            // If there is no context or no stored token, str2 stays null. String concatenation
            // then produces the header text "Token null".
            String str2 = null;
            if (context != null) {
                str2 = context.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(context), Context.MODE_PRIVATE).getString("sync_token", null);
            }
            HashMap hashMap = new HashMap();
            hashMap.put("Authorization", "Token " + str2);
            this.webView.loadUrl(this.url, hashMap);
            // Web pages reach WebPrintInterface through the JavaScript name "native".
            this.webView.addJavascriptInterface(new WebPrintInterface(this), "native");
        }
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        WebView webView = this.webView;
        // When no url was set, webView is null and destruction skips straight to the superclass.
        if (webView != null) {
            webView.stopLoading();
            // The zoom controls timeout is used as the delay before TaskRunnable(20, this) runs.
            // The Handler is tied to the looper of the thread calling onDestroyView.
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            String message = "FriendsRecipesView destroying web view. Timeout = " + zoomControlsTimeout;
            AppUtils.logTrace(getContext(), message);
            new Handler().postDelayed(new TaskRunnable(20, this), zoomControlsTimeout);
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
