// Stands in for AppLovin SDK EventServiceImpl (no service here); only the members the app calls.
package com.applovin.impl.sdk;

public class EventServiceImpl {
}
