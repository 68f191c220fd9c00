package result;

import androidx.appcompat.widget.SearchView;

/**
 * A search view's query listener: onQueryChanged gets each change, onTextChosen the submitted
 * text (the search view then goes on as usual).
 */
public interface ClickListener extends SearchView.OnQueryTextListener {
    boolean onQueryChanged(String text);

    void onTextChosen(String text);

    @Override
    default boolean onQueryTextChange(String newText) {
        return onQueryChanged(newText);
    }

    @Override
    default boolean onQueryTextSubmit(String query) {
        onTextChosen(query);
        return false;
    }
}
