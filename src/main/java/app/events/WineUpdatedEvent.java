package app.events;

/**
 * A wine of the user changed.
 */
public class WineUpdatedEvent {
}
