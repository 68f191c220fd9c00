/*
 * Checked exception that carries no message or cause, so catching it only signals that the
 * operation failed.
 */
package fr.lornerix.billing;

public class Base64DecoderException extends Exception {
	public Base64DecoderException() {
		super();
	}
}
