// Stands in for the Wear data layer's service connection (a device link, not here): the service it is bound to, null until connected.
package wearable;

import android.os.IInterface;

public class ServiceClient {
    public IInterface service;

    public IInterface getService() {
        return service;
    }
}
