package app.recipe.ui;

import android.view.View;

import fr.lornerix.R;

/**
 * The monthly price button of the subscription panel: selects the monthly period (1) and
 * highlights its button (the yearly button's twin is app.cookbook.callbacks.ClickAction kind 1).
 */
public final class PeriodClickListener implements View.OnClickListener {
    public final SubscriptionFragment fragment;
    public final View monthlyButton;
    public final View yearlyButton;

    public PeriodClickListener(SubscriptionFragment fragment, View monthlyButton, View yearlyButton, View panel) {
        this.fragment = fragment;
        this.monthlyButton = monthlyButton;
        this.yearlyButton = yearlyButton;
    }

    @Override
    public void onClick(View view) {
        monthlyButton.setBackground(fragment.getActivity().getDrawable(R.drawable.border_rounded_blue));
        yearlyButton.setBackground(fragment.getActivity().getDrawable(R.drawable.border_rounded_white));
        fragment.period = 1;
    }
}
