/*
 * Declares complete(), a no-argument callback signalling that some work has finished.
 */
package app.recipe.ui;

/**
 * Completion callback
 */
public interface CompletionCallback {
	void complete();
}
