/*
 * Wraps a Context's PackageManager to look up application info, labels and package info by package
 * name, and checks whether a package belongs to a UID. Each lookup passes NameNotFoundException on
 * to the caller. The UID check uses AppOpsManager on API 19 and later and scans the UID's package
 * list on older releases.
 */
package app.packages;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class PackageQuery
{
    private final Context context;

    public PackageQuery (Context context)
    {
        this.context = context;
    }

    public ApplicationInfo getAppInfo (String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager ().getApplicationInfo (packageName, flags);
    }

    public CharSequence getAppLabel (String packageName) throws PackageManager.NameNotFoundException {
        // Fetches ApplicationInfo with flags 0, since only the basic record is needed to resolve
        // the label.
        return context.getPackageManager ().getApplicationLabel (context.getPackageManager ().getApplicationInfo (packageName, 0));
    }

    public PackageInfo getPackageInfo (String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager ().getPackageInfo (packageName, flags);
    }

    /** @return True if the package is in the given UID, false otherwise. */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final boolean isPackageOfUid (int uid, String packageName) {
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                ((AppOpsManager) context.getSystemService (Context.APP_OPS_SERVICE))
                        .checkPackage (uid, packageName);
                // checkPackage throws SecurityException when the package is not in the uid, so
                // reaching this return means it matched.
                return true; }
            catch (SecurityException ignored) { return false; } }
        else {
            String packages[] = context.getPackageManager ().getPackagesForUid (uid);
            // getPackagesForUid may return null for an unknown uid, and a null name is rejected
            // before equals is called.
            if (packageName == null || packages == null) return false;
            for (int packageIndex = 0; packageIndex < packages.length; packageIndex++) {
                if (packageName.equals (packages[packageIndex])) return true; }
            return false; }
    }
}
