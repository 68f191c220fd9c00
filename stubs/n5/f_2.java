// Stand-in for the Play licensing library's checker and the Play licensing service it binds to (obfuscated name n5.f_2): the service answers every check NOT_LICENSED.
package n5;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import app.ralranor.support.ServerManagedPolicy;

import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.Queue;

public final class f_2 implements ServiceConnection {
    public static final SecureRandom j = new SecureRandom();

    /** The bound licensing service, null while not bound. */
    public Object a;
    public final Context c;
    /** The policy (a ServerManagedPolicy). */
    public final Object d;
    /** Handler of the background thread on which the service's answers arrive. */
    public final Handler e;
    public final String f;
    public final String g;
    /** Checks waiting for the service. */
    public final Queue<g> i = new LinkedList<>();

    public f_2(Context context, Object policy) {
        c = context;
        d = policy;
        f = context.getPackageName();
        String version = "";
        try {
            version = String.valueOf(context.getPackageManager().getPackageInfo(f, 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // unknown package: the version stays empty
        }
        g = version;
        HandlerThread thread = new HandlerThread("background thread");
        thread.start();
        e = new Handler(thread.getLooper());
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder service) {
        a = new Object();
        c();
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        a = null;
    }

    /** The service could not be bound: the check counts as RETRY, which does not allow access. */
    public synchronized void b(g validator) {
        final g check = validator;
        e.post(new Runnable() {
            @Override
            public void run() {
                check.deny(ServerManagedPolicy.RETRY);
            }
        });
    }

    /** Runs the waiting checks against the service, which refuses each of them. */
    public synchronized void c() {
        g validator;
        while ((validator = i.poll()) != null) {
            final g check = validator;
            e.post(new Runnable() {
                @Override
                public void run() {
                    check.deny(ServerManagedPolicy.NOT_LICENSED);
                }
            });
        }
    }
}
