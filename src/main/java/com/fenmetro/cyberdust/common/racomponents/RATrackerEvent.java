/*
 * Holds one analytics event: its name, action, category and label, its string attributes and
 * numeric metrics, and whether it is timed. Values are set in the constructor and read through the
 * getters; toString lists every field as text.
 */
package com.fenmetro.cyberdust.common.racomponents;

import java.util.Map;

public class RATrackerEvent {


    /**
     * The fields have package access, so other classes in this package can read or change them
     * directly without the getters.
     */
    String action;
    String category;
    String label;
    String eventName;
    Map<String, String> attributes;
    Map<String, Number> metrics;
    boolean timed;

    /**
     * The maps are stored as the references passed in, so later changes by the caller show through
     * getAttributes and getMetrics.
     */
    public RATrackerEvent(String eventName, String action, String category, String label, Map<String, String> attributes, Map<String, Number> metrics, boolean timed) {
        this.action = action;
        this.category = category;
        this.label = label;
        this.eventName = eventName;
        this.attributes = attributes;
        this.metrics = metrics;
        this.timed = timed;
    }

    @Override
    public String toString() {
        return "RATrackerEvent{" +
                "action='" + action + '\'' +
                ", category='" + category + '\'' +
                ", label='" + label + '\'' +
                ", eventName='" + eventName + '\'' +
                ", attributes=" + attributes +
                ", metrics=" + metrics +
                ", timed=" + timed +
                '}';
    }

    public String getAction() {
        return action;
    }

    public String getCategory() {
        return category;
    }

    public String getLabel() {
        return label;
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public Map<String, Number> getMetrics() {
        return metrics;
    }

    public boolean isTimed() {
        return timed;
    }

}
