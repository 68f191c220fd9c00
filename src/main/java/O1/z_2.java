package O1;

/**
 * Glide's loader-factory teardown under its shrunk name: factories with nothing to release.
 */
public interface z_2 {
}
