/*
 * Click listener that shares the recipe captured when the button was bound, passing the fragment's
 * messageHandler so publishing results come back through CookFragment$2.
 */
package fr.lornerix.facebook;

import android.view.View;
import android.view.View.OnClickListener;

import fr.lornerix.Recipe;

// OnClickListener for Facebook Post
final class CookFragment$3 implements OnClickListener {
	final CookFragment fragment;
	private final Recipe recipe;

    CookFragment$3(CookFragment f, Recipe r) {
    	this.fragment = f;
    	this.recipe = r;
    }

    @Override
    public final void onClick(View arg0) {
	       fragment.facebookManager.shareRecipe(fragment.messageHandler, recipe, fragment.getActivity());
    }
};
