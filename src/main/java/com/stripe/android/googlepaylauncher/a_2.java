package com.stripe.android.googlepaylauncher;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * R8 lambda group of the app's task listeners: the int picks the case, b and c are its captures.
 */
public final class a_2 implements OnCompleteListener<ReviewInfo> {
    public final int a;
    public final Object b;
    public final Object c;

    public a_2(int i, Object target, Object arg) {
        this.a = i;
        this.b = target;
        this.c = arg;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        if (this.a == 1 && task.isSuccessful()) {
            // The review flow is shown once the request for it succeeded.
            Activity activity = (Activity) this.b;
            if (!activity.isFinishing()) {
                ((ReviewManager) this.c).launchReviewFlow(activity, task.getResult());
            }
        }
    }
}
