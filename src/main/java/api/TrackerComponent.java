package api;

/**
 * Entry point to the app-wide tracker, reached through EntryPoints.
 */
public interface TrackerComponent {
    Tracker tracker();
}
