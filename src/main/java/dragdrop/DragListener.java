package dragdrop;

/** Parameter type of TouchInterceptor.setDragListener, which keeps no listener and calls none. */
public interface DragListener {
}
