package app.recipe.ui;

/**
 * Listener notified when a dialog is dismissed.
 */
public interface DismissListener {

    /**
     * Called by ReportErrorDialog on dismissal, and only when the host implements this interface.
     */
    void onDismissed();
}
