package crash;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;

/**
 * Holds the store of client health metrics that crash reporting uploads; once they have been
 * sent, the store is reset inside the synchronization guard.
 */
public final class CrashManagerConfig {

    public final ClientHealthMetricsStore metricsStore;

    public CrashManagerConfig(ClientHealthMetricsStore metricsStore) {
        this.metricsStore = metricsStore;
    }
}
