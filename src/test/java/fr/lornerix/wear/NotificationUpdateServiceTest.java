package fr.lornerix.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The watch program: a recipe put on the data layer as the phone puts it reaches the watch's service, notification and screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RalranorWearApplication.class)
public class NotificationUpdateServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Puts a /recipe-notification item the way the phone's RecipeView does and lets the watch handle it. */
    private void sendRecipe(NotificationUpdateService service, boolean withImage) {
        PutDataMapRequest request = PutDataMapRequest.create("/recipe-notification");
        DataMap map = request.getDataMap();
        if (withImage) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            Bitmap.createBitmap(280, 280, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
            map.putAsset("recipeImage", Asset.createFromBytes(jpeg.toByteArray()));
        }
        map.putLong("id", 42);
        map.putString("title", "Pancakes");
        map.putString("ingredients", "2 <b>eggs</b>\n250 g flour");
        map.putString("direction", "Mix everything.\nBake in a pan.");
        Wearable.getDataClient(app).putDataItem(request.asPutDataRequest());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(service.looper).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void watchProgramStartsOnItsWelcomeScreen() {
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(RalranorWearApplication.CHANNEL_ID));
        CookActivity cookActivity = Robolectric.buildActivity(CookActivity.class).setup().get();
        assertEquals("Welcome", ((TextView) cookActivity.findViewById(fr.lornerix.R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, cookActivity.findViewById(fr.lornerix.R.id.desc).getVisibility());
        assertEquals(View.GONE, cookActivity.findViewById(fr.lornerix.R.id.cook).getVisibility());
    }

    @Test
    public void recipeFromPhoneReachesNotificationAndScreens() {
        List<MessageEvent> phoneGot = new ArrayList<>();
        MessageClient.OnMessageReceivedListener phone = phoneGot::add;
        Wearable.getMessageClient(app).addListener(phone);
        ServiceController<NotificationUpdateService> controller = Robolectric.buildService(NotificationUpdateService.class).create();
        sendRecipe(controller.get(), true);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(42L, prefs.getLong("last_recipe_id", 0));
        assertEquals("Pancakes", prefs.getString("last_recipe_title", null));
        assertEquals("2 <b>eggs</b>\n250 g flour", prefs.getString("last_recipe_ingredients", null));
        assertEquals("Mix everything.\nBake in a pan.", prefs.getString("last_recipe_directions", null));
        assertTrue(new File(app.getCacheDir(), "lastrecipeimage.jpg").exists());

        // the notification posts on the channel the service makes, with the "cook" action
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("Pancakes", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        NotificationCompat.Action cook = NotificationCompat.getAction(notification, 0);
        assertEquals("Cook", cook.getTitle().toString());
        Intent opened = shadowOf(cook.getActionIntent()).getSavedIntent();
        assertEquals(CookDetailedActivity.class.getName(), opened.getComponent().getClassName());

        // the watch answers the node that wrote the item
        assertEquals(1, phoneGot.size());
        assertEquals("/start/MainActivity", phoneGot.get(0).getPath());

        // the launcher screen shows the recipe and its Cook button opens the ingredients
        CookActivity cookActivity = Robolectric.buildActivity(CookActivity.class).setup().get();
        assertEquals("Pancakes", ((TextView) cookActivity.findViewById(fr.lornerix.R.id.title)).getText().toString());
        View cookButton = cookActivity.findViewById(fr.lornerix.R.id.cook);
        assertEquals(View.VISIBLE, cookButton.getVisibility());
        cookButton.performClick();
        assertEquals(IngredientsActivity.class.getName(),
                shadowOf(cookActivity).getNextStartedActivity().getComponent().getClassName());

        // the notification's screen pages the ingredients and the directions as bullet lists
        CookDetailedActivity detailed = Robolectric.buildActivity(CookDetailedActivity.class, opened).setup().get();
        RecyclerView pages = detailed.findViewById(fr.lornerix.R.id.recycler_view);
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals("\u2022 2 eggs\n\u2022 250 g flour\n", CookDetailedActivity.formatBulletList(prefs.getString("last_recipe_ingredients", null)));

        controller.destroy();
        Wearable.getMessageClient(app).removeListener(phone);
    }

    @Test
    public void ingredientsAndDirectionsScreensShowPlainLinesAndSwap() {
        ServiceController<NotificationUpdateService> controller = Robolectric.buildService(NotificationUpdateService.class).create();
        sendRecipe(controller.get(), true);

        IngredientsActivity ingredients = Robolectric.buildActivity(IngredientsActivity.class).setup().get();
        ListView lines = ingredients.findViewById(android.R.id.list);
        assertEquals(3, lines.getAdapter().getCount());
        assertEquals("2 eggs", lines.getAdapter().getItem(1));
        ingredients.findViewById(fr.lornerix.R.id.title).performClick();
        assertEquals(DirectionsActivity.class.getName(),
                shadowOf(ingredients).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ingredients.isFinishing());

        DirectionsActivity directions = Robolectric.buildActivity(DirectionsActivity.class).setup().get();
        ListView steps = directions.findViewById(android.R.id.list);
        assertEquals("Bake in a pan.", steps.getAdapter().getItem(2));
        controller.destroy();
    }

    @Test
    public void recipeWithoutImageDropsTheEarlierImage() {
        ServiceController<NotificationUpdateService> controller = Robolectric.buildService(NotificationUpdateService.class).create();
        sendRecipe(controller.get(), true);
        File cached = new File(app.getCacheDir(), "lastrecipeimage.jpg");
        assertTrue(cached.exists());

        sendRecipe(controller.get(), false);
        assertFalse(cached.exists());
        assertEquals("Pancakes", PreferenceManager.getDefaultSharedPreferences(app).getString("last_recipe_title", null));
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1));
        controller.destroy();
    }
}
