/*
 * Checked exception with only a no-argument constructor, so it carries no message or cause.
 */
package fr.lornerix.billing;

public class IabException extends Exception {
	public IabException() {}
}
