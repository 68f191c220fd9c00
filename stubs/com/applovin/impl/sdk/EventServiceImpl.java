// Stands in for AppLovin SDK EventServiceImpl (no service here); only the members the app calls.
package com.applovin.impl.sdk;

public class EventServiceImpl {

    /** Tracks an event: no AppLovin service here, so nothing is sent. */
    public static void b(EventServiceImpl service, String event, java.util.Map<String, Object> parameters, java.util.Map<String, Object> extras) {
    }
}
