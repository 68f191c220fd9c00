package widgets;

/**
 * One widget of a constraint layout: its dimension behaviours per axis (3 = match constraint),
 * match-constraint defaults (4 = ratio), ratio, size and baseline.
 */
public class Widget {
    public int[] dimensionBehaviors = new int[2];
    public int[] matchConstraintDefaults = new int[2];
    public float dimensionRatio;
    public boolean hasBaseline;
    private int width;
    private int height;
    private int baselineDistance;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBaselineDistance(int baselineDistance) {
        this.baselineDistance = baselineDistance;
    }

    public int getBaselineDistance() {
        return baselineDistance;
    }
}
