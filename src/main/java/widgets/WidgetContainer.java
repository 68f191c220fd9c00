package widgets;

import java.util.ArrayList;

/**
 * The root widget of a constraint layout: its children, minimum size, the current layout pass
 * and whether its dependency graph must be rebuilt.
 */
public class WidgetContainer extends Widget {
    public final ArrayList<Widget> children = new ArrayList<>();
    public final DependencyGraph dependencyGraph = new DependencyGraph();
    public int minWidth;
    public int minHeight;
    public int pass;

    /** Lays the container out for the current pass: it is never smaller than its minimum size. */
    public void layout() {
        setWidth(Math.max(getWidth(), minWidth));
        setHeight(Math.max(getHeight(), minHeight));
    }

    public static final class DependencyGraph {
        public boolean needsRebuild = true;
    }
}
