package results;

/**
 * Makes an object, or fails when none can be made.
 */
public interface ResultCallback {
    Object fail();
}
