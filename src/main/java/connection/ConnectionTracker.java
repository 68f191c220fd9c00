/*
 * Routes service binds and unbinds through one process-wide tracker, which records each bound
 * ServiceConnection in a concurrent map so that a later unbind finds the same object. bind refuses
 * a package whose flags mark it stopped. It registers the connection before calling
 * Context.bindService and drops the entry again if the bind fails or throws. unbind releases the
 * recorded connection and always clears its entry. Connections that are I_2 instances skip the map
 * on both paths.
 */
package connection;

import Y3.A_2;
import Y3.I_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import f4.b_2;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Tracks bound services. Replacement for calls to {@link Context#bindService(Intent, ServiceConnection, int)} or
 * {@link Context#unbindService(ServiceConnection)}.
 */
public final class ConnectionTracker {

    /**
     * Created lazily by getInstance. It is volatile so that the double-checked lock publishes a
     * fully built tracker to other threads.
     */
    public static volatile ConnectionTracker instance;
    public static final Object lock = new Object();
    /**
     * Each key and its value are the same ServiceConnection. An entry exists only while a bind
     * through this tracker has succeeded and no unbind has cleared it.
     */
    public final ConcurrentHashMap serviceConnections = new ConcurrentHashMap();

    public static ConnectionTracker getInstance() {
        if(instance == null) {
            synchronized(lock) {
                if(instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }

        // Reads the volatile field once into a local, so the value returned is the one that was
        // checked.
        ConnectionTracker tracker = instance;
        A_2.h(tracker);
        return tracker;
    }

    public final void unbind(Context context, ServiceConnection connection) {
        if(!(connection instanceof I_2) && this.serviceConnections.containsKey(connection)) {
            try {
                ServiceConnection tracked = (ServiceConnection)this.serviceConnections.get(connection);

                try {
                    // Unbinding a connection that is not bound throws IllegalArgumentException.
                    // Swallowing these exceptions makes a repeated unbind a no-op.
                    context.unbindService(tracked);
                } catch(IllegalArgumentException ignored) {
                } catch(IllegalStateException ignored) {
                } catch(NoSuchElementException ignored) {
                }

            } finally {
                // Runs in finally, so the entry is dropped even when unbindService throws
                // something other than the three ignored types.
                this.serviceConnections.remove(connection);
            }
        } else {
            try {
                // Ignores the same exceptions as above, so unbinding an untracked or already
                // released connection does not throw.
                context.unbindService(connection);
            } catch(IllegalArgumentException ignored) {
            } catch(IllegalStateException ignored) {
            } catch(NoSuchElementException ignored) {
            }

        }
    }

    public final boolean bind(Context context, String label, Intent intent, ServiceConnection connection, int flags, Executor executor) {
        ComponentName component = intent.getComponent();
        boolean bound;
        if(component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);

            // A NameNotFoundException from the package lookup is ignored, and the bind goes ahead.
            try {
                // 0x200000: the target package is in the stopped state
                if((b_2.a(context).a(0, packageName).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    bound = false;
                    return bound;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        ConcurrentHashMap connections;
        if(!(connection instanceof I_2)) {
            if(executor == null) {
                executor = null;
            }

            connections = this.serviceConnections;
            // putIfAbsent keeps the first registration. A second bind with an equal key leaves the
            // map unchanged and only warns when the stored object is a different instance.
            ServiceConnection existing = (ServiceConnection)connections.putIfAbsent(connection, connection);
            if(existing != null && connection != existing) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, label, intent.getAction()));
            }

            boolean result;
            try {
                // The executor overload exists from API 29. Older devices, or a null executor,
                // fall back to the flags-based call.
                if(Build.VERSION.SDK_INT >= 29 && executor != null) {
                    result = context.bindService(intent, flags, executor, connection);
                } else {
                    result = context.bindService(intent, connection, flags);
                }
            } catch(Throwable e) {
                // Removes the entry added above before rethrowing, so a failed bind leaves no
                // record for unbind to find.
                connections.remove(connection, connection);
                throw e;
            }

            bound = result;
            if(!result) {
                // A false result from bindService also means no binding was made, so the entry is
                // removed the same way.
                connections.remove(connection, connection);
                return false;
            }
        } else {
            if(executor == null) {
                executor = null;
            }

            if(Build.VERSION.SDK_INT >= 29 && executor != null) {
                bound = context.bindService(intent, flags, executor, connection);
            } else {
                bound = context.bindService(intent, connection, flags);
            }
        }

        return bound;
    }
}
