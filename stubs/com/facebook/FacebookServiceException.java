// Stands in for the Facebook SDK's service exception (no Facebook service here).
package com.facebook;

public class FacebookServiceException extends FacebookException {
    public FacebookServiceException(q_2 requestError, String message) {
        super(message);
    }
}
