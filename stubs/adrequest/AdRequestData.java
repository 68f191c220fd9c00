// Stands in for Google Mobile Ads' query request holder (no ads service here): the request it carries.
package adrequest;

public class AdRequestData {
    public Object request;
}
