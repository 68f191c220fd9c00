package app.cookbook.ui;

import java.io.Serializable;

/**
 * Serializable category record: id, name, list order and the sync columns of the category table.
 */
public final class ShoppingItem implements Serializable
{
    /**
     * id is a boxed Long and stays null unless a constructor taking it is used.
     */
    public Long                    id;

    public String                  name;

    public int order;

    public long creationDate;

    public long modificationDate;

    public long revision;

    public long serverId;

    public ShoppingItem()
    {
    }

    /**
     * Each constructor sets only its own arguments. Order and times stay 0.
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
