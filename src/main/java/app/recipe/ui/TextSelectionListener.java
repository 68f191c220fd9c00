/*
 * Single-method callback that hands a String to its implementer.
 */
package app.recipe.ui;

public interface TextSelectionListener {
	void onTextSelected(String text);
}
