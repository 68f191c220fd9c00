// Stands in for Google Mobile Ads internal class cf (no service here); the app's merged code also uses it as a pair
// (CookBookSyncManager.fetchSharedSettings: a = scale mode, b = hide recipes without a link).
package com.google.android.gms.internal.ads;

public class cf {
    public int a;
    public boolean b;
}
