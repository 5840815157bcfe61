/*
 * Fades the retake activity's dummyView to alpha 0 over 5 ms, then sets it to GONE in
 * onAnimationEnd, so the view leaves the layout only after the fade has finished.
 */
package com.soltator.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideRetakeOverlayRunnable
        implements Runnable
{
    public final CaptureCameraActivityForRetake activity;

    public HideRetakeOverlayRunnable(CaptureCameraActivityForRetake activity) {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.dummyView.animate().alpha(0).setDuration(5).setListener(new AnimatorListenerAdapter()
        {

            @Override
            public final void onAnimationEnd(Animator animator)
            {
                activity.dummyView.setVisibility(View.GONE);
            }
        });
    }
}
