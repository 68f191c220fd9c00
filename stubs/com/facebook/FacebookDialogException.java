// Stands in for the Facebook SDK's web-dialog exception (no Facebook service here).
package com.facebook;

public class FacebookDialogException extends FacebookException {
    public FacebookDialogException(String message, int errorCode, String failingUrl) {
        super(message);
    }
}
