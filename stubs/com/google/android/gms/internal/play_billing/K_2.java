// Stands in for a waiter of Play Billing's bundled future; only named as a type by app.util.CommonUtils' atomic hooks.
package com.google.android.gms.internal.play_billing;

public class K_2 {
}
