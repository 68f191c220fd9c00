// Stands in for the Facebook SDK's web dialog (no Facebook site here; nothing in the app opens one): the state its WebView client reads.
package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import com.facebook.FacebookException;

public class WebDialog extends Dialog {
    /** The redirect URL that ends the dialog. */
    public String b;
    public Q_2 c;
    /** The content frame, the progress spinner, the close button and the modal background. */
    public View d;
    public Dialog e;
    public ImageView f;
    public View g;
    /** listener called, detached, page finished. */
    public boolean i;
    public boolean j;
    public boolean k;

    public WebDialog(Context context, String redirectUrl, Q_2 listener) {
        super(context);
        this.b = redirectUrl;
        this.c = listener;
    }

    /** The parameters of a redirect URL: its query and fragment. */
    public Bundle c(String url) {
        Uri uri = Uri.parse(url);
        Bundle values = new Bundle();
        addParameters(values, uri.getQuery());
        addParameters(values, uri.getFragment());
        return values;
    }

    private static void addParameters(Bundle values, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] parts = pair.split("=", 2);
            values.putString(Uri.decode(parts[0]), parts.length > 1 ? Uri.decode(parts[1]) : "");
        }
    }

    /** Reports a failure to the listener once, then closes. */
    public void e(Throwable error) {
        if (c != null && !i) {
            i = true;
            c.a(null, error instanceof FacebookException ? (FacebookException) error : new FacebookException(error));
            dismiss();
        }
    }
}
