// Stands in for the Facebook app-events token/app id pair under its shrunk name.
package com.facebook.appevents;

public class b_2 {
}
