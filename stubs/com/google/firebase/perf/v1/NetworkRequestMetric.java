// Stand-in for Firebase Performance (firebase-perf), which no registry serves: one network request,
// its URL, method, response code and duration (microseconds).
package com.google.firebase.perf.v1;

public class NetworkRequestMetric {
    public final String url;
    public final String httpMethod;
    public final int httpResponseCode;
    public final long timeToResponseCompletedUs;

    public NetworkRequestMetric(String url, String httpMethod, int httpResponseCode, long timeToResponseCompletedUs) {
        this.url = url;
        this.httpMethod = httpMethod;
        this.httpResponseCode = httpResponseCode;
        this.timeToResponseCompletedUs = timeToResponseCompletedUs;
    }
}
