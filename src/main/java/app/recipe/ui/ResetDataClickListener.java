/*
 * Handles both buttons of the sync-count dialog and picks its behaviour from the mode given at
 * construction. Mode 0 passes the recipes table name, the recipescategories and recipestags table
 * names and a single id of -1 to B on a new p_2 helper, then calls q on it and cancels the dialog.
 * Any other mode stores sync_auto_delete as false, unticks the matching checkbox if the settings
 * screen shows it, and cancels the dialog.
 */
package app.recipe.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.CheckBoxPreference;

import com.google.common.reflect.p_2;

import fr.lornerix.activity.SettingsActivity;

import androidx.fragment.app.Fragment;

import app.cookbook.ui.SettingsFragment;
import prefs.PreferenceUtils;

import java.util.ArrayList;

public final class ResetDataClickListener implements DialogInterface.OnClickListener {
    public final int mode;
	public final SyncCountDialogFragment owner;

    public ResetDataClickListener(SyncCountDialogFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
        // SyncCountDialogFragment creates mode 0 for its positive button and mode 1 for its
        // negative one. The `which` argument is never read, so any mode other than 0 takes the
        // default branch.
        switch(mode) {
            case 0:
                p_2 database = new p_2(owner.getActivity());
                ArrayList tablesName = new ArrayList();

                tablesName.add("recipescategories");
                tablesName.add("recipestags");

                ArrayList deleteAllLocals = new ArrayList();

                deleteAllLocals.add(new Long(-1L));

                database.B(deleteAllLocals, "recipes", tablesName, "recipe");
                database.q();
                dialog.cancel();
                break;
            default:
                SharedPreferences settings = PreferenceUtils.getDefaultPreferences(owner.getActivity());
                SharedPreferences.Editor prefsEditor = settings.edit();

                prefsEditor.putBoolean("sync_auto_delete", false);
                // commit writes synchronously, so the stored value is already false before the
                // on-screen checkbox is changed below.
                prefsEditor.commit();

                // When the sync preference screen is open, its checkbox is updated too so it
                // matches the stored value.
                if (owner.getActivity() instanceof SettingsActivity) {
                    SettingsActivity settingsAcivity = (SettingsActivity) owner.getActivity();
                    Fragment pFragment = settingsAcivity.getSupportFragmentManager().findFragmentByTag("CookBookPreferences");

                    if(pFragment instanceof SettingsFragment) {
                        // This requires the fragment tagged CookBookPreferences to hold a
                        // CheckBoxPreference under this key. findPreference gives null when the
                        // key is absent.
                        CheckBoxPreference pref = (CheckBoxPreference) ((SettingsFragment) pFragment).findPreference("sync_auto_delete");

                        pref.setChecked(false);
                    }
                }
                dialog.cancel();

                break;
        }
	}
}
