package holders;

/**
 * One value of a kind (28 = a web message port).
 */
public final class TypedHolder {
    public final int kind;
    public Object value;

    public TypedHolder(int kind, boolean unused) {
        this.kind = kind;
    }
}
