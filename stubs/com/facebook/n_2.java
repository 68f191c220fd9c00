// Stands in for the Facebook button base under its shrunk name: a button with its analytics name (b) and click listeners (c, d).
package com.facebook;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class n_2 extends Button {
    public String b;
    public View.OnClickListener c;
    public View.OnClickListener d;

    public n_2(Context context, String analyticsName) {
        super(context);
        this.b = analyticsName;
    }
}
