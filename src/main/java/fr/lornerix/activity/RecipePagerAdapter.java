package fr.lornerix.activity;

import app.fragment.BaseFragment;
import app.fragment.FragmentManager;
import app.fragment.FragmentPagerBase;

import app.recipe.ui.RecipeInfoFragment;

import android.os.Bundle;

/**
 * Two pages. Index 1 is the info fragment with its menu turned off, and every other index gets the
 * detail fragment.
 */
public final class RecipePagerAdapter extends FragmentPagerBase {

	public RecipePagerAdapter(FragmentManager fm) {
		super(fm);
	}	

	@Override
	public final int getCount() {
		return 2;
	}

	@Override public final BaseFragment createFragment(int i) {
		if (i == 1) {
			BaseFragment fragment = new RecipeInfoFragment();
			Bundle args = new Bundle();
			args.putBoolean("menu", false);
			fragment.setArguments(args);
			
			return fragment;
		}
		return new RecipeView.RecipeDetailFragment();
	}
}
