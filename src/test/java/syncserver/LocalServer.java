package syncserver;

import android.content.Context;

import app.ralranor.importer.AppUtils;
import fr.lornerix.sync.CookBookWebUtils;

import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

/** A test's own account server, with the user "chef" ("secret"), that the app is pointed at for the test. */
public final class LocalServer extends ExternalResource {
    public SyncServer server;

    @Override
    protected void before() throws Exception {
        server = new SyncServer(0);
        server.addUser("chef", "secret", "chef@mail.example");
        System.setProperty(AppUtils.SERVER_PROPERTY, server.url());
    }

    @Override
    protected void after() {
        System.clearProperty(AppUtils.SERVER_PROPERTY);
        server.stop();
    }

    /** Signs "chef" in on this device, as the login screen does. */
    public void signIn(Context context) throws Exception {
        CookBookWebUtils.saveSyncToken(context, WebLogin.token(server, "chef", "secret"), "chef");
    }

    /** Runs the main looper until done holds, for up to 20 s, as answers come back on threads of their own. */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 800 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }
}
