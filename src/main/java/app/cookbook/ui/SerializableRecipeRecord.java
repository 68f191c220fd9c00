package app.cookbook.ui;

import java.io.Serializable;

/**
 * Each constructor sets only rowId and/or title. The boxed rowId stays null unless given, and the
 * other fields start at 0.
 */
public final class SerializableRecipeRecord implements Serializable {
    public int position;
    public Long rowId;
    public String title;
    public long deletedAt;
    public long modifiedAt;
    public long syncedAt;
    public long createdAt;

    public SerializableRecipeRecord(Long rowId, String title) {
        this.rowId = rowId;
        this.title = title;
    }

    public SerializableRecipeRecord(String title) {
        this.title = title;
    }

    public SerializableRecipeRecord(Long rowId) {
        this.rowId = rowId;
    }

    public SerializableRecipeRecord() {
    }
}
