package fr.lornerix.fragments;

import observers.EventObserver;

import app.cookbook.ui.BaseViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import fr.lornerix.R;

import fragment.BaseFragment;

/**
 * Screen built from the scan layout that reacts to events from a view model shared across the
 * activity.
 */
public class RecipeScannedImagesFragment extends BaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_scan, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // activity-scoped view model, whose events are observed here: every caller asking the
        // activity for BaseViewModel gets the same instance.
        BaseViewModel mModel = new ViewModelProvider(requireActivity()).get(BaseViewModel.class);
        // The view is the lifecycle owner, so this observer stays registered until the
        // view is destroyed, and each new view adds its own.
        mModel.events.observe(
                getViewLifecycleOwner(),
                new EventObserver(1, this, view));

    }

}
