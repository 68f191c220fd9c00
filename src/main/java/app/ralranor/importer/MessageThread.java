package app.ralranor.importer;

import android.os.Handler;

/**
 * Thread that reports its result to a handler.
 */
public abstract class MessageThread extends Thread {

	/**
	 * May stay null; subclasses then send nothing.
	 */
	public Handler handler;

}
