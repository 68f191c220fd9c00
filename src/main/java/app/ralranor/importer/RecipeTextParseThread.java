/*
 * Parses pasted recipe text into stored recipes on a worker thread and reports the first new id to
 * the handler inherited from MessageThread. An IOException gives id -1 plus an error key, and the
 * message is sent only when a handler is set.
 */
package app.ralranor.importer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.common.reflect.p_2;

import fr.lornerix.RecipeImportShared;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * Thread that handles recipe creation from text import.
 */
public final class RecipeTextParseThread extends MessageThread {

	public RecipeImporter importer;
	public String text;
	public RecipeImportShared importShared;
	public p_2 parser;

	@Override
	public final void interrupt() {
		super.interrupt();
		// Only the importer's flag is set, so importer must be assigned before interrupt is
		// called.
		importer.canceled = true;
	}

	@Override
	public final void run() {
		Bundle data = new Bundle();
		try {
			BufferedReader reader = new BufferedReader(new StringReader(text));
			ArrayList<Long> ids = AppUtils.importRecipes(reader,
					false, parser);
			reader.close();
			// An empty result list gives -1, the same value used for failure.
			data.putLong("ID", ids.size() > 0 ? ids.get(0) : -1L);
		} catch (java.io.IOException e) {
			AppUtils.logError(importShared, "Parsing Error", e);
			data.putLong("ID", -1L);
			data.putString("error", "IOException");
		}
		Handler handler = this.handler;
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.setData(data);
			this.handler.sendMessage(msg);
		}
	}
}
