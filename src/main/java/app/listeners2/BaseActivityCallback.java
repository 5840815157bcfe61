package app.listeners2;

/**
 * Injection entry point listed by the app's component; no screen injects through it.
 */
public interface BaseActivityCallback {
}
