/*
 * Contract with a single no-argument refresh method that callers invoke on an implementer.
 */
package app.recipe.ui;

public interface Refreshable {
	public void refresh();
}
