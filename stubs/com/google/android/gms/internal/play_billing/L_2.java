// Stands in for Play Billing's bundled future (value side); only named as a type by app.util.CommonUtils' atomic hooks.
package com.google.android.gms.internal.play_billing;

public class L_2 {
}
