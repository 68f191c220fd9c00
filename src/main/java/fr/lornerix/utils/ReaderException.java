/*
 * A checked exception for reading failures; wrapping an Exception gives it the message "Parsing
 * Error".
 */
package fr.lornerix.utils;

@SuppressWarnings("serial")
public class ReaderException extends Exception {
	public ReaderException() {}
	public ReaderException(String s) {super(s);}
	public ReaderException(Throwable e) { super(e); }
	public ReaderException(Exception e) {super("Parsing Error", e);}
}
