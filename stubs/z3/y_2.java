// Stand-in for the Google Mobile Ads remote ad listener interface (obfuscated name z3.y_2): failed to load, closed, clicked, opened, impression.
package z3;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.RB;

public interface y_2 {
    void a(RB error) throws RemoteException;

    void b(int errorCode) throws RemoteException;

    void I1() throws RemoteException;

    void n() throws RemoteException;

    void J1() throws RemoteException;
}
