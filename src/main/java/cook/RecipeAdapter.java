package cook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.lornerix.R;

/** The pages of the watch's detailed recipe: the ingredients, then the directions. */
public class RecipeAdapter extends RecyclerView.Adapter<RecipeAdapter.PageHolder> {

    private final String[] titles;
    private final String[] texts;

    public RecipeAdapter(Context context, String ingredients, String directions) {
        titles = new String[]{context.getString(R.string.ingredients), context.getString(R.string.recette)};
        texts = new String[]{ingredients, directions};
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wear_recipe_card, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        holder.title.setText(titles[position]);
        holder.text.setText(texts[position]);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView text;

        PageHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            text = view.findViewById(R.id.desc);
        }
    }
}
