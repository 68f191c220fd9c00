/*
 * Completion hook that the download task calls with the saved file after a successful download.
 */
package app.asynctask;

import java.io.File;

/**
 * Interface to turn AsyncTask into
 * 'callback', allowing task to
 * run in background thread uninterrupted
 * but fires its completion action on
 * UI thread.
 */
public interface FileCallback {

	public void onFileReady(File file);
}
