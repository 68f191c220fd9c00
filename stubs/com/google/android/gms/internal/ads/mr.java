// Stands in for a Google Mobile Ads work queue (a = its deque).
package com.google.android.gms.internal.ads;

import java.util.ArrayDeque;

public class mr {
    public final ArrayDeque<Object> a = new ArrayDeque<>();
}
