// Stand-in for the Google Analytics instance: hands out the app's trackers and keeps them.
package analytics;

import android.content.Context;

import java.util.ArrayList;

public final class AnalyticsRegistry {
    public static final ArrayList<Tracker> registered = new ArrayList<>();

    private AnalyticsRegistry() {
    }

    public static synchronized Tracker newTracker(Context context) {
        Tracker tracker = new Tracker();
        registered.add(tracker);
        return tracker;
    }
}
