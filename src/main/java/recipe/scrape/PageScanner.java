package recipe.scrape;

import app.cookbook.ui.SerializableRecipeRecord;
import app.cookbook.ui.ShoppingItem;

import java.util.List;

/**
 * The recipe fields a page scanner fills in (JSON-LD, microdata, hRecipe...). SiteRecipeParser
 * reads them from whichever scanner found the recipe. Only notes starts filled (empty), because no
 * scanner resets it and the recipe is built from it.
 */
public abstract class PageScanner {

   public String name;
   public String prepTime;
   public String cookTime;
   public String totalTime;
   public String imageUrl;
   public String yields;
   public String nutrition;
   public String description;
   public String author;
   public String videoUrl;
   public StringBuilder ingredients;
   public StringBuilder instructions;
   public StringBuilder notes = new StringBuilder();
   public List<ShoppingItem> categories;
   public List<SerializableRecipeRecord> tags;
}
