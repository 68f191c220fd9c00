/*
 * Background loader for the friend recipe screen: mode 0 fetches the friend's category names, any
 * other mode fetches one page of recipes using the fragment's search query, selected category and
 * sort order. Both fetches run through CookBookSyncManager in doInBackground, and onPostExecute,
 * on the main thread, either fills the category dropdown or appends the recipes, advances the
 * fragment's page, sets the empty-state texts and visibility, and clears the fragment's loading
 * flag. Failures are logged, recipe failures can also raise an error dialog, and a missing result
 * becomes an empty array unless the fragment was detached.
 */
package app.recipe.ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import fr.lornerix.R;
import fr.lornerix.sync.CookBookSyncManager;
import app.cookbook.ui.NamedId;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.ShoppingItem;
import app.ralranor.importer.AppUtils;
import y0.a_2;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class FriendsLoadTask extends AsyncTask {

	/**
	 * 0 selects categories and any other value recipes; the same value picks the branch in both
	 * doInBackground and onPostExecute.
	 */
	public final int mode;
	/**
	 * Supplies the request fields in doInBackground; its fields are written only in onPostExecute.
	 */
	public final FriendRecipesFragment fragment;

	public FriendsLoadTask(FriendRecipesFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final Object doInBackground(Object[] params) {
		switch (this.mode) {
			case 0: {
				Integer[] args = (Integer[]) params;
				FriendRecipesFragment fragment = this.fragment;
				// Page 1 is used when the task is executed without parameters.
				int page = 1;
				if (args != null) {
					page = args[0].intValue();
				}

				ShoppingItem[] categories = null;
				try {
					CookBookSyncManager syncManager = CookBookSyncManager.getInstance();
					FragmentActivity activity = fragment.getActivity();
					syncManager.getClass();
					categories = CookBookSyncManager.fetchFriendCategories(activity, page);
				} catch (Exception e) {
					AppUtils.logError(fragment.getActivity(), "Error getting friends recipes", e);
				}
				// A failed or null fetch still gives an empty array, so onPostExecute builds a
				// list holding just the all-categories entry.
				if (categories == null) {
					categories = new ShoppingItem[0];
				}
				return categories;
			}
			default: {
				Integer[] args = (Integer[]) params;
				FriendRecipesFragment fragment = this.fragment;
				RecipeData[] result = null;
				// When fragment.isAdded() is false nothing is fetched and null is returned;
				// onPostExecute checks the same call before touching it.
				if (fragment.isAdded()) {
					int page = 1;
					if (args != null) {
						page = args[0].intValue();
					}

					try {
						NamedId categoryFilter = fragment.selectedCategory;
						if (categoryFilter == null) {
							categoryFilter = null;
						}
						fragment.getString(R.string.shopping_filter_category_all);
						// Sort key: sortOrder 1 gives "-modificationDate", 3 gives "-rating", and
						// any other value, such as 0 or 2, gives "title".
						String sortBy = "title";
						if (fragment.sortOrder == 1) {
							sortBy = "-modificationDate";
						} else if (fragment.sortOrder == 3) {
							sortBy = "-rating";
						}

						String category = null;
						// The all-categories entry built in onPostExecute has id -1, so choosing
						// it sends no category; an entry with id 2 sends its name.
						if (categoryFilter != null && categoryFilter.id.longValue() >= 0) {
							category = categoryFilter.name;
						}

						CookBookSyncManager syncManager = CookBookSyncManager.getInstance();
						FragmentActivity activity = fragment.getActivity();
						syncManager.getClass();
						result = CookBookSyncManager.fetchFriendRecipes(activity, fragment.friendId, page, fragment.searchQuery, category, sortBy);
					} catch (FileNotFoundException e) {
						// On later pages a missing resource returns an empty array, which
						// onPostExecute treats as the end of paging; only page 1 logs and shows
						// the error message.
						if (page > 1)
							return new RecipeData[0];
						AppUtils.logWarning(fragment.getActivity(), "error getting friends recipes", e);
						try {
							// The dialog is added through the parent fragment manager; an
							// IllegalStateException from that is caught and only logged.
							MessageDialog dialog = MessageDialog.newMessage(fragment.getString(R.string.error_msg_recipe_not_loaded));
							FragmentManager fragmentManager = fragment.getParentFragmentManager();
							fragmentManager.getClass();
							a_2 builder = new a_2(fragmentManager);
							builder.j(0, dialog, "errorDialog", 1);
							builder.g(true, true);
						}
						catch (IllegalStateException e1) {
							AppUtils.logError(fragment.getActivity(), "error getting friends recipes", e);
						}
					} catch (IOException e) {
						// Other I/O errors show the same message on any page, and the result falls
						// back to an empty array below.
						AppUtils.logWarning(fragment.getActivity(), "error getting friends recipes", e);
						try {
							MessageDialog dialog = MessageDialog.newMessage(fragment.getString(R.string.error_msg_recipe_not_loaded));
							FragmentManager fragmentManager = fragment.getParentFragmentManager();
							fragmentManager.getClass();
							a_2 builder = new a_2(fragmentManager);
							builder.j(0, dialog, "errorDialog", 1);
							builder.g(true, true);
						}
						catch (IllegalStateException e1) {
							AppUtils.logError(fragment.getActivity(), "error getting friends recipes", e);
						}
					} catch (Exception e) {
						// Any other exception opens a report dialog carrying the stack trace as
						// its "stacktrace" argument.
						AppUtils.logError(fragment.getActivity(), "error getting friends recipes", e);
						String stackTrace = AppUtils.stackTraceToString(e);
						ReportErrorDialog dialog = new ReportErrorDialog();
						Bundle args1 = new Bundle();
						args1.putString("stacktrace", stackTrace);
						dialog.Z(args1);
						FragmentManager fragmentManager = fragment.getParentFragmentManager();
						fragmentManager.getClass();
						a_2 builder = new a_2(fragmentManager);
						builder.j(0, dialog, "errorDialog", 1);
						builder.g(true, true);
					}
					// An empty array after a failure makes onPostExecute mark all pages as loaded.
					if (result == null) {
						result = new RecipeData[0];
					}
				}
				return result;
			}
		}
	}

	@Override
	public final void onPostExecute(Object param) {
		switch (mode) {
			case 0: {
				ShoppingItem[] categories = (ShoppingItem[]) param;
				FriendRecipesFragment fragment = this.fragment;
				if (fragment.isAdded()) {
					ArrayList<NamedId> items = new ArrayList<>();
					ArrayList<String> names = new ArrayList<>();
					// first entry stands for all categories
					items.add(new NamedId(Long.valueOf(-1L), fragment.getString(R.string.shopping_filter_category_all)));
					if (categories != null) {
						// Ids are given from 1 in order, and blank or repeated names use no id:
						// names "Soup", " ", "Soup", "Cake" give all (-1), Soup (1), Cake (2).
						long id = 1L;
						for (ShoppingItem category : categories) {
							String name = category.name;
							if (name != null && !"".equals(name.trim()) && !names.contains(name)) {
								items.add(new NamedId(Long.valueOf(id), category.name));
								names.add(name);
								id += 1L;
							}
						}
						// Since doInBackground always returns an array, this runs on every
						// attached result, which stops loadCategories from fetching again.
						fragment.categories = (NamedId[]) items.toArray(new NamedId[items.size()]);
					}
					ArrayAdapter<NamedId> adapter = new ArrayAdapter<>(fragment.getActivity(), R.layout.dropdown_item, R.id.dropdown_text, fragment.categories);
					AutoCompleteTextView categoryView = (AutoCompleteTextView) fragment.getActivity().findViewById(R.id.category_autocomplete);
					categoryView.setAdapter(adapter);
					NamedId selectedCategory = fragment.selectedCategory;
					if (selectedCategory != null) {
						// Restores the shown text of a category chosen before the dropdown was
						// rebuilt.
						categoryView.setText(selectedCategory.name);
					}
				}
				return;
			}
			default: {
				RecipeData[] result = (RecipeData[]) param;
				FriendRecipesFragment fragment = this.fragment;
				if (fragment.isAdded()) {
					if (result == null) {
						result = new RecipeData[0];
					}
				
					ArrayList<RecipeData> items = new ArrayList<>();
					items.addAll(Arrays.asList(result));
					RecipeListAdapter adapter = (RecipeListAdapter) fragment.recyclerView.getAdapter();
					// The first result creates the adapter, even when empty; later pages append,
					// and an empty page leaves the adapter untouched.
					if (adapter == null) {
						adapter = new RecipeListAdapter(fragment, fragment.getActivity(), items);
						fragment.recyclerView.setAdapter(adapter);
					}
					else if (result.length > 0)
					{
						adapter.recipes.addAll(items);
						adapter.notifyDataSetChanged();
					}
					// Example: page 1 with 20 recipes moves page to 2; a later empty page sets
					// allPagesLoaded and leaves page unchanged.
					if (result.length > 0) {
						fragment.page++;
					}
					else {
						fragment.allPagesLoaded = true;
					}

					fragment.loadingProgress.setVisibility(View.GONE);
					fragment.pagingProgress.setVisibility(View.GONE);

					// Counts as filtered when the search query is non-empty or any category is
					// selected, the all-categories entry included, once categories are loaded.
					boolean filterApplied = false;
					if (fragment.searchQuery != null && !fragment.searchQuery.equals("")) {
						filterApplied = true;
					}
					NamedId selectedCategory = null;
					if (fragment.categories != null) {
						selectedCategory = fragment.selectedCategory;
					}
					fragment.getString(R.string.shopping_filter_category_all);
					if (selectedCategory != null) {
						filterApplied = true;
					}
					// The texts are set on every result, though they show only while the empty
					// container is visible.
					fragment.emptyTitle.setText(fragment.getString(R.string.title_no_recipes_available));
					if (filterApplied) {
						fragment.emptyMessage.setText(fragment.getString(R.string.description_recipe_no_matching_filters));
					} else {
						fragment.emptyMessage.setText(fragment.getString(R.string.description_recipe_no_available));
					}
					RecyclerView recipeList = (RecyclerView) fragment.getView().findViewById(R.id.listRecipes_view);
					RelativeLayout containerEmpty = (RelativeLayout) fragment.getView().findViewById(R.id.container_empty);
					if (adapter.getItemCount() > 0) {
						containerEmpty.setVisibility(View.GONE);
						recipeList.setVisibility(View.VISIBLE);
						if (fragment.isGalleryLayout) {
							// pixels is one dip in pixels; at density 2 the filter gets side
							// margins of 30 px and a top margin of 16 px.
							float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, fragment.getResources().getDisplayMetrics());
							ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fragment.categoryFilterView.getLayoutParams();
							int horizontalMargin = (int) (15.0F * pixels);
							layoutParams.setMargins(horizontalMargin, (int) (pixels * 8.0F), horizontalMargin, 0);
						}
					} else {
						containerEmpty.setVisibility(View.VISIBLE);
						recipeList.setVisibility(View.GONE);
						// When a filter produced the empty result the category filter stays
						// visible with zero margins; otherwise it is hidden.
						if (filterApplied) {
							fragment.categoryFilterView.setVisibility(View.VISIBLE);
							((ViewGroup.MarginLayoutParams) fragment.categoryFilterView.getLayoutParams()).setMargins(0, 0, 0, 0);
						} else {
							fragment.categoryFilterView.setVisibility(View.GONE);
						}
					}
					// Releases the guard in setupAdapter and applyFilters. It is cleared only
					// inside the fragment.isAdded() branch.
					fragment.loading = false;
				}
				return;
			}
		}
	}
}
