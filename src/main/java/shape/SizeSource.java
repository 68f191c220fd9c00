package shape;

/**
 * A shape drawable's stroke inset.
 */
public interface SizeSource {
    float getInset();
}
