/*
 * Turns result messages, read from their data Bundle, into feedback for the user. An "error" key
 * selects the case: "IOException" opens an error dialog with the connection-error text,
 * "UploadError" shows a toast, and any other value opens a dialog with the generic Facebook error
 * plus an optional "message" detail. Without "error", a "published" key shows a confirmation
 * toast; messages with neither key do nothing.
 */
package fr.lornerix.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import fr.lornerix.R;
import fr.lornerix.fragments.ErrorDialogFragment;

final class CookFragment$2 extends Handler{
	final CookFragment fragment;
	
    CookFragment$2(CookFragment f) {
    	this.fragment = f;
    }
	
	   @Override  
	   public final void handleMessage(final Message msg){  	
		   // Errors are checked first, so a message carrying both "error" and "published" is
		   // reported only as an error.
		   if (msg.getData().containsKey("error")) {
			   // If error, then getData contains an error message
			   if ("IOException".equals(msg.getData().getString("error"))) {
	 				String errorTitle = fragment.getResources().getString(R.string.facebook_error);
					String errorMessage = fragment.getResources().getString(R.string.import_connerror_text);

	 				ErrorDialogFragment errorDialog = new ErrorDialogFragment();
	 				Bundle args = new Bundle();
	 				args.putString ("message", errorTitle + "\n\n" + errorMessage);			
	 				errorDialog.setArguments(args);
	 				errorDialog.show(fragment.getActivity().getSupportFragmentManager(), "errorDialog");
			   }
			   else if ("UploadError".equals(msg.getData().getString("error"))) {
				   // Show error in Toast message
					fragment.showToast(fragment.getResources().getString(R.string.facebook_image_upload_error));
			   }
			   else {
	 				StringBuilder title = new StringBuilder();
	 				title.append(fragment.getResources().getString(R.string.facebook_error));
	 				
	 				// The detail line is added only when the sender supplied "message"; otherwise
	 				// the dialog shows just the error title.
	 				if (msg.getData().containsKey("message")) {
	 	 				title.append("\n\n");
	 					title.append(fragment.getResources().getString(R.string.facebook_msg));
	 					title.append(" ");
	 					title.append(msg.getData().get("message"));
	 				}
	 				
	 				ErrorDialogFragment errorDialog = new ErrorDialogFragment();
	 				Bundle args = new Bundle();
	 				args.putString ("message",title.toString() );			
	 				errorDialog.setArguments(args);
	 				errorDialog.show(fragment.getActivity().getSupportFragmentManager(), "errorDialog");
			   }
		   }
		   else {
			   if (msg.getData().containsKey("published")) {
				   // Show confirmation in Toast message
					fragment.showToast(fragment.getResources().getString(R.string.facebook_published));
			   }
		   }
	   }
};
