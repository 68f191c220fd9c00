package theme;

import androidx.preference.Preference;

import app.cookbook.ui.SettingsFragment;

/**
 * The "theme" setting's change listener (kind 10): the value is stored and, as a new theme only
 * shows in a restarted app, the restart dialog is offered.
 */
public final class ThemeChangeListener implements Preference.OnPreferenceChangeListener {
    public final int kind;
    public final SettingsFragment fragment;

    public ThemeChangeListener(int kind, SettingsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsFragment.showRestartDialog(fragment);
        return true;
    }
}
