/*
 * RecyclerView holder that keeps the row's root view and registers itself as the click listener on
 * that view.
 */
package app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.lornerix.R;

public final class RecipeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
	/**
	 * Same view given to the superclass constructor, kept for direct access.
	 */
	public final View root;

	public RecipeViewHolder (final View div)
	{
		super(div);
		root = div;
		div.setOnClickListener(this);
		final TextView textView = div.findViewById(R.id.name);
		final ImageView imageView = div.findViewById(R.id.image);
	}

	@Override public void onClick (final View v)
	{
	}
}
