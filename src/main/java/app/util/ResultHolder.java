/*
 * Holds a login callback's value cast to ProductInfo and its key cast to String.
 */
package app.util;

public final class ResultHolder {
    public final ProductInfo model;
    public final String key;
    
    public ResultHolder(final login.FacebookLoginCallback facebookLoginCallback) {
        this.model = (ProductInfo)facebookLoginCallback.value;
        this.key = (String)facebookLoginCallback.key;
    }
}
