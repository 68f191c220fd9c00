// Stands in for AppLovin SDK q2_2 (no service here); only the members the app calls.
package com.applovin.impl;

public class q2_2 {
}
