// Stand-in for Firebase Performance (firebase-perf), which no registry serves: the heap the
// process used at one moment (kilobytes, wall clock for the moment in microseconds).
package com.google.firebase.perf.v1;

public class AndroidMemoryReading {
    public final long clientTimeUs;
    public final int usedAppJavaHeapMemoryKb;

    public AndroidMemoryReading(long clientTimeUs, int usedAppJavaHeapMemoryKb) {
        this.clientTimeUs = clientTimeUs;
        this.usedAppJavaHeapMemoryKb = usedAppJavaHeapMemoryKb;
    }
}
