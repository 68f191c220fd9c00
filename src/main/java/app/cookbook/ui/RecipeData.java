package app.cookbook.ui;

import model.FriendEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable recipe record with public mutable fields. The List fields are raw types, so their
 * element types are not checked.
 */
public final class RecipeData implements Serializable {

    public String videoUrl;
    public String url;
    public String thumbnail;
    public int servings;
    public int rating;
    public long recipeId;
    public SyncMarker ingredientAdapter;
    public String title;
    public List instructions;
    public List tags;
    public long modifiedAt;
    public List ingredients;
    public boolean modified;
    public String source;
    public long createdAt;
    public List steps;
    public String category;
    public String description;
    public String preparation;
    public String notes;
    public long updatedAt;
    public long lastSync;
    public String imagePath;
    public ArrayList photos;
    public FriendEntry cover;
    public String totalTime;
    public String name;
    public String difficulty;
    public String region;
    public String cookTime;
    public String prepTime;

    /**
     * Leaves lists and notes null; getNotes still returns "".
     */
    public RecipeData(String name, String region, String difficulty, String prepTime, String cookTime, String totalTime) {
        this.name = name;
        this.region = region;
        this.difficulty = difficulty;
        this.prepTime = prepTime;
        this.cookTime = cookTime;
        this.totalTime = totalTime;
    }

    public RecipeData(String name, String region, String difficulty, String prepTime, String cookTime, String totalTime, ArrayList ingredients,
                      ArrayList instructions, String imagePath, String notes, String source, String url,String video) {
        this.name = name;
        this.region = region;
        this.difficulty = difficulty;
        this.prepTime = prepTime;
        this.cookTime = cookTime;
        this.totalTime = totalTime;
        this.ingredients = ingredients;
        this.instructions = instructions;
        this.imagePath = imagePath;
        // setNotes turns null into "", so notes is never null after this constructor.
        this.setNotes(notes);
        this.thumbnail = source;
        this.url = url;
        this.videoUrl = video;
    }
    public RecipeData() {
    }

    /**
     * Returns "" for null, which covers the other constructors and direct writes to the field.
     */
    public final String getNotes() {
        String _notes = this.notes;
        if (_notes == null) _notes = "";
        return _notes;
    }

    public final void setNotes(String notes) {
        if (notes == null) {
            notes = "";
        }
        this.notes = notes;
    }
}
