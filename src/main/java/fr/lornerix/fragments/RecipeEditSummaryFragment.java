/*
 * Summary section of the recipe editor. On first creation E adds three SectionFragment children,
 * for sections 1, 2 and 3, each in its own container and its own transaction. G inflates the
 * layout, and B has the host RecipeEdit bind, fill and style its summary fields.
 */
package fr.lornerix.fragments;

import app.recipe.ui.SectionFragment;

import app.ralranor.importer.AppUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.lornerix.RecipeEdit;

import androidx.fragment.app.FragmentManager;
import y0.a_2;
import y0.x_2;

public class RecipeEditSummaryFragment
  extends x_2
{
  public RecipeEditSummaryFragment() {}
  
  /**
   * Calls bindViews, populateFields and applyFieldStyles on the host in that order; the host must
   * be a RecipeEdit.
   */
  @Override
  public final void B(Bundle savedInstanceState)
  {
    this.H = true;
    ((RecipeEdit)j()).bindViews();
    ((RecipeEdit)j()).populateFields();
    ((RecipeEdit)j()).applyFieldStyles();
  }
  
  @Override
  public final void E(Bundle savedInstanceState)
  {
    super.E(savedInstanceState);
    if (savedInstanceState == null)
    {
      Bundle args = new Bundle();
      args.putInt("section", 1);
      FragmentManager fm = k();
      fm.getClass();
      a_2 transaction = new a_2(fm);
      transaction.r = true;
      transaction.m(2131296712, SectionFragment.class, args);
      transaction.f();
      Bundle args2 = new Bundle();
      args2.putInt("section", 2);
      FragmentManager fm2 = k();
      fm2.getClass();
      a_2 transaction2 = new a_2(fm2);
      transaction2.r = true;
      transaction2.m(2131296713, SectionFragment.class, args2);
      transaction2.f();
      Bundle args3 = new Bundle();
      args3.putInt("section", 3);
      FragmentManager fm3 = k();
      fm3.getClass();
      a_2 transaction3 = new a_2(fm3);
      transaction3.r = true;
      transaction3.m(2131296714, SectionFragment.class, args3);
      transaction3.f();
    }
  }
  
  @Override
  public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    AppUtils.logEvent(j(), "Current fragment:" + getClass().getSimpleName());
    View view = (ViewGroup)inflater.inflate(2131493105, container, false);
    return view;
  }
  
  /**
   * An empty override, so nothing runs here once the view has been created.
   */
  @Override
  public final void R(View view, Bundle savedInstanceState) {}
}
