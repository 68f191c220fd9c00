// Stands in for the Firebase Analytics (measurement) service interface under its shrunk name (no measurement service here).
package w4;

import android.os.Bundle;
import android.os.RemoteException;

public interface I_2 {
    /** Sets the default event parameters. */
    void S2(Bundle parameters, F1 metadata) throws RemoteException;
}
