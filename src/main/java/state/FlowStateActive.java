package state;

/**
 * Running at a level.
 */
public final class FlowStateActive extends FlowState {
    public FlowStateActive(int level) {
        super(level);
    }
}
