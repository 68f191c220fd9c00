/*
 * Runnable that carries seven untyped slots plus a mode, and casts the slots back to the types
 * that mode expects when it runs, so whoever builds one must fill each slot in the order that mode
 * reads it. Mode 0 copies the image directory off the main thread and reports back through a
 * Handler. Every other mode passes the slots to static methods of MediationServiceImpl.
 */
package app.cookbook.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.preference.Preference;

import com.applovin.impl.mediation.MaxAdapterParametersImpl;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.q2_2;
import com.applovin.impl.t2;

import java.io.File;
import java.io.IOException;

import actions.UiAction;
import androidx.documentfile.provider.DocumentFile;

public final class DeferredTask implements Runnable {

	public final int mode;
	public final Object owner;
	public final Object value;
	public final Object target;
	public final Object parameters;
	public final Object handler;
	public final Object view;
	public final Object listener;

	/**
	 * Always selects mode 1; note that the generic constructor takes value before target and mode
	 * last.
	 */
	public DeferredTask(MediationServiceImpl owner, com.applovin.impl.mediation.h_2 target, String value,
			MaxAdapterParametersImpl parameters, q2_2 handler, Activity view,
			com.applovin.impl.mediation.ads.a_2.a_3 listener) {
		this.mode = 1;
		this.owner = owner;
		this.target = target;
		this.value = value;
		this.parameters = parameters;
		this.handler = handler;
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void run() {
		switch(mode) {
		case 0:
			// Mode 0 needs owner to be a SettingsDialogClickListener whose host is a
			// SettingsFragment, otherwise this cast throws.
			SettingsFragment fragment = (SettingsFragment)((SettingsDialogClickListener)owner).host;
			String newdirectory = (String) value;
			Handler handler = (Handler)this.handler;
			SharedPreferences.Editor editor = (SharedPreferences.Editor)parameters;
			String imagedirectory = (String) target;
			Preference preference = (Preference) view;
			SharedPreferences sharedPreferences = (SharedPreferences)listener;
			try {
				// The source is a DocumentFile on the value path and the target string goes
				// second; the returned location, not the requested one, is what gets saved.
				String newlocation = app.util2.AppUtils.copyToTargetDirectory(DocumentFile.fromFile(new File(newdirectory)), imagedirectory, null,null,null, fragment.getActivity());
				app.ralranor.importer.AppUtils.logInfo(fragment.getActivity(), "targetdir : " + newlocation);
				// Overwrites the directory the caller committed before starting the task with the
				// location the copy actually produced.
				editor.putString("mycookbook_img_directory", newlocation);
				editor.commit();
				handler.post(new UiAction(1, (SettingsDialogClickListener) owner, preference, newlocation));
			} catch (IOException e) {
				// On IOException the stored location is left as the caller wrote it, and the
				// error, preferences and source path go to MoveErrorTask on the same Handler.
				handler.post(new MoveErrorTask((SettingsDialogClickListener) owner, e, sharedPreferences, newdirectory, preference,0));


			}
			break;
		case 1:
			MediationServiceImpl.a((MediationServiceImpl) owner, (com.applovin.impl.mediation.h_2)target, (String)value, (MaxAdapterParametersImpl)parameters, (q2_2)this.handler, (Activity)view, (com.applovin.impl.mediation.ads.a_2.a_3)listener);
		break;
		default:
			MediationServiceImpl.h((MediationServiceImpl) owner, (t2)value, (com.applovin.impl.mediation.h_2)target, (ViewGroup)parameters, (androidx.lifecycle.o_2)this.handler, (Activity)view, (com.applovin.impl.mediation.ads.a_2.a_3)listener);
		}


	}

	/**
	 * Generic form used by mode 0 callers; slots must match what run casts them to.
	 */
	public DeferredTask(Object owner, Object value, Object target, Object parameters,
			Object handler, Object view, Object listener, int mode) {
		this.owner = owner;
		this.value = value;
		this.target = target;
		this.parameters = parameters;
		this.handler = handler;
		this.view = view;
		this.listener = listener;
		this.mode = mode;
	}

}
