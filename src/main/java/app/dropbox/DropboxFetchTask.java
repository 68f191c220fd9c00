package app.dropbox;

import android.os.AsyncTask;

import com.dropbox.core.v2.DbxClientV2;

import app.recipe.ui.DropboxImportFragment;
import app.ui.dispatch.DispatchHolder;

/**
 * Deletes a backup file from the app's Dropbox folder, then tells the Dropbox tab (the callback's
 * target): its progress dialog is closed and the listing is fetched again, or the error shown.
 */
public final class DropboxFetchTask extends AsyncTask<String, Void, Exception> {

    public final DbxClientV2 client;
    public final DispatchHolder callback;

    public DropboxFetchTask(DbxClientV2 client, DispatchHolder callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    protected Exception doInBackground(String... names) {
        try {
            client.files().deleteV2("/" + names[0]);
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Exception error) {
        DropboxImportFragment fragment = (DropboxImportFragment) callback.target;
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        if (error != null) {
            fragment.onDownloadFailed(error.getMessage(), error);
        } else {
            fragment.resetItems(true);
        }
    }
}
