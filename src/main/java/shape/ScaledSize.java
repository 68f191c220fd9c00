package shape;

/**
 * A corner size moved by an adjustment (e.g. minus the stroke inset).
 */
public final class ScaledSize implements SizeSpec {
    public final float adjustment;
    public final SizeSpec other;

    public ScaledSize(float adjustment, SizeSpec other) {
        this.adjustment = adjustment;
        this.other = other;
    }
}
