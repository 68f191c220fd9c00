/*
 * Rounds ratings the user sets up to whole stars and marks the recipe editor's content changed on
 * every rating change, whether from the user or from code.
 */
package app.cookbook.ui;

import android.widget.RatingBar;

import fr.lornerix.RecipeEdit;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RecipeEdit editor;

    public RatingChangeListener(RecipeEdit editor) {
        this.editor = editor;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (fromUser) {
            // For example, 2.5 stars set by the user becomes 3.
            rating = (float) Math.ceil(rating);
            ratingBar.setRating(rating);
        }
        editor.textWatcher.changed = true;
    }
}
