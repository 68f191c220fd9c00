package app.cookbook.ui;

import java.io.Serializable;

/**
 * Serializable image metadata of a recipe (imagemetadata table): the recipe id, the server id and
 * the server's image url and size.
 */
public final class SyncMarker implements Serializable
{
    /**
     * No serialVersionUID is declared, so any field change breaks reading older serialized copies.
     */
    public long recipeId;
    public String   serverImageUrl;
    public long serverImageSize;
    public long serverId;
}
