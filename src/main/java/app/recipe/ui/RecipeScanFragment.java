package app.recipe.ui;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.cookbook.ui.WebChromeClientImpl;
import app.cookbook.ui.WebViewHandler;

public class RecipeScanFragment extends WebViewFragment {

    public ValueCallback filePathCallback;
    public Uri cameraImageUri;
    public final String[] acceptedMimeTypes = {"application/pdf", "image/*"};
    public boolean hasPendingChooser = false;

    public final ActivityResultLauncher<Intent> fileChooserLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // With no pending web callback, the result is dropped.
                if (filePathCallback == null)
                    return;

                Uri[] results = null;

                // Gallery/document picker result
                Intent data = result.getData();
                // A picked Uri takes precedence over the prepared camera Uri. If the chooser was
                // cancelled or neither exists, null is sent and the page sees a cancelled choice.
                if (result.getResultCode() != Activity.RESULT_OK)
                    results = null;
                else if (data != null && data.getData() != null)
                    results = new Uri[]{data.getData()};
                else if (cameraImageUri != null)
                    // Camera result: WebChromeClient doesn't give us a Uri, so we use the one we already prepared for it
                    results = new Uri[]{cameraImageUri};

                // Return results to the web page
                filePathCallback.onReceiveValue(results);
                // Both are cleared so the callback is never answered twice and a stale camera Uri
                // is not reused.
                filePathCallback = null;
                cameraImageUri = null;
            }
    );

    @Override
    public final WebViewClient getWebViewClient() {
        return new WebViewHandler(3, this);
    }

    @Override
    public final WebChromeClient getChromeClient() {
        return new WebChromeClientImpl(2, this);
    }

    public static File createImageFile(RecipeScanFragment recipeScanFragment, String extension) throws IOException
    {
        // Saves the image temporarily in app cache
        File cacheDir = recipeScanFragment.getActivity().getCacheDir();
        // The timestamp only has second precision. createTempFile adds its own digits, so names
        // from the same second do not collide.
        String ts = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        return File.createTempFile("recipescan_" + ts, extension, cacheDir);
    }
}
