/*
 * Hosts the recipe scan feature. getFeatureArgument builds the scan address with an optional
 * language segment, createFeatureFragment supplies a RecipeScanFragment, and onTextSelected
 * handles dialog-closed notices.
 */
package fr.lornerix.activity;

import app.cookbook.callbacks.FeatureHostActivity;
import app.recipe.ui.RecipeScanFragment;
import app.recipe.ui.TextSelectionListener;
import app.recipe.ui.WebViewFragment;

import app.util2.AppUtils;

import java.util.ArrayList;

import pending.PendingRecipes;

public class ScanActivity extends FeatureHostActivity implements TextSelectionListener {
	@Override
	public final String getFeatureArgument() {
		StringBuilder url = new StringBuilder();
		url.append("https://www.recipes.example");
		String lang;
		lang = AppUtils.getLanguageCode(this);
		if (lang != null && !lang.equals("")) {
			url.append("/");
			url.append(lang);
		}

		url.append("/app/recipes/scan/");

		return url.toString();
	}

	@Override
	public final WebViewFragment createFeatureFragment() {
		return new RecipeScanFragment();
	}

	@Override
	public final void onTextSelected(String dialogfragment) {
		// Closing the warnings dialog of a scanned import empties the shared warnings list, as on
		// the recipe screen.
		if (dialogfragment != null && dialogfragment.equalsIgnoreCase("warningsDialog")) {
			// A fresh list replaces the old one rather than clearing it in place.
			PendingRecipes.getInstance().entries = new ArrayList<>();
		}
	}
}
