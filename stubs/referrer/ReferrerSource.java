// Stands in for the Play Install Referrer client (no Play Store here).
package referrer;

import android.os.RemoteException;

import com.android.installreferrer.api.ReferrerDetails;

public interface ReferrerSource {
    ReferrerDetails getInstallReferrer() throws RemoteException;
}
