package app.util;

/**
 * Where a list of entries came from.
 */
public interface EntrySource {
}
