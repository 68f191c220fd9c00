package online;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.cookbook.ui.RecipeData;
import app.ralranor.importer.AppUtils;
import com.google.common.reflect.p_2;
import fr.lornerix.R;
import fr.lornerix.activity.AccountActivity;
import fr.lornerix.activity.FriendsRecipesActivity;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.activity.SearchActivity;
import fr.lornerix.sync.AuthenticationActivity;
import fr.lornerix.sync.CookBookWebUtils;
import fr.lornerix.sync.SyncThread;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import prefs.PreferenceUtils;
import syncserver.SyncServer;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    private SyncServer server;

    @Before
    public void startServer() throws Exception {
        server = new SyncServer(0);
        server.addUser("chef", "secret", "chef@mail.example");
        server.addUser("friend", "pw", "friend@mail.example");
        System.setProperty(AppUtils.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(AppUtils.SERVER_PROPERTY);
        server.stop();
    }

    interface Cond { boolean ok() throws Exception; }
    static void waitFor(Cond c) throws Exception {
        for (int i = 0; i < 200 && !c.ok(); i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
    }

    String token(String user, String pw) throws Exception {
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/app/login/").openConnection();
        String cookie = page.getHeaderField("Set-Cookie").split(";")[0];
        String csrf = cookie.substring("csrftoken=".length());
        String answer = AppUtils.sendRequest(server.url() + "/mcb-api-token-auth-errors/", "POST",
                "csrfmiddlewaretoken=" + csrf + "&username=" + user + "&password=" + pw, null, false, 0, "application/x-www-form-urlencoded", cookie);
        return new JSONObject(answer).getString("token");
    }

    @Test
    public void login() throws Exception {
        Activity a = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.username_edit)).setText("chef");
        ((EditText) a.findViewById(R.id.password_edit)).setText("secret");
        a.findViewById(R.id.login_submit).performClick();
        waitFor(() -> a.isFinishing());
        System.out.println("LOGIN finishing=" + a.isFinishing() + " result=" + shadowOf(a).getResultCode()
                + " token=" + PreferenceUtils.getDefaultSharedPreferences(a).getString("sync_token", null)
                + " err=" + ((TextView) a.findViewById(R.id.login_error)).getText());
    }

    @Test
    public void account() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CookBookWebUtils.saveSyncToken(app, token("chef", "secret"), "chef");
        new SyncThread(app, new android.os.Handler(Looper.getMainLooper())).run();
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        System.out.println("ACCOUNT " + ((TextView) a.findViewById(R.id.recip_ent)).getText() + "/" + ((TextView) a.findViewById(R.id.recip_tot)).getText()
                + " login=" + ((TextView) a.findViewById(R.id.currentLoginEditText)).getText() + " email=" + ((TextView) a.findViewById(R.id.emailtextview)).getText());
    }

    @Test
    public void friends() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String friendToken = token("friend", "pw");
        JSONObject body = new JSONObject().put("deviceId", "other").put("recipes", new JSONArray().put(new JSONObject()
                .put("title", "Friend soup").put("ingredients", "water").put("recipe", "Boil.").put("androidId", 1)));
        System.out.println("FRIENDPATCH " + AppUtils.sendRequest(server.url() + "/api/recipes_patch/", "POST", body.toString(),
                new http.HttpHeader("Authorization", "Token " + friendToken), true, 0));
        CookBookWebUtils.saveSyncToken(app, token("chef", "secret"), "chef");
        FriendsRecipesActivity a = Robolectric.buildActivity(FriendsRecipesActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.recipe_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        System.out.println("FRIENDS count=" + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()));
    }

    @Test
    public void gate() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CookBookWebUtils.saveSyncToken(app, "tok", "chef");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.selectSection(5);
        ShadowLooper.idleMainLooper();
        System.out.println("GATE1 dialog=" + a.getSupportFragmentManager().findFragmentByTag("mealplannererror") + " next=" + shadowOf(a).getNextStartedActivity());
        PreferenceUtils.getDefaultSharedPreferences(app).edit().putLong("maxrecipes", 10).putLong("maxsl", 5).commit();
        a.selectSection(5);
        ShadowLooper.idleMainLooper();
        System.out.println("GATE2 next=" + shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void search() throws Exception {
        Intent i = new Intent("com.google.android.gms.actions.SEARCH_ACTION").putExtra(android.app.SearchManager.QUERY, "soup");
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, i).setup().get();
        ShadowLooper.idleMainLooper();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        System.out.println("SEARCH next=" + shadowOf(a).getNextStartedActivity() + " frags=" + a.getSupportFragmentManager().getFragments());
    }
}
