// Stands in for the Google Mobile Ads SDK's ad request controller: holds its manager.
package app.adrequest;

public final class AdRequestController {
    public final Object manager = new AdRequestManager();
}
