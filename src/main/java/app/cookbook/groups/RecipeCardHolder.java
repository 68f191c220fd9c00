/*
 * Holds the views of one group card, the adapter that owns it and a p_2 instance created from the
 * item's context for image lookups. The holder reads the adapter's showDelete and listener.
 * loadImage decodes a picture file at a width of 80 dp and places it in an image view.
 */
package app.cookbook.groups;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ralranor.importer.AppUtils;

import com.google.common.reflect.p_2;

import fr.lornerix.R;

/**
 * ViewHolder representing a group card:
 * - Group title
 * - Recipe count
 * - Cover image (first recipe image)
 * - Delete action button (optional)
 */
public final class RecipeCardHolder extends RecyclerView.ViewHolder {

    public final RecipeCardAdapter owner;
    public final TextView nameView;
    public final TextView countView;
    public final ImageView imageView;
    public final ImageButton actionButton;
    /**
     * One instance per holder, built at creation; RecipeCardAdapter calls A0 on it while binding.
     */
    public final p_2 database;
    public final View root;

    public RecipeCardHolder(RecipeCardAdapter adapter, View itemView) {

        super(itemView);

        // Link UI components
        owner = adapter;
        nameView = itemView.findViewById(R.id.title);
        countView = itemView.findViewById(R.id.recipe_count);
        imageView = itemView.findViewById(R.id.largeimage);

        database = new p_2(itemView.getContext());
        root = itemView;

        // Delete button (visible or hidden depending on mode)
        actionButton = (ImageButton) itemView.findViewById(R.id.deleteButton);
        // Checked once per holder; rebinding never changes the button's visibility again.
        if(adapter.showDelete)
            actionButton.setVisibility(View.VISIBLE);
        else
            actionButton.setVisibility(View.GONE);

    }

    //  Image loading

    public void loadImage(ImageView imageView, String fileName) {
        try {
            Context context = imageView.getContext();
            int width = AppUtils.dpToPx(context, 80.0F);
            Bitmap bitmap = AppUtils.decodeBitmap(fileName, width, context);
            imageView.setImageBitmap(bitmap);
        } catch (Throwable e) {
            // Catching Throwable covers OutOfMemoryError from decoding; the error is logged
            // through the owner's activity, and the image view keeps its previous content.
            AppUtils.logError(owner.listener, "Error getting image", e);
        }
    }
}
