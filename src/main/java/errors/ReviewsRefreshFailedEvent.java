package errors;

/**
 * Refreshing the reviews of a wine failed.
 */
public class ReviewsRefreshFailedEvent {
}
