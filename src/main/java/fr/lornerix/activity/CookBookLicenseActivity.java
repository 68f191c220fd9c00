/*
 * Shows a splash screen and runs MultiModeTask mode 0 once licensing passes. A LicenseChecker is
 * used only when the package name contains the app_prefs3 string; otherwise onLicensed runs
 * straight away. onDestroy tears down the checker's validator and drops its pending messages.
 */
package fr.lornerix.activity;

import app.cookbook.callbacks.MultiModeTask;
import app.ralranor.support.LicenseChecker;
import app.ralranor.support.LicensedActivity;
import app.util2.AppUtils;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import fr.lornerix.R;

public class CookBookLicenseActivity extends LicensedActivity implements app.recipe.ui.OnFragmentInteractionListener {
	
	public LicenseChecker checker;	
	public Handler handler;

	@Override
	public final void onLicensed() {
		setContentView(R.layout.splashscreen);
		// The no-argument Handler binds to the calling thread's looper, which here is the main
		// thread.
		handler = new Handler();
		(new MultiModeTask(0, this)).execute(new Void[0]);
	}
		
	@Override
	public final void onCreate(Bundle savedInstanceState) {		
		AppUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.splashscreen);
		// Check the license for this package
		if (this.getPackageName().contains(getString(R.string.app_prefs3))) {
			checker = new LicenseChecker(
					this, 
					getResources().getString(R.string.licensekey));
			checker.checkLicense();			
		} else {
			onLicensed();
		}
	}

	@Override
    public final void onDestroy() {
        super.onDestroy();
        final LicenseChecker licenseChecker = checker;
        if (licenseChecker != null) {
        	final n5.f_2 validator = licenseChecker.validator;
        	if (validator != null) {
        		// The teardown holds the validator's lock, so it cannot interleave with other code
        		// synchronised on the same object. unbindService throws IllegalArgumentException
        		// when nothing is bound; that is logged and ignored, and a is cleared either way.
        		// The looper of e is quit even when a was already null.
        		synchronized (validator) {
        			if (validator.a != null) {
        				try {
        					validator.c.unbindService(validator);
        				} catch (IllegalArgumentException e) {
        					Log.e("LC", "Unable to unbind from  service (already unbound)");
        				}
        				validator.a = null;
        			}
        			validator.e.getLooper().quit();
        		}
        	}
        	// Detaches this activity from the checker: results it has posted are dropped.
        	licenseChecker.handler.removeCallbacksAndMessages(null);
        }
    }
}
