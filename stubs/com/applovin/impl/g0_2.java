// Stands in for AppLovin SDK g0_2 (no service here); only the members the app calls.
package com.applovin.impl;

public class g0_2 {
}
