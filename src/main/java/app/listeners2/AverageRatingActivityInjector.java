/*
 * Declares the single injection method that receives an AverageRatingActivity.
 */
package app.listeners2;

import com.soltator.activities.AverageRatingActivity;

public interface AverageRatingActivityInjector {
    void injectActivity(AverageRatingActivity averageRatingActivity);
}
