package app.cookbook.groups;

/**
 * Listener interface used to notify when a group id has been selected.
 */
public interface IdSelectListener {
/**
 * Receives the id of the group card the user tapped.
 */
public void onIdSelected(long id);

}
