package app.recipe.ui;

/**
 * Marks the main activity as the host of the recipe-list dialogs (the keyword search dialog casts
 * its activity to it).
 */
public interface MainHost {
}
