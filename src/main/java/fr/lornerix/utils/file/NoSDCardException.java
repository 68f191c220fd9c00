package fr.lornerix.utils.file;

/**
 * Exception thrown when no SDCard is present
 *
 */
@SuppressWarnings("serial")
public class NoSDCardException extends Exception {
}
