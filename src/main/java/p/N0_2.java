package p;

/**
 * Gson's object constructor under its shrunk name.
 */
public interface N0_2 {
    Object t();
}
