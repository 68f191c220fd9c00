/*
 * A ReaderException subtype, so ReaderException handlers also catch it.
 */
package fr.lornerix.utils;

@SuppressWarnings("serial")
public class SiteNotSupportedException extends ReaderException {
	public SiteNotSupportedException() {
		super();
	}
	public SiteNotSupportedException(String message) {
		super(message);
	}
}
