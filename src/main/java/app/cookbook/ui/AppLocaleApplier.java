package app.cookbook.ui;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.preference.Preference;

public final class AppLocaleApplier implements Preference.OnPreferenceChangeListener {

	public static final AppLocaleApplier INSTANCE = new AppLocaleApplier();

	public AppLocaleApplier(SettingsFragment fragment) {}

	/**
	 * Applies the language tag chosen in the "lang" preference as the app's locales. AppCompat
	 * hands it to the LocaleManager on API 33+ and applies it itself below that.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
	    LocaleListCompat locales = LocaleListCompat.forLanguageTags((String) newValue);
	    if (!locales.equals(AppCompatDelegate.getApplicationLocales())) {
	        AppCompatDelegate.setApplicationLocales(locales);
	    }
	    return true;
	}

	public AppLocaleApplier() {}

}
