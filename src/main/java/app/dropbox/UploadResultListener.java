package app.dropbox;

import java.io.File;

/**
 * Listener for callback on the result of an upload attempt
 */
public interface UploadResultListener {

    /**
     * The file is ready for use.
     *
     * @param localFile the file.
     */
    void onFileReady ( File localFile );

    /**
     * An issue occurred with data transfer.
     *
     * @param message description of the issue.
     * @param e exception that was raised.
     */
    void onError ( String message, Exception e );

}
