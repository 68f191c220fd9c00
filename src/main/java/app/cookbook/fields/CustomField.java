package app.cookbook.fields;

import java.io.Serializable;

/**
 * A recipe field the user defined on the sync account (table "customfield"): its name, its type,
 * the recipe section it shows in, and whether this device uses it.
 */
public class CustomField implements Serializable {
    public long id;
    public String name;
    public int type;
    public int section;
    public boolean active;
    public long serverId;

    public CustomField() {
    }

    @Override
    public String toString() {
        return name;
    }
}
