/*
 * Builds a non-cancelable dialog with a custom title, the EULA rendered as HTML in a WebView, and
 * three buttons to create an account, log in, or postpone. newInstance stores a flag in the
 * arguments, and then onCreateDialog assembles the views. Each button gets an
 * AccountChoiceClickListener holding this fragment and a choice index of 0, 1 or 2, so click
 * handling lives in that listener.
 */
package app.recipe.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import app.ralranor.importer.AppUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import fragment.AppDialogFragment;
import fr.lornerix.R;

public class CreateMCBAccountDialog extends AppDialogFragment {

    /**
     * The flag is put in the arguments Bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static CreateMCBAccountDialog newInstance() {
    	CreateMCBAccountDialog frag = new CreateMCBAccountDialog();
        Bundle args = new Bundle();
        args.putBoolean("loginlistener", true);
        frag.setArguments(args);
        return frag;
    }
    
    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
    	
    	AppUtils.logMessage(getActivity(), "Current fragment: CreateMCBAccountFragment");

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        
        // The title is inflated with no parent because setCustomTitle attaches it to the dialog in
        // place of the default title.
        View customTitleView = getActivity().getLayoutInflater().inflate(R.layout.create_mcb_account_title, null);
		final TextView titleView = (TextView) customTitleView.findViewById(R.id.title_create_mcb_account);
		titleView.setText(getActivity().getResources().getString(R.string.title_create_mcb_account));
		// Custom title, dialog not cancelable
		alertDialogBuilder.setCustomTitle(customTitleView);
		alertDialogBuilder.setCancelable(false);
		
		// Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.create_mcb_account, null);
        
        WebView legalTextView = (WebView) view.findViewById(R.id.legal_text_mcb_account_alert);
        legalTextView.setVerticalScrollBarEnabled(true);
        final android.content.res.Resources resources = getResources();
        // The EULA string resource goes through AppUtils.formatHtml and is loaded as UTF-8
        // text/html with no base or history URL.
        legalTextView.loadDataWithBaseURL(null, AppUtils.formatHtml(getString(R.string.EULA_Details), resources), "text/html; charset=UTF-8", null, null);
		
		alertDialogBuilder.setView(view);

		// All three buttons are set up the same way: shown, labelled from resources, and given a
		// listener whose index (0 create, 1 log in, 2 later) is the only thing that tells the
		// choices apart.
		final Button programmaticChoiceButton0 = (Button) view.findViewById(R.id.mcb_create_account_button);
		programmaticChoiceButton0.setVisibility(View.VISIBLE);
		programmaticChoiceButton0.setText(getString(R.string.create_mcb_account));
		programmaticChoiceButton0.setOnClickListener(new AccountChoiceClickListener(this, 0));
        
		final Button programmaticChoiceButton1 = (Button) view.findViewById(R.id.login_button);
		programmaticChoiceButton1.setVisibility(View.VISIBLE);
		programmaticChoiceButton1.setText(getString(R.string.login_user));
		programmaticChoiceButton1.setOnClickListener(new AccountChoiceClickListener(this, 1));
		
		final Button programmaticChoiceButton2 = (Button) view.findViewById(R.id.later_button);
		programmaticChoiceButton2.setVisibility(View.VISIBLE);
		programmaticChoiceButton2.setText(getString(R.string.alert_button_later));
		programmaticChoiceButton2.setOnClickListener(new AccountChoiceClickListener(this, 2));
        
        // The tag is built from this class's package, giving
        // "app.recipe.ui.CreateMCBAccountFragment", and is passed to AppUtils.removeFragment just
        // before the dialog is returned.
        String tag = getClass().getPackage().getName() + ".CreateMCBAccountFragment";
        AppUtils.removeFragment(getActivity(), tag);
        return alertDialogBuilder.create();
    	
    }

}
