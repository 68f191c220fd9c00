package app.support;

import androidx.fragment.app.FragmentManager;

import app.fragment.FragmentTransactionBuilder;

/**
 * Starts fragment transactions.
 */
public final class FragmentTransactions {
    private FragmentTransactions() {
    }

    public static FragmentTransactionBuilder beginTransaction(FragmentManager fragmentManager, Object unused) {
        return new FragmentTransactionBuilder(fragmentManager);
    }
}
