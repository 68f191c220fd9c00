// Stands in for AppLovin SDK h_2 (no service here); only the members the app calls.
package com.applovin.impl;

public class h_2 {
}
