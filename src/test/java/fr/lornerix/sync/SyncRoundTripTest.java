package fr.lornerix.sync;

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
import fr.lornerix.activity.MainActivity;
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
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import server.SyncClient;
import syncserver.SyncServer;

/** Synchronisation with the account server, both ways, with a second device changing the same account. */
@RunWith(RobolectricTestRunner.class)
public class SyncRoundTripTest {
    private SyncServer server;
    private String token;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        server = new SyncServer(0);
        server.addUser("chef", "secret", "chef@mail.example");
        System.setProperty(AppUtils.SERVER_PROPERTY, server.url());
        // The web login as the login screen does it: csrf cookie, then the form.
        HttpURLConnection page = (HttpURLConnection) new URL(server.url() + "/app/login/").openConnection();
        String cookie = page.getHeaderField("Set-Cookie").split(";")[0];
        String answer = AppUtils.sendRequest(server.url() + "/mcb-api-token-auth-errors/", "POST",
                "csrfmiddlewaretoken=" + cookie.substring(10) + "&username=chef&password=secret", null, false, 0, null, cookie);
        token = new JSONObject(answer).getString("token");
        CookBookWebUtils.saveSyncToken(app, token, "chef");
    }

    @After
    public void stopServer() {
        System.clearProperty(AppUtils.SERVER_PROPERTY);
        server.stop();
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
        byte[] pancakesImage = writeImage(AppUtils.getImageFile(app, "pancakes.jpg"), 7);
        long pancakesId = db.v(pancakes);
        long listId = db.x("Market", "", 0L, 0L, 0L, 0L);
        db.o(listId, "eggs", -1L, 1, 0, false, false);
        db.q();

        // The recipe list's "Synchronize" item: a one-off SynchronizationWorker through WorkManager.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.sync, 0);
        for (int i = 0; i < 400; i++) {
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("syncNow").get();
            if (!work.isEmpty() && work.get(0).getState().isFinished()) {
                assertEquals(WorkInfo.State.SUCCEEDED, work.get(0).getState());
                break;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        JSONObject sent = server.rows("chef", "recipes").get(0);
        assertEquals("Pancakes", sent.getString("title"));
        HttpURLConnection media = (HttpURLConnection) new URL(server.url() + "/medias/" + sent.getString("image")).openConnection();
        assertArrayEquals(pancakesImage, media.getInputStream().readAllBytes());
        db = new p_2(app);
        RecipeData local = db.s0(pancakesId);
        assertEquals(sent.getLong("id"), local.serverId);
        assertEquals(sent.getLong("revision"), local.revision);
        JSONObject list = server.rows("chef", "shoppinglists").get(0);
        assertEquals("Market", list.getString("name"));
        assertEquals("eggs", list.getJSONArray("items").getJSONObject(0).getString("ingredientlabel"));
        assertEquals(list.getLong("id"), db.H0(listId).serverId);
        db.q();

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

        // The on-demand sync (the recipe screen's sync thread), then its image download.
        System.out.println("DBG rows before " + server.rows("chef", "recipes") + " prefs " + prefs.PreferenceUtils.getDefaultSharedPreferences(app).getAll());
        org.robolectric.shadows.ShadowLog.stream = System.out;
        new SyncThread(app, new Handler(Looper.getMainLooper())).run();
        org.robolectric.shadows.ShadowLog.stream = null;

        db = new p_2(app);
        assertEquals("Fluffy pancakes", db.s0(pancakesId).name);
        RecipeData soupHere = db.B0(stored[1].serverId);
        assertEquals("Soup", soupHere.name);
        assertArrayEquals(soupImage, Files.readAllBytes(AppUtils.getImageFile(app, soupHere.imagePath).toPath()));
        assertNull(db.H0(listId));
        db.q();
    }
}
