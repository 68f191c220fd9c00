package holders;

/**
 * One name/value entry of a to-string helper's chain (Guava's ToStringHelper value holder).
 */
public class ValueNode {
    public Object name;
    public Object value;
    public ValueNode next;

    /** kind 26 = a plain value entry. */
    public ValueNode(int kind) {
    }
}
