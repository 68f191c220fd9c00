package app.recipe.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.cookbook.callbacks.BillingBaseActivity;
import fr.lornerix.sync.AuthenticationActivity;
import fr.lornerix.sync.CookBookWebUtils;

/**
 * The button of the subscription panel: without an account (made with the web utils) it opens the
 * account screen through the panel's launcher, which refreshes the account on return; otherwise
 * (0 renew, 1 subscribe) it buys the premium subscription for the chosen period on the host's
 * billing.
 */
public final class SubscribeClickListener implements View.OnClickListener {
    public final SubscriptionFragment fragment;
    public final int mode;

    public SubscribeClickListener(SubscriptionFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    public SubscribeClickListener(SubscriptionFragment fragment, CookBookWebUtils webUtils) {
        this.fragment = fragment;
        this.mode = 2;
    }

    @Override
    public void onClick(View view) {
        if (mode == 2) {
            Intent intent = new Intent(fragment.getActivity(), AuthenticationActivity.class);
            intent.setData(Uri.parse(CookBookWebUtils.getLoginUrl(fragment.getActivity())));
            fragment.resultLauncher.launch(intent);
        } else {
            ((BillingBaseActivity) fragment.getActivity()).purchase(fragment.period);
        }
    }
}
