/*
 * Stand-in for the Amazon Insights SDK's event client (see AmazonInsights): recorded events are
 * kept until submitEvents, which writes them to the log instead of a server.
 */
package com.amazon.insights;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class EventClient {

    private final List<Event> pending = new ArrayList<Event>();

    public Event createEvent(String eventType) {
        return new Event(eventType);
    }

    public synchronized void recordEvent(Event event) {
        pending.add(event);
    }

    public synchronized void submitEvents() {
        for (Event event : pending) {
            Log.d("AmazonInsights", "event " + event);
        }
        pending.clear();
    }
}
