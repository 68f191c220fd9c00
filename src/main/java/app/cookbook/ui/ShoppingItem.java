package app.cookbook.ui;

import java.io.Serializable;

/**
 * Serializable record with an id, a name, timestamps and a count.
 */
public final class ShoppingItem implements Serializable
{
    /**
     * id is a boxed Long and stays null unless a constructor taking it is used.
     */
    public Long                    id;

    public String                  name;

    public long                    addedAt;

    public long syncedAt;

    public long createdAt;

    public long updatedAt;

    public long lastUsed;

    public int count;

    public ShoppingItem()
    {
    }

    /**
     * Each constructor sets only its own arguments. Counts and times stay 0.
     */
    public ShoppingItem( Long id_, String name_ )
    {
        id   = id_;
        name = name_;

    }

    public ShoppingItem( String name_ )
    {
        name = name_;
    }

    public ShoppingItem( Long id_ )
    {
        id = id_;
    }

}
