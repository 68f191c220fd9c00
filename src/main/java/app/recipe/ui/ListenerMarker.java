package app.recipe.ui;

/**
 * Listener interface marker
 */
public interface ListenerMarker {

}
