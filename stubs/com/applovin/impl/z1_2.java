// Stands in for AppLovin SDK z1_2 (no service here); only the members the app calls.
package com.applovin.impl;

public class z1_2 {
}
