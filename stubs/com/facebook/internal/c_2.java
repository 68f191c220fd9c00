// Stands in for the Facebook SDK's attribution identifiers under their shrunk name (none are available here).
package com.facebook.internal;

public class c_2 {
}
