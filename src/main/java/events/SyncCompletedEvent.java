package events;

/**
 * The sync of the user's profile ended.
 */
public class SyncCompletedEvent {
}
