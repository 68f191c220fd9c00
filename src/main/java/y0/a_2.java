package y0;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * androidx's fragment transaction (BackStackRecord) under its obfuscated name, handed on to a real
 * FragmentTransaction of the given manager.
 */
public class a_2 {

    /** Reordering allowed. */
    public boolean r;
    public final FragmentManager manager;
    public final FragmentTransaction transaction;

    public a_2(FragmentManager manager) {
        this.manager = manager;
        this.transaction = manager.beginTransaction();
    }

    /** Creates a fragment of the class with the arguments. */
    public final Fragment h(Bundle args, Class<? extends Fragment> fragmentClass) {
        Fragment fragment = manager.getFragmentFactory().instantiate(
                fragmentClass.getClassLoader(), fragmentClass.getName());
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    public final a_2 m(int containerViewId, Class<? extends Fragment> fragmentClass, Bundle args) {
        transaction.add(containerViewId, fragmentClass, args);
        return this;
    }

    /** Adds (op 1) the fragment to the container (0: none) under the tag. */
    public final void j(int containerViewId, Fragment fragment, String tag, int op) {
        transaction.add(containerViewId, fragment, tag);
    }

    public final a_2 n(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    public final a_2 c(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public final int f() {
        transaction.setReorderingAllowed(r);
        return transaction.commit();
    }

    public final int g(boolean allowStateLoss, boolean unused) {
        transaction.setReorderingAllowed(r);
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
