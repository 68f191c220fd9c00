/*
 * Reacts to a page finishing loading in a WebView: it hands the WebView to AppUtils.onPageLoaded
 * together with the screen that owns the handler, then deletes the given DocumentFile recursively.
 * The mode decides how that screen is taken from the handler: mode 0 reads recipeView from a
 * RecipeMessageHandler, any other mode reads owner from a MessageDispatcher as a
 * ShoppingListCompoActivity.
 */
package app.cookbook.callbacks;

import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.documentfile.provider.DocumentFile;

import fr.lornerix.ShoppingListCompoActivity;
import fr.lornerix.activity.RecipeView;

import app.ralranor.importer.AppUtils;

import app.dispatch2.MessageDispatcher;

public final class PageLoadClient extends WebViewClient
{
    public final int mode;
    public final Handler handler;
    public final DocumentFile document;

    public PageLoadClient(Handler recipeMessageHandler, DocumentFile backupFolder,int mode)
    {
        super();
        this.mode = mode;
        handler = recipeMessageHandler;
        document = backupFolder;
    }

    @Override
    public final void onPageFinished(WebView view, String url)
    {
        switch (mode){
            case 0:
                Log.i("Ralranor", (new StringBuilder()).append("page finished loading ").append(url).toString());
                // Mode 0 needs the handler to be a RecipeMessageHandler, or this cast throws
                // ClassCastException.
                RecipeView currer = ((RecipeMessageHandler)handler).recipeView;
                // deleteDocumentRecursive runs only after onPageLoaded, so the files stay in place
                // until the finished page has been handed on.
                AppUtils.onPageLoaded(view, currer);
                app.util2.AppUtils.deleteDocumentRecursive(document);
                break;
            default:
                Log.i("Ralranor", (new StringBuilder()).append("page finished loading ").append(url).toString());
                // Any other mode needs a MessageDispatcher whose owner is a
                // ShoppingListCompoActivity.
                AppUtils.onPageLoaded(view, (ShoppingListCompoActivity)((MessageDispatcher)handler).owner);
                app.util2.AppUtils.deleteDocumentRecursive(document);
                break;
        }

    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url)
    {
        // Returning false in every mode lets the WebView load each link itself.
        switch (mode)
        {
            case 0:
                return false;

            default:
                return false;
        }
    }
}
