package app.dropbox;

import app.ralranor.importer.AppUtils;

import app.dispatch.DispatchHandler;

import app.display.ClickActionListener;

import a3.k_2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.s_2;

import com.dropbox.core.DbxException;
import com.dropbox.core.NetworkIOException;
import com.dropbox.core.RetryException;
import com.dropbox.core.v2.files.UploadErrorException;
import com.dropbox.core.v2.files.UploadSessionFinishErrorException;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.regex.Pattern;

import n2.a_2;

import p2.d_2;

import s2.F_2;
import s2.G_2;
import s2.I_2;
import s2.J_2;
import s2.N_2;
import s2.U_2;
import s2.b_2;
import s2.l_2;

import host.HostActivity;

import app.recipe.ui.DropboxImportFragment;

/**
 * Used to upload the given file to Dropbox in a background thread,
 * notifying the listener if uploads are successful or not.
 */
public final class DropboxUploadTask extends AsyncTask< String, Void, l_2 > {

    /**
     * Counts the first try, so a chunked upload makes at most 5 attempts.
     */
    private static final int MAX_ATTEMPTS = 5;

    public final Context         context;
    public final k_2             client;
    public final DispatchHandler listener;

    public final String remoteFolder;

    public Exception error;

    public final InputStream inputStream;
    public final String      fileName;
    public final long        fileSize;

    public final ProgressDialog progressDialog;
    public       F_2            uploader;
    public       boolean        cancelled = false;

    /**
     * Shows the progress dialog right away, so the task must be built on the main thread.
     */
    public DropboxUploadTask ( HostActivity activity, k_2 client, InputStream inputStream, String fileName, long fileSize, DispatchHandler listener ) {
        this.context = activity;
        this.client = client;

        this.listener = listener;

        // Files always go to the root folder, so the remote path is "/" plus fileName.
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
    public final l_2 doInBackground ( String... params ) {
        //Upload the file
        String remoteFilePath = remoteFolder + fileName;
        // Files up to 16777216 bytes (16 MiB) go in one request. Larger ones use an upload session
        // in 8388608-byte (8 MiB) parts.
        if ( fileSize <= 16777216L ) {
            // upload in a single request
            try {
                k_2 uploadBuilder = ( (d_2) client.c ).e( remoteFilePath );
                // overwrite mode, falling back to the default mode when unset
                U_2 mode = U_2.d;
                s_2 commitBuilder = (s_2) uploadBuilder.c;
                if ( mode != null ) {
                    commitBuilder.c = mode;
                }
                else {
                    commitBuilder.c = U_2.c;
                }
                uploader = uploadBuilder.N();
                l_2 metadata = (l_2) uploader.k( inputStream );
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

        DbxException last = null;
        long bytesWritten = 0;
        String sessionId = null;

        for ( int attempt = 0; attempt < MAX_ATTEMPTS; attempt += 1 ) {
            if ( 0 < attempt ) {
                Log.d( "Ralranor", "Retrying chunked upload (" + ( attempt + 1 ) + " / " + MAX_ATTEMPTS + " attempts)" );
            }

            try {
                // skip moves forward from the stream's current position, not to an absolute
                // offset. On the first attempt bytesWritten is 0, so nothing is skipped.
                inputStream.skip( bytesWritten );

                // The session is started once only; later attempts reuse sessionId and go straight
                // to appending.
                if ( sessionId == null ) {
                    // start the session (upload the first part)
                    uploader = ( (d_2) client.c ).h();
                    N_2 result = (N_2) uploader.k( new a_2( inputStream, 8388608L ) );
                    sessionId = result.a;
                    // This branch runs only when fileSize exceeds 16777216, so the first part is
                    // always a full 8388608 bytes.
                    bytesWritten += 8388608L;
                    // Percentage of the file sent, e.g. 8388608 of 20971520 bytes gives 40.
                    this.progressDialog.setProgress( (int) Math.round( (double) bytesWritten / (double) fileSize * 100.0 ) );
                }

                G_2 cursor = new G_2( sessionId, bytesWritten );

                // upload in multiple requests, appending pieces of the file
                long remaining = fileSize - bytesWritten;
                // Stop with 1 to 8388608 bytes left, which the finish call sends. Cancel is
                // checked between parts, so the current part always completes first.
                while ( remaining > 8388608L && !cancelled ) {
                    // upload the next part of the file by appending to the previous part
                    uploader = ( (d_2) client.c ).f( cursor );
                    uploader.k( new a_2( inputStream, 8388608L ) );
                    bytesWritten += 8388608L;
                    this.progressDialog.setProgress( (int) Math.round( (double) bytesWritten / (double) fileSize * 100.0 ) );
                    cursor = new G_2( sessionId, bytesWritten );
                    remaining = fileSize - bytesWritten;
                }

                // A cancelled upload returns null without setting error, and onPostExecute passes
                // null to onUploadFailure.
                if ( cancelled ) {
                    return null;
                }

                // Finally upload the last portion of the file
                U_2 mode;
                if ( remoteFilePath != null ) {
                    // The path must start with "/", "ns:" plus digits, or "id:". Here it always
                    // starts with remoteFolder "/".
                    if ( Pattern.matches( "(/(.|[\\r\\n])*)|(ns:[0-9]+(/.*)?)|(id:.*)", remoteFilePath ) ) {
                        mode = U_2.d;
                        if ( mode == null ) {
                            mode = U_2.c;
                        }
                    }
                    else {
                        throw new IllegalArgumentException( "String 'path' does not match pattern" );
                    }
                }
                else {
                    throw new IllegalArgumentException( "Required value for 'path' is null" );
                }

                b_2 commitInfo = new b_2( remoteFilePath, mode, false, null, false, null, false );
                uploader = ( (d_2) client.c ).g( cursor, commitInfo );
                l_2 metadata = (l_2) uploader.k( new a_2( inputStream, remaining ) );
                return metadata;
            }
            catch ( RetryException error ) {
                last = error;
                AppUtils.reportError( context, "Error uploading to Dropbox: " + error.getMessage(), error );
            }
            catch ( NetworkIOException error ) {
                last = error;
            }
            catch ( UploadSessionFinishErrorException error ) {
                last = error;
                I_2 finishError = error.a;
                // Only a lookup error with tag 2, INCORRECT_OFFSET in the switch below, resumes
                // the upload; any other finish error is reported and ends the task.
                if ( finishError.a == 1 && finishError.a().a == 2 ) {
                    J_2 lookupError = finishError.a();
                    if ( lookupError.a == 2 ) {
                        // resume from the offset the server reports
                        bytesWritten = lookupError.b.a;
                        continue;
                    }
                    String tagName;
                    switch ( lookupError.a ) {
                        case 1:
                            tagName = "NOT_FOUND";
                            break;
                        case 2:
                            tagName = "INCORRECT_OFFSET";
                            break;
                        case 3:
                            tagName = "CLOSED";
                            break;
                        case 4:
                            tagName = "NOT_CLOSED";
                            break;
                        case 5:
                            tagName = "TOO_LARGE";
                            break;
                        case 6:
                            tagName = "CONCURRENT_SESSION_INVALID_OFFSET";
                            break;
                        case 7:
                            tagName = "CONCURRENT_SESSION_INVALID_DATA_SIZE";
                            break;
                        case 8:
                            tagName = "PAYLOAD_TOO_LARGE";
                            break;
                        case 9:
                            tagName = "OTHER";
                            break;
                        default:
                            throw null;
                    }
                    throw new IllegalStateException( "Invalid tag: required Tag.INCORRECT_OFFSET, but was Tag.".concat( tagName ) );
                }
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

        // Reached only after MAX_ATTEMPTS retryable failures, and each of those set last, so it is
        // not null here.
        AppUtils.reportError( context, "Maxed out upload attempts to Dropbox. Most recent error: " + last.getMessage(), last );
        this.error = last;

        return null;
    }

    @Override
    public final void onPostExecute ( l_2 result ) {
        super.onPostExecute( result );

        this.progressDialog.dismiss();

        // A recorded error takes precedence over the result.
        if ( error != null ) {
            this.listener.onUploadFailure( error );
        }
        else if ( result == null ) {
            this.listener.onUploadFailure( null );
        }
        else {
            // The listener's target must be a DropboxImportFragment, or this cast throws.
            DropboxImportFragment fragment = (DropboxImportFragment) this.listener.target;
            if ( fragment.progressDialog != null ) fragment.progressDialog.dismiss();

            String message = result.a + " size " + result.j_2 + " modified " +
                    DateFormat.getDateTimeInstance()
                            .format( result.g );
            Toast.makeText( fragment.j(), message, Toast.LENGTH_SHORT )
                    .show();

            // Reload the folder
            fragment.resetItems( true );
        }
    }
}
