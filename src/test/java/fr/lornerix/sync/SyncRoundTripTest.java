package fr.lornerix.sync;

import static app.util2.AppUtils.getImageDirectory;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.cookbook.ui.RecipeData;
import app.ralranor.importer.AppUtils;
import com.google.common.reflect.p_2;
import fr.lornerix.R;
import fr.lornerix.ShoppingListCompoActivity;
import fr.lornerix.RecipeEdit;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.activity.MealPlannerActivity;
import fr.lornerix.activity.ScanActivity;
import app.recipe.ui.FriendsRecipesFragment;
import app.recipe.ui.WebViewFragment;
import android.content.Intent;
import android.webkit.WebView;
import androidx.fragment.app.FragmentActivity;
import static org.robolectric.Shadows.shadowOf;
import static syncserver.LocalServer.waitUntil;
import http.HttpHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import server.SyncClient;
import syncserver.LocalServer;
import syncserver.WebLogin;

/** Synchronisation with the account server, both ways, with a second device changing the same account. */
@RunWith(RobolectricTestRunner.class)
public class SyncRoundTripTest {
    @Rule
    public final LocalServer account = new LocalServer();
    private String token;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        work.FreshWorkManager.drop();
        token = WebLogin.token(account.server, "chef", "secret");
        CookBookWebUtils.saveSyncToken(app, token, "chef");
    }

    private static byte[] writeImage(File file, int seed) throws Exception {
        byte[] data = new byte[64];
        Arrays.fill(data, (byte) seed);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return data;
    }

    @Test
    public void menuSyncSendsLocalDataThenTakesTheOtherDevicesChanges() throws Exception {
        p_2 db = new p_2(app);
        RecipeData pancakes = new RecipeData("Pancakes", "10 min", "20 min", "flour\neggs", "Mix.\nFry.", "");
        pancakes.imagePath = "pancakes.jpg";
        byte[] pancakesImage = writeImage(new File(getImageDirectory(app), "pancakes.jpg"), 7);
        long pancakesId = db.v(pancakes);
        long listId = db.x("Market", "", 0L, 0L, 0L, 0L);
        db.o(listId, "eggs", -1L, 1, 0, false, false);
        db.y("quick", 0L, 0L, 0L, 0L);
        db.w("Weekday", 0L, 0L, 1, 0, 0L, 0L);
        db.q();
        long wine = account.server.addField("Wine", 0, 0, "chef");

        // The recipe list's "Synchronize" item: a one-off SynchronizationWorker through WorkManager.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.sync, 0);
        assertEquals(WorkInfo.State.SUCCEEDED, awaitSync());

        JSONObject sent = account.server.rows("chef", "recipes").get(0);
        assertEquals("Pancakes", sent.getString("title"));
        HttpURLConnection media = (HttpURLConnection) new URL(account.server.url() + "/medias/" + sent.getString("image")).openConnection();
        assertArrayEquals(pancakesImage, media.getInputStream().readAllBytes());
        db = new p_2(app);
        RecipeData local = db.s0(pancakesId);
        assertEquals(sent.getLong("id"), local.serverId);
        assertEquals(sent.getLong("revision"), local.revision);
        JSONObject list = account.server.rows("chef", "shoppinglists").get(0);
        assertEquals("Market", list.getString("name"));
        assertEquals("eggs", list.getJSONArray("items").getJSONObject(0).getString("ingredientlabel"));
        assertEquals(list.getLong("id"), db.H0(listId).serverId);
        app.cookbook.fields.CustomField field = (app.cookbook.fields.CustomField) db.j0(true).get(0);
        assertEquals("Wine", field.name);
        assertEquals(wine, field.serverId);
        db.q();
        assertEquals("quick", account.server.rows("chef", "tags").get(0).getString("name"));
        assertEquals("Weekday", account.server.rows("chef", "recipegroups").get(0).getString("name"));
        assertTrue(names(account.server.rows("chef", "categories")).contains("Starters"));

        // A second device of the account: renames the recipe, adds one with an image, deletes the list.
        RecipeData renamed = new RecipeData("Fluffy pancakes", "10 min", "20 min", "flour\neggs", "Mix.\nFry.", "");
        renamed.serverId = sent.getLong("id");
        RecipeData soup = new RecipeData("Soup", "", "", "water", "Boil.", "");
        RecipeData[] stored = SyncClient.sendRecipes(token, null, System.currentTimeMillis(), Arrays.asList(renamed, soup), "tablet", true);
        File soupFile = new File(app.getCacheDir(), "soup.jpg");
        byte[] soupImage = writeImage(soupFile, 9);
        SyncClient.uploadImage(stored[1].serverId, soupFile, token,
                "https://www.recipe-sync.example/api/recipeimages/" + stored[1].serverId + "/", "PUT", "id", 0);
        AppUtils.request("https://www.recipes.example/api/shoppinglists_delete/", "POST",
                new JSONArray().put(new JSONObject().put("name", "Market").put("id", list.getLong("id"))).toString(),
                new HttpHeader("Authorization", "Token " + token), true, 0);

        AppUtils.request("https://www.recipes.example/api/categories_patch/", "POST",
                new JSONArray().put(new JSONObject().put("name", "Brunch").put("categoryorder", 9)).toString(),
                new HttpHeader("Authorization", "Token " + token), true, 0);

        // The on-demand sync (the recipe screen's sync thread), then its image download.
        new SyncThread(app, new Handler(Looper.getMainLooper())).run();

        db = new p_2(app);
        assertEquals("Fluffy pancakes", db.s0(pancakesId).name);
        RecipeData soupHere = db.B0(stored[1].serverId);
        assertEquals("Soup", soupHere.name);
        assertArrayEquals(soupImage, Files.readAllBytes(AppUtils.getImageFile(app, soupHere.imagePath).toPath()));
        assertNull(db.H0(listId));
        android.database.Cursor categories = db.J();
        StringBuilder here = new StringBuilder();
        while (categories.moveToNext()) {
            here.append(categories.getString(categories.getColumnIndexOrThrow("name"))).append(';');
        }
        categories.close();
        assertTrue(here.toString(), here.toString().contains("Brunch;"));
        db.q();
    }

    private static String names(List<JSONObject> rows) throws Exception {
        StringBuilder names = new StringBuilder();
        for (JSONObject row : rows) {
            names.append(row.getString("name")).append(';');
        }
        return names.toString();
    }

    @Test
    public void deletionsReachTheOtherSide() throws Exception {
        p_2 db = new p_2(app);
        long pancakesId = db.v(new RecipeData("Pancakes", "", "", "flour", "Mix.", ""));
        long soupId = db.v(new RecipeData("Soup", "", "", "water", "Boil.", ""));
        db.q();
        new SyncThread(app, new Handler(Looper.getMainLooper())).run();
        db = new p_2(app);
        long pancakesServerId = db.s0(pancakesId).serverId;
        long soupServerId = db.s0(soupId).serverId;
        assertEquals(2, account.server.rows("chef", "recipes").size());

        // Deleted here as the recipe screen deletes (a deleteddata row), and on the other device.
        db.D(new long[] {pancakesId});
        db.q();
        AppUtils.request("https://www.recipes.example/api/recipes_delete/", "POST",
                new JSONArray().put(new JSONObject().put("title", "Soup").put("id", soupServerId)).toString(),
                new HttpHeader("Authorization", "Token " + token), true, 0);
        new SyncThread(app, new Handler(Looper.getMainLooper())).run();

        assertTrue(account.server.rows("chef", "recipes").isEmpty());
        db = new p_2(app);
        assertNull(db.B0(soupServerId));
        assertNull(db.s0(soupId));
        assertNull(db.B0(pancakesServerId));
        db.q();
    }

    @Test
    public void appStartQueuesTheHourlySyncForWhenTheNetworkIsUp() throws Exception {
        // The process start (signIn dropped the WorkManager that this test's Application had used).
        ((android.app.Application) app).onCreate();

        WorkInfo hourly = WorkManager.getInstance(app).getWorkInfosForUniqueWork("periodicSync").get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, hourly.getState());
        assertTrue(hourly.getTags().contains(SynchronizationWorker.class.getName()));
        assertEquals(3600000L, hourly.getPeriodicityInfo().getRepeatIntervalMillis());
        assertEquals(androidx.work.NetworkType.CONNECTED, hourly.getConstraints().getRequiredNetworkType());
    }

    /** Waits for the one-off sync (SynchronizationWorker) that a screen or the menu queued; returns how it ended. */
    private WorkInfo.State awaitSync() throws Exception {
        for (int i = 0; i < 400; i++) {
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("syncNow").get();
            if (!work.isEmpty() && work.get(0).getState().isFinished()) {
                return work.get(0).getState();
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return null;
    }

    /** A link of a web feature's page, followed as its web view would: the page's client decides. */
    private static Intent follow(FragmentActivity screen, WebView page, String url) throws Exception {
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void webPagesSyncWhatTheirLinksOpen() throws Exception {
        CookBookSyncManager.fetchServerLimits(app);
        // The scan page (its screen syncs once on opening) made a recipe on the server; its "edit"
        // link syncs the recipes only, then opens the recipe in the editor.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        awaitSync();
        long scanned = SyncClient.sendRecipes(token, null, System.currentTimeMillis(),
                Collections.singletonList(new RecipeData("Scanned soup", "", "", "leeks", "Boil.", "")), "web", false)[0].serverId;
        WebView scanPage = ((WebViewFragment) scan.getSupportFragmentManager().findFragmentByTag("featureview")).webView;
        Intent edit = follow(scan, scanPage, "https://www.kitchenhub.example/recipes/edit/" + scanned);
        assertEquals(RecipeEdit.class.getName(), edit.getComponent().getClassName());
        p_2 db = new p_2(app);
        assertEquals("Scanned soup", db.s0(edit.getLongExtra("_id", -1L)).name);
        db.q();

        // The meal planner's shopping-list link: the lists are synced, then the list opens.
        MealPlannerActivity planner = Robolectric.buildActivity(MealPlannerActivity.class).setup().get();
        awaitSync();
        String lists = AppUtils.request("https://www.recipes.example/api/shoppinglists_patch/", "POST",
                new JSONArray().put(new JSONObject().put("name", "Week").put("comments", "").put("androidId", 0)
                        .put("items", new JSONArray().put(new JSONObject().put("ingredientlabel", "leeks").put("state", 0)))).toString(),
                new HttpHeader("Authorization", "Token " + token), true, 0);
        long week = new JSONArray(lists).getJSONObject(0).getLong("id");
        WebView plannerPage = ((FriendsRecipesFragment) planner.getSupportFragmentManager().findFragmentByTag("mealplannerview")).webView;
        Intent list = follow(planner, plannerPage, "https://www.kitchenhub.example/shoppinglists/" + week);
        assertEquals(ShoppingListCompoActivity.class.getName(), list.getComponent().getClassName());
        db = new p_2(app);
        assertEquals("Week", db.H0(list.getLongExtra("shoppingListId", -1L)).name);
        assertEquals("leeks", db.H0(list.getLongExtra("shoppingListId", -1L)).items.get(0).label);
        db.q();
    }
}
