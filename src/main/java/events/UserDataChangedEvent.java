package events;

/**
 * The user's data changed.
 */
public class UserDataChangedEvent {
}
