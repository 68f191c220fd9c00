package app.snackbar;

/**
 * How the snackbar manager tells a bar to show itself or to go away (event says why).
 */
public interface Callback {
    void show();

    void dismiss(int event);
}
