// Stands in for AppLovin SDK t2 (no service here); only the members the app calls.
package com.applovin.impl;

public class t2 {
}
