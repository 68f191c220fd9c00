package handlers;

import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ralranor.importer.ExportTools;

/**
 * Runs the automatic backup for each start request of the backup service, on the service's own
 * thread, then stops the service for that request (msg.arg1 holds its start id).
 */
public final class BackupHandler extends Handler {
    public final Service service;
    public final Context context;

    public BackupHandler(Service service, Looper looper, Context context) {
        super(looper);
        this.service = service;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        ExportTools.autoBackup(context);
        service.stopSelf(msg.arg1);
    }
}
