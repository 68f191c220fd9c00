// Stands in for Glide's connectivity-manager supplier (a library internal): the system ConnectivityManager of a context.
package app.wear.parcel;

import android.content.Context;
import android.net.ConnectivityManager;

import com.bumptech.glide.util.GlideSuppliers.GlideSupplier;

public final class Tag implements GlideSupplier<ConnectivityManager> {
    public final Context context;

    public Tag(Context context) {
        this.context = context;
    }

    @Override
    public ConnectivityManager get() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
