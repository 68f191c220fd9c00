package twilight;

/**
 * AppCompat's cached twilight state (night or day, and when it was last worked out).
 */
public final class DaylightState {
    public boolean isNight;
    public long nextUpdate;
}
