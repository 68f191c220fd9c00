package app.preference;

import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;

/**
 * The list adapter of a preference screen (androidx PreferenceGroupAdapter).
 */
public final class PreferenceScreenHelper extends PreferenceGroupAdapter {
    public PreferenceScreenHelper(PreferenceGroup screen) {
        super(screen);
    }

    /** Rebuilds the list from the screen's current preferences. */
    public void updatePreferences() {
        onPreferenceHierarchyChange(null);
    }
}
