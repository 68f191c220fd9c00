package state;

/**
 * Loading: no other state replaces it.
 */
public final class FlowStateLoading extends FlowState {
    public FlowStateLoading() {
        super(Integer.MAX_VALUE);
    }
}
