package tasks;

/**
 * Hears of a background upload that failed (null error: it ended without a result).
 */
public interface TaskListener {
    void onUploadFailure(Exception error);
}
