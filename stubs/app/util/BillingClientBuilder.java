// Stands in for Play services' listener holder (part of the Wear data layer, a device link that is not here): the executor a listener's events run on, and the references cleared when it is let go.
package app.util;

import java.util.concurrent.Executor;

public class BillingClientBuilder {
    public final Executor executor;
    public Object dataListener;
    public Object messageListener;

    public BillingClientBuilder(Executor executor, Object listener) {
        this.executor = executor;
        this.dataListener = listener;
    }
}
