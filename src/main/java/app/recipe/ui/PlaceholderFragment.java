/*
 * It declares no members, so it behaves exactly like WebViewFragment.
 */
package app.recipe.ui;

public class PlaceholderFragment extends WebViewFragment {
}
