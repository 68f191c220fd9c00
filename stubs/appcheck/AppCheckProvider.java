// Stands in for Firebase App Check's provider factory (no Firebase here): a provider per app.
package appcheck;

import core.AppInstance;

public final class AppCheckProvider {
    public static final AppCheckProvider INSTANCE = new AppCheckProvider(null);

    public final AppInstance app;

    private AppCheckProvider(AppInstance app) {
        this.app = app;
    }

    public static AppCheckProvider create(AppInstance app) {
        return new AppCheckProvider(app);
    }
}
