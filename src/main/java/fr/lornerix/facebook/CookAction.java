package fr.lornerix.facebook;

import com.facebook.model.OpenGraphAction;

/**
 * Open Graph action with a typed recipe property read and set through accessors.
 */
public interface CookAction extends OpenGraphAction {
	RecipeGraphObject getRecipe();
	void setRecipe(RecipeGraphObject recipe);
}
