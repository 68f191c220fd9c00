package state;

/**
 * Nothing running yet.
 */
public final class FlowStateIdle extends FlowState {
    public static final FlowStateIdle INSTANCE = new FlowStateIdle();

    private FlowStateIdle() {
        super(0);
    }
}
