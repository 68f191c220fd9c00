/*
 * Builds the subscription screen from the stored subscription details and the current sync and
 * premium state. onCreate reads the two price strings from the arguments and loads the
 * subscription, and onViewCreated hands the view to populateSubscriptionView. That method chooses
 * premium details, a not-premium feature pitch, or a sign-up prompt when no sync token exists. The
 * first two cases also set the price labels and the monthly and yearly selectors. Feature lines
 * are TextViews keyed by numeric ids, and featureViewIds remembers the previous pass's ids so
 * views are reused by id and stale ones removed.
 */
package app.recipe.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveData;

import com.facebook.G_2;

import fr.lornerix.R;
import fr.lornerix.model.Payment;
import fr.lornerix.model.SubscriptionDetails;
import fr.lornerix.sync.CookBookSyncManager;
import fr.lornerix.sync.CookBookWebUtils;

import app.cookbook.callbacks.ClickAction;
import app.crashreport.DispatchingCallback;
import app.ralranor.support.ActionDispatcher;
import app.ralranor.importer.AppUtils;

import fragment.BaseFragment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class SubscriptionFragment extends BaseFragment {

    /**
     * These are display strings for the two price buttons, read from the arguments in onCreate. A
     * null or empty value leaves the layout's own text in place.
     */
    public String monthlyPrice;
    public String yearlyPrice;
    /**
     * This is the selected billing period: 1 highlights the monthly button and 2 the yearly one.
     * It is saved and restored under the key "period".
     */
    public int period = 1;
    /**
     * Loaded in onCreate and may be null; every use in populateSubscriptionView checks for null
     * first.
     */
    public SubscriptionDetails subscription;
    /**
     * Holds the ids of the feature TextViews placed by the previous populateSubscriptionView pass.
     * It is null until the first pass, and removeOldFeatureViews replaces it on each pass.
     */
    public ArrayList featureViewIds;
    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created. Results go to an ActionDispatcher built with code 20 and
     * this fragment.
     */
    public final ActivityResultLauncher resultLauncher = (ActivityResultLauncher) registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActionDispatcher(20, this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional; without them both prices stay null.
        Bundle args = mArguments;

        if (args != null) {
            monthlyPrice = args.getString("PARAM_PREMIUMPRICE_MONTH");
            yearlyPrice = mArguments.getString("PARAM_PREMIUMPRICE_YEAR");
        }
        // The subscription is fetched each time the fragment is created. The next statement
        // observes a LiveData reached through the sync manager's value, with a DispatchingCallback
        // (code 21) bound to the activity's lifecycle rather than the fragment's.
        subscription = CookBookWebUtils.getSubscriptionDetails(getActivity());

        ((LiveData) ((G_2) CookBookSyncManager.getInstance().value).e).observe(getActivity(), new DispatchingCallback(21, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.subscription_dialog, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only a saved state overrides period; a new fragment keeps the default 1.
        if (savedInstanceState != null) {
            period = savedInstanceState.getInt("period");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Only period is saved here; the prices come back from the arguments, and the subscription
        // is reloaded in onCreate.
        outState.putInt("period", period);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateSubscriptionView(view);
    }

    /**
     * Shows one feature line under the given id. A view that mView already holds with that id is
     * restyled in place; otherwise a new TextView is created and appended to layout. The text is
     * parsed as HTML and gets a 10 dp top margin, the app text colour, 15 sp size, and the
     * drawable as a left icon with 6 dp padding. For example, at density 2.0 dp is 2, so the
     * margin is 20 px and the padding 12 px.
     */
    public final void addFeatureTextView(int id, Drawable drawable, String text, LinearLayout layout) {
        TextView feature1 = mView.findViewById(id);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics);
        boolean isNew = false;

        if (feature1 == null) {
            feature1 = new TextView(getActivity());
            isNew = true;
        }
        feature1.setText(Html.fromHtml(text));

        LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparam.setMargins(0, (int) (10 * dp), 0, 0);
        feature1.setLayoutParams(lparam);
        feature1.setId(id);
        feature1.setTextColor(AppUtils.getTextColor(getActivity()));
        feature1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        // Only new views are appended: a reused view already has a parent, and adding it again
        // would throw.
        if (isNew) {
            layout.addView(feature1);
        }
        layout.invalidate();
        // The size is logged before any layout pass, so a freshly created view reports 0 for both
        // height and width.
        AppUtils.logInfo(getActivity(), "SubscriptionFragment : addFeatureTextView " + feature1.getHeight() + " " + feature1.getWidth());
        feature1.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        feature1.setCompoundDrawablePadding((int) (6 * dp));
    }

    /**
     * Removes from layout each view whose id was shown in the last pass but is missing from
     * newIds, then stores newIds as the current set. Ids present in both are left alone because
     * addFeatureTextView already updated those views. For example, old ids {70001, 70002, 80000}
     * and new ids {70001, 70002} remove only the view with id 80000; on the first pass nothing is
     * removed.
     */
    public final void removeOldFeatureViews(LinearLayout layout, ArrayList newIds) {
        //remove old list of features that is no longer needed
        if (featureViewIds != null) {
            Iterator it = featureViewIds.iterator();

            while (it.hasNext()) {
                Integer oldId = (Integer) it.next();

                // contains compares Integer values with equals, so boxed ids from the two lists
                // match by value.
                if (!newIds.contains(oldId)) {
                    View view = layout.findViewById(oldId);

                    if (view != null) {
                        layout.removeView(view);
                    }
                }
            }
        }
        featureViewIds = newIds;
    }

    /**
     * Appends the date, the source label and the price to the label str, separated by commas. A
     * date of 0 prints a dash, a source outside 1 to 6 adds no source part, and an empty price is
     * skipped. For example, label "Paid", date 0, source 2 and price "4.99" give "Paid -, " plus
     * the web source string plus ", 4.99". priceStr must not be null.
     */
    public final String formatPaymentLine(String str, String priceStr, int source, long date) {
        if (date == 0) {
            str += " -";
        } else {
            // The long is boxed and read by DateFormat as epoch milliseconds, formatted in the
            // default locale and time zone.
            str += " " + DateFormat.getDateTimeInstance().format(date);
        }

        switch (source) {
            case 1:
                str += ", " + getString(R.string.subscription_source_app);
                break;
            case 2:
                str += ", " + getString(R.string.subscription_source_web);
                break;
            case 3:
                str += ", " + getString(R.string.subscription_source_giftcard);
                break;
            case 4:
                str += ", " + getString(R.string.subscription_source_betatester);
                break;
            case 5:
                str += ", " + getString(R.string.subscription_source_amazon);
                break;
            case 6:
                str += ", " + getString(R.string.subscription_source_default);
                break;
        }

        if (!priceStr.isEmpty()) {
            str += ", " + priceStr;
        }
        return str;
    }

    /**
     * Fills one of three layouts. With a sync token and premium, it shows payment, renewal or
     * end-date lines and an optional renew button. With a token but no premium, it shows the
     * three-line pitch and a subscribe button. Without a token, it shows five sign-up lines and a
     * join button.
     */
    public final void populateSubscriptionView(View view) {
        String title = "";
        // Line ids count up from 70001 as lines are added; the single last-payment line takes the
        // fixed id 80000 instead.
        int lastId = 70001;
        CookBookWebUtils webUtils = new CookBookWebUtils();

        if(CookBookWebUtils.hasSyncToken(getActivity())) {
            if (AppUtils.isPremium(getActivity())) {
                int color = AppUtils.getThemeColor(getActivity());
                // The mask drops the alpha byte and %06X pads to six hex digits, so colour
                // 0xFF1E88E5 becomes "#1E88E5" for the title's HTML.
                String hexColor = String.format("#%06X", (0xFFFFFF & color));

                title = String.format(getString(R.string.subscription_title_premium_details), hexColor);
                ((TextView) view.findViewById(R.id.dialog_subscription_title)).setText(Html.fromHtml(title));

                Drawable drawable = getResources().getDrawable(R.drawable.icon_green);
                // SRC_IN repaints the icon's opaque pixels in the theme colour while keeping its
                // shape.
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

                LinearLayout layout = view.findViewById(R.id.dialog_subscription_featureList);
                ArrayList featureIds = new ArrayList();

                AppUtils.logInfo(getActivity(), "SubscriptionFragment : removeAllViews");

                //LastPayment
                String str;

                // With more than one payment, each payment gets its own line with a consecutive
                // id. With one payment or none, a single line is built from the subscription's own
                // price, source and last payment date.
                if (subscription != null && subscription.getPayments() != null && subscription.getPayments().size() > 1) {
                    for (Payment p : subscription.getPayments()) {
                        str = getString(R.string.subscription_details_payment);

                        str = formatPaymentLine(str, p.getPrice(), p.getSource(), p.getDate());
                        addFeatureTextView(lastId++, drawable, str, layout);
                        featureIds.add(lastId - 1);
                    }
                } else {
                    str = getString(R.string.subscription_details_lastpayment);
                    if (subscription != null) {
                        // When subscription is null the bare label is kept, so the line still
                        // appears without a date or source.
                        str = formatPaymentLine(getString(R.string.subscription_details_lastpayment), subscription.getPrice(), subscription.getSource(), subscription.getLastPaymentDate());
                    }
                    //last payment always displayed once
                    System.out.println("lastpayment " + str);
                    if(str != null) {
                        // The fixed id keeps this line's identity stable across passes. lastId
                        // still advances, so the renewal or end-date line that follows gets 70002.
                        addFeatureTextView(80000, drawable, str, layout);
                        featureIds.add(80000);
                        lastId++;
                    }
                }

                //NextRenewal date
                if (subscription != null && subscription.getRenewalDate() > 0) {

                    // A positive renewal date shows the next renewal. Otherwise, when a
                    // subscription exists, its end date is shown, or a dash when that date is 0.
                    str = getString(R.string.subscription_details_nextrenewal) + " " + DateFormat.getDateTimeInstance().format(subscription.getRenewalDate());
                    addFeatureTextView(lastId++, drawable, str, layout);
                    featureIds.add(lastId - 1);
                } else if(subscription != null) {
                    long endSubscription = subscription.getEndSubscriptionDate();

                    if (endSubscription == 0) {
                        str = getString(R.string.subscription_details_enddate) + " -";
                    } else {
                        str = getString(R.string.subscription_details_enddate) + " " + DateFormat.getDateTimeInstance().format(endSubscription);
                    }
                    addFeatureTextView(lastId++, drawable, str, layout);
                    featureIds.add(lastId - 1);
                }

                //Renewal button if subscription end in less than 15 days
                if (subscription != null && (subscription.getRenewalDate() > 0 ||
                        (subscription.getPayments() != null && subscription.getPayments().size() > 1))) {
                    // Renewing subscriptions and those with several payments hide the divider and
                    // the button; INVISIBLE keeps the button's space in the layout.
                    view.findViewById(R.id.divider4).setVisibility(View.GONE);
                    view.findViewById(R.id.button_subscribe).setVisibility(View.INVISIBLE);
                } else {
                    View divider = view.findViewById(R.id.divider4);
                    // Fifteen days in milliseconds is 15 × 24 × 3600 × 1000 = 1,296,000,000, which
                    // still fits in an int before it is added to the long current time.
                    long date15 = System.currentTimeMillis() + (15 * 24 * 3600 * 1000);

                    // The renew button appears only when a subscription exists and ends within the
                    // next 15 days, which includes an end date of 0.
                    if (subscription == null || subscription.getEndSubscriptionDate() > date15) {
                        divider.setVisibility(View.GONE);
                        view.findViewById(R.id.button_subscribe).setVisibility(View.INVISIBLE);
                    } else {
                        divider.setVisibility(View.VISIBLE);
                        Button button = view.findViewById(R.id.button_subscribe);

                        button.setVisibility(View.VISIBLE);
                        button.setText(getString(R.string.subscription_details_renew));
                        button.setOnClickListener(new SubscribeClickListener(this, 0));
                    }
                }
                // Stale lines, such as per-payment lines from an earlier pass, are removed only
                // after all current lines are in place.
                removeOldFeatureViews(layout, featureIds);
                layout.invalidate();
                layout.requestLayout();
                AppUtils.logInfo(getActivity(), "SubscriptionFragment : invalidate ");
            } else { //Not premium
                int color = AppUtils.getThemeColor(getActivity());
                String lowPremium = "<font color='#" + Integer.toHexString(0xFFFFFF & color)
                        + "'>" + getString(R.string.lowpremium) + "</font>";
                title = String.format(getString(R.string.subscription_title_premium), lowPremium);
                ((TextView) view.findViewById(R.id.dialog_subscription_title)).setText(Html.fromHtml(title));

                Drawable drawable = getResources().getDrawable(R.drawable.icon_red);

                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

                LinearLayout layout = view.findViewById(R.id.dialog_subscription_featureList);
                ArrayList featureIds = new ArrayList();

                // The pitch shows three fixed strings under ids 70001 to 70003, and lastId ends at
                // 70004.
                addFeatureTextView(lastId++, drawable, getString(R.string.subscription_feature1), layout);
                featureIds.add(lastId - 1);
                addFeatureTextView(lastId++, drawable, getString(R.string.subscription_feature2), layout);
                featureIds.add(lastId - 1);
                addFeatureTextView(lastId++, drawable, getString(R.string.subscription_feature3), layout);
                featureIds.add(lastId - 1);
                removeOldFeatureViews(layout, featureIds);

                Button button = view.findViewById(R.id.button_subscribe);

                button.setText(getString(R.string.subscribe_button_text));
                button.setOnClickListener(new SubscribeClickListener(this, 1));
            }
            // updatePriceLabels looks its text views up in mView, not in the view passed to this
            // method.
            updatePriceLabels();

            //Prices click listeners
            View monthlyButton = view.findViewById(R.id.dialog_subscription_button_monthly);
            View yearlyButton = view.findViewById(R.id.dialog_subscription_button_yearly);

            // When period is 1 or 2, exactly one selector gets the blue border; any other value
            // leaves both backgrounds as the layout defines them.
            if (period == 1) {
                monthlyButton.setBackground(getActivity().getDrawable(R.drawable.border_rounded_blue));
                yearlyButton.setBackground(getActivity().getDrawable(R.drawable.border_rounded_white));
            }

            if (period == 2) {
                monthlyButton.setBackground(getActivity().getDrawable(R.drawable.border_rounded_white));
                yearlyButton.setBackground(getActivity().getDrawable(R.drawable.border_rounded_blue));
            }
            // The monthly selector's PeriodClickListener also receives the whole view, while the
            // yearly selector uses a ClickAction with code 1.
            monthlyButton.setOnClickListener(new PeriodClickListener(this, monthlyButton, yearlyButton, view));

            yearlyButton.setOnClickListener(new ClickAction(this, monthlyButton, yearlyButton, 1));
        } else { //No sync token
            ((TextView) view.findViewById(R.id.dialog_subscription_title)).setText(getString(R.string.account_required));
            // Without a sync token, five sign-up lines replace any feature lines from an earlier
            // pass.
            int color = AppUtils.getThemeColor(getActivity());
            Drawable drawable = getResources().getDrawable(R.drawable.icon_red);

            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

            LinearLayout layout = view.findViewById(R.id.dialog_subscription_featureList);
            ArrayList featureIds = new ArrayList();

            addFeatureTextView(lastId++, drawable, getString(R.string.sync_required), layout);
            featureIds.add(lastId - 1);
            addFeatureTextView(lastId++, drawable, getString(R.string.sync_required2), layout);
            featureIds.add(lastId - 1);
            addFeatureTextView(lastId++, drawable, getString(R.string.sync_required3), layout);
            featureIds.add(lastId - 1);
            addFeatureTextView(lastId++, drawable, getString(R.string.sync_required4), layout);
            featureIds.add(lastId - 1);
            addFeatureTextView(lastId++, drawable, getString(R.string.sync_required5), layout);
            featureIds.add(lastId - 1);
            removeOldFeatureViews(layout, featureIds);
            view.findViewById(R.id.divider4).setVisibility(View.GONE);

            Button button = view.findViewById(R.id.button_subscribe);

            button.setVisibility(View.VISIBLE);
            button.setText(getString(R.string.action_signup_join));

            // The join button's listener receives the CookBookWebUtils instance created at the top
            // of this method instead of a mode.
            button.setOnClickListener(new SubscribeClickListener(this, webUtils));
        }
    }

    /**
     * Replaces each price text only with a non-empty value, so a missing argument keeps the
     * layout's own text.
     */
    public final void updatePriceLabels() {
        TextView monthly = mView.findViewById(R.id.dialog_subscription_button_monthly_text);

        if (monthlyPrice != null && !monthlyPrice.isEmpty()) {
            monthly.setText(monthlyPrice);
        }

        TextView yearly = mView.findViewById(R.id.dialog_subscription_button_yearly_text);

        if (yearlyPrice != null && !yearlyPrice.isEmpty()) {
            yearly.setText(yearlyPrice);
        }
    }
}
