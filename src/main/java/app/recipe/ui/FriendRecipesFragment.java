/*
 * Shows one friend's recipes in the shared recipe list screen, taking the friend's id from the
 * hosting activity's intent extras and hiding the drawer toggle, action buttons, create button and
 * category filter. Loading goes through FriendsLoadTask: setupAdapter asks for the current page
 * (mode 1), loadCategories asks for the category list (mode 0), and applyFilters resets paging
 * before asking for page 1 again. The loading flag is shared with the task: it is set here before
 * each recipe request and cleared by the task when results arrive, so a second request cannot
 * start while one is pending. The task also advances page and sets allPagesLoaded.
 */
package app.recipe.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.cookbook.ui.MenuItemClickListener;
import app.cookbook.ui.RecipeListFragment;
import fr.lornerix.R;
import fr.lornerix.ui.MyButton;
import i.i_2;
import library.MultiTypeWrapper;
import login.FacebookLoginCallback;

public class FriendRecipesFragment extends RecipeListFragment {

	/**
	 * Null when the activity was started with no extras at all; if extras exist but lack
	 * friend_id, getLong yields 0 instead.
	 */
	public Long friendId;
	/**
	 * Next page number to request, starting at 1; FriendsLoadTask increments it after each
	 * non-empty page and applyFilters resets it to 1.
	 */
	public int page = 1;
	/**
	 * Set by FriendsLoadTask when a requested page comes back empty; applyFilters clears it again.
	 */
	public boolean allPagesLoaded = false;
	public ProgressBar loadingProgress;
	public ProgressBar pagingProgress;
	public TextView emptyTitle;
	public TextView emptyMessage;
	/**
	 * Guard shared with FriendsLoadTask: true from the start of a recipe request until its
	 * onPostExecute runs while the fragment is attached.
	 */
	public boolean loading = false;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		Bundle args = getActivity().getIntent().getExtras();
		friendId = args != null ? args.getLong("friend_id") : null;
		super.onActivityCreated(savedInstanceState);

		recyclerView = (RecyclerView) getActivity().findViewById(R.id.listRecipes_view);
		// The scroll listener is attached only after super.onActivityCreated, once the list view
		// is found in the activity.
		recyclerView.addOnScrollListener(new RecipeScrollListener(0, this));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		emptyTitle = (TextView) view.findViewById(R.id.empty_title);
		emptyMessage = (TextView) view.findViewById(R.id.empty_desc);
		// Texts stay blank until the first result arrives, since FriendsLoadTask sets them after
		// every page.
		emptyTitle.setText("");
		emptyMessage.setText("");

		MyButton actionButton = (MyButton) view.findViewById(R.id.action_button);
		MyButton secondaryButton = (MyButton) view.findViewById(R.id.secondary_button);
		MyButton newCategoryButton = (MyButton) view.findViewById(R.id.button_new_category);
		// INVISIBLE keeps these buttons' space in the layout, while the create button and category
		// filter below are removed from layout with GONE.
		actionButton.setVisibility(View.INVISIBLE);
		secondaryButton.setVisibility(View.INVISIBLE);
		newCategoryButton.setVisibility(View.INVISIBLE);

		loadingProgress = (ProgressBar) view.findViewById(R.id.pb_loading);
		// Visible from the start for the first page; FriendsLoadTask hides both progress bars when
		// a page arrives.
		loadingProgress.setVisibility(View.VISIBLE);
		pagingProgress = (ProgressBar) view.findViewById(R.id.pb_paging);

		i_2 activity = (i_2) getActivity();
		showToolbar(view);
		FloatingActionButton fab = view.findViewById(R.id.action_button_create);
		fab.setVisibility(View.GONE);
		categoryFilterView.setVisibility(View.GONE);

		return view;
	}

	@Override
	public final void refreshEmptyState() {
		i_2 activity = (i_2) getActivity();
		showToolbar(getView());
	}

	@Override
	public final void setupAdapter() {
		// A call while a request is pending is dropped, not queued.
		if (loading)
			return;
		loading = true;

		// Page 1 relies on loadingProgress instead, so the paging bar only shows for follow-up
		// pages.
		if (page > 1) {
			pagingProgress.setVisibility(View.VISIBLE);
		}

		RecyclerView recipeListView = (RecyclerView) getView().findViewById(R.id.listRecipes_view);
		RelativeLayout containerEmpty = (RelativeLayout) getView().findViewById(R.id.container_empty);
		RecipeListAdapter adapter = (RecipeListAdapter) recyclerView.getAdapter();
		// Before any adapter exists, e.g. on the first call, the empty container with its blank
		// texts is shown until the task responds.
		if (adapter == null || adapter.getItemCount() <= 0) {
			containerEmpty.setVisibility(View.VISIBLE);
			recipeListView.setVisibility(View.GONE);
		}
		else {
			containerEmpty.setVisibility(View.GONE);
			recipeListView.setVisibility(View.VISIBLE);
		}

		// Mode 1 selects the recipe branch of the task; the current page is its only parameter.
		FriendsLoadTask search = new FriendsLoadTask(this, 1);
		search.execute(new Integer[]{Integer.valueOf(page)});
	}

	@Override
	public final int getRecipeCount() {
		// The recipes of the friend loaded so far.
		RecipeListAdapter adapter = recyclerView == null ? null : (RecipeListAdapter) recyclerView.getAdapter();
		// Returns 0 both before the list view is set and before the first page has created an
		// adapter.
		return adapter == null ? 0 : adapter.recipes.size();
	}

	@Override
	public final void showToolbar(View parent) {
		// Called from onCreateView and refreshEmptyState, both times to remove the drawer toggle.
		ImageButton drawerButton = (ImageButton) parent.findViewById(R.id.drawer_toggle);
		drawerButton.setVisibility(View.GONE);
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		getActivity().onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public final void setupToolbar() {
		MaterialToolbar toolbar = (MaterialToolbar) getActivity().findViewById(R.id.toolbar);
		// The menu goes into the activity's toolbar, and the search hint is replaced with one for
		// friend recipes.
		toolbar.inflateMenu(R.menu.recipe_list);
		Menu menu = toolbar.getMenu();
		MenuItem searchItem = menu.findItem(R.id.command_search);
		SearchView searchView = (SearchView) searchItem.getActionView();
		searchView.setQueryHint(getString(R.string.hint_search_friend_recipes));

		SearchView.OnQueryTextListener queryListener = new MultiTypeWrapper(17, this);
		searchView.setOnQueryTextListener(queryListener);

		// The expand listener receives the search view itself along with this fragment.
		FacebookLoginCallback expandListener = new FacebookLoginCallback(19, this, searchView);
		searchItem.setOnActionExpandListener(expandListener);
		toolbar.setOnMenuItemClickListener(new MenuItemClickListener(8, this));
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		// Only the browser command is handled here; every other item falls through to the base
		// class.
		switch (item.getItemId()) {
			case R.id.command_open_in_browser: {
				// The page opens without the account's token: another app handles this intent.
				Uri url = Uri.parse("https://www.recipes.example/friends");
				Intent demoIntent = new Intent(Intent.ACTION_VIEW, url);
				startActivity(demoIntent);
				return true;
			}
		}
		return super.onMenuItemClick(item);
	}

	/**
	 * Empty override: the base implementation is not called, so a long press on a friend's recipe
	 * does nothing.
	 */
	@Override
	public final void onRecipeLongClick(int position) {
	}

	/**
	 * Empty override, so the base list refresh never runs for this screen.
	 */
	@Override
	public final void refreshList() {
	}

	@Override
	public final void loadCategories() {
		// Categories are fetched only once: after the task stores them in categories, later calls
		// do nothing.
		if (categories == null) {
			FriendsLoadTask task = new FriendsLoadTask(this, 0);
			task.execute(new Integer[]{Integer.valueOf(page)});
		}
	}

	@Override
	public final void swapCursor() {
	}

	@Override
	public final void applyFilters() {
		// A filter change made while a page is loading is ignored.
		if (loading)
			return;
		loading = true;

		// Restarting at page 1 and clearing allPagesLoaded makes the next results replace the list
		// instead of extending it.
		page = 1;
		allPagesLoaded = false;
		emptyTitle.setText("");
		emptyMessage.setText("");
		RecipeListAdapter adapter = (RecipeListAdapter) recyclerView.getAdapter();
		if (adapter != null) {
			// The list is cleared in place, so if the filtered first page is empty the task leaves
			// it empty.
			adapter.recipes.clear();
		}
		loadingProgress.setVisibility(View.VISIBLE);
		RecyclerView recipeListView = (RecyclerView) getView().findViewById(R.id.listRecipes_view);
		RelativeLayout containerEmpty = (RelativeLayout) getView().findViewById(R.id.container_empty);
		if (adapter == null || adapter.getItemCount() <= 0) {
			containerEmpty.setVisibility(View.VISIBLE);
			recipeListView.setVisibility(View.GONE);
		}
		else {
			containerEmpty.setVisibility(View.GONE);
			recipeListView.setVisibility(View.VISIBLE);
		}
		// Same request as in setupAdapter, now always for page 1.
		FriendsLoadTask search = new FriendsLoadTask(this, 1);
		search.execute(new Integer[]{Integer.valueOf(page)});
	}

	@Override
	public final void resizeRecipeList(boolean fitToParent) {
	}

}
