// Stands in for the Facebook SDK's "operation cancelled" exception (no Facebook service here).
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
