// Stand-in for the Google Mobile Ads remote ad manager interface (obfuscated name z3.L_2): M1 returns the last response information.
package z3;

import android.os.RemoteException;

public interface L_2 {
    B0_2 M1() throws RemoteException;
}
