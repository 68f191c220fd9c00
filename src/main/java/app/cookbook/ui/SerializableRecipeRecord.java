package app.cookbook.ui;

import java.io.Serializable;

/**
 * Serializable tag record. Each constructor sets only id and/or name. The boxed id stays null
 * unless given, and the other fields start at 0.
 */
public final class SerializableRecipeRecord implements Serializable {
    public int order;
    public Long id;
    public String name;
    public long serverId;
    public long modificationDate;
    public long revision;
    public long creationDate;

    public SerializableRecipeRecord(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public SerializableRecipeRecord(String name) {
        this.name = name;
    }

    public SerializableRecipeRecord(Long id) {
        this.id = id;
    }

    public SerializableRecipeRecord() {
    }
}
