package app.ralranor.importer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.common.reflect.p_2;

import fr.lornerix.utils.ReaderException;
import fr.lornerix.utils.SiteNotSupportedException;

/**
 * Thread that imports the recipe of a web page through {@link RecipeImporter#importRecipe}. body is
 * the page HTML when the caller already has it (null: the page is downloaded). The result goes to
 * handler as a Bundle: "ID" the new recipe id, or "error", "message" and "stacktrace".
 */
public final class HtmlFetchTask extends MessageThread {

	public final Context context;
	public final p_2 database;
	public final String url;
	public final String body;
	public final String cookies;
	/**
	 * A page opened from a shared link must be supported (true); a page the user chose in the
	 * browser (with its HTML and cookies) falls back to the generic reader (false).
	 */
	public final boolean strict;
	public final RecipeImporter importer = new RecipeImporter();

	public HtmlFetchTask(Handler handler, Context context, p_2 database, String url, String body) {
		this(handler, context, database, url, body, null, true);
	}

	public HtmlFetchTask(Handler handler, Context context, p_2 database, String url, String body, String cookies) {
		this(handler, context, database, url, body, cookies, false);
	}

	private HtmlFetchTask(Handler handler, Context context, p_2 database, String url, String body, String cookies,
			boolean strict) {
		this.handler = handler;
		this.context = context;
		this.database = database;
		this.url = url;
		this.body = body;
		this.cookies = cookies;
		this.strict = strict;
	}

	@Override
	public final void interrupt() {
		super.interrupt();
		// The importer checks its flag between steps and then returns -1 without storing.
		importer.canceled = true;
	}

	@Override
	public final void run() {
		Bundle data = new Bundle();
		try {
			data.putLong("ID", importer.importRecipe(context, database, url, body, cookies, strict));
		} catch (SiteNotSupportedException e) {
			putError(data, "SiteNotSupportedException", e);
		} catch (ReaderException e) {
			putError(data, "ReaderException", e);
		} catch (java.io.IOException e) {
			putError(data, "IOException", e);
		} catch (RuntimeException e) {
			putError(data, e.getClass().getSimpleName(), e);
		}
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	private void putError(Bundle data, String error, Exception e) {
		AppUtils.logImportError(context, "Can't import the recipe from " + url, e);
		data.putString("error", error);
		data.putString("message", e.getMessage());
		data.putString("stacktrace", AppUtils.stackTraceOf(e));
	}
}
