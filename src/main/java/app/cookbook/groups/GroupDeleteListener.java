package app.cookbook.groups;

/**
 * Marks a screen whose group cards may delete their group (GroupClickListener checks for it before
 * deleting).
 */
public interface GroupDeleteListener {
}
