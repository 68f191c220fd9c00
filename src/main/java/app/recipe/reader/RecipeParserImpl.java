/*
 * Concrete RecipeParser for the RecipeParser(Context, Class) layout, whose base build method makes
 * the Glide MediaUriLoader. The recipe getters return empty values, and the lifecycle hooks do
 * nothing.
 */
package app.recipe.reader;

import android.content.Context;
import android.content.IntentFilter;
import android.os.IBinder;

import buffers.Frame;

import crypto.StreamCipher;

import java.util.ArrayList;
import java.util.List;

public final class RecipeParserImpl extends RecipeParser {
    public RecipeParserImpl(Context context, Class cls) {
        super(context, cls);
    }

    @Override
    public final void start() {
    }

    @Override
    public final void apply(Frame frame) {
    }

    @Override
    public final void stop() {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final StreamCipher newCipher(byte[] key, int initialCounter) {
        // Returns null rather than a cipher.
        return null;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final IntentFilter createIntentFilter() {
        // The filter has no actions, so register unregisters and then returns without registering
        // anything.
        return new IntentFilter();
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public final String getInstructions(String page) {
        return "";
    }

    @Override
    public final List getCategories(String page) {
        return new ArrayList<>();
    }

    @Override
    public final String getCookTime(String page) {
        return "";
    }

    @Override
    public final String getContent() {
        return "";
    }

    @Override
    public final String getIngredients(String page) {
        return "";
    }

    @Override
    public final String getPrepTime(String page) {
        return "";
    }

    @Override
    public final String getServings(String page) {
        return "";
    }

    @Override
    public final Object fromBinder(IBinder binder) {
        // Returns the binder unchanged, so getRemoteCreator caches the raw creator instance.
        return binder;
    }

    @Override
    public final String getName(String page) {
        return "";
    }

    @Override
    public final void release() {
    }
}
