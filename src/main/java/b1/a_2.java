package b1;

/**
 * An open database connection (androidx sqlite) under its shrunk name.
 */
public interface a_2 {
}
