/*
 * Passes all its public fields to ExportTools.backup on its own thread, so they must be assigned
 * before start. Mode 1 puts items in the second list slot with flags false, true, and any other
 * mode puts them in the first slot with flags true, false.
 */
package app.ralranor.importer;

import android.content.Context;
import android.os.Handler;

import com.google.common.reflect.p_2;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Thread that runs {@link ExportTools#backup} in one of two modes.
 */
public final class RecipeImportThread extends java.lang.Thread {

	public Context activity;
	public List items;
	public Charset charset;
	public String path;
	public String extension;
	public int mode;
	public p_2 database;
	public Handler callback;

	@Override
	public final void run() {
		if (mode == 1) {
			ExportTools.backup(callback, database, path, extension, charset, null, items, activity, false, true);
		} else {
			ExportTools.backup(callback, database, path, extension, charset, items, null, activity, true, false);
		}
	}
}
