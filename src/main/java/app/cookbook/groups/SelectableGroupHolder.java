/*
 * Holds the views of one selectable recipe card, its adapter and a p_2 instance built from the
 * item's context for image lookups. loadImage decodes a picture file at 80 dp wide and puts it in
 * the given view, logging any failure through the adapter's activity.
 */
package app.cookbook.groups;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ralranor.importer.AppUtils;

import com.google.common.reflect.p_2;

import fr.lornerix.R;

/**
 * ViewHolder for a selectable recipe item.
 * Displays:
 * - Recipe title
 * - Ingredients summary
 * - Recipe image
 * - Rating icon
 * - Selection checkbox
 */
public final class SelectableGroupHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * Bound to R.id.icon and used by the adapter for the rating icon; the large picture is
     * coverView.
     */
    public final ImageView imageView;
    public final ImageView coverView;
    public final CheckBox checkBox;
    public final SelectableGroupAdapter adapter;
    public final p_2 database;
    public final View root;

    public SelectableGroupHolder(SelectableGroupAdapter adapter, View binding ) {
        super(binding);
        this.adapter = adapter;
        titleView = binding.findViewById(R.id.title);
        subtitleView = binding.findViewById(R.id.subtitle);
        imageView = binding.findViewById(R.id.icon);
        coverView = binding.findViewById(R.id.largeimage);
        checkBox = binding.findViewById(R.id.checkBox);
        database = new p_2(binding.getContext());
        // The same view passed to super. The adapter uses it as the tap target and colours it as a
        // CardView.
        root = (View) binding;

    }

    public void loadImage(ImageView imageView, String fileName) {
        try {
            Context context = imageView.getContext();
            int width = AppUtils.dpToPx(context, 80.0F);
            Bitmap bitmap = AppUtils.decodeBitmap(fileName, width, context);
            imageView.setImageBitmap(bitmap);
        } catch (Throwable e) {
            // Catching Throwable means errors, including out-of-memory while decoding, are logged
            // instead of thrown, and the view keeps its prior content.
            AppUtils.logError(adapter.activity, "Error getting image", e);
        }
    }
}
