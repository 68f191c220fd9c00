package login;

import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.preference.Preference;

import app.ralranor.support.ActionDispatcher;
import app.util.CategoryItem;

import billing.BillingStatus;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.gms.internal.measurement.G1_2;

import java.util.Collections;

import library.MultiTypeWrapper;

import org.json.JSONObject;

/**
 * One callback serving several roles, chosen by kind:
 * 0 the billing client's connection listener (client = the billing manager, listener = the
 * activity's ActionDispatcher that gets the inventory), 14 the Facebook "me" request of the
 * settings' Facebook preference (owner = SettingsFragment, view = that preference), 19 the friend
 * recipes' search item (owner = FriendRecipesFragment, view = its SearchView).
 */
public final class FacebookLoginCallback implements C1.BillingClientStateListener, GraphRequest.GraphJSONObjectCallback,
        MenuItem.OnActionExpandListener {
    public final int kind;
    /** Kind 0: the billing manager (G1_2). */
    public final Object client;
    /** Kind 0: the ActionDispatcher the inventory or the billing error goes to. */
    public final Object listener;
    public final Object owner;
    public final Object view;
    /** The Crashlytics start-up role's crash reporter (read by TaggedDelegate). */
    public Object reporter;

    public FacebookLoginCallback(int kind, Object first, Object second) {
        this.kind = kind;
        if (kind == 0) {
            client = first;
            listener = second;
            owner = null;
            view = null;
        } else {
            client = null;
            listener = null;
            owner = first;
            view = second;
        }
    }

    /** Kind 0: connected, the subscription's details are asked for; otherwise the error goes to the listener. */
    @Override
    public void onBillingSetupFinished(C1.i_2 billingResult) {
        if (billingResult.a != 0) {
            ((ActionDispatcher) listener).onInventoryReceived(new BillingStatus(billingResult.a, 1), null, null);
            return;
        }
        ((G1_2) client).c.queryProductDetailsAsync(
                Collections.singletonList(new CategoryItem("premium_subscription", "subs")), new MultiTypeWrapper(0, this));
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.w("MyBillingImpl", "billing service disconnected");
    }

    /** Kind 14: the signed-in Facebook user's name becomes the preference's summary. */
    @Override
    public void onCompleted(JSONObject user, GraphResponse response) {
        if (user != null) {
            ((Preference) view).setSummary(user.optString("name"));
        }
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    /** Kind 19: closing the search clears the query, which shows the whole list again. */
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        ((SearchView) view).setQuery("", true);
        return true;
    }
}
