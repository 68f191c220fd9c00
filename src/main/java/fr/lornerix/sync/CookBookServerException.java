/*
 * Checked exception for server-side failures, created with or without a message.
 */
package fr.lornerix.sync;

public class CookBookServerException extends Exception
{
	public CookBookServerException()
	{
		super();
	}

	public CookBookServerException(String message)
	{
		super(message);
	}
}
