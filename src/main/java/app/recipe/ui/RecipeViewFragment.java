/*
 * A base for fragments that show a recipe inside a RecipeView host. It renders HTML into text
 * views and returns the host's recipe. It also returns the host's cached list of groups,
 * rebuilding it from a cursor keyed by recipe id when the cache is null or RecipeView.needsReload
 * is set. Subclasses implement reloadData, which both reload and refresh call.
 */
package app.recipe.ui;

import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.google.common.reflect.p_2;
import fr.lornerix.activity.RecipeView;
import app.cookbook.ui.RecipeData;
import app.ralranor.importer.AppUtils;
import y0.x_2;

import java.util.ArrayList;
import java.util.List;

public abstract class RecipeViewFragment extends x_2 {
   public p_2 dbHelper;

   // Font tags are rewritten to spans before the HTML is rendered
   public static void setHtmlText(TextView view, String html) {
      // For example, "<font color=red>x</font>" becomes "<span color=red>x</span>"; replaceAll
      // reads these patterns as regexes, but they contain no special characters.
      String converted = html.toString().replaceAll("<font", "<span").replaceAll("</font", "</span");
      // The two-argument fromHtml exists only from API 24, so older versions use the one-argument
      // form.
      if(Build.VERSION.SDK_INT >= 24) {
         view.setText(Html.fromHtml(converted, 63));
      } else {
         view.setText(Html.fromHtml(converted));
      }

   }

   public final RecipeData getRecipeModel() {
      return this.j() == null?null:((RecipeView)this.j()).loadRecipe();
   }

   // Returns the recipe's groups, reloading them from the database when missing or marked stale
   public final List loadGroups() {
      if(this.j() == null) {
         return null;
      } else {
         RecipeView activity = (RecipeView)this.j();
         List result;
         // The cache is used only when the list is non-null and needsReload is false; otherwise
         // the list is rebuilt.
         if(activity.imageList != null && !RecipeView.needsReload) {
            result = activity.imageList;
         } else {
            ArrayList groups = null;
            Long recipeId = activity.recipeId;
            // A null or negative id skips the query and leaves groups null, which is cached as
            // null, so the next call queries again.
            if(recipeId != null && recipeId >= 0L) {
               p_2 database = activity.database;
               ArrayList loaded = new ArrayList();
               Cursor cursor = database.O(recipeId.longValue());
               if(cursor != null && cursor.getCount() > 0) {
                  if(cursor.getCount() > 0) {
                     cursor.moveToFirst();
                     // Each row's recipegroup value is passed to u0 with true and the result is
                     // appended, so the list follows cursor order.
                     loaded.add(database.u0(cursor.getLong(cursor.getColumnIndexOrThrow("recipegroup")), true));

                     while(cursor.moveToNext()) {
                        loaded.add(database.u0(cursor.getLong(cursor.getColumnIndexOrThrow("recipegroup")), true));
                     }
                  }

                  cursor.close();
                  groups = loaded;
               } else if(cursor != null) {
                  cursor.close();
               }
            }

            // The result is stored on the host, so later calls from any fragment of this host
            // reuse it.
            activity.imageList = groups;
            result = groups;
         }

         return result;
      }
   }

   @Override
   public void E(Bundle savedInstanceState) {
      app.util2.AppUtils.applyTheme(this.j());
      super.E(savedInstanceState);
      this.dbHelper = new p_2(this.j());
      StringBuilder message = new StringBuilder();
      message.append("RecipeFragment current fragment:");
      message.append(this.getClass().getSimpleName());
      String text = message.toString();
      AppUtils.logMessage(this.j(), text);
   }

   @Override
   public void H() {
      this.H = true;
      this.dbHelper.q();
   }

   /**
    * Both reload and refresh only call this, so each subclass decides what reloading does.
    */
   public abstract void reloadData();

   /** RecipeView.resetFragments: shows the recipe as it is now. */
   public final void reload() {
      this.reloadData();
   }

   public final void refresh() {
      this.reloadData();
   }
}
