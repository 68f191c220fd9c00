package callback;

/**
 * A one-method event listener: onEvent gets the event's value.
 */
public interface EventCallback {
    void onEvent(Object event);
}
