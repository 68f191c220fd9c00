// Stands in for AppLovin SDK l2_2 (no service here); only the members the app calls.
package com.applovin.impl;

public class l2_2 {
}
