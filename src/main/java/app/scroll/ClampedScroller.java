package app.scroll;

/**
 * The speed ramp of an auto-scroll (androidx AutoScrollHelper's ClampedScroller): it ramps up
 * from startTime, and after stopTime ramps down over rampDownDuration from stopValue.
 */
public final class ClampedScroller {
    public long startTime;
    public long stopTime = -1L;
    public long lastTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float velocity;

    /** The ramp value, 0 to 1, at the given time. */
    public float valueAt(long currentTime) {
        if (currentTime < startTime) {
            return 0f;
        }
        if (stopTime < 0 || currentTime < stopTime) {
            return constrain((currentTime - startTime) / (float) rampUpDuration) * 0.5f;
        }
        long elapsedSinceStop = currentTime - stopTime;
        return (1f - stopValue) + stopValue * constrain(elapsedSinceStop / (float) rampDownDuration);
    }

    private static float constrain(float value) {
        return value < 0f ? 0f : Math.min(value, 1f);
    }
}
