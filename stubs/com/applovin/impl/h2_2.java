// Stands in for AppLovin SDK h2_2 (no service here); only the members the app calls.
package com.applovin.impl;

public class h2_2 {
}
