// Stands in for Glide's shared connectivity listener (a library internal): passes a change on to every listener the receiver holds.
package app.recipe.web;

import com.bumptech.glide.manager.ConnectivityMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class NetworkListener implements ConnectivityMonitor.ConnectivityListener {
    final RecipeParser receiver;

    NetworkListener(RecipeParser receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        List<ConnectivityMonitor.ConnectivityListener> listeners;
        synchronized (receiver) {
            listeners = new ArrayList<>((Set<ConnectivityMonitor.ConnectivityListener>) receiver.owner);
        }
        for (ConnectivityMonitor.ConnectivityListener listener : listeners) {
            listener.onConnectivityChanged(isConnected);
        }
    }
}
