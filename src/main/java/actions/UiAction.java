package actions;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.cookbook.ui.SettingsDialogClickListener;

/**
 * Runs on the main thread once the image directory was moved: the directory preference shows and
 * selects the new location and can be changed again.
 */
public final class UiAction implements Runnable {
    public final int kind;
    public final SettingsDialogClickListener owner;
    public final Preference preference;
    public final String location;

    public UiAction(int kind, SettingsDialogClickListener owner, Preference preference, String location) {
        this.kind = kind;
        this.owner = owner;
        this.preference = preference;
        this.location = location;
    }

    @Override
    public void run() {
        preference.setSummary(location);
        if (preference instanceof ListPreference) {
            ((ListPreference) preference).setValue(location);
        }
        preference.setEnabled(true);
    }
}
