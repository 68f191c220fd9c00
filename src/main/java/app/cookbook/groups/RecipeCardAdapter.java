/*
 * Shows each group as a card with its name, a pluralised recipe count and a cover picture taken
 * from the group's first recipe. The card root and its delete button are wired to
 * GroupClickListener in select and delete modes. The cover comes from the recipe's own imagePath
 * when that is set, otherwise from the first entry database.A0 returns for the recipe, otherwise
 * from a placeholder drawable. The activity in listener must be assigned before binding, since its
 * resources format the count and it receives both callbacks.
 */
package app.cookbook.groups;

import app.cookbook.ui.ExportJob;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.RecipeDraft;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ralranor.importer.AppUtils;

import fr.lornerix.R;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentActivity;

/**
 * Adapter for group cards:
 * Displays groups (recipe drafts containing multiple recipes)
 * as CardViews with image, title, and recipe count.
 */
public final class RecipeCardAdapter extends RecyclerView.Adapter {

    /**
     * Never null: a null constructor argument is replaced by an empty list, which shows no cards.
     */
    public final List groups;
    /**
     * Each RecipeCardHolder reads this once when it is created, so changing it later does not
     * affect existing holders.
     */
    public boolean showDelete = false;
    public FragmentActivity listener;

    public RecipeCardAdapter(ArrayList list, boolean showDelete) {

        if (list == null)
            groups = new ArrayList();
        else
            groups = list;

        this.showDelete = showDelete;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gridview_card, parent, false);

        RecipeCardHolder holder = new RecipeCardHolder(this, view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        RecipeCardHolder gholder = (RecipeCardHolder) holder;
        RecipeDraft group = (RecipeDraft) groups.get(position);
        RecipeCardAdapter adapter = gholder.owner;
        ImageView imageView = gholder.imageView;

        gholder.nameView.setText(group.name);
        int count = 0;
        if (group.recipes != null)
            count = group.recipes.size();

        // The count both picks the plural form and fills the placeholder; with 3 recipes the
        // string takes the form for 3 and shows 3. A null recipes list counts as 0.
        gholder.countView.setText(adapter.listener.getResources().getQuantityString(R.plurals.grouprecipes, count, new Object[]{Integer.valueOf(count)}));
        RecipeData recipe = null;
        if (count > 0)
            recipe = (RecipeData) group.recipes.get(0);

        if (recipe == null) {

            try {
               imageView.setImageResource(R.drawable.big_placeholder);
             } catch (OutOfMemoryError outOfMemoryError) {
                AppUtils.logError(adapter.listener, "OutOfMemoryError : Can't display image ", outOfMemoryError);
                 imageView.setImageBitmap(null);
            }

        } else {

            try {
                String fileName = recipe.imagePath;
                // An empty path is treated like a missing one and falls through to the database
                // lookup.
                boolean hasImage = (fileName != null && !fileName.equals(""));

                if (hasImage) {

                    gholder.loadImage(imageView, fileName);

                } else {

                    ArrayList images = gholder.database.A0((long) recipe.recipeId);
                    if (images.size() > 0) {
                        ExportJob gif = (ExportJob) images.get(0);
                        String mn = gif.imagePath;
                        gholder.loadImage(imageView, mn);
                    } else {

                        try {
                            imageView.setImageResource(R.drawable.big_placeholder);
                        } catch (OutOfMemoryError outOfMemoryError) {
                            AppUtils.logError(adapter.listener, "OutOfMemoryError : Can't display image ", outOfMemoryError);
                            imageView.setImageBitmap(null);
                        }

                    }
                }
            } catch (Exception exception) {
                // Exceptions from the lookup are logged, and the card keeps whatever image it
                // showed before; loadImage already handles its own failures.
                AppUtils.logException(adapter.listener, "error getting image", exception);
            }

        }

        gholder.root.setOnClickListener( new GroupClickListener(gholder, group , 0 ) );
        gholder.actionButton.setOnClickListener( new GroupClickListener(gholder, group, 1 ) );

    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
