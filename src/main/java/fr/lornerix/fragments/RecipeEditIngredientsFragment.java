/*
 * Ingredients section of the recipe editor, built the same way as the other edit sections. On
 * first creation E adds a SectionFragment for section 4, and G inflates the layout. B colors the
 * label area, registers and styles the rich ingredients editor, hooks up the shared change watcher
 * and an editor-action listener, and fills the list from the activity's recipe once one is loaded.
 * The host must be a RecipeEdit.
 */
package fr.lornerix.fragments;

import app.cookbook.ui.EditorActionListener;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.RecipeEditClickListener;

import app.recipe.ui.SectionFragment;

import app.ralranor.importer.AppUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.onegravity.rteditor.RTEditText;

import fr.lornerix.RecipeEdit;

import app.ralranor.helper.RalranorUtils;

import androidx.fragment.app.FragmentManager;
import y0.a_2;
import y0.x_2;

public class RecipeEditIngredientsFragment
  extends x_2
{
  public RecipeEditIngredientsFragment() {}
  
  @Override
  public final void B(Bundle savedInstanceState)
  {
    this.H = true;
    RecipeEdit recipeEdit = (RecipeEdit)j();
    recipeEdit.getClass();
    // The ingredients color is applied to both the label and its parent layout, so the whole
    // header band matches.
    int color = AppUtils.getIngredientsColor(recipeEdit);
    TextView ingredientsLabel = (TextView)recipeEdit.findViewById(2131296789);
    ingredientsLabel.setBackgroundColor(color);
    ((RelativeLayout)ingredientsLabel.getParent()).setBackgroundColor(color);
    RalranorUtils.tintBackgroundFromTheme(recipeEdit.findViewById(2131296779), recipeEdit);
    recipeEdit.ingredientsLayout = ((LinearLayout)recipeEdit.findViewById(2131296787));
    
    RTEditText ingredientsEdit = (RTEditText)recipeEdit.findViewSafe(2131296781, 1);
    int px = (int)recipeEdit.getResources().getDimension(2131166288);
    recipeEdit.richEditManager.registerEditor(ingredientsEdit, true);
    // The padding scales with screen density: at a density of 2.0 it is 28 px. The text size comes
    // from the dimension read above.
    RalranorUtils.styleEditField(recipeEdit, ingredientsEdit, 2131296786, color, null, (int)(RecipeEdit.density * 14.0F), px, recipeEdit.toolbar);
    ingredientsEdit.addTextChangedListener(recipeEdit.textWatcher);
    
    // A single assignment both stores the listener on the activity as toolbarEditor and installs
    // it on the editor, so the two always refer to the same object.
    ingredientsEdit.setOnEditorActionListener(recipeEdit.toolbarEditor = new EditorActionListener(recipeEdit, 0));
    ((ImageView)recipeEdit.findViewById(2131296779)).setOnClickListener(new RecipeEditClickListener(recipeEdit, 2));
    
    RecipeEdit activity = (RecipeEdit)j();
    RecipeData recipe = activity.recipe;
    // A null recipe, such as one not loaded yet, leaves the ingredient list unfilled instead of
    // failing.
    if (recipe != null) {
      activity.fillIngredients(recipe.ingredients);
    }
    ((RecipeEdit)j()).getClass();
  }
  
  @Override
  public final void E(Bundle savedInstanceState)
  {
    super.E(savedInstanceState);
    if (savedInstanceState == null)
    {
      Bundle args = new Bundle();
      args.putInt("section", 4);
      FragmentManager fm = k();
      fm.getClass();
      a_2 transaction = new a_2(fm);
      transaction.r = true;
      transaction.m(2131296715, SectionFragment.class, args);
      transaction.f();
    }
  }
  
  @Override
  public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    AppUtils.logEvent(j(), "Current fragment:" + getClass().getSimpleName());
    // false leaves attaching the view to the fragment system; the cast requires the layout root to
    // be a ViewGroup.
    View view = (ViewGroup)inflater.inflate(2131493102, container, false);
    return view;
  }
}
