package tracking;

/** The analytics trackers the application keeps, one per id. */
public enum TrackerId {
    GLOBAL_TRACKER
}
