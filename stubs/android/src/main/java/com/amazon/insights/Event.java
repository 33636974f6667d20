/*
 * Stand-in for the Amazon Insights SDK's event (see AmazonInsights): a name with attributes and
 * metrics.
 */
package com.amazon.insights;

import java.util.LinkedHashMap;
import java.util.Map;

public class Event {

    private final String eventType;
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();
    private final Map<String, Number> metrics = new LinkedHashMap<String, Number>();

    Event(String eventType) {
        this.eventType = eventType;
    }

    public Event withAttribute(String name, String value) {
        attributes.put(name, value);
        return this;
    }

    public Event withMetric(String name, Number value) {
        metrics.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return eventType + " " + attributes + " " + metrics;
    }
}
