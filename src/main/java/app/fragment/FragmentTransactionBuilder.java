package app.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * A fragment transaction being built: operation 1 adds a fragment (to a container, or with no
 * view when the container id is 0).
 */
public final class FragmentTransactionBuilder {
    private final FragmentTransaction transaction;

    public FragmentTransactionBuilder(FragmentManager fragmentManager) {
        transaction = fragmentManager.beginTransaction();
    }

    public void addOperation(int containerId, Fragment fragment, String tag, int operation) {
        if (operation != 1) {
            throw new IllegalArgumentException("Unknown operation " + operation);
        }
        if (containerId == 0) {
            transaction.add(fragment, tag);
        } else {
            transaction.add(containerId, fragment, tag);
        }
    }

    /** Commits; allowStateLoss commits even after the activity saved its state. */
    public void commit(boolean allowStateLoss, boolean unused) {
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}
