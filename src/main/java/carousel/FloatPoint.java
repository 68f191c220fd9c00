/*
 * Holds two mutable float coordinates; both constructors leave them at zero.
 */
package carousel;

public final class FloatPoint {
  public float x;
  public float y;

  public FloatPoint() {}

  public FloatPoint(int i) {}
}
