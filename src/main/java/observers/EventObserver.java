package observers;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Observer;

import app.cookbook.ui.RecipeData;
import app.recipe.ui.ScannedImagesLoader;

import fr.lornerix.fragments.RecipeScannedImagesFragment;

/**
 * Observer of the recipe events of the shared view model. Kind 1: when a saved recipe arrives,
 * its scanned images are fetched in the background and shown in the scan screen's view.
 */
public final class EventObserver implements Observer<Object> {
    public final int kind;
    public final Object owner;
    public final View view;

    public EventObserver(int kind, Object owner, View view) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onChanged(Object value) {
        // The scan page keeps a recipe's scanned pages under the recipe's server id.
        if (kind == 1 && value instanceof RecipeData && ((RecipeData) value).serverId > 0) {
            RecipeScannedImagesFragment fragment = (RecipeScannedImagesFragment) owner;
            float density = view.getResources().getDisplayMetrics().density;
            new Thread(new ScannedImagesLoader(fragment, ((RecipeData) value).serverId,
                    new Handler(Looper.getMainLooper()), view, density)).start();
        }
    }
}
