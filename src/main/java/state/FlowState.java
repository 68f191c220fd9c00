package state;

/**
 * A state of a flow; among active states, the one of the higher level wins.
 */
public abstract class FlowState {
    public final int level;

    protected FlowState(int level) {
        this.level = level;
    }
}
