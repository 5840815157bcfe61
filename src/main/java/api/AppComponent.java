package api;

import app.ui2.AnalysisContext;

/**
 * Entry point to the app-wide tracker, reached through EntryPoints.
 */
public interface AppComponent {
    Tracker tracker();

    Tracker getTracker();

    // The tracker counts the occurrences of each event (getEventCount)
    Tracker getOccurrenceCounter();

    AnalysisContext getAnalysisContext();
}
