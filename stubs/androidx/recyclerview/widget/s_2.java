// Stands in for a merged library class under a shrunk name: the Firebase Analytics trigger-URI registration callback (b = trigger URI, c = event front end; h = failure, k = success) and a (class, value) argument pair (b, c).
package androidx.recyclerview.widget;

import android.util.Log;

public final class s_2 {
    public final Object b;
    public final Object c;

    public s_2(Object b, Object c) {
        this.b = b;
        this.c = c;
    }

    /** The registration failed. */
    public void h(Throwable error) {
        Log.w("FA", "Failed to register trigger URI", error);
        if (c instanceof w4.K0_2) {
            ((w4.K0_2) c).i = false;
        }
    }

    /** The registration went through. */
    public void k() {
        Log.v("FA", "Trigger URI registered: " + b);
    }
}
