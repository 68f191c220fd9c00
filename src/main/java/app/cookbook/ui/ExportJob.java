package app.cookbook.ui;

import java.io.Serializable;

/**
 * Serializable recipe image record (recipeimage table): id, local path, description, order, the
 * server's url, size and id, and the recipe it belongs to.
 */
public final class ExportJob implements Serializable
{
    /**
     * The three-argument constructor leaves order, the server fields and recipeId at 0 or null.
     */
    public long id;
    public String                 imagePath;
    public String                 description;
    public String                 serverImageUrl;
    public long serverImageSize;
    public long serverId;
    public long recipeId;
    /**
     * No serialVersionUID is declared, so adding or removing fields changes the computed one, and
     * older serialized copies then fail to load.
     */
    public int order;

    /**
     * Default no-args constructor.
     */
    public ExportJob()
    {
    }

    /**
     * Convenience constructor to create an ExportJob with common fields.
     */
    public ExportJob( long i, String n, String p )
    {
        id   = i;
        imagePath = n;
        description = p;
    }
}
