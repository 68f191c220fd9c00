package androidx.lifecycle;

/**
 * A service that is a lifecycle owner (androidx LifecycleService's role), under its shrunk name:
 * the owner a service lifecycle dispatcher drives.
 */
public interface w_2 extends LifecycleOwner {
}
