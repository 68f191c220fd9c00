package y0;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fragment.BaseFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * androidx Fragment (here the app's BaseFragment) under its obfuscated name: the lifecycle hooks its subclasses override
 * (B onActivityCreated, C onActivityResult, D onAttach, E onCreate, G onCreateView, H onDestroy,
 * J onDetach, M onPause, N onResume, O onSaveInstanceState, R onViewCreated) and the helpers they
 * call, handed on to the real Fragment.
 */
public class x_2 extends BaseFragment {

    /** The library's "super was called" flag, which the hooks set. */
    public boolean H;
    /** The arguments. */
    public Bundle g_2;
    /** The view made by G, once it is created. */
    public View J_3;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        g_2 = args;
    }

    public final void Z(Bundle args) {
        setArguments(args);
    }

    public final FragmentActivity j() {
        return getActivity();
    }

    public final FragmentManager k() {
        return getChildFragmentManager();
    }

    public final Resources p() {
        return getResources();
    }

    public final String s(int resId) {
        return getString(resId);
    }

    public final String t(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public final FragmentActivity V() {
        return requireActivity();
    }

    public final Context W() {
        return requireContext();
    }

    public final void f0(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        D(context);
    }

    public void D(Context context) {
        H = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        E(savedInstanceState);
    }

    public void E(Bundle savedInstanceState) {
        H = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return G(inflater, container, savedInstanceState);
    }

    public View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        J_3 = view;
        R(view, savedInstanceState);
    }

    public void R(View view, Bundle savedInstanceState) {
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        B(savedInstanceState);
    }

    public void B(Bundle savedInstanceState) {
        H = true;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        C(requestCode, resultCode, data);
    }

    public void C(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
        super.onResume();
        N();
    }

    public void N() {
        H = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        M();
    }

    public void M() {
        H = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        O(outState);
    }

    public void O(Bundle outState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        H();
    }

    public void H() {
        H = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        J_3 = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        J();
    }

    public void J() {
        H = true;
    }
}
