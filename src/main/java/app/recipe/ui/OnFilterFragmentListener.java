package app.recipe.ui;

/**
 * Marks an activity that can host the FilterFragment, which checks for it on attach.
 */
public interface OnFilterFragmentListener {
}
