package rq;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.soltator.wine_adventure.activities.FlurpActivity;

// Starts the flurp's action intent when the closing animation ends, then closes the flurp without
// a transition.
public final class StartIntentAnimatorListener extends AnimatorListenerAdapter {
    public final FlurpActivity activity;
    public final Intent intent;

    public StartIntentAnimatorListener(FlurpActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (intent != null) {
            activity.startActivity(intent);
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
