package app.events;

/**
 * The number of the user's reviews changed.
 */
public class ReviewsCountEvent {
}
