package app.jobs;

import app.events.QueuedEvent;

/**
 * Queued on the job manager when the user's wines are opened.
 */
public class MyWinesEvent extends QueuedEvent {
}
