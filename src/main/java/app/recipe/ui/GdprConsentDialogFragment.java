/*
 * Shows a consent dialog whose body is HTML in a WebView and whose two buttons are handled by
 * ConsentClickListener. D throws for any context that does not implement
 * OnFragmentInteractionListener, so the dialog can only be attached to such contexts. i0 sets a
 * custom title view, sets the builder's m flag to false and loads the gdpr_content string into the
 * WebView after AppUtils.formatHtml. It binds the yes button to action 0 and the no button to
 * action 1.
 */
package app.recipe.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import app.ralranor.importer.AppUtils;

import fr.lornerix.R;

/**
 * A fragment to ask user to confirm consent to data processing.
 */
public class GdprConsentDialogFragment extends y0.p_2 {

    @Override
    public final void D(Context context) {
        super.D(context);
        if (context instanceof OnFragmentInteractionListener) {
            OnFragmentInteractionListener mListener = (OnFragmentInteractionListener) context;
        } else {
            // The message includes the context's toString, so a crash log names the context that
            // lacks the interface.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public final Dialog i0(Bundle savedInstanceState) {
        Q4.b_2 builder = new Q4.b_2(j());

        String text = "Current fragment: GDPRDialogFragment";
        AppUtils.logBreadcrumb(j(), text);

        LayoutInflater inflater = j().getLayoutInflater();

        View customTitle = j().getLayoutInflater().inflate(R.layout.dialog_custom_title, null);
        ((TextView) customTitle.findViewById(R.id.heading_title))
                .setText(j()
                        .getResources()
                        .getString(R.string.gdpr_dialog_title));
        i.d_2 params = (i.d_2) builder.c;
        params.e = customTitle;
        params.m = false;

        View dialogView2 = inflater.inflate(R.layout.dialog_gdpr_content, null);
        WebView webView = dialogView2.findViewById(R.id.web_view);
        webView.setVerticalScrollBarEnabled(true);

        Resources res = p();
        String gdprText = s(R.string.gdpr_content);
        gdprText = AppUtils.formatHtml(gdprText, res);
        // The MIME type carries the UTF-8 charset, so non-ASCII characters in the formatted
        // resource text render correctly.
        webView.loadDataWithBaseURL(null, gdprText, "text/html; charset=UTF-8", null,
                null);

        params.s = dialogView2;

        Button btnRight = dialogView2.findViewById(R.id.btn_yes);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText(s(R.string.gdpr_ok));
        btnRight.setOnClickListener(new ConsentClickListener(this, 0));
        Button btnLeft = dialogView2.findViewById(R.id.btn_no);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setText(s(R.string.gdpr_cancel));
        btnLeft.setOnClickListener(new ConsentClickListener(this, 1));

        return builder.k();
    }
}
