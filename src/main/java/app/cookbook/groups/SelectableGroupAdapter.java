/*
 * Binds recipes to small checkable cards used to choose the members of a group. Each card shows
 * the name, joined ingredient names, a rating icon and a picture, and its check state is rebuilt
 * from selectedIds on every bind. A tap on the card goes to a MultiClickListener built with the
 * holder and the recipe. The card background follows the "theme" preference. groups, selectedIds
 * and activity must all be assigned before the list binds, because the bind reads each of them.
 */
package app.cookbook.groups;

import prefs.PreferenceUtils;

import app.cookbook.ui.MultiClickListener;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.ShoppingItem;
import app.cookbook.ui.ExportJob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ralranor.importer.AppUtils;

import fr.lornerix.R;
import fr.lornerix.activity.RGroupEditActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * RecyclerView adapter for selecting the recipes of a group.
 * Handles:
 * - Display recipes with image and metadata
 * - Rating icon display
 * - Multi-selection with checkboxes
 */
public final class SelectableGroupAdapter extends RecyclerView.Adapter {

    /**
     * Holds RecipeData items, not groups.
     */
    public ArrayList groups;
    /**
     * Looked up with contains, which compares boxed ids using equals. Entries must therefore be
     * boxed to the same type as recipeId, or no card will show as checked.
     */
    public ArrayList selectedIds;
    public RGroupEditActivity activity;

    public SelectableGroupAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Use small card layout (with checkbox)
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gridview_card_small, parent, false);
        return new SelectableGroupHolder(this, v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SelectableGroupHolder gholder = (SelectableGroupHolder) holder;
        RecipeData recipe = (RecipeData) groups.get(position);
        CheckBox checkBox = gholder.checkBox;
        View root = gholder.root;
        SelectableGroupAdapter adapter = gholder.adapter;
        ImageView picture = gholder.coverView;
        // The holder's imageView is the R.id.icon view and holds the rating icon; coverView is the
        // large picture.
        ImageView icon = gholder.imageView;


        gholder.titleView.setText(recipe.name);

        // Build ingredients preview text
        List ingredients = recipe.categories;
        ArrayList ing = new ArrayList();
        // Names are joined with ", " as in RecipeListAdapter, and an absent or empty list clears
        // the subtitle so a recycled card shows no stale text.
        if (ingredients != null && ingredients.size() > 0) {
            Iterator itr2 = ingredients.iterator();
            while (itr2.hasNext()) {
                ShoppingItem ingre = (ShoppingItem) itr2.next();
                ing.add(ingre.name);
            }
            StringBuilder ngstring = new StringBuilder();
            Iterator itr = ing.iterator();
            // Appends a name, stops after the last one, and only then adds a separator, so no
            // separator trails the final name.
            if (itr.hasNext()) {
                while (true) {
                    ngstring.append((CharSequence) itr.next());
                    if (!itr.hasNext())
                        break;
                    ngstring.append(", ");
                }
            }
            gholder.subtitleView.setText(ngstring.toString());
        } else {
            gholder.subtitleView.setText("");
        }

        //  Rating icon

        int tag = recipe.rating;


        // Ratings 1 to 5 pick the matching drawable, and any other value, including 0 or above 5,
        // shows rating0. The icon is visible on every branch.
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



        // Cover image (manual OR first recipe image)
        try {
            // The picture comes from the first available source: the recipe's non-empty imagePath,
            // then the first entry A0 returns for the recipe id, then the placeholder.
            String fileName = recipe.imagePath;
            boolean hasImage = (fileName != null && !fileName.equals(""));
            if (hasImage) {
                gholder.loadImage(picture, fileName);
            } else {
                ArrayList imageNames =gholder.database.A0(recipe.recipeId);
                if (imageNames.size() > 0) {
                    ExportJob j = (ExportJob) imageNames.get(0);
                    String mn = j.imagePath;
                    gholder.loadImage(picture, mn);
                } else {
                    try {
                        picture.setImageResource(R.drawable.big_placeholder);
                    } catch (OutOfMemoryError outOfMemoryError) {
                        AppUtils.logError(adapter.activity, "OutOfMemoryError : Can't display image ", outOfMemoryError);
                        picture.setImageBitmap(null);
                    }
                }
            }
        } catch (Exception exception) {
            // Lookup exceptions are logged through the adapter's activity, and the picture keeps
            // its earlier content.
            AppUtils.logException(adapter.activity, "error getting image", exception);
        }

        //   Selection logic
        checkBox.setVisibility(TextView.VISIBLE);

        // Set on every bind in both directions, so a recycled holder never keeps the check of a
        // recipe it showed earlier.
        if (adapter.selectedIds.contains(recipe.recipeId))
            checkBox.setChecked(true);
        else
            checkBox.setChecked(false);

        // Toggle selection on click
        root.setOnClickListener(new MultiClickListener(3, gholder, recipe));

        // Theme-dependent card color

        Context context = this.activity;
        // The preference holds the theme number as a string, and Integer.parseInt throws
        // NumberFormatException if it is not numeric. Themes 1 and 4 use backgroundcardb and every
        // other value uses backgroundcard. The cast below requires the card layout's root to be a
        // CardView. The preference is read again on each bind.
        int themeIndex = Integer.parseInt(PreferenceUtils.getDefaultPreferences(context).getString("theme", context.getString(R.string.theme_default)));
        if(themeIndex == 1 || themeIndex == 4) {
            ((CardView) root).setCardBackgroundColor(this.activity.getColor(R.color.backgroundcardb));
        } else {
            ((CardView) root).setCardBackgroundColor(this.activity.getColor(R.color.backgroundcard));
        }

    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
