// Stands in for Play Billing's override listener under its shrunk name (a = the override answer).
package com.google.android.gms.internal.play_billing;

public interface y1_2 {
    void a(int override);
}
