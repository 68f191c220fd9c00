/*
 * Routes each overridden WebViewClient callback through a switch on kind, casting target to the
 * object that kind serves: 0 a RecipeWebView, 1 to 4 recipe and signup fragments, 5 a WebDialog,
 * and 6 to 8 other targets. Page-start callbacks record the URL on the target or show progress UI,
 * and page-finish callbacks hide that UI again or inject JavaScript. URL-override callbacks return
 * false to let the WebView load a navigation, or true when the app takes it over by launching an
 * activity, starting background work or forwarding it to the target. Any kind without a case falls
 * back to WebViewClient's default behaviour.
 */
package app.cookbook.ui;

import app.recipe.ui.FriendsRecipesFragment;
import app.recipe.ui.RecipeScanFragment;
import app.recipe.ui.SignupFragment;
import app.recipe.ui.WebViewFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.FacebookDialogException;
import com.facebook.FacebookServiceException;
import com.facebook.internal.WebDialog;
import com.google.android.gms.internal.ads.RB;
import com.google.android.gms.internal.ads.at;
import com.google.android.gms.internal.ads.dt;
import com.google.android.gms.internal.ads.nt;
import com.google.android.gms.internal.ads.zzavv;
import com.google.android.gms.internal.consent_sdk.zzg;

import app.asynctask.ModalAsyncTask;
import app.ralranor.importer.AppUtils;

import fr.lornerix.RecipeWebView;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.activity.RecipeView;

import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** WebViewClient shared by several screens and dialogs; {@code kind} selects which one it serves. */
public final class WebViewHandler extends WebViewClient {
    /**
     * Chooses which case runs in every callback; a value with no case in a callback gets the
     * WebViewClient default there.
     */
    public final int kind;
    /**
     * Cast without checks in each case, so the object passed here must have the runtime type its
     * kind expects, or the first callback throws ClassCastException.
     */
    public final Object target;

    public WebViewHandler(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // For kind 7, each loaded resource is checked as well as each navigation, so a
        // consent-scheme URL reaches the target's b.a even when it is requested as a sub-resource.
        switch (kind) {
            case 7: {
                q4.o_2 consent = (q4.o_2) target;
                int state = q4.o_2.d;
                // The null check keeps a null URL from throwing before the prefix test.
                if (url != null && url.startsWith("consent://")) {
                    consent.b.a(url);
                }
                break;
            }
            default:
                super.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                RecipeWebView webView = (RecipeWebView) target;
                String currentUrl = webView.currentUrl;
                CookieManager.getInstance().getCookie(currentUrl);
                // On the custom-search page a string resource is injected as a style element; its
                // text sits inside single quotes in the script, so an unescaped quote or line
                // break in it breaks the script.
                if (url.startsWith("http://www.google.com/cse")) {
                    String wordPressCustomSearchStyle = webView.getResources().getString(2131886979);
                    view.loadUrl("javascript:var styles = document.createElement('STYLE'); styles.innerHTML = '" + wordPressCustomSearchStyle + "';" + "document.body.appendChild(styles)");
                }
                // Runs after every finished page in kind 0 and wraps the document's inner HTML in
                // html tags; this only reaches native code when a JavaScript interface named
                // HtmlViewer is registered on the view.
                view.loadUrl("javascript:window.HtmlViewer.getHtml('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                break;
            }
            case 1: {
                super.onPageFinished(view, url);
                FriendsRecipesFragment fragment = (FriendsRecipesFragment) target;
                // The video container, shown while a shopping list task starts, is hidden only
                // when reloadNeeded is false.
                if (!fragment.reloadNeeded) {
                    fragment.videoContainer.setVisibility(View.GONE);
                }
                // Replaces window.print on each finished page, because every load creates a new
                // window object and the previous override is lost; print calls then go to the
                // native object's printPage.
                view.loadUrl("javascript:window.print = function() {native.printPage();}");
                break;
            }
            case 2: {
                super.onPageFinished(view, url);
                WebViewFragment fragment = (WebViewFragment) target;
                // shouldOverrideUrlLoading sets cancelled to true after showing the container for
                // a recipe lookup, so that container stays visible when the current page finishes.
                if (!fragment.cancelled) {
                    View webContainer = fragment.webContainer;
                    if (webContainer != null) {
                        webContainer.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 3: {
                super.onPageFinished(view, url);
                RecipeScanFragment fragment = (RecipeScanFragment) target;
                // The loading view, shown while an edit task starts, stays visible while
                // hasPendingChooser is true.
                if (!fragment.hasPendingChooser) {
                    View loadingView = fragment.loadingView;
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 4: {
                // On the login API page the first pre element's inner HTML is handed to
                // window.HTMLOUT.processHTML, so the response body is read from the rendered page;
                // the loading view is hidden on every finish, with no null check unlike kinds 2
                // and 3.
                if (url.contains("api/jlogin/")) {
                    view.loadUrl("javascript:window.HTMLOUT.processHTML(document.getElementsByTagName('pre')[0].innerHTML);");
                }
                super.onPageFinished(view, url);
                SignupFragment fragment = (SignupFragment) target;
                fragment.loadingView.setVisibility(View.GONE);
                break;
            }
            case 5: {
                super.onPageFinished(view, url);
                WebDialog dialog = (WebDialog) target;
                // Pairs with onPageStarted: the Dialog in e shown there is dismissed here when j
                // is false; then g gets a transparent background, d and f become visible and k is
                // set to true.
                if (!dialog.j) {
                    Dialog progressDialog = dialog.e;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                View backgroundView = dialog.g;
                if (backgroundView != null) {
                    backgroundView.setBackgroundColor(Color.TRANSPARENT);
                }
                View contentView = dialog.d;
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
                ImageView imageView = dialog.f;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                dialog.k = true;
                break;
            }
            case 7:{
                q4.o_2 consent = (q4.o_2) target;
                // The c flag makes the log happen once per target, however many pages finish.
                if (!consent.c) {
                    Log.d("UserMessagingPlatform", "Wall html loaded.");
                    consent.c = true;
                }
                break;
            }
            default:
                super.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                RecipeWebView webView = (RecipeWebView) target;
                super.onPageStarted(view, url, bitmap);
                // The action button is hidden for the custom-search prefix, a fixed local-network
                // address and any URL containing either site host; contains matches anywhere, so a
                // query parameter naming a host also hides it.
                if (!url.startsWith("http://www.google.com/cse") && !url.contains("www.recipebox.example") && !url.contains("www.kitchenhub.example") && !url.startsWith("http://192.168.1.60")) {
                    webView.actionButton.setVisibility(View.VISIBLE);
                } else {
                    webView.actionButton.setVisibility(View.GONE);
                }
                // onPageFinished reads currentUrl for the cookie lookup, so it must be set here
                // before the page completes; pageTitle is reset for the new page.
                webView.currentUrl = url;
                webView.pageTitle = "";
                break;
            }
            // Kinds 1 to 4 store the URL on their fragment before calling the default handler.
            case 1: {
                ((FriendsRecipesFragment) target).url = url;
                super.onPageStarted(view, url, bitmap);
                break;
            }
            case 2: {
                ((WebViewFragment) target).url = url;
                super.onPageStarted(view, url, bitmap);
                break;
            }
            case 3: {
                ((RecipeScanFragment) target).url = url;
                super.onPageStarted(view, url, bitmap);
                break;
            }
            case 4: {
                ((SignupFragment) target).url = url;
                super.onPageStarted(view, url, bitmap);
                break;
            }
            case 5: {
                x7.i_2.j(url, "Webview loading URL: ");
                HashSet loggingSet = com.facebook.s_2.a_5;
                super.onPageStarted(view, url, bitmap);
                WebDialog dialog = (WebDialog) target;
                // When j is false the Dialog in e is shown while the page loads and dismissed
                // again in onPageFinished.
                if (!dialog.j) {
                    Dialog progressDialog = dialog.e;
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                }
                break;
            }
            default:
                super.onPageStarted(view, url, bitmap);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (kind) {
            case 0: {
                // RecipeWebView is used as the Toast's Context, and the default handler is not
                // called for this kind.
                Toast.makeText((RecipeWebView) target, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                break;
            }
            case 5: {
                super.onReceivedError(view, errorCode, description, failingUrl);
                WebDialog dialog = (WebDialog) target;
                // The error description, code and failing URL are wrapped in a
                // FacebookDialogException and passed to the dialog's e.
                dialog.e(new FacebookDialogException(description, errorCode, failingUrl));
                break;
            }
            case 7: {
                q4.o_2 consent = (q4.o_2) target;
                q4.q_2 loader = consent.b;
                Locale locale = Locale.US;

                // For example, errorCode -6, failingUrl "u" and description "d" give
                // "WebResourceError(-6, u): d".
                String format = "WebResourceError(" + errorCode + ", " + failingUrl + "): " + description;

                zzg consentFormError = new zzg(2, format);
                // getAndSet(null) takes the callback and clears it in one step, so only the first
                // error is reported; later errors find null and report nothing.
                q4.i_2 callback = (q4.i_2) loader.g.i.getAndSet(null);
                if (callback != null) {
                    callback.onConsentFormLoadFailure(consentFormError.a());
                }
                break;
            }
            default:
                super.onReceivedError(view, errorCode, description, failingUrl);
                break;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (kind) {
            case 5: {
                super.onReceivedSslError(view, handler, error);
                // Cancelling the handler aborts the load, and the dialog then gets an exception
                // with code -11 and no message or URL.
                handler.cancel();
                WebDialog dialog = (WebDialog) target;
                dialog.e(new FacebookDialogException(null, -11, null));
                break;
            }
            default:
                super.onReceivedSslError(view, handler, error);
        }
    }


    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail renderProcessGoneDetail) {
        switch (kind) {
            case 6: {
                Log.w("NativeBridge", "WebView renderer gone: " + renderProcessGoneDetail.toString() + "for WebView: " + view);
                at nativeBridge = (dt) target;
                // The b field is replaced only when the view that crashed is the one returned by
                // a(); a crash of any other WebView leaves it in place.
                if (nativeBridge.a() == view) {
                    Log.w("NativeBridge", "Deallocating the Native bridge as it is unusable. No further events will be generated for this session.");
                    nativeBridge.b = new nt(null);
                }

                // The dead view is destroyed and true is returned, telling the system the renderer
                // loss was handled so the app process is not ended; the view must not be used
                // after this.
                view.destroy();
                return true;
            }
            default:
                return super.onRenderProcessGone(view, renderProcessGoneDetail);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (kind) {
            // Same rule as the String overload for kind 7: a consent-scheme URL goes to the target
            // and true stops the WebView from loading it; any other URL loads normally.
            case 7: {
                String urlString = request.getUrl().toString();
                q4.o_2 consent = (q4.o_2) target;
                int state = q4.o_2.d;
                if (urlString != null && urlString.startsWith("consent://")) {
                    consent.b.a(urlString);
                    return true;
                }
                return false;
            }
            default:
                return super.shouldOverrideUrlLoading(view, request);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only the final branch of kind 8 replaces this with a processed URL.
        String targetUrl = url;
        int kind = this.kind;
        Object target = this.target;
        // Starts as true, so a branch that sets nothing keeps the navigation out of the WebView.
        boolean handled = true;
        // Stays 0 unless an adResized URL carries a parsable height.
        int adHeight = 0;
        switch (kind) {
            case 0: {
                AppUtils.log((RecipeWebView) target, "RecipeWebView shouldOverrideUrlLoading url:" + url);
                // Null URLs and URLs without a scheme return false and load in the WebView.
                if (url != null && Uri.parse(url) != null && Uri.parse(url).getScheme() != null) {
                    if (Uri.parse(url).getScheme().equals("market")) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(url));
                            ((Activity) view.getContext()).startActivity(intent);
                            return handled;
                        } catch (ActivityNotFoundException e) {
                            Uri intentUri = Uri.parse(url);
                            view.loadUrl("http://play.google.com/store/apps/" + intentUri.getHost() + "?" + intentUri.getQuery());
                            return false;
                        }
                    } else {
                        // http and https URLs load in the WebView; any other scheme returns true,
                        // so it is dropped without opening anything.
                        if (URLUtil.isNetworkUrl(url)) {
                            return false;
                        } else {
                            return handled;
                        }
                    }
                } else {
                    return false;
                }
            }
            case 1: {
                FriendsRecipesFragment fragment = (FriendsRecipesFragment) target;
                // Site URLs are routed inside the app; every other URL leaves through the external
                // branch.
                if (url.startsWith("https://www.kitchenhub.example")) {
                    String regex1 = "https://www.kitchenhub.example/recipes/(\\d+)";
                    Pattern p = Pattern.compile(regex1);
                    Matcher matcher = p.matcher(url);
                    // find() is unanchored, so a longer path such as recipes/42/comments also
                    // matches, with 42 as the id.
                    if (matcher.find()) {
                        // Group 1 holds only digits, but a run longer than a long can hold makes
                        // parseLong throw NumberFormatException.
                        String number = matcher.group(1);
                        com.google.common.reflect.p_2 db = new com.google.common.reflect.p_2(fragment.getActivity());
                        RecipeData tempRecipe = db.B0(Long.parseLong(number));
                        db.q();
                        // handled stays true whether the stored recipe opens in RecipeView under
                        // the "_id" extra or the link opens externally.
                        if (tempRecipe != null) {
                            Intent myIntent = new Intent(fragment.getActivity(), RecipeView.class);
                            myIntent.putExtra("_id", tempRecipe.recipeId);
                            fragment.startActivity(myIntent);
                            handled = true;
                        } else {
                            // Recipe not stored locally: open the link outside the app
                            fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        }
                    } else {
                        // A shopping list URL starts a ModalAsyncTask with type 2 and shows the
                        // video container, which onPageFinished hides only when reloadNeeded is
                        // false.
                        String regex2 = "https://www.kitchenhub.example/shoppinglists/(\\d+)";
                        p = Pattern.compile(regex2);
                        matcher = p.matcher(url);
                        if (matcher.find()) {
                            String number = matcher.group(1);
                            new ModalAsyncTask(fragment, Long.valueOf(number), url, 2).execute();
                            fragment.videoContainer.setVisibility(View.VISIBLE);
                            handled = true;
                        } else {
                            // The $ anchor limits this to URLs ending exactly at recipes/;
                            // recipes/?page=2 does not match and loads in the WebView.
                            p = Pattern.compile("https://www.kitchenhub.example/recipes/$");
                            matcher = p.matcher(url);
                            if (matcher.find()) {
                                // When fragment.getActivity() is null nothing is launched, yet the URL still
                                // counts as handled, so the view stays on the current page.
                                if (fragment.getActivity() != null) {
                                    Intent myIntent = new Intent(fragment.getActivity(), MainActivity.class);
                                    // NEW_TASK with CLEAR_TOP brings MainActivity forward and
                                    // removes activities above it, and finish() then closes the
                                    // hosting activity.
                                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    fragment.startActivity(myIntent);
                                    fragment.getActivity().finish();
                                }
                                handled = true;
                            } else {
                                // Any other site page loads inside the WebView.
                                handled = false;
                            }
                        }
                    }
                    return handled;
                } else {
                    // An off-site URL opens with a VIEW intent, a missing handler is only logged,
                    // and true is returned either way, so off-site pages never load in this view.
                    try {
                        fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.w("WebViewHandler", "No activity to open " + url, e);
                    }
                    return true;
                }
            }
            case 2: {
                WebViewFragment fragment = (WebViewFragment) target;
                if (url.startsWith("https://www.kitchenhub.example")) {
                    String regex1 = "https://www.kitchenhub.example/recipes/(\\d+)";
                    Pattern p = Pattern.compile(regex1);
                    Matcher matcher = p.matcher(url);
                    if (matcher.find()) {
                        // Long.valueOf throws NumberFormatException for a digit run that overflows
                        // a long.
                        Long recipeId = Long.valueOf(matcher.group(1));
                        Executor executorService = Executors.newSingleThreadExecutor();
                        // The Handler is bound to the main looper whichever thread creates it, and
                        // is passed to the background task with the URL, this handler and the id.
                        Handler mainhandler = new Handler(Looper.getMainLooper());
                        View webContainer = fragment.webContainer;
                        if (webContainer != null) {
                            webContainer.setVisibility(View.VISIBLE);
                        }
                        executorService.execute(new E3.c_2(6, url, this, mainhandler, recipeId));
                        // Set after the container is shown so onPageFinished leaves it visible;
                        // handled stays true.
                        fragment.cancelled = true;
                    } else {
                        p = Pattern.compile("https://www.kitchenhub.example/recipes/$");
                        matcher = p.matcher(url);
                        if (matcher.find()) {
                            if (fragment.getActivity() != null) {
                                Intent myIntent = new Intent(fragment.getActivity(), MainActivity.class);
                                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                fragment.startActivity(myIntent);
                                fragment.getActivity().finish();
                            }
                            handled = true;
                        } else {
                            handled = false;
                        }
                    }
                    return handled;
                } else {
                    try {
                        fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.w("WebViewHandler", "No activity to open " + url, e);
                    }
                    return true;
                }
            }
            case 3: {
                RecipeScanFragment fragment = (RecipeScanFragment) target;
                if (url.startsWith("https://www.kitchenhub.example")) {
                    String regex1 = "https://www.kitchenhub.example/recipes/(\\d+)";
                    Pattern p = Pattern.compile(regex1);
                    Matcher matcher = p.matcher(url);
                    // Checked before the edit pattern: for recipes/edit/7 the first pattern fails
                    // because "edit" follows recipes/ instead of digits, so that URL reaches the
                    // edit branch with 7.
                    if (matcher.find()) {
                        String number = matcher.group(1);
                        com.google.common.reflect.p_2 db = new com.google.common.reflect.p_2(fragment.getActivity());
                        RecipeData tempRecipe = db.B0(Long.parseLong(number));
                        db.q();
                        if (tempRecipe != null) {
                            Intent myIntent = new Intent(fragment.getActivity(), RecipeView.class);
                            myIntent.putExtra("_id", tempRecipe.recipeId);
                            fragment.startActivity(myIntent);
                            handled = true;
                        } else {
                            // Recipe not stored locally: open the link outside the app
                            fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        }
                    } else {
                        // An edit URL starts a ModalAsyncTask with type 3 and shows the loading
                        // view, which onPageFinished hides unless hasPendingChooser is true.
                        String regex2 = "https://www.kitchenhub.example/recipes/edit/(\\d+)";
                        p = Pattern.compile(regex2);
                        matcher = p.matcher(url);
                        if (matcher.find()) {
                            String number = matcher.group(1);
                            new ModalAsyncTask(fragment, Long.valueOf(number), url, 3).execute();
                            View loadingView = fragment.loadingView;
                            if (loadingView != null) {
                                loadingView.setVisibility(View.VISIBLE);
                            }
                            handled = true;
                        } else {
                            p = Pattern.compile("https://www.kitchenhub.example/recipes/$");
                            matcher = p.matcher(url);
                            if (matcher.find()) {
                                if (fragment.getActivity() != null) {
                                    Intent myIntent = new Intent(fragment.getActivity(), MainActivity.class);
                                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    fragment.startActivity(myIntent);
                                    fragment.getActivity().finish();
                                }
                                handled = true;
                            } else {
                                handled = false;
                            }
                        }
                    }
                    return handled;
                } else {
                    try {
                        fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.w("WebViewHandler", "No activity to open " + url, e);
                    }
                    return true;
                }
            }
            case 4:{
                // Returns false for every URL, so signup navigation always stays inside the
                // WebView.
                return false;
            }
            case 5: {
                WebDialog dialog = (WebDialog) target;
                x7.i_2.j(url, "Redirect URL: ");
                HashSet loggingSet = com.facebook.s_2.a_5;
                Uri uri = Uri.parse(url);
                // True for paths of the form /dialog/... with an optional version segment first:
                // /v12.0/dialog/oauth gives true, /login gives false.
                boolean isWebDialogURIFormat = uri.getPath() != null && Pattern.matches("^/(v\\d+\\.\\d+/)??dialog/.*", uri.getPath());
                // A redirect starting with the dialog's b is parsed into a bundle by c; the error
                // comes from "error", else "error_type", and the message from "error_msg",
                // "error_message", then "error_description".
                if (kotlin.text.StringsKt.startsWith(url, dialog.b, false)) {
                    Bundle resultBundle = dialog.c(url);
                    String error = resultBundle.getString("error");
                    if (error == null) {
                        error = resultBundle.getString("error_type");
                    }
                    String errorMessage = resultBundle.getString("error_msg");
                    if (errorMessage == null) {
                        errorMessage = resultBundle.getString("error_message");
                    }
                    if (errorMessage == null) {
                        errorMessage = resultBundle.getString("error_description");
                    }
                    String versionErrCodeString = resultBundle.getString("error_code");
                    int versionErrCode = -1;
                    // The code is parsed only when I_2.M returns false for it; a non-numeric value
                    // leaves -1.
                    if (versionErrCodeString != null && !com.facebook.internal.I_2.M(versionErrCodeString)) {
                        try {
                            versionErrCode = Integer.parseInt(versionErrCodeString);
                        } catch (NumberFormatException ex) {
                        }
                    }
                    // When M holds for both error and message and no code was parsed, the listener
                    // in c gets the bundle and the dialog is dismissed; the i flag keeps that to
                    // one call.
                    if (com.facebook.internal.I_2.M(error) && com.facebook.internal.I_2.M(errorMessage) && versionErrCode == -1) {
                        com.facebook.internal.Q_2 listener = dialog.c;
                        if (listener != null && !dialog.i) {
                            dialog.i = true;
                            listener.a(resultBundle, null);
                            dialog.dismiss();
                        }
                    } else if (error != null && (error.equals("access_denied") || error.equals("OAuthAccessDeniedException"))) {
                        dialog.cancel();
                    } else if (versionErrCode == 4201) {
                        dialog.cancel();
                    } else {
                        com.facebook.q_2 requestError = new com.facebook.q_2(versionErrCode, error, errorMessage);
                        dialog.e(new FacebookServiceException(requestError, errorMessage));
                    }
                } else if (kotlin.text.StringsKt.startsWith(url, "fbconnect://cancel", false)) {
                    dialog.cancel();
                } else {
                    // Non-dialog URLs without "touch" open externally; if no app handles them, or
                    // they are dialog-format or touch URLs, false lets the WebView load them.
                    if (!isWebDialogURIFormat && !kotlin.text.StringsKt.contains(url, "touch", false)) {
                        try {
                            Context context = dialog.getContext();
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                            handled = true;
                        } catch (ActivityNotFoundException ex) {
                            handled = false;
                        }
                    } else {
                        handled = false;
                    }
                }
                // Still true after the bundle and cancel branches, so the WebView never loads
                // those redirect URLs.
                return handled;
            }
            case 7: {
                q4.o_2 consent = (q4.o_2) target;
                int state = q4.o_2.d;
                // A consent-scheme URL goes to the target's b.a and true keeps it out of the
                // WebView; other URLs load normally.
                if (url != null && url.startsWith("consent://")) {
                    consent.b.a(url);
                    return true;
                }
                return false;
            }
            case 8: {
                y3.g adLoader = (y3.g) target;
                String urlParameterPrefixForProtectionLevel = adLoader.S1();
                Context mContext = adLoader.d;
                // URLs starting with the prefix returned by S1 load in the WebView.
                if (url.startsWith(urlParameterPrefixForProtectionLevel)) {
                    return false;
                } else if (url.startsWith("gmsg://noAdLoaded")) {
                    z3.y_2 listenerHasBeenCalled = adLoader.g;
                    if (listenerHasBeenCalled != null) {
                        try {
                            listenerHasBeenCalled.a(RB.A(3, null, null));
                        } catch (RemoteException e) {
                            D3.k_2.k("#007 Could not call remote method.", e);
                        }
                    }
                    z3.y_2 listener = adLoader.g;
                    if (listener != null) {
                        try {
                            listener.b(3);
                        } catch (RemoteException e2) {
                            D3.k_2.k("#007 Could not call remote method.", e2);
                        }
                    }
                    adLoader.h4(0);
                    return true;
                } else if (url.startsWith("gmsg://scriptLoadFailed")) {
                    z3.y_2 listenerHasBeenCalled = adLoader.g;
                    if (listenerHasBeenCalled != null) {
                        try {
                            listenerHasBeenCalled.a(RB.A(1, null, null));
                        } catch (RemoteException e) {
                            D3.k_2.k("#007 Could not call remote method.", e);
                        }
                    }
                    z3.y_2 listener2 = adLoader.g;
                    if (listener2 != null) {
                        try {
                            listener2.b(0);
                        } catch (RemoteException e2) {
                            D3.k_2.k("#007 Could not call remote method.", e2);
                        }
                    }
                    adLoader.h4(0);
                    return true;
                } else if (url.startsWith("gmsg://adResized")) {
                    z3.y_2 listener3 = adLoader.g;
                    if (listener3 != null) {
                        try {
                            listener3.I1();
                        } catch (RemoteException e3) {
                            D3.k_2.k("#007 Could not call remote method.", e3);
                        }
                    }
                    Uri uri = Uri.parse(url);
                    String queryParameter = uri.getQueryParameter("height");
                    if (!TextUtils.isEmpty(queryParameter)) {
                        try {
                            D3.e_2 adSize = z3.r_2.f.a;
                            adHeight = D3.e_2.b(mContext, Integer.parseInt(queryParameter));
                        } catch (NumberFormatException ex) {
                        }
                    }
                    adLoader.h4(adHeight);
                } else if (url.startsWith("gmsg://")) {
                    return true;
                } else {
                    // Any remaining URL calls n and J1 on g, passes the URI through h.a when h is
                    // set, keeping the original URI if that throws zzavv, then opens the result
                    // with a VIEW intent and returns true.
                    z3.y_2 listenerHasBeenCalled = adLoader.g;
                    if (listenerHasBeenCalled != null) {
                        try {
                            listenerHasBeenCalled.n();
                            adLoader.g.J1();
                        } catch (RemoteException e) {
                            D3.k_2.k("#007 Could not call remote method.", e);
                        }
                    }
                    if (adLoader.h != null) {
                        Uri uri = Uri.parse(url);
                        try {
                            uri = adLoader.h.a(uri, mContext, null, null);
                        } catch (zzavv ex) {
                            D3.k_2.j("Unable to process ad data", ex);
                        }
                        targetUrl = uri.toString();
                    }
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(targetUrl));
                    mContext.startActivity(intent);
                }
                return true;
            }
            default:
                return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (kind) {
            // For kind 8 a resource error reports 1 through a and 0 through b, the same codes as
            // scriptLoadFailed, and skips the default handler; this overload also runs for failed
            // sub-resources, not only the main page.
            case 8: {
                y3.g loader = (y3.g) target;
                z3.y_2 listener = loader.g;
                if (listener != null) {
                    try {
                        listener.a(RB.A(1, null, null));
                    } catch (RemoteException e) {
                        D3.k_2.k("#007 Could not call remote method.", e);
                    }
                }

                z3.y_2 listenerHasBeenCalled = loader.g;
                if (listenerHasBeenCalled != null) {
                    try {
                        listenerHasBeenCalled.b(0);
                    } catch (RemoteException e) {
                        D3.k_2.k("#007 Could not call remote method.", e);
                    }
                }
                return;

            }
            default:
                // Kinds other than 8 keep the default handling.
                super.onReceivedError(view, request, error);
                return;
        }
    }
}
