// Stands in for Play Billing's bundled future (listener side); only named as a type by app.util.CommonUtils' atomic hooks.
package com.google.android.gms.internal.play_billing;

public class V_2 {
}
