// Stands in for AppLovin SDK i_2 (no service here); only the members the app calls.
package com.applovin.impl;

public class i_2 {
}
