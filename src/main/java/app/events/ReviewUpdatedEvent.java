package app.events;

/**
 * A review of the user was edited.
 */
public class ReviewUpdatedEvent {
}
