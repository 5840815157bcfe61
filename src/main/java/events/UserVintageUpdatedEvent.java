package events;

/**
 * A user vintage was synced.
 */
public class UserVintageUpdatedEvent {
}
