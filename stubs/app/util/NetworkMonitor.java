// Stands in for Glide's connectivity monitor for API 24+ (a library internal): its network callback, manager supplier and listener.
package app.util;

import android.net.ConnectivityManager;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.util.GlideSuppliers.GlideSupplier;

public final class NetworkMonitor {
    public ConnectivityManager.NetworkCallback callback;
    public GlideSupplier<ConnectivityManager> supplier;
    public ConnectivityMonitor.ConnectivityListener listener;
}
