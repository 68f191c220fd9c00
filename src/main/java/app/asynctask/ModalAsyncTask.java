/*
 * Runs one of several background jobs chosen by mode, which each constructor fixes. Mode 0
 * downloads a URL into a file and hands it to a FileCallback. Mode 1 opens a friend's recipe.
 * Modes 2 and 3 run a shopping-list or recipe sync for a fragment, then open the matching local
 * item or fall back to a browser. Any other value lists a Dropbox folder into an import fragment.
 * doInBackground and onPostExecute switch on the same mode, so the three Object fields must hold
 * the types that mode's branches cast them to.
 */
package app.asynctask;

import fragment.BaseFragment;

import androidx.fragment.app.FragmentActivity;

import app.cookbook.ui.CookbookDatabaseHelper;
import app.cookbook.ui.AppLocaleApplier;
import app.cookbook.ui.ItemListAdapter;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.RecipeRecord;

import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;

import app.recipe.ui.DropboxImportFragment;
import app.recipe.ui.FriendsRecipesFragment;
import app.recipe.ui.RecipeScanFragment;

import sorting.FileSortComparator;

import app.ralranor.support.ActionDispatcher;

import app.ralranor.importer.AppUtils;
import app.ralranor.importer.CacheRecord;

import com.facebook.G_2;
import com.google.common.reflect.p_2;

import fr.lornerix.RecipeEdit;
import fr.lornerix.ShoppingListCompoActivity;
import fr.lornerix.activity.FriendRecipeView;
import fr.lornerix.sync.CookBookSyncManager;
import fr.lornerix.sync.SyncState;
import fr.lornerix.sync.SynchronizationRunningException;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dropbox.core.DbxException;
import com.dropbox.core.InvalidAccessTokenException;
import com.dropbox.core.android.AuthActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Generic AsyncTask subclass for a given set
 * of modal/progress tasks.
 */
public final class ModalAsyncTask extends AsyncTask {

	/** Data representing file being loaaded or other state */
	public Object target;
	/** Data representing file being loaaded or other state */
	public final Object first;
	/** Data representing file being loaaded or other state */
	public final Object second;
	/** Which task subclass */
	public final int mode;

    /**
     * Build
     * @param target
     * @param platformMsgId
     * @param message
     * @param mode
     */
    public ModalAsyncTask(final BaseFragment target, Long platformMsgId, final String message, final int mode) {
        // Mode comes from the caller, so this constructor serves modes 2 and 3. message later
        // becomes the fallback URI, and platformMsgId becomes the id looked up after the sync.
        this.mode = mode;
        this.target = target;
        this.second = platformMsgId;
        this.first = message;
    }

    /**
     * Build
     * @param uriStr
     * @param file
     * @param callback
     */
    public ModalAsyncTask(final String uriStr, final File file, final FileCallback callback) {
        // Mode 0: first is the source URL, second is the destination file, and target gets
        // onFileReady only after a successful download.
        this.mode = 0;
        this.first = uriStr;
        this.second = file;
        this.target = callback;
    }

    /**
     * Build
     * @param activity
     * @param uriStr
     * @param ctlId
     */
    public ModalAsyncTask(final FriendRecipeView activity, final String uriStr, final String ctlId) {
        // Mode 1 keeps the activity only for the background call; onPostExecute does nothing for
        // this mode.
        this.mode = 1;
        this.target = activity;
        this.first = uriStr;
        this.second = ctlId;
    }

	/**
	 * Build
	 * @param dropboxClient
	 * @param outerOperation
	 */
	public ModalAsyncTask(final DbxClientV2 dropboxClient, final ActionDispatcher outerOperation) {
	    // target is left null here. doInBackground sets it only when listing fails, which is how
	    // onPostExecute tells an error from a success; mode 4 reaches the default branch of both
	    // switches.
	    this.first = dropboxClient;
        this.second = outerOperation;
        this.mode = 4;
	}

    /** {@inheritDoc} */
    @Override
    public final Object doInBackground(final Object[] args) {
        switch (this.mode) {
            case 0:
                // Any exception while downloading or writing lands in the catch and yields false,
                // so the callback is skipped instead of the task failing.
                Boolean successful = false;
                 try {
                     // 1. Download the file.
                     final URL url = new URL((String) this.first);
                     final URLConnection connection = url.openConnection();
                     // getContentLength returns -1 when the server sends no length, and that case
                     // takes the chunked branch below.
                     int fileLength = connection.getContentLength();

                     final DataInputStream dis = new DataInputStream(url.openStream());
                     byte[] buffer;
                     if (fileLength >= 0) {
                         buffer = new byte[fileLength];
                         // readFully fills exactly fileLength bytes, for example 2048 for a
                         // 2048-byte body. It throws if the stream ends early, which the catch
                         // turns into false.
                         dis.readFully(buffer);
                     } else {
                         final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                         // Without a known length, data is read in 8192-byte chunks until read
                         // returns -1; a 20000-byte body arrives as 8192, 8192 and 3616 bytes.
                         final byte[] chunk = new byte[8192];
                         int n;
                         while ((n = dis.read(chunk)) != -1) {
                             bos.write(chunk, 0, n);
                         }
                         buffer = bos.toByteArray();
                     }
                     dis.close();

                     // 2. Save the downloaded file
                     final DataOutputStream fos = new DataOutputStream(new FileOutputStream((File) this.second));
                     fos.write(buffer);
                     fos.flush();
                     fos.close();

                     successful = true;
                 } catch (Exception ex) {
                     successful = false;
                 }
                 return successful;
            case 1:
                // Exceptions from opening the recipe are printed and swallowed, and the task still
                // returns null.
                final FriendRecipeView activity = (FriendRecipeView) target;
                try {
                    AppUtils.openFriendRecipe(activity, (String) first, (String) second);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            case 2:
                final FriendsRecipesFragment frFrag = (FriendsRecipesFragment) target;
                // reloadNeeded stays true for the whole sync and is cleared in onPostExecute.
                frFrag.reloadNeeded = true;

                try {
                    final CookBookSyncManager mgr = CookBookSyncManager.getInstance();
                    final FragmentActivity act = frFrag.getActivity();
                    // The object in mgr.value is cast to G_2, and its flag b decides whether a new
                    // sync may start.
                    final G_2 notifier = (G_2) mgr.value;
                    if (notifier.b) {
                        // a synchronization is already running
                        throw new SynchronizationRunningException();
                    } else {
                        notifier.c(SyncState.SYNCING_SHOPPINGLISTS);
                        // The sync result is kept so the error report below runs only after the
                        // image download has also been attempted.
                        final boolean result = CookBookSyncManager.runShoppingListSync(act, null);
                        notifier.b();
                        mgr.downloadImages(act, null);
                        notifier.b();

                        if (!result) {
                            // failed to sync shopping list
                            notifier.d("Error synchronizing recipes");
                        }
                    }
                } catch (SynchronizationRunningException e) {
                    // Only SynchronizationRunningException is caught. It is logged with an empty
                    // message, and the task returns null just as it does on success.
                    AppUtils.logSyncError(frFrag.getActivity(), "", e);
                }
                return null;
            case 3:
                final RecipeScanFragment rsFrag = (RecipeScanFragment) target;
                // hasPendingChooser is true while the recipe sync runs and is reset in
                // onPostExecute.
                rsFrag.hasPendingChooser = true;
                try {
                    final CookBookSyncManager mgr = CookBookSyncManager.getInstance();
                    mgr.syncRecipesOnly(rsFrag.getActivity());
                } catch (SynchronizationRunningException e) {
                    AppUtils.logSyncError(rsFrag.getActivity(), "", e);
                }
                return null;
	        default:
	            ListFolderResult listing = null;
	            try {
	                final DbxClientV2 holder = (DbxClientV2) this.first;
	                // args[0] is the Dropbox folder path passed to execute. On a DbxException the
	                // exception is stored in target and null is returned as the listing.
	                listing = holder.files().listFolder((String) args[0]);
	            } catch (DbxException ex) {
	                this.target = ex;
	            }
	            return listing;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPostExecute(final Object rawResult) {
        switch (this.mode) {
            case 0:
                // Mode 0 always returns a non-null Boolean, so unboxing here does not throw.
                final Boolean result = (Boolean) rawResult;
                if (result) {
                    final FileCallback callback = (FileCallback) this.target;
    
                    // second is the same File the download wrote to.
                    callback.onFileReady((File) second);
                }
                break;
            case 1:
                break;
            case 2:
                final FriendsRecipesFragment frFrag = (FriendsRecipesFragment) this.target;
                // These lines undo the loading state, and they run before the check for whether
                // the fragment still has an activity.
                frFrag.reloadNeeded = false;
                frFrag.videoContainer.setVisibility(View.GONE);
                final FragmentActivity actRes = frFrag.getActivity();

                // getActivity is null once the fragment is detached, and in that case no database
                // work or navigation happens.
                if (actRes != null) {
                    final p_2 db = new p_2(actRes);
                    final long serverId = (Long) second;
                    Cursor cursor = null;
                    RecipeRecord shoppingRd = null;
                    // The query runs while holding the lock on db.d.
                    synchronized ((AppLocaleApplier) db.d) {
                        // The selection is built from the numeric id, so serverId 42 gives
                        // "serverId=42"; all columns of matching shoppinglist rows are returned.
                        cursor = ((CookbookDatabaseHelper) db.c).getReadableDatabase().query(
                            "shoppinglist", null,
                            "serverId=" + serverId,
                            null, null, null, null);
                    }

                    // Only the first matching row is used. A null or empty cursor leaves
                    // shoppingRd null and sends the user to the browser instead.
                    if (cursor != null && cursor.getCount() > 0) {
                       cursor.moveToFirst();
                       shoppingRd = db.I0(cursor);
                    }
                    db.q();

                    if (shoppingRd != null) {
                        // contextual information to the
                        // shopping list activity needs to
                        // be attached. This is the ID in
                        // the local database (i.e. `shoppingListId`)
                        final Bundle bundle = new Bundle();
                        bundle.putLong("shoppingListId", 
                            shoppingRd.id);
    
                        // launching shopping list screen
                        final Intent shoppingListIntent = new Intent(actRes, ShoppingListCompoActivity.class);
                        shoppingListIntent.putExtras(bundle);
                        frFrag.startActivity(shoppingListIntent);
                    } else {
                        // first holds the message given to the constructor, parsed here as the URI
                        // to open when no local shopping list matches.
                        final Uri rawUri = Uri.parse((String) this.first);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, rawUri);
                        frFrag.startActivity(browserIntent);
                    }
                }
                break;
            case 3:
                final RecipeScanFragment rsFrag = (RecipeScanFragment) this.target;
                rsFrag.hasPendingChooser = false;
                if (rsFrag.loadingView != null) {
                    rsFrag.loadingView.setVisibility(View.GONE);
                }

                final FragmentActivity actRes2 = rsFrag.getActivity();
                if (actRes2 != null) {
                    final p_2 db = new p_2(actRes2);

                    // second is the id passed as platformMsgId, used here to look up the local
                    // recipe.
                    final Long platformId = (Long) second;
                    final RecipeData data = db.B0(platformId);
                    db.q();

                    if (data != null) {
                        // the recipe's ID in the local
                        // database is passed to the
                        // recipe edit activity
                        final Intent recipeEditIntent = new Intent(actRes2, RecipeEdit.class);
                        // The local recipeId, not the platform id, goes in "_id".
                        recipeEditIntent.putExtra("_id", data.recipeId);

                        // launching recipe edit screen
                        rsFrag.startActivity(recipeEditIntent);
                        // The host activity is finished after either launch, so the scan screen is
                        // not returned to.
                        rsFrag.getActivity().finish();
                    } else {
                        final Uri rawUri = Uri.parse((String) this.first);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, rawUri);
                        rsFrag.startActivity(browserIntent);
                        rsFrag.getActivity().finish();
                    }
                }
                break;
	        default:
	            final ListFolderResult rawResult2 = (ListFolderResult) rawResult;
	            super.onPostExecute(rawResult2);
	            final ActionDispatcher outerOp = (ActionDispatcher) this.second;
	            final DropboxImportFragment frag = (DropboxImportFragment) outerOp.target;
	            // target is null unless doInBackground caught a DbxException. In that case
	            // rawResult2 is null and only the error branch runs.
	            final DbxException ex =  (DbxException) this.target;
	            if (ex != null) {
	                if (frag.progressDialog != null) {
	                    frag.progressDialog.dismiss();
	                }
	                AppUtils.logDropboxError(frag.getHostActivity(), 
	                        "Failed to list dropbox folder.", ex);
	                Toast.makeText(frag.getHostActivity(), "An error has occurred", Toast.LENGTH_SHORT).show();
	                // An invalid token is cleared, AuthActivity.result is nulled and linked is set
	                // false before authorization starts again.
	                if (ex instanceof InvalidAccessTokenException) {
	                    AppUtils.clearDropboxToken(frag.getHostActivity());
	                    // need to retrigger auth
	                    AuthActivity.result = null;
	                    frag.linked = false;
	                    frag.startAuthorization();
                    }
	            } else {
	                if (frag.progressDialog != null && frag.progressDialog.isShowing()) {
	                    frag.progressDialog.dismiss();
	                }
	                final List<CacheRecord> accum = new ArrayList<CacheRecord>();
	                // Only FileMetadata entries become records, so folders and other entries are
	                // skipped. Each record stores the name in url, the client-modified time in
	                // milliseconds in timestamp, and the file id in path.
	                for (Metadata entry : rawResult2.getEntries()) {
	                    if (entry instanceof FileMetadata) {
	                        final FileMetadata fileMeta = (FileMetadata) entry;
	                        final CacheRecord record = new CacheRecord();
	                        record.url = fileMeta.getName();
	                        record.timestamp = fileMeta.getClientModified().getTime();
	                        record.path = String.valueOf(fileMeta.getId());
	                        accum.add(record);
	                    }
	                }
	                final CacheRecord[] thumbnails = accum.toArray(new CacheRecord[accum.size()]);
	                // FileSortComparator(1) orders the array in place before it is stored in
	                // frag.items and shown through a new adapter.
	                Arrays.sort(thumbnails, new FileSortComparator(1));
	                frag.items = (thumbnails == null) ? (new CacheRecord[0]) : thumbnails;
	                final ItemListAdapter adapter = new ItemListAdapter(frag, frag.getHostActivity(), frag.items);
	                frag.listView.setAdapter(adapter);
	            }
	            break;
        }
    }
}
