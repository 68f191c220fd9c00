// Stands in for a Facebook SDK dialog under its shrunk name (nothing here opens one).
package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;

public class V_2 extends Dialog {
    public V_2(Context context) {
        super(context);
    }
}
