package fr.lornerix.services;

import handlers.SyncHandler;

import app.ralranor.importer.AppUtils;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

public class SynchronizationService extends Service
{
	public SyncHandler syncHandler;
	public Looper      looper;

	@Override
	public final void onCreate()
	{
		// Start up the thread running the service.  Note that we create a
		// separate thread because the service normally runs in the process's
		// main thread, which we don't want to block.
		HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();

		// getLooper blocks until the thread is running, which is why thread.start() comes first.
		this.looper = thread.getLooper();
		this.syncHandler = new SyncHandler(this, this.looper, getBaseContext());

		AppUtils.logInfo(getBaseContext(),"SynchronizationService started");
	}

	@Override
	public final void onDestroy()
	{
		AppUtils.logInfo(getBaseContext(),"SynchronizationService destroyed");
		// Setting stopped lets code on the handler thread see that the service has been destroyed.
		this.syncHandler.stopped = true;
		super.onDestroy();
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId)
	{
		// For each start request, send a message to start a job and deliver the
		// start ID so we know which request we're stopping when we finish the job
		Message msg = this.syncHandler.obtainMessage();
		msg.arg1 = startId;
		this.syncHandler.sendMessage(msg);
		
		// notify needs the handler's monitor, so it is called inside a block synchronized on it.
		// It wakes one thread waiting on that handler, if any, and any exception is swallowed.
		synchronized(this.syncHandler)
        {
			try { this.syncHandler.notify(); } catch (Exception e) { ; } 
		}

		return START_STICKY;
	}

	@Override
	public final IBinder onBind(Intent intent)
	{
		// We don't provide binding, so return null
		return null;
	}

}
