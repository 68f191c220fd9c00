/*
 * Receives recipes pushed over the Wearable data layer and turns each one into stored preferences,
 * a cached image file and a notification. onCreate first builds a background HandlerThread and a
 * Binder through initService, then registers the service as a data listener. onDataChanged freezes
 * incoming events and posts them to that thread, where handleDataEvents processes each changed
 * /recipe-notification item. The recipe fields go to the default shared preferences that
 * CookActivity and CookDetailedActivity read, and the notification's Cook action opens
 * CookDetailedActivity. onBind hands out the Binder only for Wearable listener actions, and
 * onDestroy unregisters the listener before shutDown quits the thread.
 */
package fr.lornerix.wear;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import fr.lornerix.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class NotificationUpdateService extends Service implements DataClient.OnDataChangedListener {

    /**
     * Guards destroyed; shutDown sets that flag while holding this lock.
     */
    public final Object lock = new Object();
    public ComponentName componentName;
    /**
     * Looper of the background thread that runs handleDataEvents. initService creates the thread
     * only while this is still null.
     */
    public Looper looper;
    /**
     * Posts work to looper. It must be set before the data listener is registered, because
     * onDataChanged posts to it, and shutDown throws when it is null.
     */
    public Handler serviceHandler;
    public Intent bindIntent;
    /**
     * The Binder that onBind returns for accepted actions; it defines no methods of its own.
     */
    public IBinder binder;
    public boolean destroyed;

    /**
     * Returns null when the asset has no data stream; throws when its data can't be fetched.
     */
    public final Bitmap loadAssetBitmap(Asset asset) throws ExecutionException, InterruptedException {

        // Fetching the asset blocks, so the method must not run on the main thread.
        Object object = Tasks.await(Wearable.getDataClient(this).getFdForAsset(asset)).getInputStream();
        // Even with a non-null stream, BitmapFactory.decodeStream returns null for data it cannot
        // decode. A null result can therefore come from either branch.
        if (object != null) {
            Bitmap bitmap = BitmapFactory.decodeStream((InputStream) object);

            return bitmap;
        } else {
            Log.w("NotificationUpdate", "Requested an unknown Asset.");
            return null;
        }
    }

    // Data events are handled on the service's own thread, as the image fetch blocks.
    @Override
    public final void onDataChanged(DataEventBuffer dataEvents) {
        // The buffer is only valid during this callback, so frozen copies are handed over.
        List<DataEvent> events = new ArrayList<>();
        for (DataEvent event : dataEvents) {
            events.add(event.freeze());
        }
        // The lambda runs later on the background looper. If shutDown has already quit that
        // looper, the post is dropped and these events are never handled.
        serviceHandler.post(() -> handleDataEvents(events));
    }

    // stores the received recipe and shows it in a notification
    public final void handleDataEvents(Iterable<DataEvent> events) {
        for (DataEvent event : events) {


            // Only changed items are handled, and of those only items whose path is
            // "/recipe-notification"; all others are skipped silently.
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                Uri uri = event.getDataItem().getUri();
                if ("/recipe-notification".equals(uri.getPath())) {
                    Log.d("NotificationUpdate", "EVENT_RECIPE_NOTIFICATION");
                    DataMap map = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
                    // A missing or wrongly typed recipeImage means no image; the data map reports
                    // a wrong type and the recipe is still processed.
                    Asset imageAsset = map.getAsset("recipeImage");
                    Bitmap image = null;
                    if (imageAsset != null) {
                        try {
                            Log.d("NotificationUpdate", "getting image asset");

                            // Any failure from the fetch, including interruption, is logged and
                            // leaves image null. The recipe is then still stored and notified,
                            // just without a picture.
                            image = loadAssetBitmap(imageAsset);
                        } catch (Exception e) {
                            Log.w("NotificationUpdate", "Can't get image", e);
                        }
                    } else {
                        Log.d("NotificationUpdate", "no image EVENT_DATA_RECIPE_IMAGE");
                    }
                    // The data map gives 0 for a missing id and null for missing strings.
                    long id = map.getLong("id");


                    String title = map.getString("title");
                    String ingredients = map.getString("ingredients");
                    String direction = map.getString("direction");


                    SharedPreferences sharedPref = PreferenceManager
                            .getDefaultSharedPreferences(this);
                    SharedPreferences.Editor editor = sharedPref.edit();

                    editor.putLong("last_recipe_id", id);

                    // Storing a null string is the same as removing the key, so a later read falls
                    // back to the activities' empty-string default.
                    editor.putString("last_recipe_title", title);
                    editor.putString("last_recipe_ingredients", ingredients);
                    editor.putString("last_recipe_directions", direction);
                    // commit writes synchronously. That is acceptable here because this code runs
                    // on the background thread, and it means the values are written before the
                    // notification is posted.
                    editor.commit();

                    String filename = "lastrecipeimage.jpg";
                    Bitmap tmp;
                    if (image != null) {
                        Log.d("NotificationUpdate", "Saving bitmap ");

                        // The image is forced to 280 by 280 pixels, ignoring its aspect ratio, and
                        // encoded as PNG. The quality argument of 100 has no effect for lossless
                        // PNG.
                        tmp = Bitmap.createScaledBitmap(image, 280, 280, false);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        tmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();
                        File cacheDir = getCacheDir();

                        // The file name never changes, so each recipe with an image overwrites the
                        // previous recipe's file in the cache directory.
                        File file = new File(cacheDir, filename);
                        try {
                            Log.d("NotificationUpdate", "Saving image " + file.toString());
                            FileOutputStream fos = new FileOutputStream(file);
                            BufferedOutputStream bos = new BufferedOutputStream(
                                    fos);


                            bos.write(byteArray);

                            bos.flush();
                            bos.close();
                            Log.d("NotificationUpdate", "image saved " + file.toString());

                        } catch (FileNotFoundException e) {
                            Log.w("NotificationUpdate", "Can't save image", e);
                        } catch (IOException e) {
                            Log.w("NotificationUpdate", "Can't save image", e);
                        }
                    } else {
                        Log.d("NotificationUpdate", "no image ");

                        File cacheDir = getCacheDir();

                        File file = new File(cacheDir, filename);
                        // With no image, the earlier recipe's cached file is removed so it is not
                        // left behind for this recipe.
                        if (file.exists()) {
                            file.delete();
                        }
                        tmp = null;
                    }

                    Log.d("RalranorNotifTools", "buildWearableOnlyNotification ");
                    Bitmap notifImage;
                    // notifImage is null exactly when the recipe had no usable image, and that
                    // decides below whether the big-picture style is applied.
                    if (tmp != null) {
                        notifImage = Bitmap.createScaledBitmap(tmp, 280, 280, false);
                        ByteArrayOutputStream notifStream = new ByteArrayOutputStream();
                        notifImage.compress(Bitmap.CompressFormat.PNG, 100, notifStream);
                    } else {
                        notifImage = null;
                    }
                    // FLAG_UPDATE_CURRENT lets later recipes reuse the
                    // same PendingIntent with refreshed extras; Android 12 and later also want it
                    // marked immutable.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 1,
                            new Intent(this, CookDetailedActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // The builder and the channel created below use the same channel id string.
                    // The channel is created before notify is called, because a notification
                    // posted to a channel that does not exist is not shown.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.example.recipewear.CHANNEL");
                    builder.setContentTitle(null);
                    builder.setContentText(title);
                    builder.setSmallIcon(R.drawable.ralranor_icon);
                    String cookLabel = getString(R.string.cook);
                    IconCompat actionIcon = IconCompat.createWithResource(this, R.drawable.next);
                    Bundle actionExtras = new Bundle();
                    CharSequence actionTitle = cookLabel;
                    Bundle wearableExtensions = new Bundle();
                    // The action's wearable options go in as a raw extras bundle under the
                    // android.wearable.EXTENSIONS key, not through
                    // NotificationCompat.WearableExtender.
                    wearableExtensions.putInt("flags", 7);
                    actionExtras.putBundle("android.wearable.EXTENSIONS", wearableExtensions);
                    NotificationCompat.Action cookAction = new NotificationCompat.Action.Builder(actionIcon, actionTitle, pendingIntent)
                            .addExtras(actionExtras).build();
                    if (notifImage != null) {
                        NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
                        pictureStyle.bigPicture(notifImage);
                        builder.setStyle(pictureStyle);
                    }
                    builder.addAction(cookAction);
                    Notification notification = builder.build();
                    Log.d("RalranorNotifTools", "creating channel for notifications");
                    String channelName = getString(R.string.wear_notif_channel);
                    String channelDescription = getString(R.string.wear_notif_channel_desc);
                    // With IMPORTANCE_LOW the notification
                    // appears without sound. Creating a channel that already exists keeps the
                    // user's settings and only updates name and description, so repeating this per
                    // recipe does no harm.
                    NotificationChannel channel = new NotificationChannel("com.example.recipewear.CHANNEL",
                            channelName, NotificationManager.IMPORTANCE_LOW);
                    channel.setDescription(channelDescription);
                    NotificationManager notificationManager = getSystemService(NotificationManager.class);
                    notificationManager.createNotificationChannel(channel);
                    // The notification id is fixed at 1, so each new recipe replaces the previous
                    // recipe's notification instead of adding another.
                    notificationManager.notify(1, notification);

                    // The host part of a data item URI is the id of the node that put the item,
                    // and it serves as the message target below.
                    String host = uri.getHost();


                    // The node that wrote the item is told that the watch has the recipe.
                    Wearable.getMessageClient(this).sendMessage(host, "/start/MainActivity", null)
                            .addOnCompleteListener(new MessageSendCallback(this));

                }
            }

        }
    }

    /**
     * Returns the shared binder only for the seven listed Wearable actions. A null intent, a null
     * action or any other action yields null, so the client gets no binder. The refusal is logged
     * only when debug logging for WearableLS is enabled.
     */
    public final IBinder resolveBinder(Intent intent) {
        if (intent == null) {
            return null;
        }
        String action = intent.getAction();
        if (action == null) {
            return null;
        }
        switch (action) {
            case "com.google.android.gms.wearable.CHANNEL_EVENT":
            case "com.google.android.gms.wearable.BIND_LISTENER":
            case "com.google.android.gms.wearable.CAPABILITY_CHANGED":
            case "com.google.android.gms.wearable.DATA_CHANGED":
            case "com.google.android.gms.wearable.MESSAGE_RECEIVED":
            case "com.google.android.gms.wearable.NODE_MIGRATED":
            case "com.google.android.gms.wearable.REQUEST_RECEIVED": {
                 return binder;
            }
            default:
                if (Log.isLoggable("WearableLS", Log.DEBUG)) {
                    Log.d("WearableLS", "onBind: Provided bind intent (" + intent.toString() + ") is not allowed");
                }
                return null;
        }
    }

    /**
     * Sets up what onDataChanged depends on. It calls Service.onCreate, starts a HandlerThread
     * unless looper is already set, and builds serviceHandler on that looper along with bindIntent
     * and binder. A second call reuses the existing thread but replaces the handler and the
     * binder.
     */
    public final void initService() {
        super.onCreate();
        String name = getClass().getName();
        componentName = new ComponentName(this, name);
        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
            Log.d("WearableLS", "onCreate: " + componentName);
        }
        if (looper == null) {
            HandlerThread handlerThread = new HandlerThread("WearableListenerService");
            handlerThread.start();
            looper = handlerThread.getLooper();
        }
        serviceHandler = new Handler(looper);
        bindIntent = new Intent("com.google.android.gms.wearable.BIND_LISTENER");
        bindIntent.setComponent(componentName);
        binder = new Binder();
    }

    /**
     * Marks the service destroyed under the lock and quits the background looper, which drops any
     * events still queued on it. If serviceHandler was never set, meaning initService did not run,
     * it throws IllegalStateException before Service.onDestroy is reached.
     */
    public final void shutDown() {
        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
            Log.d("WearableLS", "onDestroy: " + componentName);
        }
        synchronized (this.lock) {
            this.destroyed = true;

            if (this.serviceHandler != null) {
                serviceHandler.getLooper().quit();

            } else {
                throw new IllegalStateException("onDestroy: mServiceHandler not set, did you override onCreate() but forget to call super.onCreate()? component=" + componentName);
            }

        }
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        IBinder binder = resolveBinder(intent);
        return binder;
    }

    @Override
    public final void onCreate() {
        // initService must come first. Registering the listener before serviceHandler exists would
        // let an early onDataChanged post to a null handler.
        initService();
        // Data items put on the data layer reach onDataChanged from now on.
        Wearable.getDataClient(this).addListener(this);
   }

    @Override
    public final void onDestroy() {
        // The listener is removed before shutDown quits the looper, so no new events are posted to
        // a stopped thread.
        Wearable.getDataClient(this).removeListener(this);
        shutDown();
    }
}
