// Stands in for the Wear data layer's service connection holder (a device link, not here): the service it dispatches calls to.
package app.wear.parcel;

public class ParcelHolder {
    public Service service;

    public interface Service {
        void dispatch(ParcelHolder holder, Object callback, Object key);
    }
}
