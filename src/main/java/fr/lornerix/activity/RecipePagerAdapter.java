/*
 * Supplies exactly two pages to a pager. Position 1 is a RecipeInfoFragment created with a "menu"
 * argument of false; every other position, which in practice means 0, is a
 * RecipeView.RecipeDetailFragment.
 */
package fr.lornerix.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.recipe.ui.RecipeInfoFragment;

import android.os.Bundle;

public final class RecipePagerAdapter extends FragmentPagerAdapter {

	public RecipePagerAdapter(FragmentManager fm) {
		super(fm);
	}	

	@Override
	public final int getCount() {
		// Must stay in step with getItem, which only tells index 1 apart from the others.
		return 2;
	}

	@Override public final Fragment getItem(int i) {
		if (i == 1) {
			Fragment fragment = new RecipeInfoFragment();
			Bundle args = new Bundle();
			args.putBoolean("menu", false);
			fragment.setArguments(args);
			
			return fragment;
		}
		return new RecipeView.RecipeDetailFragment();
	}
}
