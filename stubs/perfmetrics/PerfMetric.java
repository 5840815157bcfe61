// Stand-in for the performance-monitoring library's metric record (the app-start trace builds one):
// a name, a start time, a duration, its sub-metrics and counters.
package perfmetrics;

import java.util.ArrayList;
import java.util.List;

public class PerfMetric {
    private String name;
    private long startTime;
    private long duration;
    private final List<PerfMetric> subMetrics = new ArrayList<>();
    private PerfCounters counters;

    public static PerfMetricBuilder newBuilder() {
        return new PerfMetricBuilder();
    }

    public static void addAllSubMetrics(PerfMetric metric, Iterable<?> subMetrics) {
        for (Object sub : subMetrics) {
            metric.subMetrics.add((PerfMetric) sub);
        }
    }

    public static void addPerfCounters(PerfMetric metric, PerfCounters counters) {
        metric.counters = counters;
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    public List<PerfMetric> getSubMetrics() {
        return subMetrics;
    }

    public PerfCounters getCounters() {
        return counters;
    }

    private PerfMetric copy() {
        PerfMetric copy = new PerfMetric();
        copy.name = name;
        copy.startTime = startTime;
        copy.duration = duration;
        copy.subMetrics.addAll(subMetrics);
        copy.counters = counters;
        return copy;
    }

    public static final class PerfMetricBuilder {
        public PerfMetric instance = new PerfMetric();
        private boolean built;

        /** Called before each change of instance, so that a metric already built stays unchanged. */
        public void copyOnWrite() {
            if (built) {
                instance = instance.copy();
                built = false;
            }
        }

        public PerfMetricBuilder setName(String name) {
            copyOnWrite();
            instance.name = name;
            return this;
        }

        public PerfMetricBuilder setStartTime(long startTime) {
            copyOnWrite();
            instance.startTime = startTime;
            return this;
        }

        public PerfMetricBuilder setDuration(long duration) {
            copyOnWrite();
            instance.duration = duration;
            return this;
        }

        public PerfMetric build() {
            built = true;
            return instance;
        }
    }
}
