/*
 * Hosts the recipe generator: getFeatureArgument builds its web address and createFeatureFragment
 * supplies a PlaceholderFragment to show it.
 */
package fr.lornerix.activity;

import app.cookbook.callbacks.FeatureHostActivity;
import app.recipe.ui.PlaceholderFragment;
import app.recipe.ui.WebViewFragment;

import app.util2.AppUtils;

public class RecipeGeneratorActivity extends FeatureHostActivity {
	@Override
	public final String getFeatureArgument() {
		StringBuilder url = new StringBuilder();
		url.append("https://www.recipes.example");
		String lang;
		lang = AppUtils.getLanguageCode(this);
		// A language code such as "fr" adds "/fr" before the path; a null or empty code leaves the
		// address without a language segment.
		if (lang != null && !lang.equals("")) {
			url.append("/");
			url.append(lang);
		}

		url.append("/app/recipes/generator/");

		return url.toString();
	}

	@Override
	public final WebViewFragment createFeatureFragment() {
		return new PlaceholderFragment();
	}
}
