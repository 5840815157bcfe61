// Stand-in for the performance-monitoring library's counters record, attached to a metric.
package perfmetrics;

import java.util.LinkedHashMap;
import java.util.Map;

public class PerfCounters {
    public final Map<String, Long> counters = new LinkedHashMap<>();
}
