// Stands in for Google Mobile Ads internal class os (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

/** A ping store; a = the executor its writes run on. */
public class os {
    public an a = new an();
}
