package shape;

/**
 * A corner size of a shape.
 */
public interface SizeSpec {
}
