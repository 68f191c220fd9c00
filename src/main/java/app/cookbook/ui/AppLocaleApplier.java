package app.cookbook.ui;

import android.os.Build;

import java.util.Objects;

import concurrent.SerialQueue;
import delegate.LocaleDelegate;
import delegate.LocaleListFactory;
import delegate.LocaleManagerAccess;
import locale.AppLocales;
import prefs.CursorProvider;

public final class AppLocaleApplier implements CursorProvider {

	public static final AppLocaleApplier INSTANCE = new AppLocaleApplier();

	public AppLocaleApplier(SettingsFragment fragment) {}

	@Override
	public void accept(Object obj) {
	    // The argument must be a String of locale tags, otherwise the cast throws.
	    AppLocales locales = AppLocales.fromTags((String) obj);
	    SerialQueue storedLocales = LocaleDelegate.serialQueue;
	    Objects.requireNonNull(locales);
	    // From API 33 the tags go to the locale manager, skipped when none is returned. Older
	    // versions store and apply them only when they differ from the current ones.
	    if (Build.VERSION.SDK_INT >= 33) {
	        Object localeManager = LocaleDelegate.getLocaleManager();
	        if (localeManager != null) {
	            LocaleManagerAccess.setApplicationLocales(localeManager, LocaleListFactory.create(locales.list.toTags()));
	        }
	    } else if (!locales.equals(LocaleDelegate.appLocales)) {
	        // Assignment and applyLocales happen under one lock, so other holders of localeLock
	        // never see them interleaved.
	        synchronized (LocaleDelegate.localeLock) {
	            LocaleDelegate.appLocales = locales;
	            LocaleDelegate.applyLocales();
	        }
	    }
	}

	public AppLocaleApplier() {}

}
