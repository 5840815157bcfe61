package events;

/**
 * The user's reviews changed.
 */
public class ReviewsChangedEvent {
}
