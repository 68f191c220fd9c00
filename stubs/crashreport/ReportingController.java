// Stands in for Firebase Crashlytics' report controller (no Firebase here): the crash reporter it drives.
package crashreport;

import crash.CrashReporter;

public final class ReportingController {
    public final CrashReporter controller;

    public ReportingController(CrashReporter controller) {
        this.controller = controller;
    }
}
