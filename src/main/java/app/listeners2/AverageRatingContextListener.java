/*
 * Forwards the context-available callback to the average-rating base's inject(). That base
 * registers this listener from its constructor and ignores repeat calls.
 */
package app.listeners2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class AverageRatingContextListener implements OnContextAvailableListener {
    public final AverageRatingActivityBase activity;

    public AverageRatingContextListener(AverageRatingActivityBase averageRatingActivityBase) {
        this.activity = averageRatingActivityBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
