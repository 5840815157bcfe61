// Stand-in for Firebase Performance (firebase-perf), which no registry serves: which part of the
// process's life a metric spans.
package com.google.firebase.perf.v1;

public enum ApplicationProcessState {
    APPLICATION_PROCESS_STATE_UNKNOWN,
    FOREGROUND,
    BACKGROUND,
    FOREGROUND_BACKGROUND
}
