package pending;

import java.util.List;

/**
 * Process-wide list of the import warnings that the recipe server returned for recipes imported
 * without the strict check; entries accumulate across imports.
 */
public final class PendingRecipes {

    private static final PendingRecipes INSTANCE = new PendingRecipes();

    public List entries;

    private PendingRecipes() {
    }

    public static PendingRecipes getInstance() {
        return INSTANCE;
    }
}
