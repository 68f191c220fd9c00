/*
 * Shows a recipe's ingredient list as HTML in one or two text columns, together with a servings
 * line. refreshView rebuilds the tinted icon, the ingredient text and the servings line. It runs
 * when G builds the view, from reloadData, and in N whenever the host's loadedAt is newer than
 * lastRefreshTime. N also registers a local receiver for "scale" broadcasts, which H unregisters.
 * On first creation E adds an IngredientSectionFragment for section 4 as a child.
 */
package fr.lornerix.fragments;

import app.display.ActionBroadcastReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import J0.y_2;

import app.ralranor.support.ActionDispatcher;

import app.cookbook.ui.Ingredient;
import app.cookbook.ui.RecipeData;

import app.recipe.ui.IngredientSectionFragment;
import app.recipe.ui.MenuDelegate;
import app.recipe.ui.RecipeViewFragment;

import androidx.core.view.ViewCompat;

import app.ralranor.importer.AppUtils;

import app.crashreport.DispatchingCallback;

import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import fr.lornerix.activity.RecipeView;

import java.text.DecimalFormat;

import androidx.fragment.app.FragmentManager;
import y0.a_2;

public class RecipeIngredientFragment
  extends RecipeViewFragment
{
  /**
   * Looked up again in every refreshView before updateIngredientsText writes into it.
   */
  public TextView leftColumn;
  /**
   * Created anew in G, bound to this fragment.
   */
  public ActionDispatcher scaleHelper;
  /**
   * Set by the inflation in G; every view lookup goes through it, so refreshView cannot run before
   * G.
   */
  public View rootView;
  /**
   * Time in milliseconds of the last refreshView; N compares it with the host's loadedAt.
   */
  public long lastRefreshTime;
  /**
   * Registered for "scale" in N and unregistered in H, and also just before each re-registration.
   */
  public final ActionBroadcastReceiver scaleReceiver = new ActionBroadcastReceiver(2, this);
  
  public RecipeIngredientFragment() {}
  
  /**
   * Splits the ingredients at newlines and builds two HTML halves, adding a colored bullet to each
   * non-blank line when the bullet setting is on. The halves are then shown in one or two columns
   * depending on the pager and the line count.
   */
  public final void updateIngredientsText(int color)
  {
    String ingredients = getRecipeModel().ingredients;
    StringBuilder leftDescription = new StringBuilder();
    StringBuilder rightDescription = new StringBuilder();
    if (ingredients == null) {
      return;
    }
    // Adjacent paragraphs are joined first, so that a newline between them does not split one
    // ingredient into two entries.
    ingredients = ingredients.replaceAll("</p>\n<p>", "</p><p>");
    String[] ingredientsArray = ingredients.split("\n");
    // Only the value "bullet" enables bullets; a missing setting defaults to "nothing", which
    // gives none.
    String display = y_2.a(j()).getString("recipe_ingredients_formating", "nothing");
    boolean toBullets = display.equals("bullet");
    // Rounds up so the left half gets the extra line: 7 lines give 4, with indexes 0 to 3 on the
    // left and 4 to 6 on the right.
    int splitLine = (ingredientsArray.length + 1) / 2;
    // Masking drops the alpha byte, so 0xFF4CAF50 becomes the font color "#4caf50".
    int rgb = 0xFFFFFF & color;
    String bulletHtml = "<font color='#" + Integer.toHexString(rgb) + "' face='sans-serif'>• </font>";
    
    // First half of the lines goes to the left column, the rest to the right one
    for (int i = 0; i < ingredientsArray.length; i++)
    {
      // A blank line yields no ingredient but still adds a <br> to its half, so the spacing is
      // kept.
      if (ingredientsArray[i].length() > 0)
      {
        Ingredient ingredient = new Ingredient(ingredientsArray[i], toBullets);
        if (i < splitLine)
        {
          if (toBullets) {
            leftDescription.append(bulletHtml);
          }
          leftDescription.append(ingredient.toHtml(color));
        }
        else
        {
          if (toBullets) {
            rightDescription.append(bulletHtml);
          }
          rightDescription.append(ingredient.toHtml(color));
        }
      }
      if (i < splitLine) {
        leftDescription.append("<br>");
      } else {
        rightDescription.append("<br>");
      }
    }
    TextView rightColumn = (TextView)rootView.findViewById(2131296782);
    // With a pager, both halves go into the left column and the right column is hidden.
    if (((RecipeView)j()).isPagerPresent())
    {
      StringBuilder ingredientsDescription = new StringBuilder(leftDescription).append(rightDescription);
      RecipeViewFragment.setHtmlText(leftColumn, ingredientsDescription.toString());
      rightColumn.setVisibility(View.GONE);
      return;
    }
    // The count includes blank lines. Five lines or more split into two columns, for example 3
    // left and 2 right; four or fewer stay in one column.
    if (ingredientsArray.length > 4)
    {
      rightColumn.setVisibility(View.VISIBLE);
      RecipeViewFragment.setHtmlText(leftColumn, leftDescription.toString());
      RecipeViewFragment.setHtmlText(rightColumn, rightDescription.toString());
    }
    else
    {
      StringBuilder ingredientsDescription = new StringBuilder(leftDescription).append(rightDescription);
      RecipeViewFragment.setHtmlText(leftColumn, ingredientsDescription.toString());
      rightColumn.setVisibility(View.GONE);
    }
  }
  
  @Override
  public final void E(Bundle savedInstanceState)
  {
    super.E(savedInstanceState);
    // A restored state already holds the child section.
    if (savedInstanceState != null) {
      return;
    }
    
    Bundle args = new Bundle();
    args.putInt("section", 4);
    FragmentManager fm = k();
    fm.getClass();
    a_2 transaction = new a_2(fm);
    transaction.r = true;
    // Added only on first creation, after the early return above.
    transaction.j(2131296709, transaction.h(args, IngredientSectionFragment.class), null, 1);
    transaction.f();
  }
  
  @Override
  public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    scaleHelper = new ActionDispatcher(19, this);
    rootView = inflater.inflate(2131493110, container, false);
    // refreshView needs the rootView set on the line above. The menu provider that follows is
    // bound to the view lifecycle owner, so it is removed along with the view.
    refreshView();
    ((MaterialToolbar)j().findViewById(2131296939)).addMenuProvider(new MenuDelegate(1, this), getViewLifecycleOwner());
    // The insets listener is attached only with a pager, and only when the layout contains that
    // view.
    if (((RecipeView)j()).isPagerPresent())
    {
      View rootView = this.rootView;
      if ((rootView != null) && (rootView.findViewById(2131297164) != null)) {
        ViewCompat.setOnApplyWindowInsetsListener(this.rootView.findViewById(2131297164), new DispatchingCallback(18, this));
      }
    }
    return rootView;
  }
  
  @Override
  public final void H()
  {
    // Stops scale broadcasts from reaching this fragment.
    LocalBroadcastManager.getInstance(j()).unregisterReceiver(scaleReceiver);
    super.H();
  }
  
  @Override
  public final void N()
  {
    // Rebuilds only when the host has loaded data since the last refresh.
    if (((RecipeView)j()).loadedAt > lastRefreshTime) {
      refreshView();
    }
    this.H = true;
    // Unregistering first keeps repeated calls to N from registering the receiver twice;
    // LocalBroadcastManager ignores a receiver that is not registered.
    LocalBroadcastManager.getInstance(j()).unregisterReceiver(scaleReceiver);
    LocalBroadcastManager.getInstance(j()).registerReceiver(scaleReceiver, new IntentFilter("scale"));
  }
  
  @Override
  public final void R(View view, Bundle savedInstanceState) {}
  
  @Override
  public final void reloadData()
  {
    refreshView();
  }
  
  public final void refreshView()
  {
    ImageView recipeIngredientsImgview = (ImageView)rootView.findViewById(2131297036);
    int color = AppUtils.getIngredientsColor(j());
    recipeIngredientsImgview.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    // leftColumn is refreshed here so that updateIngredientsText writes into the current view.
    leftColumn = ((TextView)rootView.findViewById(2131296781));
    if (getRecipeModel() != null) {
      updateIngredientsText(color);
    }
    updateServingsText();
    // Stamped after the rebuild, so N can tell whether newer data has arrived.
    lastRefreshTime = System.currentTimeMillis();
  }
  
  public final void updateServingsText()
  {
    RecipeData details = getRecipeModel();
    TextView recipeServings = (TextView)rootView.findViewById(2131296790);
    // The servings line is shown only with a pager and a positive count.
    int visibility = View.GONE;
    if ((((RecipeView)j()).isPagerPresent()) && (details != null)) {
      try
      {
        // The second argument is the 0.0 fallback. The count is shown with at most one decimal:
        // "4.50" shows as 4.5 and "2.0" as 2.
        double count = AppUtils.parseDouble(details.quantity, 0.0D);
        if (count > 0.0D)
        {
          visibility = View.VISIBLE;
          recipeServings.setText(s(2131886751) + " : " + new DecimalFormat("0.#").format(count));
        }
      }
      catch (Exception localException)
      {
      }
    }
    recipeServings.setVisibility(visibility);
  }
}
