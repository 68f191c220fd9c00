package app.cookbook.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable recipe group record: id, name, type, order, its recipes and the sync columns.
 */
public final class RecipeDraft implements Serializable
{
    /**
     * id is a boxed Long and stays null when the no-argument constructor is used.
     */
    public Long                    id;

    /**
     * The list is a raw type, so element types are unchecked. Its elements must also be
     * Serializable for the record to serialize.
     */
    public ArrayList               recipes;

    public String                  name;

    public long serverId;

    public int type;

    public long creationDate;

    public long modificationDate;

    public int order;

    public long revision;

    public RecipeDraft()
    {
    }

    /**
     * Only id, name and type are set. The other numbers stay 0 and recipes stays null.
     */
    public RecipeDraft( Long id_, String name_, int type_ )
    {
        id       = id_;
        name = name_;
        type = type_;
    }

}
