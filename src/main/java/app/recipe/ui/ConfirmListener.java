package app.recipe.ui;

/**
 * Listener for confirm dialog fragment.
 *
 */
public interface ConfirmListener {

    /**
     * Ok button is clicked.
     */
    void onConfirmed();
}
