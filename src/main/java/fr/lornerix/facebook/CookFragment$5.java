/*
 * Shows the given message as a long toast with the fragment's activity as context;
 * CookFragment.showToast posts it to a Handler.
 */
package fr.lornerix.facebook;

import android.widget.Toast;

// Shows a toast message
  final class CookFragment$5 implements Runnable {
	  final CookFragment fragment;
    private final String message;

    CookFragment$5(CookFragment f, String m) {
    	this.fragment = f;
    	this.message = m;
    }
    
	@Override
	public final void run() {
		Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
	}
};
