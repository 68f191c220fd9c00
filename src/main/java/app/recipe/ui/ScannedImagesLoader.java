/*
 * Fetches the scanned-image paths of one recipe, downloads each as a bitmap and posts it to the
 * given Handler, so the network work runs on whatever thread calls run while results reach the
 * handler's thread. Each bitmap is posted in its own runnable as soon as it loads; when no paths
 * come back, a different runnable is posted instead.
 */
package app.recipe.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import app.ralranor.helper.TaskRunnable;
import app.ralranor.importer.AppUtils;
import fr.lornerix.fragments.RecipeScannedImagesFragment;
import fr.lornerix.sync.CookBookServerException;
import fr.lornerix.sync.CookBookSyncManager;
import fr.lornerix.utils.http.HttpException;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public final class ScannedImagesLoader implements Runnable {
	public final RecipeScannedImagesFragment fragment;
	public final long recipeId;
	public final Handler handler;
	public final float offset;
	public final View view;

	public ScannedImagesLoader(RecipeScannedImagesFragment fragment, long recipeId, Handler handler, View view, float offset) {
		this.fragment = fragment;
		this.recipeId = recipeId;
		this.handler = handler;
		this.view = view;
		this.offset = offset;
	}

	@Override
	public final void run() {
		Fragment fragment = this.fragment;
		ArrayList<String> urls = null;
		try {
			CookBookSyncManager syncManager = CookBookSyncManager.getInstance();
			FragmentActivity activity = fragment.getActivity();
			String id = String.valueOf(recipeId);
			syncManager.getClass();
			urls = CookBookSyncManager.fetchScannedImages(activity, id);
		} catch (CookBookServerException | HttpException | IOException | JSONException e) {
			AppUtils.logError(fragment.getActivity(), "Can't get recipe scanned images", e);
			return;
		}
		Handler handler = this.handler;

		try {
			// A null or empty list posts the single no-images runnable instead of any bitmap.
			if (urls != null && urls.size() > 0) {
				for (int i = 0; i < urls.size(); i++) {
					String url = urls.get(i);
					// Each path is appended to a fixed base address; an IOException on one
					// download ends the loop, so images already posted stay and later ones are
					// skipped.
					Bitmap bp = AppUtils.loadBitmap("https://assets.recipes.example/medias/" + url);
					handler.post(new TaskRunnable(29, this, bp, false));
				}
			}
			else {
				handler.post(new app.task.TaskRunnable(23, this));
			}
		} catch (IOException e) {
			AppUtils.logError(fragment.getActivity(), "Can't get recipe scanned images", e);
		}
	}
}
