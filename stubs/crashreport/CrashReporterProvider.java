// Stands in for Firebase Crashlytics' reporter provider (no Firebase here): the component it serves.
package crashreport;

import crashcore.CrashComponent;

public class CrashReporterProvider {
    public final CrashComponent component;

    public CrashReporterProvider(CrashComponent component) {
        this.component = component;
    }
}
