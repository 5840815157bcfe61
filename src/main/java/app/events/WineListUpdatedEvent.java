package app.events;

/**
 * The user's wine list changed.
 */
public class WineListUpdatedEvent {
}
