package y0;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fragment.AppDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * androidx DialogFragment (here the app's AppDialogFragment) under its obfuscated name: the hooks its subclasses override (D onAttach,
 * E onCreate, G onCreateView, H onDestroy, N onResume, i0 onCreateDialog) and the helpers they
 * call, handed on to the real DialogFragment.
 */
public class p_2 extends AppDialogFragment {

    /** The library's "super was called" flag, which the hooks set. */
    public boolean H;
    /** The arguments. */
    public Bundle g_2;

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

    public final FragmentManager k() {
        return getChildFragmentManager();
    }

    public final void f0(Intent intent) {
        startActivity(intent);
    }

    public final void k0(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /** Dismisses the dialog, allowing state loss or not. */
    public final void h0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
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
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return i0(savedInstanceState);
    }

    public Dialog i0(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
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
    public void onDestroy() {
        super.onDestroy();
        H();
    }

    public void H() {
        H = true;
    }
}
