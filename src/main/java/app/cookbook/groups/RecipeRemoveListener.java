package app.cookbook.groups;

/**
 * A screen showing one group's recipes, whose cards offer removal from the group: it rebuilds its
 * list after a removal.
 */
public interface RecipeRemoveListener {

    void showGroupFragment();
}
