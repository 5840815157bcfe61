// Stand-in for Firebase Performance's remote config reader (firebase-perf, which no registry
// serves). It keeps when the remote config was last fetched and activated: a failed fetch clears
// that time, so that the next read asks for a fetch again.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    /** No fetch has happened yet, or the last one failed. */
    private static final long FETCH_NEVER_HAPPENED_TIMESTAMP_MS = 0L;

    private volatile long lastFetchTimestampMs = FETCH_NEVER_HAPPENED_TIMESTAMP_MS;

    /** A fetch and activate finished. */
    public void onFetchActivated(Boolean activated) {
        lastFetchTimestampMs = System.currentTimeMillis();
    }

    /** A fetch failed: the fetch time is cleared. */
    public void onFetchFailed(Exception e) {
        lastFetchTimestampMs = FETCH_NEVER_HAPPENED_TIMESTAMP_MS;
    }
}
