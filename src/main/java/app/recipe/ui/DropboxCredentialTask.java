package app.recipe.ui;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import app.ralranor.support.ActionDispatcher;
import app.task.TaskRunnable;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;

import fr.lornerix.sync.CookBookSyncManager;

import session.DropboxSessionHolder;

/**
 * A background step of the account screens, chosen by kind:
 * 0 (a subscription bought, ActionDispatcher 20): fetches the account's new limits from the sync
 *   server, then posts TaskRunnable 25 to the main-thread handler;
 * 1 (a sync error): shows the message callback on the activity host;
 * 3 (Dropbox disconnected in the settings): revokes the stored Dropbox credential that
 *   DropboxSessionHolder holds, forgets it, then posts TaskRunnable 28 (the confirmation).
 * holder is the measurement service connection of a merged library role (com.facebook.ads.g 20).
 */
public final class DropboxCredentialTask implements Runnable {
    public final int kind;
    public final Object callback;
    public final Object host;
    public Object holder;

    public DropboxCredentialTask(int kind, Object callback, Handler handler) {
        this.kind = kind;
        this.callback = callback;
        this.host = handler;
    }

    public DropboxCredentialTask(int kind, Object host, Object callback, boolean unused) {
        this.kind = kind;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                Context context = ((SubscriptionFragment) ((ActionDispatcher) callback).target).getContext();
                if (context != null) {
                    CookBookSyncManager.fetchServerLimits(context);
                }
                ((Handler) host).post(new TaskRunnable(25, this));
                return;
            }
            case 1:
                Toast.makeText((Context) host, (String) callback, Toast.LENGTH_LONG).show();
                return;
            default: {
                DbxClientV2 client = DropboxSessionHolder.getClient();
                if (client != null) {
                    try {
                        client.auth().tokenRevoke();
                    } catch (DbxException e) {
                        // The local credential is gone already; a failed revoke only leaves the
                        // token alive on Dropbox's side until it expires.
                        Log.w("DropboxCredentialTask", "Dropbox token not revoked", e);
                    }
                }
                DropboxSessionHolder.setCredential(null);
                ((Handler) host).post(new TaskRunnable(28, this));
                return;
            }
        }
    }
}
