/*
 * Shows a recipe page in an embedded browser with JavaScript and DOM storage on, and exposes a
 * bridge object to the page under the name "HtmlViewer". onCreate sets up the view, its chrome and
 * page clients, and a hidden action button, then loads the "url" extra. An HtmlFetchTask stored in
 * importTask can be interrupted when a dialog using this screen as cancel listener is cancelled.
 * On destroy the page load is stopped and TaskRunnable work is posted to run after a delay, and
 * the back key walks the page history before leaving the screen.
 */
package fr.lornerix;

import app.task.TaskRunnable;

import dialogs.DialogHelper;

import com.google.android.material.color.MaterialColors;

import app.dispatch2.MessageDispatcher;

import app.cookbook.ui.WebChromeClientImpl;
import app.cookbook.ui.WebViewHandler;
import app.cookbook.ui.RecipeHtmlBridge;
import app.cookbook.ui.MenuItemClickListener;
import app.cookbook.ui.ClickDispatcher;

import app.cookbook.callbacks.BaseActivity;


import app.ralranor.importer.AppUtils;
import app.ralranor.importer.HtmlFetchTask;

import app.dispatch.ActionClickListener;

import app.crashreport.CrashHandler;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.common.reflect.p_2;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import fr.lornerix.ui.MyButton;


import alerts.AlertHelper;

public class RecipeWebView extends BaseActivity implements DialogInterface.OnCancelListener {
   public static final int DEFAULT_FLAG = 0;
   public p_2 dbHelper;
   public ProgressBar progressBar;
   /**
    * Stays null until an import starts; onCancel checks it before interrupting.
    */
   public HtmlFetchTask importTask = null;
   public DialogHelper dialogHelper = null;
   /**
    * Field initializers run before the constructor body, so secondaryFlag is copied from this
    * value and also starts false.
    */
   public Boolean loadingFlag = false;
   public WebView webView;
   public String currentUrl;
   public String requestedUrl;
   public String pageTitle = "";
   public Resources resources;
   public String dialogMessage;

   public final MessageDispatcher retryCallback;
   public MyButton actionButton;
   public Boolean secondaryFlag;

   /**
    * Builds the dispatcher here because it needs this instance.
    */
   public RecipeWebView() {
      this.secondaryFlag = this.loadingFlag;
      this.retryCallback = new MessageDispatcher(7, this);
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      HtmlFetchTask task = this.importTask;
      if (task != null) {
         // Cancelling a dialog only interrupts the thread; the thread itself must watch for the
         // interrupt.
         task.interrupt();
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      EdgeToEdge.enable(this);
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.recipe_webview);
      AppBarLayout appbar = findViewById(R.id.appbar);
      appbar.setStatusBarForegroundColor(MaterialColors.getColor(appbar, R.attr.colorSurface));
      Toolbar toolbar = this.findViewById(R.id.toolbar);
      toolbar.setNavigationOnClickListener(new ClickDispatcher(4, this));
      toolbar.setOnMenuItemClickListener(new MenuItemClickListener(2, this));
      View actionButton = findViewById(R.id.action_button);
      CrashHandler handler = new CrashHandler(27);
      ViewCompat.setOnApplyWindowInsetsListener(actionButton, handler);
      String requestUrl = this.getIntent().getExtras().getString("url");
      this.resources = this.getApplicationContext().getResources();
      this.dbHelper = new p_2(this);
      // The progress bar starts hidden and determinate, with a 0 to 100 scale for page progress.
      this.progressBar = this.findViewById(R.id.pb_importprogress);
      this.progressBar.setVisibility(View.GONE);
      this.progressBar.setIndeterminate(false);
      this.progressBar.setMax(100);
      this.webView = this.findViewById(R.id.wv_main);
      // Third-party cookies are accepted for this view only, through the shared cookie manager.
      CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
      this.webView.getSettings().setJavaScriptEnabled(true);
      AppUtils.logDebug(this, "Webview user agent" + this.webView.getSettings().getUserAgentString());
      // Only addresses containing one of these two markers get the fixed desktop user agent; all
      // others keep the default that is logged just above.
      if (requestUrl != null && (requestUrl.contains("fsto5ecln_0") || requestUrl.contains("fejuh5r4t5w"))) {
         this.webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US) AppleWebKit/525.13 (KHTML, like Gecko) Chrome/0.A.B.C Safari/525.13");
      }
      // Starting from "" makes the check below load the requested address on first create.
      this.currentUrl = "";
      webView.setWebChromeClient(new WebChromeClientImpl(0, this));
      this.webView.getSettings().setUseWideViewPort(true);
      WebSettings settings = this.webView.getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setLoadsImagesAutomatically(true);
      settings.setAllowContentAccess(true);
      settings.setDomStorageEnabled(true);
      settings.setBuiltInZoomControls(true);
      // Every page loaded here can call the bridge methods, since JavaScript is enabled for all of
      // them.
      webView.addJavascriptInterface(new RecipeHtmlBridge(this), "HtmlViewer");
      webView.setWebViewClient(new WebViewHandler(0, this));
      this.actionButton = findViewById(R.id.action_button);
      this.actionButton.setOnClickListener(new ActionClickListener(4, this));
      this.actionButton.setVisibility(8);
      // The comparison ignores case, so an address equal to currentUrl apart from case is not
      // reloaded.
      if (!this.currentUrl.equalsIgnoreCase(requestUrl)) {
         this.webView.loadUrl(requestUrl);
         this.currentUrl = requestUrl;
      }

      this.setResult(RESULT_OK);
      DialogHelper helper = new DialogHelper();
      helper.cancelable = false;
      helper.listener = null;
      helper.activity = this;
      // Shown with false here, while the shared-text import screen passes true.
      helper.show(this, false);
      this.dialogHelper = helper;
   }

   @Override
   public final Dialog onCreateDialog(int id) {
      switch(id) {
         case 1:
            return AlertHelper.create(this, this.resources.getString(2131886442));
         case 2:
            // The details dialog gets the current and requested addresses, with no shared text.
            return AlertHelper.createDetailsDialog(this, null, this.currentUrl, this.requestedUrl);
         case 3:
            return AlertHelper.create(this, this.resources.getString(2131886443));
         case 4:
            return AlertHelper.create(this, this.dialogMessage);
         default:
            return null;
      }
   }

   @Override
   public final void onDestroy() {
      if(this.webView != null) {
         // Loading is stopped at once, but the TaskRunnable work the log calls destroying is
         // delayed by the zoom-controls timeout and posted on a Handler for this thread's looper.
         this.webView.stopLoading();
         long timeout = ViewConfiguration.getZoomControlsTimeout();
         AppUtils.logDebug(this, "RecipeWebView destroying web view. Timeout = " + timeout);
         Handler delayHandler = new Handler();
         TaskRunnable destroyTask = new TaskRunnable(13, this);
         delayHandler.postDelayed(destroyTask, timeout);
      }

      super.onDestroy();
   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back goes to the previous page while the view has history; only when there is none does
      // the activity handle the key.
      if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
         this.webView.goBack();
         return true;
      }
      return super.onKeyDown(keyCode, event);
   }

}
