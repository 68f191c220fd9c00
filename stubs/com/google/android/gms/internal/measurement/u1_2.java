// Stands in for Google Analytics measurement internal class u1_2 (no service here); only the members the app calls.
package com.google.android.gms.internal.measurement;

public class u1_2 {
}
