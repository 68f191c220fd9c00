package app.recipe.ui;

/**
 * Marker interface.
 */
public interface Marker {
}
