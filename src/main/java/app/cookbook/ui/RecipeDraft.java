package app.cookbook.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable record with an id, a title, a position and a list of items.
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
    public ArrayList               items;

    public String                  title;

    public long syncedAt;

    public int position;

    public long createdAt;

    public long updatedAt;

    public int count;

    public long lastUsed;

    public RecipeDraft()
    {
    }

    /**
     * Only id, title and position are set. The other numbers stay 0 and items stays null.
     */
    public RecipeDraft( Long id_, String name_, int position_ )
    {
        id       = id_;
        title = name_;
        position = position_;
    }

}
