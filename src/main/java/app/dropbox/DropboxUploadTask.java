/*
 * Uploads one file from an input stream to the root of a Dropbox account on a background thread,
 * showing a horizontal progress dialog, and then reports the result to a DispatchHandler. Files up
 * to 16 MiB go in one request. Larger files use an upload session that is started, appended to and
 * finished in 8 MiB chunks, with several attempts that resume at the byte offset the server has
 * accepted so far. doInBackground stores any failure in the error field, and onPostExecute reads
 * it on the UI thread to choose between the failure callback and a success toast with a folder
 * reload.
 */
package app.dropbox;

import app.ralranor.importer.AppUtils;

import app.dispatch.DispatchHandler;

import app.display.ClickActionListener;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dropbox.core.DbxException;
import com.dropbox.core.NetworkIOException;
import com.dropbox.core.RetryException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.CommitInfo;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.UploadErrorException;
import com.dropbox.core.v2.files.UploadSessionCursor;
import com.dropbox.core.v2.files.UploadSessionFinishError;
import com.dropbox.core.v2.files.UploadSessionFinishErrorException;
import com.dropbox.core.v2.files.UploadSessionLookupError;
import com.dropbox.core.v2.files.UploadSessionStartResult;
import com.dropbox.core.v2.files.UploadBuilder;
import com.dropbox.core.v2.files.WriteMode;
import com.dropbox.core.DbxUploader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.regex.Pattern;

import app.recipe.ui.DropboxImportFragment;

/**
 * Used to upload the given file to Dropbox in a background thread,
 * notifying the listener if uploads are successful or not.
 */
public final class DropboxUploadTask extends AsyncTask< String, Void, FileMetadata > {

    /**
     * Bounds the outer loop of the chunked path. Each RetryException, NetworkIOException or
     * offset-mismatch resume uses up one attempt, and once all are used up the last exception is
     * reported.
     */
    private static final int MAX_ATTEMPTS = 5;

    public final Context         context;
    public final DbxClientV2      client;
    public final DispatchHandler listener;

    public final String remoteFolder;

    /**
     * Set by doInBackground when it fails and read by onPostExecute, where a non-null error wins
     * over any returned metadata.
     */
    public Exception error;

    public final InputStream inputStream;
    public final String      fileName;
    public final long        fileSize;

    public final ProgressDialog progressDialog;
    /**
     * Replaced before each request, so it holds whichever Dropbox uploader is sending data at the
     * moment.
     */
    public       DbxUploader      uploader;
    public       boolean        cancelled = false;

    /**
     * The progress dialog is built and shown right here, so the task must be constructed on the UI
     * thread. Its maximum of 100 makes every setProgress call below a whole percent.
     */
    public DropboxUploadTask ( FragmentActivity activity, DbxClientV2 client, InputStream inputStream, String fileName, long fileSize, DispatchHandler listener ) {
        this.context = activity;
        this.client = client;

        this.listener = listener;

        // The remote path is this folder plus the file name, e.g. "/notes.txt".
        this.remoteFolder = "/";

        this.inputStream = inputStream;
        this.fileName = fileName;
        this.fileSize = fileSize;

        this.progressDialog = new ProgressDialog( activity );
        { // initialize progressDialog
            this.progressDialog.setMax( 100 );
            this.progressDialog.setMessage( "Uploading " + fileName );
            this.progressDialog.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL );
            this.progressDialog.setProgress( 0 );
            this.progressDialog.setCanceledOnTouchOutside( false );
            this.progressDialog.setButton( AlertDialog.BUTTON_POSITIVE, "Cancel", new ClickActionListener( 10, this, activity ) );
            this.cancelled = false;
            this.progressDialog.show();
        }
    }

    @Override
    public final FileMetadata doInBackground ( String... params ) {
        //Upload the file
        String remoteFilePath = remoteFolder + fileName;
        // 16777216 bytes is 16 MiB. A file at or below that size is sent in one request, and
        // anything larger falls through to the session upload below.
        if ( fileSize <= 16777216L ) {
            // upload in a single request
            try {
                UploadBuilder uploadBuilder = client.files().uploadBuilder( remoteFilePath );
                // overwrite mode, falling back to the default mode when unset
                WriteMode mode = WriteMode.OVERWRITE;
                uploadBuilder.withMode( mode );
                // start opens the request, and uploadAndFinish streams the whole input and returns
                // the metadata of the created file.
                uploader = uploadBuilder.start();
                FileMetadata metadata = (FileMetadata) uploader.uploadAndFinish( inputStream );
                return metadata;
            }
            catch ( UploadErrorException error ) {
                AppUtils.reportError( context, "Error uploading to Dropbox: " + error.getMessage(), error );
                this.error = error;
                return null;
            }
            catch ( DbxException error ) {
                AppUtils.reportError( context, "Error uploading to Dropbox: " + error.getMessage(), error );
                this.error = error;
                return null;
            }
            catch ( IOException error ) {
                AppUtils.reportError( context, "Error reading from file: " + error.getMessage(), error );
                this.error = error;
                return null;
            }
        }

        // State kept between attempts: the last failure for the final report, the offset the
        // server has already accepted, and the session id, so a retry appends to the existing
        // session instead of starting a new one.
        DbxException last = null;
        long bytesWritten = 0;
        String sessionId = null;

        for ( int attempt = 0; attempt < MAX_ATTEMPTS; attempt += 1 ) {
            if ( 0 < attempt ) {
                Log.d( "Ralranor", "Retrying chunked upload (" + ( attempt + 1 ) + " / " + MAX_ATTEMPTS + " attempts)" );
            }

            try {
                // The stream comes from ContentResolver.openInputStream, a FileInputStream, so
                // each attempt starts at the absolute offset bytesWritten.
                ( (FileInputStream) inputStream ).getChannel().position( bytesWritten );

                // Only an attempt without a session id starts one. It sends exactly the first
                // 8388608 bytes (8 MiB), which is why bytesWritten then grows by that amount.
                if ( sessionId == null ) {
                    // start the session (upload the first part)
                    uploader = client.files().uploadSessionStart();
                    UploadSessionStartResult result = (UploadSessionStartResult) uploader.uploadAndFinish( inputStream, 8388608L );
                    sessionId = result.getSessionId();
                    bytesWritten += 8388608L;
                    // For a 20 MiB file (20971520 bytes), 8388608 / 20971520 * 100 rounds to 40.
                    this.progressDialog.setProgress( (int) Math.round( (double) bytesWritten / (double) fileSize * 100.0 ) );
                }

                // The cursor tells the server at which offset the next bytes belong. A mismatch
                // comes back as the incorrect-offset finish error handled below.
                UploadSessionCursor cursor = new UploadSessionCursor( sessionId, bytesWritten );

                // upload in multiple requests, appending pieces of the file
                long remaining = fileSize - bytesWritten;
                // The strict comparison keeps a final piece of up to 8 MiB for the finish call.
                // For 20 MiB, one append brings bytesWritten to 16777216 (80%) and leaves 4194304
                // bytes to finish.
                while ( remaining > 8388608L && !cancelled ) {
                    // upload the next part of the file by appending to the previous part
                    uploader = client.files().uploadSessionAppendV2( cursor );
                    uploader.uploadAndFinish( inputStream, 8388608L );
                    bytesWritten += 8388608L;
                    this.progressDialog.setProgress( (int) Math.round( (double) bytesWritten / (double) fileSize * 100.0 ) );
                    cursor = new UploadSessionCursor( sessionId, bytesWritten );
                    remaining = fileSize - bytesWritten;
                }

                // A cancelled upload returns null without setting error, so onPostExecute reports
                // a failure with a null exception.
                if ( cancelled ) {
                    return null;
                }

                // Finally upload the last portion of the file
                WriteMode mode;
                if ( remoteFilePath != null ) {
                    if ( Pattern.matches( "(/(.|[\\r\\n])*)|(ns:[0-9]+(/.*)?)|(id:.*)", remoteFilePath ) ) {
                        mode = WriteMode.OVERWRITE;
                    }
                    else {
                        throw new IllegalArgumentException( "String 'path' does not match pattern" );
                    }
                }
                else {
                    throw new IllegalArgumentException( "Required value for 'path' is null" );
                }

                CommitInfo commitInfo = new CommitInfo( remoteFilePath, mode, false, null, false, null, false );
                // The finish request sends the last remaining bytes and commits the whole session
                // to remoteFilePath in overwrite mode.
                uploader = client.files().uploadSessionFinish( cursor, commitInfo );
                FileMetadata metadata = (FileMetadata) uploader.uploadAndFinish( inputStream, remaining );
                return metadata;
            }
            catch ( RetryException error ) {
                // Reported but not fatal: the loop retries from the same bytesWritten and
                // sessionId.
                last = error;
                AppUtils.reportError( context, "Error uploading to Dropbox: " + error.getMessage(), error );
            }
            catch ( NetworkIOException error ) {
                // Network failures are retried silently, with the same offset and session.
                last = error;
            }
            catch ( UploadSessionFinishErrorException error ) {
                last = error;
                UploadSessionFinishError finishError = error.errorValue;
                // Only a lookup error INCORRECT_OFFSET resumes the upload; any other finish error
                // is reported and ends the task.
                if ( finishError.isLookupFailed() && finishError.getLookupFailedValue().isIncorrectOffset() ) {
                    UploadSessionLookupError lookupError = finishError.getLookupFailedValue();
                    // resume from the offset the server reports
                    bytesWritten = lookupError.getIncorrectOffsetValue().getCorrectOffset();
                    continue;
                }
                AppUtils.reportError( context, "Error uploading to Dropbox: " + error.getMessage(), error );
                this.error = error;
                return null;
            }
            catch ( DbxException error ) {
                // Any other Dropbox error ends the task at once, without a retry.
                AppUtils.reportError( context, "Error uploading to Dropbox: " + error.getMessage(), error );
                this.error = error;
                return null;
            }
            catch ( IOException error ) {
                AppUtils.reportError( context, "Error reading from file: " + error.getMessage(), error );
                this.error = error;
                return null;
            }
        }

        // Reached only when every attempt ended in a retried failure.
        AppUtils.reportError( context, "Maxed out upload attempts to Dropbox. Most recent error: " + last.getMessage(), last );
        this.error = last;

        return null;
    }

    @Override
    public final void onPostExecute ( FileMetadata result ) {
        super.onPostExecute( result );

        this.progressDialog.dismiss();

        // error is checked first so that failure reports carry the exception. A null result with
        // no error, as after cancelling, still counts as a failure.
        if ( error != null ) {
            this.listener.onUploadFailure( error );
        }
        else if ( result == null ) {
            this.listener.onUploadFailure( null );
        }
        else {
            // The success path treats the listener's target as a DropboxImportFragment and also
            // dismisses that fragment's own progress dialog, if it has one.
            DropboxImportFragment fragment = (DropboxImportFragment) this.listener.target;
            if ( fragment.progressDialog != null ) fragment.progressDialog.dismiss();

            // The toast shows the uploaded file's name, its size in bytes and its client-modified
            // time in the default locale's date-time format. resetItems(true) then reloads the
            // listing so the new file appears.
            String message = result.getName() + " size " + result.getSize() + " modified " +
                    DateFormat.getDateTimeInstance()
                            .format( result.getClientModified() );
            Toast.makeText( fragment.requireContext(), message, Toast.LENGTH_SHORT )
                    .show();

            // Reload the folder
            fragment.resetItems( true );
        }
    }
}
