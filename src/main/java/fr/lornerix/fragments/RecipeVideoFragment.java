/*
 * Embeds the recipe's video in a WebView by loading a wrapper page that receives the encoded video
 * URL and the screen width in dp. A navigation whose URL contains neither of two host substrings
 * is blocked and replaced by an external ACTION_VIEW intent for the recipe's video. The lifecycle
 * methods forward pause and resume to the WebView and reload it when the host RecipeView has newer
 * data. onDestroy stops loading and destroys the WebView after the zoom-controls timeout. A "tab"
 * argument hides the close button; otherwise the button calls the host's OnVideoCloseListener.
 */
package fr.lornerix.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import fr.lornerix.R;
import fr.lornerix.activity.RecipeView;
import app.ralranor.importer.AppUtils;
import model.Recipe;
import utils.UrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RecipeVideoFragment extends BaseFragment {
	
	private long refreshTime;
	private View view;
	private WebView webview;
	
	/**
	 * Stores showTab under the "tab" key; onCreateView hides the close button when it is true.
	 */
	public static RecipeVideoFragment newInstance(boolean showTab) {
		RecipeVideoFragment fragment = new RecipeVideoFragment(); 
        
        Bundle args = new Bundle();
        args.putBoolean("tab", showTab);
        fragment.setArguments(args);
        return fragment;
    }
	
	private void populateFields() {
		Recipe recipe = getRecipe();
        String url = recipe.getVideo();
        WebView wb = (WebView)view.findViewById(R.id.webview1);
        // When the video URL is null or empty nothing is loaded, and the WebView keeps its current
        // content.
        if (url != null && !"".equals(url)) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            float density  = getResources().getDisplayMetrics().density;
            // The width in dp is widthPixels divided by density, so 1080 px at density 3 gives
            // 360, truncated to an int for the query.
            float main_w = metrics.widthPixels / density;

            try {
                // The video URL is encoded as UTF-8 form data, so its own ? and & stay inside a
                // single query parameter.
                wb.loadUrl("https://www.recipe-app.example/video/?url=" +
                        URLEncoder.encode(url, "utf-8") + "&width=" + (int) main_w );
            } catch (UnsupportedEncodingException e) {
                Log.e("Ralranor", "", e);
            }
        }
        refreshTime = System.currentTimeMillis();
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recipe_video, container, false );
        
        webview = (WebView) view.findViewById(R.id.webview1);
        
	    webview.setVerticalScrollBarEnabled(false);
	    
        // Enable Javascript
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);

		// Plugin state is set only below JELLY_BEAN_MR2.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			webview.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
        webview.setWebChromeClient(new WebChromeClient() {
        });
        webview.setWebViewClient(new WebViewClient() {
	        @Override
			public boolean shouldOverrideUrlLoading(WebView view, String url){
	        	// URLs containing either host substring load inside the WebView. Any other
	        	// navigation is cancelled, and the recipe's own video URL, not the clicked one, is
	        	// opened externally.
	        	if (url.contains("legacy-recipes.example") || url.contains("recipe-app.example")) {
		        	return super.shouldOverrideUrlLoading(view, url);
	        	}
	        	else {
	        		openVideo();
	        		return true;
	        	}
	        }        	
        });
        populateFields(); 
        
        boolean showTab = false;
    	if (getArguments() != null) {
            showTab = getArguments().getBoolean("tab", false);
        }
        Button close = (Button)view.findViewById(R.id.close);
	    if (showTab) {
	    	close.setVisibility(android.view.View.GONE);
	    }
	    else {
		    close.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    	    	OnVideoCloseListener listener = (OnVideoCloseListener) getActivity();
	    	    	listener.onVideoClose();
	    		}
	    	});
	    }
        
		return view;
	}
	
	@Override
    public void onDestroy() {
		if (webview != null) {
	        webview.stopLoading();
	        // The WebView is destroyed after the zoom-controls timeout instead of at once; the
	        // Runnable keeps a reference to webview until then.
	        final long timeout = ViewConfiguration.getZoomControlsTimeout();
	        AppUtils.log("RecipeWebView destroying web view. Timeout = " + timeout);
	        
	        Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
			    public void run() {
			    	webview.destroy();
					AppUtils.log("webview destroyed");
			    }
			}, timeout);
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    // Pauses the WebView's own processing along with the fragment.
	    webview.onPause();
	}
	
	@Override
    public void onResume() {
        if (((RecipeView)getActivity()).getLastUpdateTime() > refreshTime) {
        	populateFields();
        }
        super.onResume();
        webview.onResume();
    }
	
	@Override
	public void refreshView() {
		populateFields();
	}
	
	private void openVideo() {
    	Recipe recipe = getRecipe();
        String url = recipe.getVideo();
    	if (url != null && ! "".equals(url)) {
        	// The URL is trimmed, then UrlBuilder.toVideoUrl turns it into the address given to
        	// the viewing activity.
        	url = url.trim();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(new UrlBuilder().toVideoUrl(url)));
       	    startActivity(intent);
    	}
    }
	
	public interface OnVideoCloseListener {
        public void onVideoClose();
    }
	
}
