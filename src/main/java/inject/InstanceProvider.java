package inject;

/** A provider of instances (javax.inject style): each get() builds or returns one. */
public interface InstanceProvider {
    Object get();
}
