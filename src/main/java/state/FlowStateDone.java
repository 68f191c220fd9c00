package state;

/**
 * Finished: any new state replaces it.
 */
public final class FlowStateDone extends FlowState {
    public FlowStateDone() {
        super(0);
    }
}
