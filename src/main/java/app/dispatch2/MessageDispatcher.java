/*
 * Handles messages posted from background work by passing each one to a single owner object, with
 * the branch picked by the kind fixed at construction. Each branch casts owner to one type and
 * reads the message's what code or data keys such as "error", "stacktrace", "ID" and "fileUri".
 * From these it finishes a screen, opens another, updates progress or shows an error dialog.
 * Messages are handled one at a time on the handler's Looper thread, and the branches change their
 * owner's fields directly. If owner's type does not match kind, the cast throws ClassCastException
 * when the first message arrives.
 */
package app.dispatch2;

import app.util.CommonUtils;

import app.preference.BasePreferenceFragment;
import app.preference.PreferenceScreenHelper;

import app.cookbook.ui.SettingsFragment;
import app.cookbook.ui.RecipeListFragment;

import app.recipe.ui.ProgressDialogFragment;
import app.recipe.ui.MessageDialog;
import app.recipe.ui.ReportErrorDialog;

import app.ralranor.importer.HtmlFetchTask;
import app.ralranor.importer.AppUtils;

import app.ralranor.helper.TaskRunnable;

import app.cookbook.callbacks.BackupFileFilter;
import app.cookbook.callbacks.PageLoadClient;

import glideutil.NullChecks;
import app.common.PairTask;
import app.messages.MessageChecks;
import app.support.FragmentTransactions;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.preference.PreferenceGroup;

import com.facebook.login.m_2;
import com.google.android.gms.internal.ads.KF;
import com.google.android.gms.internal.ads.LF;
import com.google.android.gms.internal.ads.ft;

import com.google.common.reflect.p_2;

import fr.lornerix.DbExport;
import fr.lornerix.DbImport;
import fr.lornerix.R;
import fr.lornerix.RecipeImportShared;
import fr.lornerix.RecipeWebView;
import fr.lornerix.ShoppingListCompoActivity;
import fr.lornerix.activity.RecipeView;
import fr.lornerix.sync.SyncThread;

import java.io.File;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Objects;
import java.util.zip.ZipOutputStream;

import app.media.ImageDirectoryChangeListener;

import files.CharTable;

import androidx.documentfile.provider.DocumentFile;

import fragment.AppDialogFragment;
import fragment.BaseFragment;
import androidx.fragment.app.FragmentManager;
import app.fragment.FragmentTransactionBuilder;

/**
 * Kinds 0 to 12 each have their own branch in handleMessage; 13, used by the no-argument
 * constructor, and any other value take the dialog-button branch.
 */
public final class MessageDispatcher extends Handler {

    // Object whose messages are handled; its type depends on kind
    public Object owner;
    // Selects which branch of handleMessage runs
    public final int kind;

    /**
     * The handler is bound to the calling thread's Looper, which must exist or the Handler
     * constructor throws. Owner stays null until set through the public field, so it must hold a
     * WeakReference before a button message (what -1, -2 or -3) arrives.
     */
    public MessageDispatcher() {
        super();
        this.kind = 13;
    }

    /**
     * Messages for this handler run on the given looper's thread rather than on the thread that
     * creates it.
     */
    public MessageDispatcher(Object owner, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * The owner must not be null, because requireNonNull throws NullPointerException here rather
     * than later inside handleMessage.
     */
    public MessageDispatcher(LF codecWrapper, Looper looper) {
        super(looper);
        this.kind = 11;
        this.owner = Objects.requireNonNull(codecWrapper);
    }

    /**
     * Binds to the creating thread's Looper, so that thread must already have one.
     */
    public MessageDispatcher(int kind, Object owner) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Every case ends in a return, so no branch falls through into the next.
     */
    @Override
    public final void handleMessage(Message message) {
        // Declared outside the switch but assigned only in the kind 4 branch, where it becomes the
        // Uri sent back in the result.
        Uri fileUri;
        switch (this.kind) {
            case 0:
                // Only what 1 drains the queue; any other code goes to the default Handler
                // behaviour.
                if (message.what == 1) {
                    int senderIndex;
                    LocalBroadcaster broadcastDispatcher = (LocalBroadcaster) this.owner;
                    // The outer loop takes a new snapshot after each pass and ends only when the
                    // list is empty. Broadcasts queued while receivers run are therefore delivered
                    // before this message finishes.
                    do {
                        PairTask[] dispatchTasks;

                        // The lock is held only to copy and clear the pending list, so onReceive
                        // runs without it and receivers can queue new broadcasts without blocking.
                        synchronized (broadcastDispatcher.lock) {
                            int dispatchCount = broadcastDispatcher.pendingBroadcasts.size();
                            if (dispatchCount <= 0) {
                                return;
                            }
                            dispatchTasks = new PairTask[dispatchCount];
                            broadcastDispatcher.pendingBroadcasts.toArray(dispatchTasks);
                            broadcastDispatcher.pendingBroadcasts.clear();
                            senderIndex = 0;
                        }
                        // Deliver each queued intent to the receivers that are not dead
                        while (senderIndex < dispatchTasks.length) {
                            PairTask dispatchTask = dispatchTasks[senderIndex];
                            senderIndex++;
                            ArrayList receivers = (ArrayList) dispatchTask.second;
                            int receiverCount = receivers.size();
                            int index = 0;
                            while (index < receiverCount) {
                                ReceiverRecord record = (ReceiverRecord) receivers.get(index);
                                index++;
                                // The dead flag is read at delivery time, so a receiver marked
                                // dead after its broadcast was queued is skipped.
                                if (!record.dead) {
                                    record.receiver.onReceive(broadcastDispatcher.appContext, (Intent) dispatchTask.first);
                                }
                            }
                        }
                    } while (true);
                }
                super.handleMessage(message);
                return;
            case 1:
                // Messages with what other than 1 are ignored silently, with no call to super.
                if (message.what == 1) {
                    BasePreferenceFragment preferenceFragment = (BasePreferenceFragment) this.owner;
                    PreferenceGroup screen = preferenceFragment.preferenceManager.preferenceScreen;
                    // With no preference screen yet, neither the adapter nor the onAttached call
                    // happens.
                    if (screen != null) {
                        preferenceFragment.listView.setAdapter(new PreferenceScreenHelper(screen));
                        screen.onAttached();
                    }

                }
                return;
            case 2:
                // The message content is never read; any message to this kind refreshes the list.
                RecipeListFragment recipeListFragment = (RecipeListFragment) this.owner;
                // A fragment that is no longer attached to an activity skips the refresh.
                if (recipeListFragment.getActivity() == null) {
                    return;
                }
                recipeListFragment.applyFilters();
                recipeListFragment.loadCategories();
                return;
            case 3:
                SettingsFragment settingsFragment = (SettingsFragment) this.owner;
                Bundle data = message.getData();
                // The logout notice runs only when the bundle has a "logout" key and no "error"
                // key. An error bundle that also holds "logout" changes nothing.
                if (!data.containsKey("error") && data.containsKey("logout")) {
                    String logoutMessage = settingsFragment.requireContext().getString(R.string.oauth_logout_success);
                    // A Handler made with no arguments uses this thread's Looper, so the notice
                    // runs after the current message has finished.
                    new Handler().post(new TaskRunnable(17, settingsFragment, logoutMessage, false));
                    settingsFragment.findPreference("facebookconnection").setSummary("");
                }
                return;
            case 4:
                DbExport dbExport = (DbExport) this.owner;
                // This call runs on every message, before the destroyed check.
                dbExport.storageHelper.q();
                // Once the activity is destroyed, no dialog or result is attempted.
                if (!dbExport.isDestroyed()) {
                    if (dbExport.progressDialog != null && dbExport.progressDialog.isShowing()) {
                        dbExport.progressDialog.dismiss();
                    }

                    // A null message or one without an "error" key counts as success.
                    if (message == null || !message.getData().containsKey("error")) {
                        try {
                            DocumentFile externalDir = app.util2.AppUtils.getBackupDirectory(dbExport);
                            // For ".html" the export is a folder named exportPath, which is packed
                            // into a zip document with the same name and then deleted.
                            if (dbExport.fileExtension.equals(".html")) {
                                DocumentFile tempDir = externalDir.findFile(dbExport.exportPath);
                                DocumentFile zipFile = externalDir.createFile("application/zip", dbExport.exportPath);
                                OutputStream outputStream = dbExport.getContentResolver().openOutputStream(zipFile.getUri());
                                ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream);
                                CommonUtils.addDocumentToZip(tempDir, "", zipOutputStream, dbExport);
                                // Closing the stream completes the archive. The source folder is
                                // deleted only afterwards, so a failure while zipping leaves it in
                                // place.
                                zipOutputStream.close();
                                app.util2.AppUtils.deleteDocumentRecursive(tempDir);
                                fileUri = zipFile.getUri();
                            } else {
                                // Other extensions are looked up as one file named exportPath plus
                                // fileExtension, for example "recipes" plus ".xml" gives
                                // "recipes.xml".
                                DocumentFile exportFile = externalDir.findFile(dbExport.exportPath + dbExport.fileExtension);
                                fileUri = exportFile.getUri();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            fileUri = null;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("mode", dbExport.mode);
                        intent.putExtra("fileUri", fileUri);
                        // -1 is Activity.RESULT_OK, so the caller gets a success result even when
                        // fileUri is null.
                        dbExport.setResult(-1, intent);
                        dbExport.finish();
                    } else if (MessageChecks.dataEquals(message, "error", "NoSDCardException")) {
                        MessageDialog dialog = new MessageDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("message", dbExport.getResources().getString(R.string.recipes_exception15));
                        dialog.setArguments(bundle);
                        dialog.show(dbExport.getSupportFragmentManager(), "errorDialog");
                    } else if (MessageChecks.dataEquals(message, "error", "BckDirNotAvailable")) {
                        String messageText = message.getData().getString("message");
                        MessageDialog dialog = new MessageDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("message", messageText);
                        dialog.setArguments(bundle);
                        dialog.show(dbExport.getSupportFragmentManager(), "errorDialog");
                    } else {
                        // Any other error may lack a stack trace; it is logged only when present,
                        // but a null is still passed to the report dialog.
                        String stackTrace = message.getData().getString("stacktrace");
                        if (stackTrace != null) {
                            AppUtils.log(dbExport, stackTrace);
                        }
                        ReportErrorDialog dialog = new ReportErrorDialog();
                        AppUtils.log(dbExport, ReportErrorDialog.class.toString());
                        Bundle bundle = new Bundle();
                        bundle.putString("stacktrace", stackTrace);
                        dialog.setArguments(bundle);
                        FragmentManager fragmentManager = dbExport.getSupportFragmentManager();
                        // Calling getClass makes a null manager throw NullPointerException here,
                        // before the transaction builder is created.
                        fragmentManager.getClass();
                        FragmentTransactionBuilder transactionBuilder = new FragmentTransactionBuilder(fragmentManager);
                        transactionBuilder.addOperation(0, dialog, "errorDialog", 1);
                        transactionBuilder.commit(true, true);
                    }

                }

                return;
            case 5:
                DbImport dbImport = (DbImport) this.owner;
                // As in the export branch, this call runs on every message, before anything else.
                dbImport.storageHelper.q();
                if (dbImport.progressDialog != null && dbImport.progressDialog.isShowing()) {
                    dbImport.progressDialog.dismiss();
                }

                // With deleteAfterImport 1 the source file is deleted before the outcome is
                // checked, so it is removed on failure as well.
                if (dbImport.deleteAfterImport == 1) {
                    Uri docUri = dbImport.fileUri;
                    char[] chars = CharTable.chars;
                    DocumentFile importFile = null;
                    if (docUri != null) {
                        // A file: uri (a Dropbox download in the cache) is no document of a provider.
                        importFile = "file".equals(docUri.getScheme()) ? DocumentFile.fromFile(new java.io.File(docUri.getPath()))
                                : DocumentFile.fromSingleUri(dbImport, docUri);
                    }
                    // A document that no longer exists is not deleted a second time.
                    if (importFile != null && importFile.exists()) {
                        importFile.delete();
                    }
                }

                // A null message or one without an "error" key means success, and the activity
                // simply finishes.
                if (message == null || !message.getData().containsKey("error")) {
                    dbImport.finish();
                } else if (MessageChecks.dataEquals(message, "error", "NoSDCardException")) {
                    MessageDialog dialog = new MessageDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", dbImport.getResources().getString(R.string.recipes_exception15));
                    dialog.setArguments(bundle);
                    dialog.show(dbImport.getSupportFragmentManager(), "errorDialog");
                } else if (MessageChecks.dataEquals(message, "error", "ZipException")) {
                    MessageDialog dialog = new MessageDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("message",
                            dbImport.getResources().getString(R.string.recipes_exception14) + " " + message.getData().getString("message"));
                    dialog.setArguments(bundle);
                    dialog.show(dbImport.getSupportFragmentManager(), "errorDialog");
                } else {
                    // Unlike the export branch, the stack trace is not logged here; it only goes
                    // into the report dialog.
                    String stackTrace = message.getData().getString("stacktrace");
                    ReportErrorDialog dialog = new ReportErrorDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("stacktrace", stackTrace);
                    dialog.setArguments(bundle);
                    FragmentManager fragmentManager = dbImport.getSupportFragmentManager();
                    fragmentManager.getClass();
                    FragmentTransactionBuilder transactionBuilder = new FragmentTransactionBuilder(fragmentManager);
                    transactionBuilder.addOperation(0, dialog, "errorDialog", 1);
                    transactionBuilder.commit(true, true);
                }
                return;
            case 6: {
                RecipeImportShared recipeImportShared = (RecipeImportShared) this.owner;
                Bundle data2 = message.getData();
                // getLong returns 0 when "ID" is absent, so a missing id takes the error path
                // below.
                long recipeId = data2.getLong("ID");
                try {
                    // Activity.dismissDialog throws when dialog 0 was never shown. That is logged
                    // and handling continues.
                    recipeImportShared.dismissDialog(0);
                } catch (Exception e) {
                    AppUtils.log(recipeImportShared, e.getMessage());
                }

                if (recipeId > 0) {
                    Intent intent = new Intent(recipeImportShared, RecipeView.class);
                    intent.putExtra("_id", recipeId);
                    // While dialogHelper reports paused, the new screen is not started. The intent
                    // is stored as pendingAction together with this handler, so it can run later.
                    if (recipeImportShared.dialogHelper == null || !recipeImportShared.dialogHelper.paused) {
                        recipeImportShared.startActivity(intent);
                        recipeImportShared.finish();
                    } else {
                        recipeImportShared.dialogHelper.pendingAction = new PairTask(15, this, intent);
                    }
                } else if (data2.containsKey("error")) {
                    // If the id is 0 or less and there is no "error" key, nothing further happens.
                    if (MessageChecks.dataEquals(message, "error", "AndroidVersionNotSupported")) {
                        recipeImportShared.showDialog(3);
                    } else if (MessageChecks.dataEquals(message, "error", "IOException") || MessageChecks.dataEquals(message, "error", "SiteNotSupportedException")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", recipeImportShared.url);
                        Intent intent = new Intent(recipeImportShared, RecipeWebView.class);
                        intent.putExtras(bundle);
                        recipeImportShared.startActivity(intent);
                    } else {
                        // The stack trace is put in importedTitle before dialog 2 is shown.
                        recipeImportShared.importedTitle = data2.getString("stacktrace");
                        recipeImportShared.showDialog(2);
                    }
                }
                return;
            }
            case 7:
                RecipeWebView recipeWebView = (RecipeWebView) this.owner;
                Bundle data3 = message.getData();
                long recipeId = data3.getLong("ID");
                try {
                    // The progress dialog is found by its fragment tag; a missing one is skipped,
                    // and any exception is logged.
                    AppDialogFragment progressDialog = (AppDialogFragment) recipeWebView.getSupportFragmentManager().findFragmentByTag("progressDialog");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    AppUtils.log(recipeWebView, e.getMessage());
                }

                if (recipeId > 0) {
                    // The flag is cleared before the new screen opens, so a later message without
                    // an id is not mistaken for the first page load.
                    recipeWebView.loadingFlag = Boolean.FALSE;
                    Intent intent = new Intent(recipeWebView, RecipeView.class);
                    intent.putExtra("_id", recipeId);
                    if (recipeWebView.dialogHelper == null || !recipeWebView.dialogHelper.paused) {
                        recipeWebView.startActivity(intent);
                    } else {
                        // Unlike kind 6, the web view activity is not finished after opening the
                        // recipe; a paused helper stores the intent as pendingAction instead.
                        recipeWebView.dialogHelper.pendingAction = new ImageDirectoryChangeListener(13, this, intent, false);
                    }
                } else if (recipeWebView.loadingFlag) {
                    recipeWebView.loadingFlag = Boolean.FALSE;
                    ProgressDialogFragment progressDialog = ProgressDialogFragment.newInstance(true);
                    FragmentManager fragmentManager = recipeWebView.getSupportFragmentManager();
                    FragmentTransactionBuilder progressFragmentBuilder = FragmentTransactions.beginTransaction(fragmentManager, fragmentManager);
                    progressFragmentBuilder.addOperation(0, progressDialog, "progressDialog", 1);
                    progressFragmentBuilder.commit(true, true);

                    String recipeUrl = recipeWebView.currentUrl;
                    // The web view's cookies for the url are handed to the fetch task along with
                    // the url and title.
                    String cookies = CookieManager.getInstance().getCookie(recipeUrl);
                    // With a null or empty page title no fetch starts; only secondaryFlag is set.
                    if (recipeWebView.pageTitle == null || "".equals(recipeWebView.pageTitle)) {
                        recipeWebView.secondaryFlag = Boolean.TRUE;
                    } else {
                        recipeWebView.importTask = new HtmlFetchTask(recipeWebView.retryCallback, recipeWebView,
                                recipeWebView.dbHelper, recipeWebView.currentUrl, recipeWebView.pageTitle, cookies);
                        recipeWebView.importTask.start();
                    }
                } else {
                    // Every later message without an id clears the flag and, if it holds an
                    // "error" key, shows the matching dialog.
                    recipeWebView.loadingFlag = Boolean.FALSE;

                    try {
                        // A bundle without an "error" key shows nothing.
                        if (data3.containsKey("error")) {
                            if ("IOException".equals(data3.getString("error"))) {
                                recipeWebView.showDialog(1);
                            } else if ("AndroidVersionNotSupported".equals(data3.getString("error"))) {
                                recipeWebView.showDialog(3);
                            } else if ("SiteNotSupportedException".equals(data3.getString("error"))) {
                                // Only the unsupported-site case copies the worker's "message"
                                // into dialogMessage before showing dialog 4.
                                recipeWebView.dialogMessage = data3.getString("message");
                                recipeWebView.showDialog(4);
                            } else {
                                // Unknown errors store the stack trace in requestedUrl and then
                                // show dialog 2.
                                recipeWebView.requestedUrl = data3.getString("stacktrace");
                                recipeWebView.showDialog(2);
                            }
                        }
                    } catch (Exception e) {
                        AppUtils.log(recipeWebView, e.getMessage());
                    }
                }
                return;
            case 8:
                ((p_2) this.owner).q();
                return;
            case 9:
                ShoppingListCompoActivity shoppingListCompoActivity = (ShoppingListCompoActivity) this.owner;
                // A null message or one without an "error" key goes on to load the printed page.
                if (message == null || !message.getData().containsKey("error")) {
                    try {
                        Bundle bundle2 = message.getData();
                        // A missing "fileUri" gives null, which throws inside the try and is
                        // logged by the catch below.
                        Uri fileUri2 = (Uri) bundle2.getParcelable("fileUri");
                        // If the file does not exist, the branch returns without any dialog.
                        if (app.util2.AppUtils.fileExists(shoppingListCompoActivity, fileUri2.toString())) {
                            DocumentFile targetDir;
                            // A content uri is resolved through the storage framework; any other
                            // uri is treated as a file path.
                            if (fileUri2.toString().startsWith("content")) {
                                DocumentFile databaseHelper = DocumentFile.fromTreeUri(shoppingListCompoActivity, fileUri2);
                                DocumentFile singleFile = DocumentFile.fromSingleUri(shoppingListCompoActivity, fileUri2);
                                // When the tree name and the document name differ and both are
                                // known, the folder named like the document is searched for inside
                                // the tree. Otherwise the tree itself is used.
                                if (databaseHelper.getName() != null && !databaseHelper.getName().equals(singleFile.getName()) && singleFile.getName() != null) {
                                    targetDir = databaseHelper.findFile(singleFile.getName());
                                    if (targetDir == null) {
                                        // Look one level down for the folder named like the shared document
                                        for (DocumentFile child : databaseHelper.listFiles()) {
                                            // The null check sits at the top of the loop, so the
                                            // first child match stops the search and the last
                                            // child's result is kept after the loop.
                                            if (targetDir != null) {
                                                break;
                                            }
                                            targetDir = child.findFile(singleFile.getName());
                                        }
                                    }
                                    // If no folder with that name is found, the tree root is used
                                    // as the folder.
                                    if (targetDir == null) {
                                        targetDir = databaseHelper;
                                    }
                                } else {
                                    targetDir = databaseHelper;
                                }
                            } else {
                                targetDir = DocumentFile.fromFile(new File(fileUri2.getPath()));
                            }
                            // Only the entries accepted by filter 6 are kept, and just the first
                            // of them is loaded.
                            DocumentFile[] fileList = CharTable.listFiles(targetDir, new BackupFileFilter(6));
                            WebView webView = new WebView(shoppingListCompoActivity);
                            // The page client gets this handler and the folder, so it can act once
                            // the page has loaded.
                            webView.setWebViewClient(new PageLoadClient(this, targetDir, 1));
                            webView.getSettings().setAllowFileAccess(true);
                            // An empty file list throws an index exception here, which the catch
                            // logs as a printing error.
                            webView.loadUrl(fileList[0].getUri().toString());
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        AppUtils.logError(shoppingListCompoActivity, "error printing recipe", e);
                        return;
                    }

                }

                if (MessageChecks.dataEquals(message, "error", "NoSDCardException")) {
                    MessageDialog dialog = new MessageDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", shoppingListCompoActivity.getResources().getString(R.string.recipes_exception15));
                    dialog.setArguments(bundle);
                    dialog.show(shoppingListCompoActivity.getSupportFragmentManager(), "errorDialog");
                    return;
                } else if (MessageChecks.dataEquals(message, "error", "BckDirNotAvailable")) {
                    String messageText = message.getData().getString("message");
                    MessageDialog dialog = new MessageDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", messageText);
                    dialog.setArguments(bundle);
                    dialog.show(shoppingListCompoActivity.getSupportFragmentManager(), "errorDialog");
                    return;
                } else {
                    // The stack trace goes to the report dialog without being logged first.
                    ReportErrorDialog dialog = new ReportErrorDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("stacktrace", message.getData().getString("stacktrace"));
                    dialog.setArguments(bundle);
                    dialog.show(shoppingListCompoActivity.getSupportFragmentManager(), "errorDialog");
                    return;
                }
            case 10:
                // The message is checked for null before its what field is read.
                NullChecks.checkNotNull(message, "message");
                m_2 facebookDialog = (m_2) this.owner;
                // Only a message whose what equals the owner's g field is handled; all others are
                // ignored.
                if (message.what == facebookDialog.g) {
                    Bundle data6 = message.getData();
                    // When the bundle holds the error-type key, a receives null in place of the
                    // bundle.
                    if (data6.getString("com.facebook.platform.status.ERROR_TYPE") != null) {
                        facebookDialog.a(null);
                    } else {
                        facebookDialog.a(data6);
                    }

                    // The IllegalArgumentException that unbindService throws for a connection that
                    // is not bound is ignored.
                    try {
                        facebookDialog.a.unbindService(facebookDialog);
                    } catch (IllegalArgumentException e) {
                    }
                }

                return;
            case 11:
                LF codecWrapper = (LF) this.owner;
                int messageCode = message.what;
                // bufferInfo is set only in cases 1 and 2, so only those objects are returned to
                // the queue at the end.
                KF bufferInfo = null;
                switch (messageCode) {
                    // The message object supplies the buffer index, size, presentation time and
                    // flags, and the offset is always 0.
                    case 1: {
                        bufferInfo = (KF) message.obj;
                        int bufferIndex = bufferInfo.a;
                        int sampleSize = bufferInfo.b;
                        long presentationTimeUs = bufferInfo.d;
                        int bufferFlags = bufferInfo.e;
                        try {
                            codecWrapper.a.queueInputBuffer(bufferIndex, 0, sampleSize, presentationTimeUs, bufferFlags);
                        } catch (RuntimeException e) {
                            ft.f(codecWrapper.d, e);
                        }

                        break;
                    }
                    // The secure variant passes the object's crypto info instead of a size. It
                    // runs while holding the static LF.h lock, so these calls are serialized
                    // across all instances.
                    case 2:
                        bufferInfo = (KF) message.obj;
                        int bufferIndex = bufferInfo.a;
                        MediaCodec.CryptoInfo cryptoInfo = bufferInfo.c;
                        long presentationTimeUs = bufferInfo.d;
                        int bufferFlags = bufferInfo.e;
                        try {
                            synchronized (LF.h) {
                                codecWrapper.a.queueSecureInputBuffer(bufferIndex, 0, cryptoInfo, presentationTimeUs, bufferFlags);
                            }
                        } catch (RuntimeException e) {
                            ft.f(codecWrapper.d, e);
                        }


                        break;
                    case 3:
                        codecWrapper.e.e();
                        break;
                    // The message object is a Bundle of parameters; failures are passed on in the
                    // same way as for queued buffers.
                    case 4:
                        Bundle parameters = (Bundle) message.obj;
                        try {
                            codecWrapper.a.setParameters(parameters);
                        } catch (RuntimeException e) {
                            ft.f(codecWrapper.d, e);
                        }

                        break;
                    // An unknown what is reported as an IllegalStateException whose message is the
                    // code, for example what 9 gives "9".
                    default:
                        ft.f(codecWrapper.d, new IllegalStateException(String.valueOf(message.what)));
                        break;
                }
                // Queued buffer parameters go back to the shared pool for reuse
                if (bufferInfo != null) {
                    ArrayDeque<KF> bufferInfoQueue = LF.g;
                    // LF.g is static, so adding to it is done under its own lock.
                    synchronized (bufferInfoQueue) {
                        bufferInfoQueue.add(bufferInfo);
                    }

                    return;
                }

                return;
            case 12:
                SyncThread syncThread = (SyncThread) this.owner;
                Bundle bundle = message.getData();
                // Progress messages are mapped to fixed percentages. Any bundle with neither
                // progress key is forwarded to the sync thread's handler.
                if (bundle.containsKey("progress_recipes")) {
                    // Without a notification builder, progress messages are dropped.
                    if (syncThread.notificationBuilder != null) {
                        // The progress_recipes stages map to 12, 25, 37 and 50; unknown stage
                        // values change nothing.
                        if (MessageChecks.dataEquals(message, "progress_recipes", "modified_recipes_sent")) {
                            syncThread.updateProgressNotification(12);
                        } else if (MessageChecks.dataEquals(message, "progress_recipes", "images_sent")) {
                            // Image progress is the sent value plus one, for example an
                            // images_progression of 4 shows 5.
                            syncThread.updateProgressNotification(message.getData().getInt("images_progression") + 1);
                        } else if (MessageChecks.dataEquals(message, "progress_recipes", "deleted_recipes_sent")) {
                            syncThread.updateProgressNotification(25);
                        } else if (MessageChecks.dataEquals(message, "progress_recipes", "getmodified_recipes_received")) {
                            syncThread.updateProgressNotification(37);
                        } else if (MessageChecks.dataEquals(message, "progress_recipes", "getdeleted_recipes_received")) {
                            syncThread.updateProgressNotification(50);
                        }
                    }
                } else if (bundle.containsKey("progress_sl")) {
                    if (syncThread.notificationBuilder != null) {
                        // The progress_sl stages map to 62, 75 and 87. The last stage cancels
                        // notification 20 instead of showing a final percentage.
                        if (MessageChecks.dataEquals(message, "progress_sl", "modified_sl_sent")) {
                            syncThread.updateProgressNotification(62);
                        } else if (MessageChecks.dataEquals(message, "progress_sl", "deleted_sl_sent")) {
                            syncThread.updateProgressNotification(75);
                        } else if (MessageChecks.dataEquals(message, "progress_sl", "getmodified_sl_received")) {
                            syncThread.updateProgressNotification(87);
                        } else if (MessageChecks.dataEquals(message, "progress_sl", "getdeleted_sl_received")) {
                            syncThread.notificationManager.cancel(20);
                        }
                    }
                } else {
                    // The data is copied into a new Message, because the one being handled is
                    // still marked in use and sending it again would throw.
                    Message forwardedMessage = syncThread.handler.obtainMessage();
                    forwardedMessage.setData(message.getData());
                    syncThread.handler.sendMessage(forwardedMessage);
                }
                return;
            default:
                int messageType = message.what;
                // -3, -2 and -1 are DialogInterface.BUTTON_NEUTRAL, BUTTON_NEGATIVE and
                // BUTTON_POSITIVE. The listener in obj gets the dialog from the weak reference,
                // which is null once it has been collected. what 1 dismisses the dialog held in
                // obj, and any other code is ignored.
                if (messageType == -3 || messageType == -2 || messageType == -1) {
                    ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) ((WeakReference) this.owner).get(), message.what);
                } else if (messageType == 1) {
                    ((DialogInterface) message.obj).dismiss();
                }
        }
    }
}
