// Stands in for Google Mobile Ads internal class C1_2 (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

import android.util.Log;

/** An upload of signal bytes through a client; b = the event count, f() sends (no ads server here: logged). */
public class C1_2 {
    public final Nt client;
    public final byte[] payload;
    public int b;

    public C1_2(Nt client, byte[] payload) {
        this.client = client;
        this.payload = payload;
    }

    public void f() {
        Log.d("Ads", "No ads server: " + payload.length + " signal bytes (" + b + " events) not sent");
    }
}
