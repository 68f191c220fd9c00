// Stand-in for Firebase Crashlytics: remembers whether crash-report collection was switched on (no report service here).
package crash;

public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public boolean collectionEnabled;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void enableCollection() {
        collectionEnabled = true;
    }
}
