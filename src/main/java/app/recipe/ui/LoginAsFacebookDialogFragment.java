/*
 * Builds a welcome dialog for the username read from the g_2 bundle, formatted into
 * getnameresponse_welcome. It has a log-out button handled by DialogActionListener(10) and a
 * second button handled by CancelActionListener(16).
 */
package app.recipe.ui;

import android.app.Dialog;
import android.os.Bundle;

import app.ralranor.importer.AppUtils;
import app.display.CancelActionListener;
import app.display.DialogActionListener;
import fr.lornerix.R;

public class LoginAsFacebookDialogFragment extends y0.p_2 {
	
    @Override
    public final void H() {
	H = true;
    }

    @Override
   public final Dialog i0(Bundle savedInstanceState) {
   	 AppUtils.logDebug(j(), "Current fragment: LoginAsFacebookDialogFragment");

       String username = g_2.getString("username");
	Q4.b_2 builder = new Q4.b_2(j());
	String message = String.format(j().getResources().getString(R.string.getnameresponse_welcome), username);
	i.d_2 alertParams = (i.d_2) builder.c;
	alertParams.f = message;
	alertParams.m = true;
	
	// Facebook log out listener
	builder.D(j().getResources().getString(R.string.login_facebook_log_out), new DialogActionListener(10, this));

	// Go back listener
	builder.B(j().getResources().getString(R.string.facebook_login), new CancelActionListener(16));

	return builder.k();
   }

}
