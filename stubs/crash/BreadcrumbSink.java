// Stands in for Firebase Crashlytics' analytics breadcrumb receiver (no Firebase here): the core it writes breadcrumbs to.
package crash;

public class BreadcrumbSink {
    public final CrashCore core;

    public BreadcrumbSink(CrashCore core) {
        this.core = core;
    }
}
