package app.recipe.ui;

/**
 * Listener for text entry dialog fragment.
 */
public interface TextResultListener {

    /**
     * Return text read from the user.
     *
     * @param textResult the text input by the user.
     */
    void onTextChosen(String textResult);
}
