// Stands in for the Facebook SDK's feature names under their shrunk name.
package com.facebook.internal;

public enum u_2 {
    CrashShield, ThreadCheck
}
