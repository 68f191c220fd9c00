// Stands in for Google Analytics' delayed service task (no analytics service here): its owner and clock.
package gtmtasks;

import clock.TimeSource;

public class TimedTask {
    public final Object owner;
    public final TimeSource clock;

    public TimedTask(Object owner, TimeSource clock) {
        this.owner = owner;
        this.clock = clock;
    }
}
