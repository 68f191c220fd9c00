/*
 * Receives a string from page JavaScript. If it parses as a JSON object, it is handed back to the
 * hosting activity as the response extra with result code -1 (RESULT_OK) and that activity
 * finishes; text that does not parse is only logged.
 */
package app.recipe.ui;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public final class JavascriptBridge {
    public final SignupFragment fragment;

    public JavascriptBridge(SignupFragment fragment)
    {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void processHTML(String str) {
        SignupFragment webViewFragment = fragment;
        try {
            new JSONObject(str);
            final Intent intent = new Intent();
            intent.putExtra("response", str);
            webViewFragment.getActivity().setResult(-1, intent);
            webViewFragment.getActivity().finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
