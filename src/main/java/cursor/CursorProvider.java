package cursor;

/**
 * Provides a value on request.
 */
public interface CursorProvider {
    Object get();
}
