package app.cookbook.ui;

import java.io.Serializable;

/**
 * Serializable record with an id, a name, a path, timestamps and flags.
 */
public final class ExportJob implements Serializable
{
    /**
     * The three-argument constructor leaves the times, itemCount and flags at 0 and description
     * null.
     */
    public long id;
    public String                 name;
    public String                 path;
    public long startTime;
    public long endTime;
    public long itemCount;
    public String                 description;
    /**
     * No serialVersionUID is declared, so adding or removing fields changes the computed one, and
     * older serialized copies then fail to load.
     */
    public int flags;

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
        name = n;
        path = p;
    }
}
