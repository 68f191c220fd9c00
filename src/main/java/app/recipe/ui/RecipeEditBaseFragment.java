/*
 * A base for recipe-editor fragments. On creation it applies the theme, logs the fragment's class
 * name and creates dbHelper, on which H later calls q. getRecipeEditor reads the recipe held by
 * the RecipeEdit host.
 */
package app.recipe.ui;

import android.os.Bundle;

import com.google.common.reflect.p_2;
import fr.lornerix.RecipeEdit;
import app.cookbook.ui.RecipeData;
import app.ralranor.importer.AppUtils;
import y0.x_2;

public abstract class RecipeEditBaseFragment extends x_2 {
   public p_2 dbHelper;

   @Override
   public void E(Bundle savedInstanceState) {
      app.util2.AppUtils.applyTheme(this.j());
      super.E(savedInstanceState);
      StringBuilder message = new StringBuilder();
      message.append("Current fragment:");
      message.append(this.getClass().getSimpleName());
      String text = message.toString();
      AppUtils.logMessage(this.j(), text);
      this.dbHelper = new p_2(this.j());
   }

   @Override
   public final void H() {
      this.H = true;
      this.dbHelper.q();
   }

   public final RecipeData getRecipeEditor() {
      // Returns null when j() is null; otherwise the result must be a RecipeEdit or the cast
      // throws.
      return this.j() == null?null:((RecipeEdit)this.j()).recipe;
   }
}
