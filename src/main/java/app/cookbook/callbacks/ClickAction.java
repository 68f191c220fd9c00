/*
 * Casts three untyped slots according to kind. Kind 0 dismisses the not-connected banner from
 * AccountFragment and records that choice in the prompt's preference file. Kind 1 restyles two
 * subscription buttons and sets the fragment's period to 2. Any other kind hands the view,
 * activity and k_2 object to the static u1_2.X. Callers must pass objects of the types each kind
 * casts to, or onClick throws ClassCastException.
 */
package app.cookbook.callbacks;

import app.cookbook.ui.RecipeListFragment;
import app.recipe.ui.SubscriptionFragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import com.applovin.impl.u1_2;

import rating.ReminderPrompt;

/**
 * Click listener whose action is chosen by kind.
 */
public final class ClickAction implements View.OnClickListener
{
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ClickAction(Object first, Object second, Object third, int kind)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view)
    {
        switch (kind)
        {
            case 0:
            {
                RecipeListFragment recipeListFragment = (RecipeListFragment) first;
                ReminderPrompt notConnectedMessagePrefs = (ReminderPrompt) second;
                LinearLayout layoutNotConnectedMessage = (LinearLayout) third;

                // Mode 0 is MODE_PRIVATE, and the file name comes from the prompt, so the flags
                // land in the same file that AccountFragment set on it.
                SharedPreferences.Editor editor = recipeListFragment.getActivity().getSharedPreferences((String) notConnectedMessagePrefs.prefsName, 0).edit();

                editor.putBoolean("dontshowagain", true);
                // The first-launch time is reset to now together with the don't-show flag.
                editor.putLong("date_firstlaunch", System.currentTimeMillis());
                editor.commit();

                layoutNotConnectedMessage.setVisibility(View.GONE);

                break;
            }

            case 1:
            {
                SubscriptionFragment subscriptionFragment = (SubscriptionFragment) first;
                View magicButtonMonthly = (View) second;
                View magicButtonYearly = (View) third;

                // Both backgrounds and period change in the same click, so the shown choice and
                // the stored period move together.
                magicButtonMonthly.setBackground(subscriptionFragment.getActivity().getDrawable(2131231420));
                magicButtonYearly.setBackground(subscriptionFragment.getActivity().getDrawable(2131231421));
                subscriptionFragment.period = 2;

                break;
            }

            default:
            {
                u1_2 adView = (u1_2) first;
                Activity activity = (Activity) second;
                com.applovin.impl.sdk.k_2 sdk = (com.applovin.impl.sdk.k_2) third;

                u1_2.X(adView, activity, sdk, view);

                break;
            }
        }
    }
}
