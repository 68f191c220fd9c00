/*
 * Serves menus for four kinds of owner through one MenuProvider. It picks the behaviour from kind
 * and casts target to the type that kind expects in every callback, so kind and target must be
 * passed as a matching pair. Kinds 0 and 2 add an item with id 31 whose clicks go to
 * onSpeakMenuItem, and kind 1 leaves items and clicks to scaleHelper. Any other kind forwards
 * create, select and prepare calls to the fragments of a FragmentManager.
 */
package app.recipe.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fr.lornerix.fragments.RecipeIngredientFragment;

/**
 * Menu provider whose behaviour depends on {@code kind}: 0 for a RecipeDetailFragment,
 * 1 for a RecipeIngredientFragment, 2 for a RecipeInfoFragment, otherwise a FragmentManager.
 */
public final class MenuDelegate implements MenuProvider {
    public final int kind;
    public final Object target;

    public MenuDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void onDetailMenuClosed(Menu menu) {}

    private void onIngredientMenuClosed(Menu menu) {}

    private void onInfoMenuClosed(Menu menu) {}

    private void prepareDetailMenu(Menu menu) {}

    private void prepareIngredientMenu(Menu menu) {}

    private void prepareInfoMenu(Menu menu) {}

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        switch (this.kind) {
            case 0: {
                final RecipeDetailFragment recipeDetailFragment = (RecipeDetailFragment) this.target;
                // Group 0, item id 31, order 2; the title is read through the resources of the
                // fragment held in syncHelper.value.
                MenuItem item = menu.add(
                        0,
                        31,
                        2,
                        ((RecipeViewFragment) recipeDetailFragment.syncHelper.value).getResources().getString(2131886899)
                );
                item.setIcon(2131231311);
                item.setShowAsAction(2);
                break;
            }
            case 1: {
                final RecipeIngredientFragment recipeIngredientFragment = (RecipeIngredientFragment) this.target;
                // scaleHelper both adds the items here and handles their clicks in
                // onMenuItemSelected.
                recipeIngredientFragment.scaleHelper.addMenuItems(menu);
                break;
            }
            case 2: {
                final RecipeInfoFragment recipeInfoFragment = (RecipeInfoFragment) this.target;
                // menuHelper and syncManager are each checked for null, so either part of this
                // menu can be absent.
                if (recipeInfoFragment.menuHelper != null) {
                    recipeInfoFragment.menuHelper.addMenuItems(menu);
                }
                if (recipeInfoFragment.syncManager != null) {
                    // Same item as in kind 0, built from syncManager instead of syncHelper.
                    MenuItem item = menu.add(
                            0,
                            31,
                            2,
                            ((RecipeViewFragment) recipeInfoFragment.syncManager.value).getResources().getString(2131886899)
                    );
                    item.setIcon(2131231311);
                    item.setShowAsAction(2);
                }
                break;
            }
            default: {
                // The FragmentManager's own provider: its fragments that show a menu add theirs.
                for (Fragment fragment : ((FragmentManager) this.target).getFragments()) {
                    if (fragment.hasOptionsMenu() && fragment.isMenuVisible()) fragment.onCreateOptionsMenu(menu, inflater);
                }
                break;
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        switch (this.kind) {
            case 0: {
                final RecipeDetailFragment recipeDetailFragment = (RecipeDetailFragment) this.target;
                // The result says whether syncHelper handled the item; false leaves it to other
                // providers.
                return recipeDetailFragment.syncHelper.onSpeakMenuItem(item);
            }
            case 1: {
                final RecipeIngredientFragment recipeIngredientFragment = (RecipeIngredientFragment) this.target;
                return recipeIngredientFragment.scaleHelper.handleMenuClick(item);
            }
            case 2: {
                final RecipeInfoFragment recipeInfoFragment = (RecipeInfoFragment) this.target;
                // menuHelper gets the first chance at the click, and syncManager sees it only if
                // menuHelper declines.
                if (recipeInfoFragment.menuHelper != null
                        && recipeInfoFragment.menuHelper.handleMenuClick(item)) {
                    return true;
                }
                if (recipeInfoFragment.syncManager != null
                        && recipeInfoFragment.syncManager.onSpeakMenuItem(item)) {
                    return true;
                }
                // Returning false lets the host keep dispatching the click.
                return false;
            }
            default: {
                // Stops at the first eligible fragment that handles the item, in getFragments
                // order.
                for (Fragment fragment : ((FragmentManager) this.target).getFragments()) {
                    if (fragment.hasOptionsMenu() && fragment.isMenuVisible() && fragment.onOptionsItemSelected(item)) return true;
                }
                return false;
            }
        }
    }

    @Override
    public void onPrepareMenu(Menu menu) {
        switch (this.kind) {
            // Kinds 0 to 2 do nothing on prepare, so their items stay as created.
            case 0:
            case 1:
            case 2: {
                break;
            }
            default: {
                // Uses the same filter as onCreateMenu, so only fragments that may have added
                // items get to prepare them.
                for (Fragment fragment : ((FragmentManager) this.target).getFragments()) {
                    if (fragment.hasOptionsMenu() && fragment.isMenuVisible()) fragment.onPrepareOptionsMenu(menu);
                }
                break;
            }
        }
    }
}
