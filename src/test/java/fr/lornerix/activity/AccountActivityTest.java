package fr.lornerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static syncserver.LocalServer.waitUntil;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import app.cookbook.ui.RecipeData;
import app.ralranor.importer.AppUtils;
import com.google.common.reflect.p_2;
import fr.lornerix.R;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import syncserver.LocalServer;

/** The account screen: login, e-mail, plan badge, the recipe / shopping-list quotas and the subscription from the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final LocalServer account = new LocalServer();

    @Before
    public void signIn() throws Exception {
        account.signIn(app);
    }

    private static String text(AccountActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void quotasComeFromTheServersPlan() throws Exception {
        account.server.setPlan("chef", "premium", 2, 5);
        account.server.setSubscription("chef", new JSONObject().put("last_payment_date", "2026-11-02T10:00:00+00:00").put("source", 2)
                .put("price", "4.99").put("renewal_date", "2026-12-02T10:00:00+00:00"));
        p_2 db = new p_2(app);
        for (String title : new String[] {"Pancakes", "Soup", "Salad"}) {
            db.v(new RecipeData(title, "", "", "", "", ""));
        }
        db.q();

        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        waitUntil(() -> text(screen, R.id.recip_tot).equals("2"));

        assertEquals("chef", text(screen, R.id.currentLoginEditText));
        assertEquals("chef@mail.example", text(screen, R.id.emailtextview));
        assertEquals(app.getString(R.string.premiumstatus), text(screen, R.id.textViewAutoLogin));
        assertEquals("3", text(screen, R.id.recip_ent));
        assertEquals("2", text(screen, R.id.recip_tot));
        assertEquals("0", text(screen, R.id.shopping_ent));
        assertEquals("5", text(screen, R.id.shopping_tot));
        // Over the recipe quota: the banner says the sync can't go on.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.statuslayout).getVisibility());
        assertEquals(app.getString(R.string.cantsynchronize), text(screen, R.id.textViewStatus));
        assertTrue(AppUtils.isPremium(screen));
        // The subscription panel: the server's last payment and next renewal, no renew button.
        View panel = screen.getSupportFragmentManager().findFragmentById(R.id.subscriptionfragment).requireView();
        java.text.DateFormat format = java.text.DateFormat.getDateTimeInstance();
        assertEquals(app.getString(R.string.subscription_details_lastpayment) + " " + format.format(1793613600000L) + ", "
                + app.getString(R.string.subscription_source_web) + ", 4.99", ((TextView) panel.findViewById(80000)).getText().toString());
        assertEquals(app.getString(R.string.subscription_details_nextrenewal) + " " + format.format(1796205600000L),
                ((TextView) panel.findViewById(70002)).getText().toString());
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.button_subscribe).getVisibility());
    }
}
