package app.events;

/**
 * The sort order of the reviews changed.
 */
public class ReviewSortOrderEvent {
}
