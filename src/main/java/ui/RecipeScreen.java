package ui;

/**
 * One of the watch's recipe screens (ingredients, directions): what it shows and how it hands over
 * to the other one.
 */
public interface RecipeScreen {

    /** Opens the other screen in place of this one. */
    void switchScreen();

    int getThemeColor();

    String getHeaderText();

    int getAccentColor();

    /** The lines shown, title line first. */
    String[] getStepLines();
}
