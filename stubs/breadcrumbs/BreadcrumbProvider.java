// Stands in for Firebase Crashlytics' breadcrumb source (no Firebase here): where analytics breadcrumbs are sent.
package breadcrumbs;

import crash.BreadcrumbSink;

public interface BreadcrumbProvider {
    void registerEventReceiver(BreadcrumbSink eventReceiver);
}
