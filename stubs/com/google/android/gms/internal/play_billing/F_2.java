// Stands in for a listener entry of Play Billing's bundled future; only named as a type by app.util.CommonUtils' atomic hooks.
package com.google.android.gms.internal.play_billing;

public class F_2 {
}
