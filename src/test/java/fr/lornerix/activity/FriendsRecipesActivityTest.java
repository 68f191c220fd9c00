package fr.lornerix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static syncserver.LocalServer.waitUntil;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.cookbook.ui.RecipeData;
import app.ralranor.importer.AppUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.common.reflect.p_2;
import fr.lornerix.R;
import fr.lornerix.sync.CookBookWebUtils;
import server.SyncClient;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.PreferenceUtils;
import syncserver.LocalServer;
import syncserver.WebLogin;

/** Friends' recipes: the list from the server, one recipe viewed, and its import into the database. */
@RunWith(RobolectricTestRunner.class)
public class FriendsRecipesActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final LocalServer account = new LocalServer();

    @Before
    public void addFriend() throws Exception {
        account.server.addUser("friend", "pw", "friend@mail.example");
    }

    @Test
    public void friendsRecipeIsListedViewedAndImported() throws Exception {
        // The friend's own device put a recipe with its picture on the server.
        String friendToken = WebLogin.token(account.server, "friend", "pw");
        RecipeData soup = new RecipeData("Friend soup", "5 min", "30 min", "water\nleeks", "Boil.", "");
        long soupId = SyncClient.sendRecipes(friendToken, null, System.currentTimeMillis(), Collections.singletonList(soup), "phone", true)[0].serverId;
        File picture = new File(app.getCacheDir(), "soup.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(640, 480, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        byte[] pixels = Files.readAllBytes(picture.toPath());
        SyncClient.uploadImage(soupId, picture, friendToken, "https://www.recipe-sync.example/api/recipeimages/" + soupId + "/", "PUT", "id", 0);
        CookBookWebUtils.saveSyncToken(app, WebLogin.token(account.server, "chef", "secret"), "chef");

        // The drawer's "friends' recipes" item.
        PreferenceUtils.getDefaultPreferences(app).edit().putInt("loginnok", 1).putString("loginnok_version", AppUtils.getVersionName(app)).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.drawer_menu)).getMenu().performIdentifierAction(R.id.nav_friends, 0);
        Intent friendsIntent = shadowOf(main).getNextStartedActivity();
        FriendsRecipesActivity friends = Robolectric.buildActivity(FriendsRecipesActivity.class, friendsIntent).setup().get();
        RecyclerView list = friends.findViewById(R.id.listRecipes_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, ((app.recipe.ui.RecipeListAdapter) list.getAdapter()).recipes.size());

        // "Open in the browser" hands the page to another app, without the account's token.
        ((Toolbar) friends.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.command_open_in_browser, 0);
        Intent browser = shadowOf(friends).getNextStartedActivity();
        assertEquals("https://www.recipes.example/friends", browser.getDataString());
        assertNull(browser.getBundleExtra(android.provider.Browser.EXTRA_HEADERS));

        // A card opens the friend's recipe by its server id.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder card = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(card, 0);
        // its picture comes as the server's thumbnail
        android.widget.ImageView cardImage = card.itemView.findViewById(R.id.recipeImageView);
        waitUntil(() -> !(cardImage.getDrawable() instanceof app.views.TaskBoundDrawable));
        assertEquals(300, ((android.graphics.drawable.BitmapDrawable) cardImage.getDrawable()).getBitmap().getWidth());
        card.itemView.findViewById(R.id.cardView).performClick();
        Intent viewIntent = shadowOf(friends).getNextStartedActivityForResult().intent;
        assertEquals(soupId, viewIntent.getLongExtra("_id", -1L));
        FriendRecipeView view = Robolectric.buildActivity(FriendRecipeView.class, viewIntent).setup().get();
        waitUntil(() -> view.getRecipe() != null && "Friend soup".equals(view.getRecipe().name));

        ((Toolbar) view.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_importrecipe, 0);
        Intent opened = shadowOf(view).getNextStartedActivity();
        assertEquals(RecipeView.class.getName(), opened.getComponent().getClassName());
        p_2 db = new p_2(app);
        RecipeData imported = db.s0(opened.getLongExtra("_id", -1L));
        db.q();
        assertEquals("Friend soup", imported.name);
        assertEquals("water\nleeks", imported.ingredients);
        File image = AppUtils.getImageFile(app, imported.imagePath);
        waitUntil(() -> image.exists() && image.length() == pixels.length);
        assertArrayEquals(pixels, Files.readAllBytes(image.toPath()));
    }
}
