/*
 * Logs under the FirebaseCrashlytics tag with a level filter and describes the running processes
 * that share the app's uid. getSameUidProcesses turns the activity manager's process list into
 * built records holding name, pid, importance and whether the name equals the app's own process
 * name. currentProcessDetails picks the record with this process's pid, falling back to one built
 * from the process name when none matches. The two instances behave the same, as the class holds
 * no per-instance state.
 */
package app.crashreport;

import G5.D0_2;
import G5.Z_2;
import G5.a0;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import x7.i_2;

public final class ProcessInfo {
    public static final ProcessInfo INSTANCE = new ProcessInfo();
    public static final ProcessInfo FALLBACK_INSTANCE = new ProcessInfo();

    /**
     * Info (4) and above always pass, so logWarning at 5 always logs, while logDebug at 3 and
     * logVerbose at 2 depend on Log.isLoggable for the tag.
     */
    public boolean isLoggable(int level) {
         return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level);
      }

      public void logDebug(String message) {
         if (this.isLoggable(3)) {
            Log.d("FirebaseCrashlytics", message, (Throwable)null);
         }
      }

      public void logVerbose(String message) {
         if (this.isLoggable(2)) {
            Log.v("FirebaseCrashlytics", message, (Throwable)null);
         }
      }

      public void logWarning(String message, Exception exception) {
         if (this.isLoggable(5)) {
            Log.w("FirebaseCrashlytics", message, exception);
         }
      }

      public D0_2 currentProcessDetails(Context context) {
         i_2.e(context, "context");
         int pid = android.os.Process.myPid();
         Iterator iterator = getSameUidProcesses(context).iterator();

         // Walks the list until an entry's b equals this process id; if none does, candidate ends
         // as null and the fallback below is built.
         Object candidate;
         do {
            if (!iterator.hasNext()) {
               candidate = null;
               break;
            }

            candidate = iterator.next();
         } while(((a0)candidate).b != pid);

         D0_2 details = (D0_2)candidate;
         if (details == null) {
            String processName;
            // Process.myProcessName is used only above API 33; APIs 28 to 33 use
            // Application.getProcessName with null mapped to an empty string, and older versions
            // always get an empty string.
            if (Build.VERSION.SDK_INT > 33) {
               processName = android.os.Process.myProcessName();
               i_2.b(processName);
            } else if (Build.VERSION.SDK_INT >= 28) {
               processName = Application.getProcessName();
               if (processName == null) {
                  processName = "";
               }
            } else {
               processName = "";
            }

            i_2.e(processName, "processName");
            Z_2 builder = new Z_2();
            builder.a = processName;
            builder.b = pid;
            // the builder's bit mask records which values have been set
            builder.e = (byte)(builder.e | 1);
            // A fallback record has importance 0 and a false d flag, and bits 2 and 4 are set
            // alongside 1.
            builder.c = 0;
            builder.d = false;
            builder.e = (byte)((byte)(builder.e | 2) | 4);
            details = builder.a();
         }

         return details;
      }

      public static ArrayList getSameUidProcesses(Context context) {
         i_2.e(context, "context");
         int uid = context.getApplicationInfo().uid;
         String currentProcessName = context.getApplicationInfo().processName;
         // A service that is not an ActivityManager is treated the same as a missing one.
         Object service = context.getSystemService("activity");
         ActivityManager manager;
         if (service instanceof ActivityManager) {
            manager = (ActivityManager)service;
         } else {
            manager = null;
         }

         List runningProcesses;
         if (manager != null) {
            runningProcesses = manager.getRunningAppProcesses();
         } else {
            runningProcesses = null;
         }

         // A missing activity manager or a null process list falls back to an empty list rather than null.
         if (runningProcesses == null) {
            runningProcesses = java.util.Collections.emptyList();
         }

         ArrayList allProcesses = new ArrayList(runningProcesses);
         ArrayList sameUidProcesses = new ArrayList();
         Iterator iterator = allProcesses.iterator();

         while(iterator.hasNext()) {
            Object candidate = iterator.next();
            // Keeps only processes whose uid equals this app's; with uid 10123, an entry with uid
            // 10124 is dropped.
            if (((ActivityManager.RunningAppProcessInfo)candidate).uid == uid) {
               sameUidProcesses.add(candidate);
            }
         }

         ArrayList details = new ArrayList(sameUidProcesses.size());
         Iterator infoIterator = sameUidProcesses.iterator();

         while(infoIterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo)infoIterator.next();
            Z_2 builder = new Z_2();
            String processName = info.processName;
            if (processName == null) {
               // One null process name aborts the whole call with NullPointerException, so no
               // partial list is returned.
               throw new NullPointerException("Null processName");
            }

            builder.a = processName;
            builder.b = info.pid;
            // the builder's bit mask records which values have been set
            builder.e = (byte)(builder.e | 1);
            builder.c = info.importance;
            builder.e = (byte)(builder.e | 2);
            // d is true only for a process whose name equals the application's processName, so
            // other processes of the same uid get false.
            builder.d = i_2.a(processName, currentProcessName);
            builder.e = (byte)(builder.e | 4);
            details.add(builder.a());
         }

         return details;
      }
}
