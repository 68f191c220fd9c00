// Stands in for a bundled reflection accessor type under its shrunk name (only named as a type).
package com.google.android.gms.internal.play_billing;

public class o0_2 {
}
