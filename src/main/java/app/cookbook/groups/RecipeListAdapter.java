/*
 * Binds recipes to small cards showing the name, a comma-joined list of ingredient names, a rating
 * icon and a picture. RecipeClickListener is attached to the card to open the recipe and to its
 * delete button to remove the recipe from a group. Holders are built with this adapter's widthDp,
 * showDelete and current selectListener, so all three must be in place before the first holder is
 * created. The activity in listener is used for error logging and for the remove action, which
 * needs it to implement RecipeRemoveListener.
 */
package app.cookbook.groups;

import app.cookbook.ui.ExportJob;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.ShoppingItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ralranor.importer.AppUtils;

import fr.lornerix.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.fragment.app.FragmentActivity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Adapter for displaying recipes inside a group.
 * Supports:
 * - Fixed card width (via width)
 * - Optional delete action (via listener)
 * - Rating display
 * - Ingredient preview
 * - Recipe image loading
 */
public final class RecipeListAdapter extends RecyclerView.Adapter {

    /**
     * Used as given, with no copy and no null check; getItemCount reads its size.
     */
    public final List items;
    public final int widthDp;
    public final boolean showDelete;
    /**
     * Passed to each RecipeItemHolder at creation; assigning it later does not reach holders that
     * already exist.
     */
    public ActivityResultLauncher<Intent> selectListener;
    public FragmentActivity listener;

    public RecipeListAdapter(ArrayList items, int width, boolean showDelete) {

        this.items = items;

        // Used to dynamically adapt card width
        this.widthDp = width;

        this.showDelete = showDelete;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.gridview_card_small, // lightweight recipe card layout
                parent,
                false
        );
        return new RecipeItemHolder(this,view,selectListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        RecipeItemHolder rholder = (RecipeItemHolder) holder;
        RecipeData recipe = (RecipeData) this.items.get(position);
        RecipeListAdapter adapter = rholder.adapter;
        ImageView picture = rholder.imageView;
        ImageView icon = rholder.iconView;


        rholder.titleView.setText(recipe.name);

        //
        // Build ingredients preview text
        //
        List ingredients = recipe.categories;
        // Names come from the ShoppingItem entries in categories and are joined with ", " and no
        // trailing separator: flour, eggs and milk become "flour, eggs, milk". A null or empty
        // list clears the subtitle, so a recycled card never shows another recipe's text.
        ArrayList ing = new ArrayList();
        if (ingredients != null && ingredients.size() > 0) {
            Iterator itr2 = ingredients.iterator();
            while (itr2.hasNext()) {
                ShoppingItem ingre = (ShoppingItem) itr2.next();
                ing.add(ingre.name);
            }
            StringBuilder ngstring = new StringBuilder();
            Iterator itr = ing.iterator();
            // Each pass appends one name, stops after the last, and only then adds a separator, so
            // separators fall only between names.
            if (itr.hasNext()) {
                while (true) {
                    ngstring.append((CharSequence) itr.next());
                    if (!itr.hasNext())
                        break;
                    ngstring.append(", ");
                }
            }
            rholder.subtitleView.setText(ngstring.toString());
        } else {
            rholder.subtitleView.setText("");
        }

        //
        // Rating icon logic (0–5 stars)
        //
        int tag = recipe.rating;


        // Ratings 1 to 5 pick the matching drawable. Zero, negative values and anything above 5
        // fall to rating0. The icon is made visible on every branch.
        if (tag == 5) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.rating5);
        } else if (tag == 4) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.rating4);
        } else if (tag == 3) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.rating3);
        } else if (tag == 2) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.rating2);
        } else if (tag == 1) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.rating1);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.rating0);
        }



        //
        // Load recipe image (manual path OR automatic image)
        //
        try {
            // The picture comes from the first available source: the recipe's non-empty imagePath,
            // then the first entry A0 returns for the recipe id, then the placeholder drawable.
            String fileName = recipe.imagePath;
            boolean hasImage = (fileName != null && !fileName.equals(""));
            if (hasImage) {
                rholder.loadImage(picture, fileName);
            } else {
                ArrayList imageNames =rholder.database.A0(recipe.recipeId);
                if (imageNames.size() > 0) {
                    ExportJob j = (ExportJob) imageNames.get(0);
                    String mn = j.imagePath;
                    rholder.loadImage(picture, mn);
                } else {
                    try {
                        picture.setImageResource(R.drawable.big_placeholder);
                    } catch (OutOfMemoryError outOfMemoryError) {
                        AppUtils.logError(adapter.listener, "OutOfMemoryError : Can't display image ", outOfMemoryError);
                        picture.setImageBitmap(null);
                    }
                }
            }
        } catch (Exception exception) {
            // Lookup exceptions are logged, and the picture keeps its previous content; loadImage
            // handles its own failures.
            AppUtils.logException(adapter.listener, "error getting image", exception);
        }

        // Click listeners (navigate or delete)
        rholder.root.setOnClickListener(new RecipeClickListener(rholder, recipe, 0));
        // The delete button gets a listener even while hidden, but it can only be tapped when
        // showDelete made it visible.
        rholder.actionButton.setOnClickListener(new RecipeClickListener(rholder, recipe, 1));


    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
