package fr.lornerix.sync.auth;

/**
 * Checked exception; it carries only a message, never a cause.
 */
public class TokenRevokedException extends Exception {
    /**
     * Constructs a new TokenRevokedException with the given message.
     *
     * @param message the error message
     */
    public TokenRevokedException(String message) {
        super(message);
    }
}
