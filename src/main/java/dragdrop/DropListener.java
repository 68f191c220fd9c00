package dragdrop;

/** Told by TouchInterceptor where a dragged row was dropped (list positions, header included). */
public interface DropListener {
    void drop(int from, int to);
}
