/*
 * Five shared constants, all built with the same argument 3. They differ only as separate objects,
 * not by the value passed to IntTypeTag.
 */
package app.typed.tags;

public final class SimpleTypeTag extends IntTypeTag {
    public static final SimpleTypeTag TYPE_A;
    public static final SimpleTypeTag TYPE_B;
    public static final SimpleTypeTag TYPE_C;
    public static final SimpleTypeTag TYPE_D;
    public static final SimpleTypeTag TYPE_E;

    public SimpleTypeTag(int i) {
        super(i);
    }

    static {
        TYPE_A = new SimpleTypeTag(3);
        TYPE_B = new SimpleTypeTag(3);
        TYPE_C = new SimpleTypeTag(3);
        TYPE_D = new SimpleTypeTag(3);
        TYPE_E = new SimpleTypeTag(3);
    }
}
