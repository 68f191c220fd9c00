// Stands in for AppLovin SDK a1_2 (no service here); only the members the app calls.
package com.applovin.impl;

public class a1_2 {
}
