// Stand-in for Firebase Performance (firebase-perf), which no registry serves: a point in time,
// held both on the wall clock and on the monotonic clock, in microseconds. Durations use the
// monotonic clock so that wall-clock changes don't bend them.
package com.google.firebase.perf.util;

import android.os.SystemClock;

public class Timer {
    private final long wallClockMicros;
    private final long highResMicros;

    public Timer() {
        this(System.currentTimeMillis() * 1000L, SystemClock.elapsedRealtimeNanos() / 1000L);
    }

    public Timer(long wallClockMicros, long highResMicros) {
        this.wallClockMicros = wallClockMicros;
        this.highResMicros = highResMicros;
    }

    public long getMicros() {
        return wallClockMicros;
    }

    public long getDurationMicros() {
        return getDurationMicros(new Timer());
    }

    public long getDurationMicros(Timer end) {
        return end.highResMicros - highResMicros;
    }
}
