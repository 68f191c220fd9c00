package dragdrop;

/** Parameter type of TouchInterceptor.setRemoveListener, which keeps no listener and calls none. */
public interface RemoveListener {
}
