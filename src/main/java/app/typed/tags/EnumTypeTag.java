/*
 * Four shared constants, all built with the same argument 3. They are therefore told apart only as
 * separate objects, not by the value they hold.
 */
package app.typed.tags;

public final class EnumTypeTag extends AbstractEnumTypeTag {
    public static final EnumTypeTag ENUM_A;
    public static final EnumTypeTag ENUM_B;
    public static final EnumTypeTag ENUM_C;
    public static final EnumTypeTag ENUM_D;

    public EnumTypeTag(int i) {
        super(i);
    }

    static {
        ENUM_A = new EnumTypeTag(3);
        ENUM_B = new EnumTypeTag(3);
        ENUM_C = new EnumTypeTag(3);
        ENUM_D = new EnumTypeTag(3);
    }
}
