package app.listeners2;

/**
 * Base of the average rating screen (AverageRatingActivity), whose body is AverageRatingActivity2;
 * its Hilt part is AverageRatingActivityBase.
 */
public abstract class BaseActivity3 extends AverageRatingActivity2 {
}
