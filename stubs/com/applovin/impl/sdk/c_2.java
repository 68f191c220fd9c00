// Stands in for AppLovin SDK c_2 (no service here); only the members the app calls.
package com.applovin.impl.sdk;

public class c_2 {
}
