package shape;

/**
 * A corner size that stays as it is when the shape's stroke is inset.
 */
public final class FixedSize implements SizeSpec {
    public final float size;

    public FixedSize(float size) {
        this.size = size;
    }
}
