package dialog;

import androidx.preference.Preference;

/**
 * A preference change that is always stored and then handled by onDismiss with the new value
 * (e.g. the restart dialog after a font size change).
 */
public interface DismissListener extends Preference.OnPreferenceChangeListener {
    void onDismiss(Object newValue);

    @Override
    default boolean onPreferenceChange(Preference preference, Object newValue) {
        onDismiss(newValue);
        return true;
    }
}
