package B3;

/**
 * A view's padding relative to its layout direction (Material's RelativePadding), under its
 * shrunk name.
 */
public final class q_2 {
    public int start;
    public int top;
    public int end;
    public int bottom;

    public q_2(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}
