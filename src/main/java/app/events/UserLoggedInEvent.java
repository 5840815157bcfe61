package app.events;

/**
 * The user logged in. Posted on the event bus directly or queued on the job manager.
 */
public class UserLoggedInEvent extends QueuedEvent {
}
