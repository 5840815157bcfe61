/*
 * Single-click handler that opens the host activity's current mood, read at click time, and does
 * nothing while that mood is null.
 */
package com.soltator.activities;

import android.view.View;

import com.soltator.SingleClickListener;

public final class MoodImageClickListener extends SingleClickListener {
    public final ReviewHostActivity activity;

    public MoodImageClickListener(ReviewHostActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSingleClick(View view) {
        if (this.activity.mood != null) {
            this.activity.openMood(this.activity.mood);
        }

    }
}
