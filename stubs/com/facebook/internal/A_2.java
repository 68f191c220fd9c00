// Stands in for the Facebook app settings under their shrunk name (no Facebook server here, so none are fetched).
package com.facebook.internal;

public class A_2 {
    /** The login tool-tip text and whether to show it. */
    public String b;
    public boolean c;
}
