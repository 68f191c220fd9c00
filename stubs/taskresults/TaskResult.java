// Stands in for Play services' pending-result holder (no Play services here): the component it carries and the failure it was given.
package taskresults;

import com.google.android.gms.common.api.Status;

public class TaskResult {
    public Object component;
    public Status failure;

    public void setFailure(Status status) {
        failure = status;
    }
}
