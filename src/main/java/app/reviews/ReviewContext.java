package app.reviews;

/**
 * The screen that shows a wine's review bands (the wine page, ReviewHostActivity): the bands open
 * the review lists for a result on it.
 */
public interface ReviewContext {
}
