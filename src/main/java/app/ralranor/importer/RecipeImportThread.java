package app.ralranor.importer;

import android.content.Context;

import H0.a_2;

import com.google.common.reflect.p_2;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Thread that runs {@link RecipeBackup#backup} in one of two modes.
 */
public final class RecipeImportThread extends java.lang.Thread {

	public Context context;
	public List items;
	public Charset charset;
	public String sourceUrl;
	public String sourceName;
	public int mode;
	public p_2 resolver;
	public a_2 importer;

	@Override
	public final void run() {
		// Mode 1 passes items as the seventh argument with flags false, true. Any other mode
		// passes them as the sixth with true, false.
		if (mode == 1) {
			RecipeBackup.backup(importer, resolver, sourceUrl, sourceName, charset, null, items, context, false, true);
		} else {
			RecipeBackup.backup(importer, resolver, sourceUrl, sourceName, charset, items, null, context, true, false);
		}
	}
}
