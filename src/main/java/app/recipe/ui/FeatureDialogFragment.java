/*
 * Shows a non-cancelable dialog that presents one feature. newInstance stores a feature code and a
 * URL in the arguments, and onCreateDialog reads them back and picks the feature label. It renders
 * the label into an HTML message inside a WebView under a custom title view. The try-it button
 * passes the URL and this fragment to a ClickActionListener with code 7, and close uses a
 * CancelActionListener with code 17.
 */
package app.recipe.ui;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import fr.lornerix.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import fragment.AppDialogFragment;
import app.display.CancelActionListener;
import app.display.ClickActionListener;
import app.ralranor.importer.AppUtils;

public class FeatureDialogFragment extends AppDialogFragment {
    /**
     * Use this factory rather than the constructor: it stores the values under the keys "feature"
     * and "featureUrl", which onCreateDialog reads back from mArguments.
     */
    public static FeatureDialogFragment newInstance(int feature, String featureUrl) {
        FeatureDialogFragment frag = new FeatureDialogFragment();
        Bundle args = new Bundle();

        args.putInt("feature", feature);
        args.putString("featureUrl", featureUrl);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the builder class for convenient dialog construction

        int feature = mArguments.getInt("feature");
        String featureUrl = mArguments.getString("featureUrl");
        String str = "DialogFragment current fragment:" + getClass().getSimpleName();

        AppUtils.logDebug(getActivity(), str);

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        LayoutInflater inflater2 = getActivity().getLayoutInflater();
        View titleView = inflater2.inflate(R.layout.welcome_title_dialog, null);

        ((TextView) titleView.findViewById(R.id.welcome_title)).setText(getActivity().getResources().getString(R.string.welcome_title));

        dialogBuilder.setCustomTitle(titleView);
        dialogBuilder.setCancelable(false);
        View dialogView = inflater.inflate(R.layout.dialog_welcome, null);

        WebView welcomeMessage = (WebView) dialogView.findViewById(R.id.welcomeMessage);

        welcomeMessage.setVerticalScrollBarEnabled(true);

        String featureStr = getString(R.string.welcome_web_feature);

        // Code 1 selects the meal-planner menu label and code 2 the shopping menu label. Any other
        // value, 0 included, keeps the generic welcome_web_feature string. For example, code 2
        // puts the shopping label into the welcome_web_message format.
        if (feature == 1) {
            featureStr = getString(R.string.menu_action_mealplanner);
        } else if (feature == 2) {
            featureStr = getString(R.string.menu_action_shopping);
        }

        Resources res = getResources();
        String htmlData = AppUtils.buildHtmlPage(getString(R.string.welcome_web_message, featureStr), res);
        // No base URL is given, and the charset sits in the MIME type, so the WebView reads the
        // built page as UTF-8 HTML.
        welcomeMessage.loadDataWithBaseURL(null, htmlData, "text/html; charset=UTF-8", null,null);

        dialogBuilder.setView(dialogView);

        // The try-it action takes the negative slot and close the positive slot. Swapping them
        // changes where each appears and which `which` value its listener receives.
        dialogBuilder.setNegativeButton(getString(R.string.try_it_btn), new ClickActionListener(featureUrl, this, 7));
        dialogBuilder.setPositiveButton(getString(R.string.close), new CancelActionListener(17));
        return dialogBuilder.create();
    }
}
