/*
 * Calls inject() on the held Hilt_SiSuActivity once the activity reports that its context is
 * available, so injection happens at that point in the activity's lifecycle.
 */
package app.listeners2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.soltator.activities.Hilt_SiSuActivity;

public final class SiSuContextCallback implements OnContextAvailableListener {
    public final Hilt_SiSuActivity activity;

    public SiSuContextCallback(Hilt_SiSuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
