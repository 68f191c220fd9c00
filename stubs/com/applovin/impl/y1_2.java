// Stands in for AppLovin SDK y1_2 (no service here); only the members the app calls.
package com.applovin.impl;

public class y1_2 {
}
