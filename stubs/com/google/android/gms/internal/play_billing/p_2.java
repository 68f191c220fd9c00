// Stands in for Play Billing's bundled list factory under its shrunk name.
package com.google.android.gms.internal.play_billing;

public final class p_2 {
}
