package app.cookbook.ui;

import java.io.Serializable;

/**
 * Serializable record with an id, a label and two timestamps.
 */
public final class SyncMarker implements Serializable
{
    /**
     * No serialVersionUID is declared, so any field change breaks reading older serialized copies.
     */
    public long id;
    public String   label;
    public long startTime;
    public long endTime;
}
