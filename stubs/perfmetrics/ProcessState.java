// Stand-in for the performance-monitoring library's process state that a logged metric spans.
package perfmetrics;

public enum ProcessState {
    FOREGROUND_BACKGROUND
}
