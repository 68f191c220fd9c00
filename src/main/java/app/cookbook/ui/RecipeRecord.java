package app.cookbook.ui;

import java.util.List;

/**
 * Plain mutable holder. The empty constructor leaves name null and the numbers at 0.
 */
public final class RecipeRecord {
    public long recipeId;
    public String title;
    public String name;
    public long servings;
    public long cookMinutes;
    public long createdAt;
    public long updatedAt;
    public List tags;

    public RecipeRecord(String name) {
        this.name = name;
    }

    public RecipeRecord() {
    }
}
