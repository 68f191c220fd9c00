/*
 * Holds the views of one small recipe card, together with the owning RecipeListAdapter, the result
 * launcher that opens recipes and a p_2 instance used for image lookups. At creation it sets the
 * card width from the adapter's widthDp and shows or hides the delete button from its showDelete.
 * loadImage decodes a picture file at 80 dp wide.
 */
package app.cookbook.groups;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ralranor.importer.AppUtils;

import com.google.common.reflect.p_2;

import fr.lornerix.R;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/**
 * ViewHolder representing a single recipe item:
 * - Title
 * - Ingredients summary
 * - Rating icon
 * - Recipe image
 * - Optional delete button
 * - Dynamic card width (if widthDp > 0)
 */
public final class RecipeItemHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final ImageView imageView;
    public final RecipeListAdapter adapter;
    /**
     * Copied from the adapter's selectListener at creation and may be null if none was set;
     * RecipeClickListener mode 0 launches through it.
     */
    public final ActivityResultLauncher<Intent> listener;
    public final p_2 database;
    public final ImageButton actionButton;
    public final View root;

    public RecipeItemHolder(RecipeListAdapter adapter, View itemView, ActivityResultLauncher<Intent> alistener) {
        super(itemView);

        // Link UI components
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.title);
        subtitleView = itemView.findViewById(R.id.subtitle);
        iconView = itemView.findViewById(R.id.icon);
        imageView = itemView.findViewById(R.id.largeimage);
        this.listener = alistener;
        database = new p_2(itemView.getContext());
        root = itemView;


        //
        // Handle dynamic width
        //
        if (this.adapter.widthDp > 0) {
            float scale = itemView.getContext().getResources().getDisplayMetrics().density;
            float widthpx = this.adapter.widthDp * scale;
            // Replaces the item's layout params entirely, with the computed width and a height
            // that wraps the content.
            itemView.setLayoutParams(new ViewGroup.LayoutParams((int) widthpx, ViewGroup.LayoutParams.WRAP_CONTENT));
        }


        //
        // Delete button visibility
        //
        actionButton = (ImageButton) itemView.findViewById(R.id.deleteButton);
        if(adapter.showDelete)
            actionButton.setVisibility(View.VISIBLE);
        else
            actionButton.setVisibility(View.GONE);

    }

    public void loadImage(ImageView imageView, String fileName) {
        try {
            Context context = imageView.getContext();
            int width = AppUtils.dpToPx(context, 80.0F);
            Bitmap bitmap = AppUtils.decodeBitmap(fileName, width, context);
            imageView.setImageBitmap(bitmap);
        } catch (Throwable e) {
            // Catching Throwable means out-of-memory during decoding is logged through the
            // adapter's activity instead of crashing the list, and the picture keeps its prior
            // content.
            AppUtils.logError(adapter.listener, "Error getting image", e);
        }
    }
}
