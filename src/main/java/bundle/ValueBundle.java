package bundle;

/**
 * Seven values kept together in a fixed order (e.g. the executors and listeners of a load job).
 */
public final class ValueBundle {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;
}
