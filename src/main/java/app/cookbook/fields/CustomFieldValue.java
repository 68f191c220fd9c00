package app.cookbook.fields;

import java.io.Serializable;

/** A recipe's value for one custom field (table "recipecustomfieldvalue"). */
public class CustomFieldValue implements Serializable {
    public long fieldId;
    public String value;
    public long serverId;

    public CustomFieldValue() {
    }
}
