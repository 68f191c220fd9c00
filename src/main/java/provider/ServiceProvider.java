package provider;

/**
 * Makes the instance a component provides.
 */
public interface ServiceProvider {
    Object getInstance();
}
