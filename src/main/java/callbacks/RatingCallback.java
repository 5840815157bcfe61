package callbacks;

/**
 * Implemented by the host of the rating and review fragments.
 */
public interface RatingCallback {
    /** The rating was picked and the user goes on to write a review. */
    void onSubmit();

    /** The review screen is closed. */
    void onCloseClicked();
}
