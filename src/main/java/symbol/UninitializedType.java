package symbol;

/**
 * The type of the marker that a state slot has not been written yet.
 */
public final class UninitializedType {
    public final String name;

    public UninitializedType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
