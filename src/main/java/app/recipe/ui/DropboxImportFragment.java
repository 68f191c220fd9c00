/*
 * Dropbox-backed item list that links an account through the Dropbox SDK's OAuth2 PKCE flow and
 * keeps the credential in the "prefs" shared preferences. DropboxSessionHolder's client is used
 * for listing, fetching, importing and uploading. restoreCredentials sets the linked flag and the
 * session credential. resetItems either shows cached items or starts a listing task, and falls
 * back to authorization when no credential exists. Each operation that starts a task replaces
 * progressDialog with a new one and hands its outcome to a holder object built around this
 * fragment.
 */
package app.recipe.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.Toast;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.android.Auth;
import com.dropbox.core.android.AuthActivity;
import com.dropbox.core.json.JsonReadException;
import com.dropbox.core.oauth.DbxCredential;

import fr.lornerix.R;
import fr.lornerix.utils.file.NoSDCardException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import alerts.OkClickListener;
import app.asynctask.ModalAsyncTask;
import app.cookbook.ui.ItemListAdapter;
import app.ralranor.importer.AppUtils;
import app.ralranor.support.ActionDispatcher;
import app.dispatch.DispatchHandler;
import app.dropbox.DropboxFetchTask;
import app.dropbox.DropboxUploadTask;
import app.ui.dispatch.DispatchHolder;
import app.util.TaggedHolder;
import files.CharTable;
import alerts.AlertHelper;
import app.media.ImageDirectoryChangeListener;
import kotlin.jvm.internal.Intrinsics;
import session.DropboxSessionHolder;
import storage.FileStorage;

public class DropboxImportFragment extends ItemListFragment {

    /**
     * Replaced by each operation that starts a task; within this class only the error paths of
     * onFileSelected dismiss it.
     */
    public ProgressDialog progressDialog;

    /**
     * Set by restoreCredentials once a credential is known and cleared when the saved one cannot
     * be parsed. resetItems reads it to choose between listing and authorization.
     */
    public boolean linked = false;

    @Override
    public final void onResume() {
        super.onResume();

        // Picks up the credential once Dropbox authentication has completed
        restoreCredentials();
    }

    @Override
    public final void onTagSelected(String selectedTag) {
        // The chosen tag is the task argument, and the result goes back through the DispatchHolder
        // that wraps this fragment.
        String message = getString(R.string.downloading_from_Dropbox);
        progressDialog = AlertHelper.createProgressDialog(getActivity(), message);
        progressDialog.show();
        new DropboxFetchTask(DropboxSessionHolder.getClient(), new DispatchHolder(19, this)).execute(selectedTag);
    }

    @Override
    public final void onRequestResult(int requestCode, String intentURI) {
        try {
            // getFile serves only to decide which log line is written. A NoSDCardException from it
            // skips the progress dialog and LoginTask entirely, because both sit in the same try
            // block.
            if (FileStorage.getInstance(getActivity()).getFile(intentURI) == null) {
                String message = "FileImportExport importFile " + intentURI + " file is null";
                AppUtils.log(getActivity(), message);
            } else {
                String message = "FileImportExport importFile " + intentURI;
                AppUtils.log(getActivity(), message);
            }

            String message = getString(R.string.importing_from_Dropbox);
            progressDialog = AlertHelper.createProgressDialog(getActivity(), message);
            progressDialog.show();
            new LoginTask(
                    getActivity(),
                    DropboxSessionHolder.getClient(),
                    new TaggedHolder(this, requestCode, 9)).execute(intentURI);
        } catch (NoSDCardException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFileSelected(Uri uri) {
        // A null uri means nothing can be uploaded, so any open progress dialog is dismissed and
        // an error toast is shown.
        if (uri == null) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(getActivity(), "An error has occurred", Toast.LENGTH_SHORT).show();

            return;
        }

        long size = 0;
        InputStream inputStream;
        try {
            // The stream is opened before the size lookup, so an unreadable uri ends the upload at
            // once.
            inputStream = getActivity().getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            AppUtils.logError(getActivity(), "Failed to upload file.", e);
            Toast.makeText(getActivity(), "An error has occurred", Toast.LENGTH_SHORT).show();

            return;
        }

        try {
            if (uri.toString().startsWith("file:")) {
                File f = new File(uri.getPath());
                size = f.length();
            } else {
                Cursor returnCursor =
                        getActivity().getContentResolver().query(uri, null, null, null, null);
                if (returnCursor != null) {
                    returnCursor.moveToFirst();
                    int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                    if (sizeIndex > 0) {
                        size = returnCursor.getLong(sizeIndex);
                    }
                    returnCursor.close();
                }
            }
        } catch (Exception e) {
            // The size is optional, the upload goes on without it
        }

        // openInputStream may return null; in that case no upload starts and no message is shown.
        if (inputStream != null) {
            new DropboxUploadTask(getActivity(), DropboxSessionHolder.getClient(), inputStream,
                    CharTable.getFileName(uri, getActivity()), size,
                    new DispatchHandler(15, this)).execute();
        }
    }

    @Override
    public final void resetItems(boolean getFromDropbox) {

        // true forces a new listing by dropping the cached items; false reuses them when present.
        if (getFromDropbox) {
            items = null;
        }
        if (linked) {
            // With nothing cached, the progress dialog is shown only while the activity is not
            // finishing. ModalAsyncTask then fetches the listing and reports through an
            // ActionDispatcher that wraps this fragment.
            if (items == null) {
                String message = getString(R.string.browsing_directory);
                progressDialog = AlertHelper.createProgressDialog(getActivity(), message);
                if (!getActivity().isFinishing()) {
                    progressDialog.show();
                }
                new ModalAsyncTask(
                        DropboxSessionHolder.getClient(),
                        new ActionDispatcher(18, this)
                ).execute("");
            } else {
                // Cached items are shown directly without contacting Dropbox.
                ItemListAdapter ad = new ItemListAdapter(this, getActivity(), items);
                listView.setAdapter(ad);
            }
        } else {
            // When not linked, the saved or freshly issued credential is tried first. The
            // recursive call runs only once linked has become true, so it takes the listing branch
            // and cannot recurse again. Otherwise authorization starts.
            restoreCredentials();
            if (linked) {
                resetItems(false);
            } else {
                startAuthorization();
            }
        }
    }

    @Override
    public final void onRefresh() {
        // Unlike onRequestResult, a NoSDCardException here is only printed, and the re-import of
        // selectedTag still runs.
        try {
            FileStorage.getInstance(getActivity()).getFile(selectedTag);
        } catch (NoSDCardException e) {
            e.printStackTrace();
        }

        getString(R.string.app_name);
        String emailSubject = getString(R.string.email_calendar_subject);
        String emailMessage = getString(R.string.email_calendar_message);

        // The intent only gets a type, subject and text here. It is handed to the
        // ImageDirectoryChangeListener below and is not started in this method.
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("application/octet-stream");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                emailSubject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailMessage);

        String message = getString(R.string.importing_from_Dropbox);
        progressDialog = AlertHelper.createProgressDialog(getActivity(), message);
        progressDialog.show();


        new LoginTask(
                getActivity(),
                DropboxSessionHolder.getClient(),
                new ImageDirectoryChangeListener(19, this, emailIntent, false)).execute(
                selectedTag
        );
    }

    public final void restoreCredentials() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = getActivity().getSharedPreferences("prefs", 0);
        String persistedCredentials = prefs.getString("dropbox-credentials", null);

        // With no saved credential, Auth.getDbxCredential is asked for the result of a finished
        // Dropbox authorization; null leaves the fragment unlinked and nothing changes.
        if (persistedCredentials == null) {
            DbxCredential credential = Auth.getDbxCredential();
            if (credential != null) {
                Context context = getActivity();
                // The credential is persisted as its toString() form, which the else branch reads
                // back with DbxCredential.Reader on later calls.
                context.getSharedPreferences("prefs", 0).edit()
                        .putString("dropbox-credentials", credential.toString()).apply();
                linked = true;
                DropboxSessionHolder.setCredential(credential);
                resetItems(false);
            }
        } else {
            // linked is set before parsing and reset on failure. A corrupt entry therefore leaves
            // the fragment unlinked after the saved Dropbox data and AuthActivity.result are
            // cleared, and the next resetItems call starts authorization. This branch does not
            // call resetItems itself.
            linked = true;
            try {
                DbxCredential credential = DbxCredential.Reader.readFully(
                        persistedCredentials);
                DropboxSessionHolder.setCredential(credential);

            } catch (JsonReadException e) {
                AppUtils.logError(getActivity(), "dropbox credential data corrupted", e);
                AppUtils.clearDropboxData(getActivity());
                AuthActivity.result = null;
                linked = false;
            }
        }
    }

    /**
     * Checks that exactly one activity in this app's package answers the Dropbox redirect URI
     * before asking the SDK to start the PKCE flow.
     */
    public final void startAuthorization() {
        ArrayList scopes = new ArrayList();
        scopes.add("files.content.read");
        scopes.add("files.content.write");

        Context context = getActivity();
        DbxRequestConfig requestConfig = DropboxSessionHolder.getRequestConfig();
        String appKey = "YOUR_DROPBOX_APP_KEY";
        // checkNotNullParameter throws if getActivity() returned null, which is the case for a
        // detached fragment.
        Intrinsics.checkNotNullParameter(context, "context");
        // A missing request config is rejected before any intent work.
        if (requestConfig == null) {
            throw (new IllegalArgumentException("Invalid Dbx requestConfig for PKCE flow."));
        }

        PackageManager pm;
        List testIntentInfos;
        boolean foreignReceiver;

        Intent testIntent = new Intent("android.intent.action.VIEW");

        // The URI scheme is "db-" followed by the app key
        appKey = "db-" + appKey;
        testIntent.setData(Uri.parse(appKey + "://1/connect"));
        pm = context.getPackageManager();
        testIntentInfos = pm.queryIntentActivities(testIntent, 0);
        Intrinsics.checkNotNullExpressionValue(testIntentInfos, "pm.queryIntentActivities(testIntent, 0)");
        if (testIntentInfos.size() == 0) {
            // No app contains AuthActivity for this key.
            throw
                    (new IllegalStateException(("URI scheme in your app's manifest is not set up correctly. You should have a " +
                            AuthActivity.class.getName()) + " with the scheme: " + appKey)
                    );
        } else if (testIntentInfos.size() > 1) {
            // More than one app handles the same scheme: warn the user and ignore the auth request
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Security alert");
            builder.setMessage("Another app on your phone may be trying to pose as the app you are currently using. " +
                    "The malicious app can't access your account, but linking to Dropbox has been disabled as a precaution. " +
                    "Please contact support@dropbox.com.");
            builder.setPositiveButton("OK", new OkClickListener());
            builder.show();
            // Returning here leaves the account unlinked without throwing, so the caller continues
            // normally.
            return;
        } else {

            ResolveInfo resolveInfo = (ResolveInfo) testIntentInfos.get(0);
            // A null ResolveInfo or activityInfo counts as foreign, and so does an activity from
            // any package other than this app's.
            if ((resolveInfo != null ? resolveInfo.activityInfo : null) == null || !Intrinsics.areEqual(context.getPackageName(), resolveInfo.activityInfo.packageName)) {
                // The correct AuthActivity isn't in this package
                foreignReceiver = true;
            } else {
                foreignReceiver = false;
            }


            // A foreign handler aborts with IllegalStateException, so only a handler in this
            // package lets the method reach the OAuth start.
            if (foreignReceiver) {

                throw (
                        new IllegalStateException(((("There must be a " +
                                AuthActivity.class.getName()) + " within your app's package registered for " + "your URI scheme (" + appKey + "). ") + "However, it appears that an activity " +
                                "in a different package is registered for that scheme instead. If you have " + "multiple apps that all want to use the same access" + "token pair, designate one of them to do authentication and have the " +
                                "other apps launch it and then retrieve the token pair from it.")

                        )
                );
            }
        }

        Charset charset = kotlin.text.Charsets.UTF_8;
        StringBuilder builder = new StringBuilder();
        Iterator itr = scopes.iterator();

        for (int x = 0; itr.hasNext(); x++) {
            String scope = (String) itr.next();
            if (x > 0) {
                builder.append(" ");
            }
            builder.append(scope);
        }
        String scopeString = builder.toString();

        // The SDK hands the request to AuthActivity and starts it; the scheme is "db-" + the key.
        Auth.startOAuth2PKCE(context, appKey.substring("db-".length()), requestConfig, session.DropboxSessionHolder.getHost(), scopes);
    }

}
