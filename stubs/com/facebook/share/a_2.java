// Stands in for the Facebook share result under its shrunk name (no Facebook share here).
package com.facebook.share;

public class a_2 {
}
