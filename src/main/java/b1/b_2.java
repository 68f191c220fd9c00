package b1;

/**
 * Opens a database connection by file name (androidx sqlite driver) under its shrunk name.
 */
public interface b_2 {
    a_2 i(String fileName);
}
