// Stands in for the Facebook device-login dialog under its shrunk name (n0() = cancel).
package com.facebook.login;

import androidx.fragment.app.DialogFragment;

public class k_2 extends DialogFragment {
    public void n0() {
        dismissAllowingStateLoss();
    }
}
