/*
 * Shows the recipes of one group in a grid. onCreate reads the group id from the arguments and
 * keeps the result of p_2.u0(groupId, true) in groupData. onViewCreated then sets a grid layout
 * manager on the RecyclerView and attaches a RecipeListAdapter over groupData's recipes, but only
 * when groupData exists. The floating button is wired in onCreateView, which runs between those
 * two steps.
 */
package app.recipe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.reflect.p_2;

import app.cookbook.groups.RecipeListAdapter;
import app.cookbook.ui.RecipeDraft;
import app.ralranor.importer.AppUtils;
import app.dispatch.ActionClickListener;

public class GroupRecipesFragment extends Fragment {

	public RecipeDraft groupData;
	public long groupId;
	public ActivityResultLauncher<Intent> listener;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Class<?> cls = getClass();
		final String content = "Current fragment:" + cls.getSimpleName();
        AppUtils.logFragment(getActivity(), content);

		// GET EXTRAS
		if(getArguments() != null) {
			Bundle extras = getArguments();
			// Bundle.getLong gives 0 when the groupId key is absent.
			this.groupId = extras.getLong("groupId");

			final p_2 recipeDatabase = new p_2(getActivity());
			groupData = recipeDatabase.u0(this.groupId, true);
		}
		
	}


	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(2131492976, container, false);
		final FloatingActionButton floatingButton = (FloatingActionButton)rootView.findViewById(2131296454);
    	// The floating button's clicks go to ActionClickListener with code 14 and this fragment.
    	floatingButton.setOnClickListener(new ActionClickListener(14, this));
		return rootView;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		
		// LOAD
		final RecyclerView recyclerView = getView().findViewById(2131297115);
		// The column count comes from an integer resource, so it can differ per device
		// configuration.
		final int cols = getResources().getInteger(2131361874);
		final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), cols);
    	recyclerView.setLayoutManager(layoutManager);

    	// Without arguments groupData stays null, so the list gets no adapter and stays empty.
    	if (groupData != null) {
    		final RecipeListAdapter adapter = new RecipeListAdapter(groupData.recipes, 0, true);
        	adapter.selectListener = this.listener;
        	adapter.listener = getActivity();
        	recyclerView.setAdapter(adapter);
    	}

	}

}
