package l6;

import androidx.preference.Preference;

/**
 * A preference change that is always stored and then handled by j with the new value.
 */
public interface j extends Preference.OnPreferenceChangeListener {
    void j(Object newValue);

    @Override
    default boolean onPreferenceChange(Preference preference, Object newValue) {
        j(newValue);
        return true;
    }
}
