// Stands in for Glide's connectivity monitor before API 24 (a library internal): its context, manager supplier and listener.
package app.recipe.web;

import android.content.Context;
import android.net.ConnectivityManager;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.util.GlideSuppliers.GlideSupplier;

final class LegacyNetworkMonitor {
    final Context context;
    final GlideSupplier<ConnectivityManager> supplier;
    final ConnectivityMonitor.ConnectivityListener listener;

    LegacyNetworkMonitor(Context context, GlideSupplier<ConnectivityManager> supplier, ConnectivityMonitor.ConnectivityListener listener) {
        this.context = context;
        this.supplier = supplier;
        this.listener = listener;
    }
}
