/*
 * Checked exception signalling that a synchronization is already running; it can wrap a cause.
 */
package fr.lornerix.sync;

public class SynchronizationRunningException extends Exception
{
	public SynchronizationRunningException()
	{
		super();
	}

	public SynchronizationRunningException(Throwable throwable)
	{
		super(throwable);
	}
}
