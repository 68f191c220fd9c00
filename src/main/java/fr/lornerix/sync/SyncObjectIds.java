package fr.lornerix.sync;

/**
 * One entry of the id mapping a *_patch call answers with: the server id given to a row and the
 * local _id (androidId) the client sent it under. Read with Gson by SyncJsonParser.
 */
public class SyncObjectIds {

    private String id;
    private Long androidId;

    /**
     * The server id arrives as a string or a number. A null or non-numeric value yields null
     * instead of throwing.
     */
    public Long getServerId() {
        if (id == null) return null;
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Long getAndroidId() {
        return androidId;
    }
}
