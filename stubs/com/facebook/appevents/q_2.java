// Stands in for the Facebook app-events session state under its shrunk name (its count of queued events).
package com.facebook.appevents;

import com.facebook.internal.c_2;
import java.util.ArrayList;
import java.util.List;

public class q_2 {
    private final c_2 identifiers;
    private final String anonymousId;
    private final List<Object> events = new ArrayList<>();

    public q_2(c_2 identifiers, String anonymousId) {
        this.identifiers = identifiers;
        this.anonymousId = anonymousId;
    }

    public synchronized int b() {
        return events.size();
    }
}
