package com.bytedance.sdk.openadsdk.events;

import java.util.ArrayList;
import java.util.List;

// Keeps the events, in order, for the SDK's upload.
public class EventManager {
    private final List<ReportEvent> events = new ArrayList<>();

    public synchronized void addEvent(ReportEvent event) {
        events.add(event);
    }

    public synchronized List<ReportEvent> getEvents() {
        // Returns a copy, so callers can iterate while other threads add events.
        return new ArrayList<>(events);
    }
}
