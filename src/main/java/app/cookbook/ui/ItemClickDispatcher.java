/*
 * Item-click listener shared by several lists, where kind decides both what target is and what a
 * click does. Kind 0 applies a category filter to the recipe list, kind 1 moves the spoken step,
 * and kind 5 marks a tag. Kinds 6 and 7 finish a selection in custom drop-down and spinner popups
 * by forwarding the click to the owning view and dismissing the popup. The default submits a
 * search suggestion.
 */
package app.cookbook.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import app.ralranor.importer.AppUtils;
import app.recipe.ui.ItemListFragment;

import dropdown.DropdownTextView;

import fr.lornerix.R;
import fr.lornerix.Recipe2Speech;

import popup.ListPopup;
import popup.SpinnerPopup;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ItemClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        switch (kind) {
            case 0: {
                // Items must be NamedId. Clicking the category that is already selected skips
                // refiltering but still moves focus and hides the keyboard.
                NamedId category = (NamedId) parent.getItemAtPosition(position);
                AppUtils.logDebug(((RecipeListFragment) target).getActivity(), "CookBook onCategoryClicked " + position);
                if ((((RecipeListFragment) target).selectedCategory == null)
                        || (category.id != ((RecipeListFragment) target).selectedCategory.id)) {
                    ((RecipeListFragment) target).selectedCategory = category;
                    // A negative id switches the category filter off (null); for example, id 7
                    // gives the filter {7}.
                    if (((RecipeListFragment) target).selectedCategory.id >= 0) {
                        ((RecipeListFragment) target).filterCategoryIds = new long[]{((RecipeListFragment) target).selectedCategory.id};
                    } else {
                        ((RecipeListFragment) target).filterCategoryIds = null;
                    }
                    ((RecipeListFragment) target).applyFilters();
                }
                ((RecipeListFragment) target).getActivity().findViewById(R.id.RecipeListActivityLinearLayoutCategory).requestFocus();
                ((RecipeListFragment) target).categoryAutoComplete.clearFocus();
                // Focus has already moved to the category container and the field is cleared, so
                // the keyboard is hidden using that container's window token.
                InputMethodManager imm = (InputMethodManager) ((RecipeListFragment) target).getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((RecipeListFragment) target).getActivity().findViewById(R.id.RecipeListActivityLinearLayoutCategory).getWindowToken(), 0);
                break;
            }
            case 1: {
                // The step index is set before the adapter is notified, so the list redraws around
                // the clicked step, and then that step is spoken.
                ListView list = (ListView) parent;
                ((Recipe2Speech) target).stepIndex = position;
                ((Recipe2Speech) target).adapter.notifyDataSetChanged();
                ((Recipe2Speech) target).speakStep(((Recipe2Speech) target).stepIndex);
                break;
            }
            case 2: {
                ListView list = (ListView) parent;
                break;
            }
            case 3: {
                ListView list = (ListView) parent;
                break;
            }
            case 4: {
                ListView list = (ListView) parent;
                break;
            }
            case 5:
                // The tag handler runs first, then the row is marked checked in the fragment's
                // list view.
                ItemListFragment.onTagClicked((ItemListFragment) target, v);
                ((ItemListFragment) target).listView.setItemChecked(position, true);
                break;
            case 6: {
                final DropdownTextView dropdownTextView = (DropdownTextView) target;
                // A negative position means no row was given, so the text comes from the popup's
                // selected item, or from null while the popup is hidden.
                if (position < 0) {
                    final ListPopup popup = dropdownTextView.popup;
                    Object selectedItem = !popup.popupWindow.isShowing() ? null : popup.listView.getSelectedItem();
                    dropdownTextView.setText(DropdownTextView.convertSelectionToString(dropdownTextView, selectedItem), false);
                } else {
                    Object selectedItem = dropdownTextView.getAdapter().getItem(position);
                    dropdownTextView.setText(DropdownTextView.convertSelectionToString(dropdownTextView, selectedItem), false);
                }

                AdapterView.OnItemClickListener itemClickListener = dropdownTextView.getOnItemClickListener();
                if (itemClickListener != null) {
                    final ListPopup popup = dropdownTextView.popup;
                    // When the view or position is missing, all three values come from the popup
                    // list's selection before the owner's listener sees the click. If the popup is
                    // hidden they fall back to null, -1 and Long.MIN_VALUE.
                    if (v == null || position < 0) {
                        v = !popup.popupWindow.isShowing() ? null : popup.listView.getSelectedView();
                        position = !popup.popupWindow.isShowing() ? -1 : popup.listView.getSelectedItemPosition();
                        id = !popup.popupWindow.isShowing() ? Long.MIN_VALUE : popup.listView.getSelectedItemId();
                    }
                    itemClickListener.onItemClick(popup.listView, v, position, id);
                }
                final ListPopup popup = dropdownTextView.popup;
                // The popup is dismissed after the listener runs, whether or not a listener is
                // set.
                popup.dismiss();
                break;
            }
            case 7: {
                SpinnerPopup popup = (SpinnerPopup) target;
                // The selection is set first. performItemClick runs only when the spinner has a
                // click listener, and it receives the adapter's id for that position.
                popup.spinner.setSelection(position);
                if (popup.spinner.getOnItemClickListener() != null) {
                    popup.spinner.performItemClick(v, position, popup.adapter.getItemId(position));
                }
                popup.dismiss();
                break;
            }
            default:
                // The suggestion at that position becomes the submitted query.
                androidx.cursoradapter.widget.CursorAdapter suggestions = ((SearchView) target).getSuggestionsAdapter();
                // Nothing happens unless an adapter and cursor exist and the cursor can reach the
                // position.
                if (suggestions != null && suggestions.getCursor() != null && suggestions.getCursor().moveToPosition(position)) {
                    ((SearchView) target).setQuery(suggestions.convertToString(suggestions.getCursor()), true);
                }
                break;
        }
    }
}
