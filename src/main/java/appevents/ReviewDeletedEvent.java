package appevents;

/**
 * A review of the user was deleted.
 */
public class ReviewDeletedEvent {
}
