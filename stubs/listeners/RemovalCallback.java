// Stands in for the Wear data layer's listener-removal result holder (a device link, not here): the failure it was given.
package listeners;

import com.google.android.gms.common.api.Status;

public class RemovalCallback {
    public Status failure;

    public void setFailure(Status status) {
        failure = status;
    }
}
