// Stands in for the Facebook SDK's suggested-events click listener (no Facebook service here): the screen it watches.
package app.tasks;

import java.util.HashSet;
import java.util.Set;

public final class ClickTracker {
    /** Keys of the views a listener is attached to. */
    public static final Set<Integer> handledViews = new HashSet<>();
    /** The name of the screen the clicked view is on. */
    public String screenName;

    public ClickTracker(String screenName) {
        this.screenName = screenName;
    }
}
