package app.cookbook.ui;

import java.util.List;

/**
 * Shopping list record: id, name, comments, its items and the sync columns. The empty
 * constructor leaves name null and the numbers at 0.
 */
public final class RecipeRecord {
    public long id;
    public String comments;
    public String name;
    public long revision;
    public long serverId;
    public long creationDate;
    public long modificationDate;
    public List<NameCountPair> items;

    public RecipeRecord(String name) {
        this.name = name;
    }

    public RecipeRecord() {
    }
}
