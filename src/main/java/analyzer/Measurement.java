package analyzer;

/**
 * The input and output of measuring one constraint-layout widget: behaviours and sizes going
 * in, measured size, baseline and whether the solver must run again coming out.
 */
public final class Measurement {
    public int horizontalBehavior;
    public int verticalBehavior;
    public int horizontalDimension;
    public int verticalDimension;
    public int measuredWidth;
    public int measuredHeight;
    public int measuredBaseline;
    public boolean measuredHasBaseline;
    public boolean measuredNeedsSolverPass;
    public int measureStrategy;
}
