package config;

/**
 * Creates a new instance on request.
 */
public interface ConfigListener {
    Object create();
}
