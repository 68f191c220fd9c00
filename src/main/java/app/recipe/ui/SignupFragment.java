package app.recipe.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import app.cookbook.ui.WebViewHandler;
import app.ralranor.importer.AppUtils;
import app.task.TaskRunnable;
import fr.lornerix.R;
import fragment.BaseFragment;

/**
 * The account sign-up web page. The page is loaded with the given cookies; the loading view shows
 * until it has finished. When the server answers on its api/jlogin/ page, the JSON is handed back
 * through the "HTMLOUT" JavaScript bridge as the activity's result.
 */
public class SignupFragment extends BaseFragment {
    public String url;
    public String cookies;
    public WebView webView;
    public View loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.log(getActivity(), "Current fragment:" + getClass().getSimpleName());
        View rootView = inflater.inflate(R.layout.fragment_signup_view, container, false);
        loadingView = rootView.findViewById(R.id.signup_loading);
        webView = rootView.findViewById(R.id.signup_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewHandler(4, this));
        webView.addJavascriptInterface(new JavascriptBridge(this), "HTMLOUT");
        if (url != null) {
            if (cookies != null) {
                CookieManager.getInstance().setCookie(url, cookies);
            }
            webView.loadUrl(url);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // As for the other web screens, the web view is destroyed after the zoom controls timeout.
            webView.stopLoading();
            new Handler().postDelayed(new TaskRunnable(24, this), ViewConfiguration.getZoomControlsTimeout());
        }
        super.onDestroyView();
    }
}
