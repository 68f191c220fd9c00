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
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;

import androidx.core.graphics.drawable.IconCompat;

import b2.i6;

import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.Asset;

import cook.NotificationResultCallback;

import f2.a_2;
import f2.g_2;
import f2.h_2;
import f2.l_2;

import fr.lornerix.R;

import g2.a1_2;
import g2.b2_2;
import g2.d_2;
import g2.f_2;
import g2.m_2;
import g2.n_2;
import g2.o_2;
import g2.p_2;
import g2.u_2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import k1.b_2;

import l1.e_2;
import l1.i_2;

import m1.b1_2;
import m1.i0_2;
import m1.m0_2;
import m1.z0_2;
import m1.z_2;

import o1.x_2;

import x.j_2;

/**
 * Receives recipes pushed over the Wearable Data Layer, saves them to default shared preferences,
 * where CookActivity and CookDetailedActivity read them, and posts a notification that opens the
 * detailed view.
 */
public class NotificationUpdateService extends Service implements a_2 {

    public final Object lock = new Object();
    public ComponentName componentName;
    public Looper looper;
    public l_2 serviceHandler;
    public Intent bindIntent;
    public z_2 apiClient;
    public h_2 binder;
    public final d_2 dispatcher = new d_2(new o2.d_2(this));
    public boolean destroyed;

    /**
     * Returns null when the client cannot connect or the asset has no data stream; throws when the
     * asset is malformed or its stream was already released.
     */
    public final Bitmap loadAssetBitmap(Asset asset) throws ExecutionException {

        m0_2 currentCli = apiClient.d;
        boolean isConnected = currentCli != null && currentCli.e();
        // The client is connected on demand here; this blocks, so the method must not run on the
        // main thread.
        if (!isConnected) {
            // blocking connect of the API client
            z_2 connectingClient = apiClient;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            u1.a_2.p("blockingConnect must not be called on the UI thread", Looper.myLooper() != Looper.getMainLooper());
            u1.a_2.n(unit, "TimeUnit must not be null");
            connectingClient.b.lock();
            b_2 connectionResult;
            try {
                Integer signInMode = connectingClient.u;
                // With no sign-in mode yet, one is chosen from the registered clients; mode 2
                // cannot be combined with a blocking connect.
                if (signInMode == null) {
                    connectingClient.u = z_2.g(connectingClient.o.values(), false);
                } else if (signInMode.intValue() == 2) {
                    throw new IllegalStateException("Cannot call blockingConnect() when sign-in mode is set to SIGN_IN_MODE_OPTIONAL. Call connect(SIGN_IN_MODE_OPTIONAL) instead.");
                }
                Integer mode = connectingClient.u;
                u1.a_2.m(mode);
                connectingClient.i(mode);
                connectingClient.c.e = true;
                m0_2 connected = connectingClient.d;
                u1.a_2.m(connected);
                connectionResult = connected.b(unit);
            } finally {
                // The client lock is released even when connecting throws, so other callers are
                // not left waiting on it.
                connectingClient.b.unlock();
            }
            if (!connectionResult.p()) {
                return null;
            }
        }

        i0_2 client = new o_2(NotificationUpdateService.this,
                e_2.c).h;

        // A usable asset has k set and j unset; anything else is rejected before any request is
        // sent.
        if (asset.k == null) {
            throw new IllegalArgumentException("invalid asset");
        }
        if (asset.j != null) {
            throw new IllegalArgumentException("invalid asset");
        }
        g2.l_2 res = new g2.l_2(client, asset);
        client.b.b(0, res);

        e2.h_2 taskSource = new e2.h_2();
        res.j(new x_2(res, taskSource));

        n_2 assetResponse = (n_2) u1.a_2.a(taskSource.a);
        Object object = assetResponse.j;
        if (!((m_2)object).m) {

            if (((m_2)object).k != null) {


                // The input stream is created once and cached, so later reads reuse the same
                // stream over the descriptor.
                if (((m_2)object).l == null) {
                    ((m_2)object).l = new ParcelFileDescriptor.AutoCloseInputStream(((m_2)object).k);
                }

                object = ((m_2)object).l;
            } else {
                object = null;
            }
            if (object != null) {
                Bitmap bitmap = BitmapFactory.decodeStream((InputStream) object);

                return bitmap;
            } else {
                Log.w("NotificationUpdate", "Requested an unknown Asset.");
                return null;
            }
        } else {
            throw new IllegalStateException("Cannot access the input stream after release().");
        }


    }

    @Override
    public final void a(f_2 event) {}

    @Override
    public final void b(f_2 event) {}

    @Override
    public final void c(f_2 event) {}

    @Override
    public final void d(f_2 event) {}

    // stores the received recipe and shows it in a notification
    public final void handleDataEvents(f2.b_2 dataEventBuffer) {
        n1.b_2 iterator = new n1.b_2(dataEventBuffer);
        while (iterator.hasNext()) {
            p_2 event = (p_2) iterator.next();


            // Only events of type 1 are handled, and of those only items whose path is
            // "/recipe-notification"; all others are skipped silently.
            if (event.a() == 1) {
                int row = event.k;
                DataHolder holder = event.j;
                u1.a_2.m(holder);
                // The row must lie inside the data holder before its path is read.
                u1.a_2.q(row >= 0 && row < holder.q);
                Uri uri = Uri.parse(holder.o(row, holder.p(row), "path"));
                if ("/recipe-notification".equals(uri.getPath())) {
                    Log.d("NotificationUpdate", "EVENT_RECIPE_NOTIFICATION");
                    f2.e_2 map = (f2.e_2) new i6(new u_2(event.j, event.k, event.m)).l;
                    Object imageValue = map.a.get("recipeImage");
                    Asset imageAsset;
                    // A missing or wrongly typed recipeImage means no image; the cast failure is
                    // reported and the recipe is still processed.
                    if (imageValue != null) {
                        try {
                            imageAsset = (Asset) imageValue;
                        } catch (ClassCastException e) {
                            f2.e_2.b("recipeImage", imageValue, "Asset", e);
                            imageAsset = null;
                        }
                    } else {
                        imageAsset = null;
                    }
                    Bitmap image = null;
                    if (imageAsset != null) {
                        // Failing to fetch the image is only logged; the recipe is still saved and
                        // notified without a picture.
                        try {
                            Log.d("NotificationUpdate", "getting image asset");

                            image = loadAssetBitmap(imageAsset);
                        } catch (Exception e) {
                            Log.w("NotificationUpdate", "Can't get image", e);
                        }
                    } else {
                        Log.d("NotificationUpdate", "no image EVENT_DATA_RECIPE_IMAGE");
                    }
                    Object idValue = map.a.get("id");
                    long id;
                    // A missing or non-Long id is stored as 0.
                    if (idValue != null) {
                        try {
                            id = (Long) idValue;
                        } catch (ClassCastException e) {
                            f2.e_2.b("id", idValue, "long", e);
                            id = 0L;
                        }
                    } else {
                        id = 0L;
                    }


                    String title = map.a("title");
                    String ingredients = map.a("ingredients");
                    String direction = map.a("direction");


                    SharedPreferences sharedPref = PreferenceManager
                            .getDefaultSharedPreferences(this);
                    SharedPreferences.Editor editor = sharedPref.edit();

                    editor.putLong("last_recipe_id", id);

                    editor.putString("last_recipe_title", title);
                    editor.putString("last_recipe_ingredients", ingredients);
                    editor.putString("last_recipe_directions", direction);
                    // commit writes synchronously, so activities started from the notification
                    // read this recipe rather than the previous one.
                    editor.commit();

                    String filename = "lastrecipeimage.jpg";
                    Bitmap tmp;
                    // The image is reduced to 280x280 before being cached.
                    if (image != null) {
                        Log.d("NotificationUpdate", "Saving bitmap ");

                        tmp = Bitmap.createScaledBitmap(image, 280, 280, false);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        tmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();
                        File cacheDir = getCacheDir();

                        File file = new File(cacheDir, filename);
                        // A failed write is only logged; the notification is still posted.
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
                        // Without a new image, the cached file from an earlier recipe is removed
                        // so it is not left behind for this one.
                        if (file.exists()) {
                            file.delete();
                        }
                        tmp = null;
                    }

                    Log.d("RalranorNotifTools", "buildWearableOnlyNotification ");
                    Bitmap notifImage;
                    if (tmp != null) {
                        notifImage = Bitmap.createScaledBitmap(tmp, 280, 280, false);
                        ByteArrayOutputStream notifStream = new ByteArrayOutputStream();
                        notifImage.compress(Bitmap.CompressFormat.PNG, 100, notifStream);
                    } else {
                        notifImage = null;
                    }
                    // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so later recipes reuse the
                    // same PendingIntent with refreshed extras.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 1,
                            new Intent(this, CookDetailedActivity.class), 134217728);
                    // This channel id must match the one created below, or the notification has no
                    // channel to post to.
                    x.f_2 builder = new x.f_2(this, "com.example.recipewear.CHANNEL");
                    builder.e = x.f_2.b(null);
                    builder.f = x.f_2.b(title);
                    builder.o.icon = R.drawable.ralranor_icon;
                    String cookLabel = getString(R.string.cook);
                    IconCompat actionIcon = IconCompat.a(R.drawable.next);
                    Bundle actionExtras = new Bundle();
                    CharSequence actionTitle = x.f_2.b(cookLabel);
                    Bundle wearableExtensions = new Bundle();
                    wearableExtensions.putInt("flags", 7);
                    actionExtras.putBundle("android.wearable.EXTENSIONS", wearableExtensions);
                    ArrayList dataOnlyInputs = new ArrayList<>();
                    ArrayList textInputs = new ArrayList<>();
                    j_2[] dataOnlyInputArray = dataOnlyInputs.isEmpty() ? null
                            : (j_2[]) dataOnlyInputs.toArray(new j_2[dataOnlyInputs.size()]);
                    j_2[] textInputArray = null;
                    if (!textInputs.isEmpty()) {
                        textInputArray = (j_2[]) textInputs.toArray(new j_2[textInputs.size()]);
                    }
                    x.b_2 cookAction = new x.b_2(actionIcon, actionTitle, pendingIntent, actionExtras, textInputArray,
                            dataOnlyInputArray, true, 0, true, false);
                    // Without an image the notification keeps the default style, with the title
                    // only.
                    if (notifImage != null) {
                        x.d_2 pictureStyle = new x.d_2();
                        pictureStyle.b = notifImage;
                        builder.c(pictureStyle);
                    }
                    builder.b.add(cookAction);
                    Notification notification = builder.a();
                    Log.d("RalranorNotifTools", "creating channel for notifications");
                    String channelName = getString(R.string.wear_notif_channel);
                    String channelDescription = getString(R.string.wear_notif_channel_desc);
                    // Importance 2 is NotificationManager.IMPORTANCE_LOW, so the notification
                    // appears without sound. Creating a channel that already exists keeps the
                    // user's settings and only updates name and description, so repeating this per
                    // recipe does no harm.
                    NotificationChannel channel = new NotificationChannel("com.example.recipewear.CHANNEL",
                            channelName, 2);
                    channel.setDescription(channelDescription);
                    NotificationManager notificationManager = getSystemService(NotificationManager.class);
                    notificationManager.createNotificationChannel(channel);
                    // Posting with the fixed id 1 replaces the previous recipe notification
                    // instead of stacking a new one.
                    notificationManager.notify(1, notification);

                    // The host of a data item URI is the id of the node that wrote the item.
                    String host = uri.getHost();


                    z_2 client = apiClient;
                    a1_2 request = new a1_2(client, host);
                    b2_2 pending = request;
                    boolean containsKey = client.o.containsKey(pending.q);
                    l1.d_2 api = pending.r;
                    String apiName;
                    if (api != null) {
                        apiName = api.c;
                    } else {
                        apiName = "the API";
                    }
                    // 65 is the length of the two fixed parts of the message (41 + 24 characters),
                    // so the builder never has to grow.
                    int capacity = String.valueOf(apiName).length() + 65;
                    u1.a_2.e(new StringBuilder(capacity).append("GoogleApiClient is not configured to use ").append(apiName)
                            .append(" required for this call.").toString(), containsKey);
                    Lock clientLock = client.b;
                    clientLock.lock();
                    try {
                        m0_2 connected = client.d;
                        // Before the client is connected the request is queued and sent later;
                        // otherwise it goes straight to the connected client.
                        if (connected == null) {
                            client.h.add(pending);
                        } else {
                            pending = connected.d(request);
                        }
                    } finally {
                        clientLock.unlock();
                    }
                    NotificationResultCallback callback = new NotificationResultCallback();
                    // A result can be consumed once only. If it is already available the callback
                    // is posted to the result's handler as message 1; otherwise the callback is
                    // stored and called when the result arrives.
                    synchronized (pending.e) {
                        u1.a_2.p("Result has already been consumed.", !pending.m);
                        if (pending.m()) {
                            Handler handler = pending.f;
                            l1.l_2 result = pending.o();
                            z0_2 sharedState = BasePendingResult.p;
                            handler.sendMessage(handler.obtainMessage(1, new Pair(callback, result)));
                        } else {
                            pending.i = callback;
                        }
                    }

                }
            }

        }
    }

    /**
     * Only the listed Wearable actions get the binder; a null intent, a null action or any other
     * action gets null, logged only when WearableLS debug logging is on.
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
     * Calls super.onCreate itself, so onCreate must not call it again.
     */
    public final void initService() {
        super.onCreate();
        String name = getClass().getName();
        componentName = new ComponentName(this, name);
        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
            Log.d("WearableLS", "onCreate: " + componentName);
        }
        // The handler thread is created only once; a looper already set is reused.
        if (looper == null) {
            HandlerThread handlerThread = new HandlerThread("WearableListenerService");
            handlerThread.start();
            looper = handlerThread.getLooper();
        }
        serviceHandler = new l_2(this, looper);
        bindIntent = new Intent("com.google.android.gms.wearable.BIND_LISTENER");
        bindIntent.setComponent(componentName);
        binder = new h_2(this);
    }

    public final void shutDown() {
        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
            Log.d("WearableLS", "onDestroy: " + componentName);
        }
        // destroyed is set under lock so code checking it under the same lock sees either a
        // running or a fully stopped service.
        synchronized (this.lock) {
            this.destroyed = true;

            if (this.serviceHandler != null) {
                serviceHandler.getLooper().quit();
                serviceHandler.b("quit");

            } else {
                // serviceHandler is null only when initService never ran.
                throw new IllegalStateException("onDestroy: mServiceHandler not set, did you override onCreate() but forget to call super.onCreate()? component=" + componentName);
            }

        }
        // super.onDestroy runs only after the looper has been told to quit.
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        IBinder binder = resolveBinder(intent);
        return binder;
    }

    @Override
    public final void onCreate() {
        // initService must come first; shutDown throws if serviceHandler was never set.
        initService();
        HashSet scopes = new HashSet();
        HashSet allRequestedScopes = new HashSet();
        u.b_2 optionalApis = new u.b_2();
        u.b_2 apis = new u.b_2();
        k1.e_2 availability = k1.e_2.d;
        q1.b_2 signInClientBuilder = c2.b_2.a;
        ArrayList connectionCallbacks = new ArrayList();
        ArrayList failedListeners = new ArrayList();
        Looper mainLooper = getMainLooper();
        String packageName = getPackageName();
        String className = getClass().getName();

        // The client is built with the Wearable API alone and no scopes, which satisfies the
        // at-least-one-API check below.
        l1.d_2 wearableApi = g_2.a;
        u1.a_2.n(wearableApi, "Api must not be null");
        apis.put(wearableApi, null);
        u1.a_2.n(wearableApi.a, "Base client builder must not be null");
        List impliedScopes = Collections.emptyList();
        allRequestedScopes.addAll(impliedScopes);
        scopes.addAll(impliedScopes);
        u1.a_2.e("must call addApi() to add at least one API", !apis.isEmpty());

        c2.a_2 signInOptions = c2.a_2.a;
        l1.d_2 signInApi = c2.b_2.b;
        // Unless the sign-in API was added, the default sign-in options are kept.
        if (apis.containsKey(signInApi)) {
            signInOptions = (c2.a_2) apis.getOrDefault(signInApi, null);
        }
        o1.g_2 clientSettings = new o1.g_2(null, scopes, optionalApis, packageName, className, signInOptions);

        Map optionalSettings = clientSettings.d;
        u.b_2 optionalFlags = new u.b_2();
        u.b_2 clients = new u.b_2();
        ArrayList callbackWrappers = new ArrayList();
        u.g_2 apiKeys = (u.g_2) apis.keySet();

        for (l1.d_2 api : (Iterable<l1.d_2>) apiKeys) {
            Object options = apis.getOrDefault(api, null);
            boolean optional;
            if (optionalSettings.get(api) != null) {
                optional = true;
            } else {
                optional = false;
            }
            optionalFlags.put(api, optional);
            b1_2 callbacks = new b1_2(api, optional);
            callbackWrappers.add(callbacks);
            k3.b_2 clientBuilder = api.a;


            u1.a_2.m(clientBuilder);
            o1.j_2 client = clientBuilder.b(this, mainLooper, clientSettings, options, callbacks, callbacks);
            clients.put(api.b, client);
        }
        int option = z_2.g(clients.values(), true);
        z_2 apiClientImpl = new z_2(this, new ReentrantLock(), mainLooper,
                clientSettings, availability, signInClientBuilder, optionalFlags, connectionCallbacks, failedListeners, clients, -1, option, callbackWrappers);
        Set activeClients = i_2.a;
        // The shared client set is guarded by its own lock because other clients may be added to
        // it at the same time.
        synchronized (activeClients) {
            activeClients.add(apiClientImpl);
        }

        apiClient = apiClientImpl;

        apiClientImpl.e();
   }

    @Override
    public final void onDestroy() {
        shutDown();
    }
}
