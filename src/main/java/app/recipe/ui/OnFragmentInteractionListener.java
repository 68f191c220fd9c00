package app.recipe.ui;

/**
 * Marks the activity that hosts the GDPR consent dialog (the splash): on accept it is sent on to
 * MainActivity and finished.
 */
public interface OnFragmentInteractionListener {
}
