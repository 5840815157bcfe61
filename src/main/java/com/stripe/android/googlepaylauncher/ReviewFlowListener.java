package com.stripe.android.googlepaylauncher;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * R8 lambda group of the app's task listeners: the int picks the case, target and arg are its captures.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ReviewFlowListener(int i, Object target, Object arg) {
        this.kind = i;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        if (this.kind == 1 && task.isSuccessful()) {
            // The review flow is shown once the request for it succeeded.
            Activity activity = (Activity) this.target;
            if (!activity.isFinishing()) {
                ((ReviewManager) this.arg).launchReviewFlow(activity, task.getResult());
            }
        }
    }
}
