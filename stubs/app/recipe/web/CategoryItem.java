// Stands in for Glide's default-network callback (a library internal): tells the monitor's listener when a network comes or goes.
package app.recipe.web;

import android.net.ConnectivityManager;
import android.net.Network;

import app.util.NetworkMonitor;

public final class CategoryItem extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final Object monitor;

    public CategoryItem(int kind, Object monitor) {
        this.kind = kind;
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        ((NetworkMonitor) monitor).listener.onConnectivityChanged(true);
    }

    @Override
    public void onLost(Network network) {
        ((NetworkMonitor) monitor).listener.onConnectivityChanged(false);
    }
}
