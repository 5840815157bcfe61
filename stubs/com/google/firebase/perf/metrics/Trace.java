// Stand-in for Firebase Performance (firebase-perf), which no registry serves: a named trace that
// records when it starts and stops and keeps its attributes. Nothing is uploaded.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.util.Timer;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private Timer startTime;
    private Timer endTime;

    public Trace(String name) {
        this.name = name;
    }

    public static Trace create(String name) {
        return new Trace(name);
    }

    public String getName() {
        return name;
    }

    // A trace starts once and stops once; repeated or out-of-order calls are ignored.
    public void start() {
        if (startTime == null) {
            startTime = new Timer();
        }
    }

    public void stop() {
        if (startTime != null && endTime == null) {
            endTime = new Timer();
        }
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public String getAttribute(String attribute) {
        return attributes.get(attribute);
    }

    // -1 while the trace has not both started and stopped.
    public long getDurationMicros() {
        return startTime == null || endTime == null ? -1L : startTime.getDurationMicros(endTime);
    }
}
