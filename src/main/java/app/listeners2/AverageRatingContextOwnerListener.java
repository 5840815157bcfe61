/*
 * Calls inject() on the held CategoryActivityBase as soon as its context becomes available, which
 * ties injection to the activity's context lifecycle.
 */
package app.listeners2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class AverageRatingContextOwnerListener implements OnContextAvailableListener {
    public final CategoryActivityBase activity;

    public AverageRatingContextOwnerListener(CategoryActivityBase categoryActivityBase) {
        this.activity = categoryActivityBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
