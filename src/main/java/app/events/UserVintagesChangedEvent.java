package app.events;

/**
 * The user's vintages changed.
 */
public class UserVintagesChangedEvent {
}
