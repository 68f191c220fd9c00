/*
 * Runs one image import off the calling thread. run calls RecipeImporter.downloadImage with the
 * stored arguments and packs the outcome into a Bundle that is sent to the handler. On success the
 * bundle holds the recipe's image path and the returned url. A failure gives an empty path plus an
 * error key, and the bundle always carries the canceled flag. interrupt sets the flag both here
 * and on the importer, whose own flag downloadImage checks between steps.
 */
package app.ralranor.importer;

import app.cookbook.ui.RecipeData;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.common.reflect.p_2;

import fr.lornerix.utils.SiteNotSupportedException;

/**
 * Thread that downloads a recipe image and reports the result to a handler.
 */
public final class ImageImportThread extends Thread {

	public final Handler handler;
	public final Context context;
	public final RecipeImporter importer;
	public final RecipeData recipe;
	public final String url;
	public final p_2 parser;
	public final Long recipeId;
	public final boolean download;
	public boolean canceled = false;

	public ImageImportThread(final Handler handler, final Context context, p_2 parser, final String url,
			final RecipeData recipe, Long recipeId, final boolean download) {
		this.handler = handler;
		this.context = context;
		this.parser = parser;
		this.recipe = recipe;
		this.url = url;
		this.recipeId = recipeId;
		this.download = download;
		this.importer = new RecipeImporter();
	}

	@Override
	public final void interrupt() {
		super.interrupt();
		// downloadImage reads the importer's flag, not this thread's, so both must be set for the
		// download to stop and for the result to report the cancel.
		importer.canceled = true;
		canceled = true;
	}

	@Override
	public final void run() {
		canceled = false;
		Bundle data = new Bundle();
		try {
			String file = importer.downloadImage(context, parser, url, recipe, recipeId, download);
			// downloadImage returns null when canceled and may return null or empty when no image
			// address was found; both land in the empty-string branch.
			if (file != null && !file.equals("")) {
				data.putString("imagePath", recipe.imagePath);
				data.putString("imageUrl", file);
			} else {
				data.putString("imagePath", "");
				data.putString("imageUrl", "");
			}
		} catch (java.io.IOException e) {
			AppUtils.logError(context, "Parsing Error", e);
			data.putString("imagePath", "");
			data.putString("error", "IOException");
			data.putString("message", e.toString());
		} catch (SiteNotSupportedException e) {
			AppUtils.logError(context, "SiteNotSupportedException", e);
			data.putString("imagePath", "");
			data.putString("error", "SiteNotSupportedException");
			data.putString("message", e.getMessage());
		} catch (final Throwable e) {
			AppUtils.logError(context, "Parsing Error", e);
			data.putString("imagePath", "");
			data.putString("error", e.toString());
		}
		data.putBoolean("canceled", canceled);
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}
    }
