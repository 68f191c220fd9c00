/*
 * Two shared constants built with the same argument 3, so they differ only as separate objects.
 */
package app.typed.tags;

public final class FlagTypeTag extends com.facebook.appevents.g {
    public static final FlagTypeTag FLAG_A;
    public static final FlagTypeTag FLAG_B;

    public FlagTypeTag(int i) {
        super(i);
    }

    static {
        FLAG_A = new FlagTypeTag(3);
        FLAG_B = new FlagTypeTag(3);
    }
}
