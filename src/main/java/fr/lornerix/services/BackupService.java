package fr.lornerix.services;

import handlers.BackupHandler;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

public class BackupService extends Service {

	/** The handler. */
	public BackupHandler handler;
	
	/** The looper. */
	public Looper looper;
	  
	 @Override
	 public final void onCreate()
	 {
		 // Start up the thread running the service.  Note that we create a
		 // separate thread because the service normally runs in the process's
		 // main thread, which we don't want to block.
		 final String threadName = "BackupServiceStartArguments";
		 // Background priority keeps queued backup jobs from competing with the UI thread for CPU.
		 HandlerThread thread = new HandlerThread(threadName, Process.THREAD_PRIORITY_BACKGROUND);
		 thread.start();
		 
		 // getLooper waits until the started thread has prepared its looper, so the thread must be
		 // started first.
		 this.looper = thread.getLooper();
		 this.handler = new BackupHandler(this, this.looper, getBaseContext());
	 }
	 
	 @Override
	 public final int onStartCommand(Intent intent, int flags, int startId)
	 {
		 // For each start request, send a message to start a job and deliver the
		 // start ID so we know which request we're stopping when we finish the job
		 Message msg = this.handler.obtainMessage();
		 // The start id rides in arg1 so the handler can match a finished job to the start request
		 // that queued it.
		 msg.arg1 = startId;
		 this.handler.sendMessage(msg);
		 
		 // If we get killed, after returning from here, restart
		 return START_STICKY;
	 }
	 
	 @Override
	 public final IBinder onBind(Intent intent)
	 {
		 // We don't provide binding, so return null
		 return null;
	 }
	 
	 @Override
	 public final void onDestroy()
	 {
		 this.looper.quit();
	 }
}
