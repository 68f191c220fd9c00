package androidx.lifecycle;

/**
 * androidx Lifecycle under its shrunk name: the lifecycle the full-screen ad's show call
 * (app.cookbook.ui.DeferredTask) is bound to.
 */
public abstract class o_2 extends Lifecycle {
}
