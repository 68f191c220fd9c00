/*
 * Long-press handler. Kinds 0 and 1 pass the pressed view's Integer tag to the fragment's recipe
 * long-click handler and consume the event. Other kinds move focus to a TextView.
 */
package app.cookbook.ui;

import android.view.View;
import android.widget.TextView;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object owner;

    public ItemLongClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                ((RecipeCursorAdapter) this.owner).fragment.onRecipeLongClick((Integer) view.getTag(2131297092));
                return true;
            case 1:
                ((RecipeCursorAdapter) this.owner).fragment.onRecipeLongClick((Integer) view.getTag(2131297092));
                return true;
            default:
                TextView textView = (TextView) this.owner;
                textView.requestFocus();
                // Returning false leaves the long press unconsumed, so the text view's own
                // long-press handling still runs.
                return false;
        }
    }
}
