package app.userlist;

/** State of a load that observers follow: running, done or failed. */
public enum LoadState {
    RUNNING,
    SUCCESSFUL,
    FAILED
}
