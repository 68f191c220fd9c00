/*
 * Directions section of the recipe editor. On first creation E adds a SectionFragment for section
 * 5, G inflates the fragment's own layout, and B finds the views on the host RecipeEdit and stores
 * them in that activity's fields. The rich editor is registered with the activity's editor manager
 * and styled, and it shares the activity's single change watcher with four plain fields. Both the
 * casts and the stored references require the host to be a RecipeEdit.
 */
package fr.lornerix.fragments;

import app.cookbook.ui.ChangeTrackingWatcher;
import app.cookbook.ui.RecipeEditClickListener;

import app.recipe.ui.SectionFragment;

import app.ralranor.importer.AppUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.onegravity.rteditor.RTEditText;

import fr.lornerix.RecipeEdit;
import fr.lornerix.ui.MyEditText;

import app.ralranor.helper.RalranorUtils;

import androidx.fragment.app.FragmentManager;
import y0.a_2;
import y0.x_2;

public class RecipeEditDirectionsFragment
  extends x_2
{
  public RecipeEditDirectionsFragment() {}
  
  @Override
  public final void B(Bundle savedInstanceState)
  {
    this.H = true;
    // The views are found through the activity and stored in its fields, so RecipeEdit keeps them
    // after B returns.
    RecipeEdit recipeEdit = (RecipeEdit)j();
    recipeEdit.stepsLayout = ((LinearLayout)recipeEdit.findViewById(2131296606));
    recipeEdit.servingsEdit = ((MyEditText)recipeEdit.findViewById(2131297387));
    recipeEdit.caloriesEdit = ((MyEditText)recipeEdit.findViewById(2131296532));
    recipeEdit.carbsEdit = ((MyEditText)recipeEdit.findViewById(2131297226));
    recipeEdit.notesEdit = ((MyEditText)recipeEdit.findViewById(2131297398));
    // getDimension returns pixels as a float, truncated here to int; textSize and the padding
    // below are passed to styleEditField.
    int textSize = (int)recipeEdit.getResources().getDimension(2131166288);
    RTEditText rteditor = (RTEditText)recipeEdit.findViewById(2131296432);
    // The editor is registered before it is styled, and it is styled with the activity's step
    // toolbar.
    recipeEdit.richEditManager.registerEditor(rteditor, true);
    int padding = (int)recipeEdit.getResources().getDimension(2131166289);
    int tint = AppUtils.getDirectionsColor(recipeEdit);
    // One directions color is used for this background, the editor styling and the tint below.
    recipeEdit.findViewById(2131296607).setBackgroundColor(tint);
    RalranorUtils.styleEditField(recipeEdit, rteditor, 2131296433, tint, null, padding, textSize, recipeEdit.stepToolbar);
    // The same watcher goes on the editor and on the four fields below, so an edit in any of them
    // reaches the same change tracking.
    ChangeTrackingWatcher textWatcher = recipeEdit.textWatcher;
    rteditor.addTextChangedListener(textWatcher);
    ((ImageView)recipeEdit.findViewById(2131297261)).setOnClickListener(new RecipeEditClickListener(recipeEdit, 1));
    RalranorUtils.tintBackgroundFromTheme(recipeEdit.findViewById(2131297261), recipeEdit);
    RalranorUtils.tintBackground(tint, recipeEdit.findViewById(2131297263));
    recipeEdit.servingsEdit.addTextChangedListener(textWatcher);
    recipeEdit.caloriesEdit.addTextChangedListener(textWatcher);
    recipeEdit.carbsEdit.addTextChangedListener(textWatcher);
    recipeEdit.notesEdit.addTextChangedListener(textWatcher);
    ((RecipeEdit)j()).fillSteps();
    ((RecipeEdit)j()).applyTextStyles();
  }
  
  @Override
  public final void E(Bundle savedInstanceState)
  {
    super.E(savedInstanceState);
    // Runs only on first creation; a restored state skips it, so the section fragment is added
    // once.
    if (savedInstanceState == null)
    {
      Bundle args = new Bundle();
      args.putInt("section", 5);
      FragmentManager fm = k();
      fm.getClass();
      a_2 transaction = new a_2(fm);
      transaction.r = true;
      transaction.m(2131296716, SectionFragment.class, args);
      transaction.f();
    }
  }
  
  @Override
  public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    AppUtils.logEvent(j(), "Current fragment:" + getClass().getSimpleName());
    // false leaves attaching the view to the fragment system; the cast requires the layout root to
    // be a ViewGroup.
    View view = (ViewGroup)inflater.inflate(2131493100, container, false);
    return view;
  }
}
