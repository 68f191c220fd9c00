/*
 * Shows a recipe that is fetched through MultiModeTask mode 1 rather than read from a local row,
 * with its images loaded from a remote media host. The import toolbar item stores a copy through
 * database.v after pointing its image path at a local jpg file that ModalAsyncTask downloads into,
 * then opens the stored copy in RecipeView. Two flags stop the wearable notification from being
 * sent twice, and they survive recreation through the saved state.
 */
package fr.lornerix.activity;

import app.asynctask.ModalAsyncTask;
import app.cookbook.callbacks.MultiModeTask;
import app.cookbook.ui.ClickDispatcher;
import app.cookbook.ui.MenuItemClickListener;
import app.cookbook.ui.RecipeData;
import app.ralranor.importer.AppUtils;
import app.views.ImageLoadTask;
import app.views.TaskBoundDrawable;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import com.google.android.material.appbar.MaterialToolbar;

import fr.lornerix.R;

public class FriendRecipeView extends RecipeView {
	
	public boolean recipeFetchStarted;
	
	public boolean notifSentWithoutImg, notifSentWithImg;
	
	public FriendRecipeView() {
		super();
		recipeFetchStarted = false;
		notifSentWithoutImg = false;
		notifSentWithImg = false;
	}
	
	@Override
	public final void notifyWearable() {
		// The flag takes the return value of buildWearableNotification, so a failed attempt is
		// retried on the next call and a successful one is not repeated.
		if(!notifSentWithoutImg) {
			notifSentWithoutImg = buildWearableNotification(null);
		}		
	}
	
	@Override
	public final RecipeData loadRecipe() {		
		// Returns the fetched recipe, null until it arrives. The fetch starts once, and only for a
		// non-negative id. recipeFetchStarted is not saved, so a recreated activity fetches again.
		if (recipe == null && (recipeId != null) && (recipeId >= 0) && !recipeFetchStarted) {	
			recipeFetchStarted = true;
			(new MultiModeTask(1, this)).execute(new Void[0]);
		}
		return recipe;
	}	
	
	/** The friend's recipe as fetched from the server: there is no local row for it to read. */
	@Override
	public final RecipeData getRecipe() {
		return recipe;
	}

	@Override
	public final void setupToolbar() {
		final MaterialToolbar toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
		toolbar.inflateMenu(R.menu.view_recipe_menu2);
		toolbar.setNavigationOnClickListener(new ClickDispatcher(10, this));
		toolbar.setOnMenuItemClickListener(new MenuItemClickListener(5, this));
	}
	
	@Override
	public final boolean onToolbarItemClick(final MenuItem item) {
		final int itemId = item.getItemId();
		switch (itemId) {		
			case R.id.item_importrecipe: {
				RecipeData recipe = this.getRecipe();
	    		long recipeId = -1L;
	    		if (recipe == null) {
	    			recipeId = -1L;
	    		} else {
	    			// Example: an image path ending in png still gets a jpg file name, because
	    			// both branches ask for the jpg extension.
	    			if(recipe.imagePath != null && !recipe.imagePath.equals("")) {
	    				final String colImgUrl = "https://assets.media.example/medias/" + recipe.imagePath;
	    				String filename = "";
	    				try {
	    					if(!colImgUrl.toLowerCase().endsWith("jpg") && !colImgUrl.toLowerCase().endsWith("jpeg")) {
	    						filename = AppUtils.getImageFilePath(this, recipe.name, "jpg");
	    					} else {
	    						filename = AppUtils.getImageFilePath(this, recipe.name, "jpg");
	    					}
	    					AppUtils.logDebug(this, "Downloading image " + colImgUrl);
	    					// The download runs in the background, but the local path is assigned
	    					// below right away, so the copy stored by database.v points at the
	    					// file before it has finished arriving.
	    					final ModalAsyncTask task = new ModalAsyncTask(this, colImgUrl, filename);
	    					task.execute(new Void[0]);
	    				} catch (Exception e) {
	    					// If creating or starting the task throws, filename keeps whatever it
	    					// held at that point, possibly empty, and that value still replaces
	    					// imagePath.
	    					AppUtils.logWarning(this, "Can't import image", e);
	    				}
	    				recipe.imagePath = filename;
	                }
	    			recipeId = database.v(recipe);
	    		}
	    		// Open the imported recipe
	    		if(recipeId != -1L) {
	    			final Intent i = new Intent(this, RecipeView.class);
					i.putExtra("_id", recipeId);
					startActivity(i);
	    		}
			}
			return true;
			default:
				return super.onToolbarItemClick(item);
		}
	}
	
	@Override
	public final void loadImageInto(final ImageView imgView, final String imgUrl) {
		// A null URL leaves the view as it is.
		if (imgUrl != null) {
			final String colImgUrl = "https://assets.media.example/medias/" + imgUrl;
			final ImageLoadTask task = new ImageLoadTask(imgView, null, this);
			final Bitmap tmp = BitmapFactory.decodeResource(getResources(), R.drawable.load_placeholder);							
			final TaskBoundDrawable taskBoundDrawable = new TaskBoundDrawable(getResources(), tmp, task);
			// The placeholder, tied to this task, is set before execute so the view shows an image
			// while the download runs.
			imgView.setImageDrawable(taskBoundDrawable);
			task.execute(new String[]{ colImgUrl });
		}
	}
	
	@Override
	public final void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			notifSentWithoutImg = savedInstanceState.getBoolean("recipeNotifSentWithoutImg");
			notifSentWithImg = savedInstanceState.getBoolean("recipeNotifSentWithImg");
		}
	}	
	
	@Override
	public final void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both flags are saved so that a recreated activity does not send the same wearable
		// notification again.
		outState.putBoolean("recipeNotifSentWithoutImg", notifSentWithoutImg);
		outState.putBoolean("recipeNotifSentWithImg", notifSentWithImg);
	}
}
