package app.recipe.ui;

/**
	 * MultiChoiceDialog callback interface implemented by the hosting activities
	 */
public interface ItemSelectionListener {
    /**
     * Flags match labels by index. str is the custom entry text or null.
     */
    void onItemsChosen(CharSequence[] charSequenceArr, boolean[] zArr, int i, String str);
}
