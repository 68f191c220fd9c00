package fr.lornerix.fragments;

import observers.EventObserver;

import viewmodel.CreationExtras;

import app.cookbook.ui.BaseViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.U_2;
import androidx.lifecycle.ViewModelStore;

import com.google.android.gms.internal.ads.jd;

import activity.ComponentActivity;

import fr.lornerix.R;

import runtime.Intrinsics;
import runtime.KClass;
import runtime.Reflection;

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

        // activity-scoped view model, whose events are observed here
        ComponentActivity activity = requireActivity();
        ViewModelStore store = activity.getViewModelStore();
        U_2 factory = activity.getDefaultViewModelProviderFactory();
        CreationExtras extras = activity.getDefaultViewModelCreationExtras();
        // A null factory fails here, before any provider is built.
        Intrinsics.checkNotNullParameter(factory, "factory");
        jd provider = new jd(store, factory, extras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(BaseViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        // Local and anonymous classes have no qualified name and cannot serve as the key.
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key uses the default ViewModelProvider prefix, so every caller asking the activity
        // for BaseViewModel this way gets the same instance.
        BaseViewModel mModel = (BaseViewModel) provider.m(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
        // The activity is the lifecycle owner, so this observer stays registered until the
        // activity is destroyed, and each new view adds another.
        mModel.events.observe(
                requireActivity(),
                new EventObserver(1, this, view));

    }

}
