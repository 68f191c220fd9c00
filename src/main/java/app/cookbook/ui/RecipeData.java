package app.cookbook.ui;

import app.cookbook.fields.CustomFieldValue;

import model.FriendEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable recipe record with public mutable fields, one per column of the recipes table
 * (name is the title column, directions the recipe column), plus the rows linked to it.
 */
public final class RecipeData implements Serializable {

    public long recipeId;
    public String name;
    public String prepTime;
    public String cookTime;
    public String totalTime;
    public String description;
    public String ingredients;
    public String directions;
    public String url;
    public String imagePath;
    public String imageUrl;
    public String quantity;
    public String nutrition;
    public String comments;
    public String lang;
    public String source;
    public String videoUrl;
    public int rating;
    public long creationDate;
    public long modificationDate;
    public long revision;
    public long serverId;
    /** Number of additional images the server holds for the recipe. */
    public int mediaCount;
    public boolean hasCustomFields;
    public List<CustomFieldValue> customFieldValues;
    public List<ShoppingItem> categories;
    public List<SerializableRecipeRecord> tags;
    public List<ExportJob> images;
    public SyncMarker imageMetadata;
    /** The friend who owns a recipe read from the server. */
    public FriendEntry cover;
    /** Warnings the server returned while importing the recipe. */
    public List<String> importWarnings;

    /**
     * Leaves lists and imageUrl null; getImageUrl still returns "".
     */
    public RecipeData(String name, String prepTime, String cookTime, String ingredients, String directions, String url) {
        this.name = name;
        this.prepTime = prepTime;
        this.cookTime = cookTime;
        this.ingredients = ingredients;
        this.directions = directions;
        this.url = url;
    }

    public RecipeData(String name, String prepTime, String cookTime, String ingredients, String directions, String url, ArrayList categories,
                      ArrayList tags, String imagePath, String imageUrl, String quantity, String nutrition,String comments) {
        this.name = name;
        this.prepTime = prepTime;
        this.cookTime = cookTime;
        this.ingredients = ingredients;
        this.directions = directions;
        this.url = url;
        this.categories = categories;
        this.tags = tags;
        this.imagePath = imagePath;
        // setImageUrl turns null into "", so imageUrl is never null after this constructor.
        this.setImageUrl(imageUrl);
        this.quantity = quantity;
        this.nutrition = nutrition;
        this.comments = comments;
    }
    public RecipeData() {
    }

    /**
     * Returns "" for null, which covers the other constructors and direct writes to the field.
     */
    public final String getImageUrl() {
        String _imageUrl = this.imageUrl;
        if (_imageUrl == null) _imageUrl = "";
        return _imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        if (imageUrl == null) {
            imageUrl = "";
        }
        this.imageUrl = imageUrl;
    }
}
