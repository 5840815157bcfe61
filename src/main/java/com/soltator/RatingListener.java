package com.soltator;

/**
 * What a rating or review sheet hears of: its submit, dismiss and discard. Each sheet implements
 * the steps it has; the others do nothing.
 */
public interface RatingListener {

    default void logRatingSubmit() {
    }

    default void trackReviewSubmit() {
    }

    default void clearText() {
    }

    default void onDismissed() {
    }

    default void onRatingDiscarded() {
    }

    default void onDiscard() {
    }
}
