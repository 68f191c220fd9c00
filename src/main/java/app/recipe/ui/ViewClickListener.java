/*
 * Handles clicks in InAppPurchaseDialogFragment by the index given at construction. Index 0 calls
 * purchase(1) on fragment.j() cast to BillingBaseActivity, then calls fragment.h0(false, false).
 * Any other index only calls h0(false, false).
 */
package app.recipe.ui;

import android.view.View;

import app.cookbook.callbacks.BillingBaseActivity;

/**
 * View click dispatcher.
 */
public final class ViewClickListener
        implements View.OnClickListener {

    public final int buttonIndex;

    public final InAppPurchaseDialogFragment fragment;


    public ViewClickListener(
            final InAppPurchaseDialogFragment fragment,
            final int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (buttonIndex) {
            // The cast passes through Marker to BillingBaseActivity; it throws ClassCastException
            // if fragment.j() is not of that type, and then h0 is not reached.
            case 0:
                ((BillingBaseActivity) (Marker) fragment.j()).purchase(
                        1);
                fragment.h0(false, false);
                break;

            default:
                fragment.h0(false, false);
                break;
        }
    }
}
