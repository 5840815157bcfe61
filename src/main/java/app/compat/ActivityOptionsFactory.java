package app.compat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

/**
 * Options for starting a screen with the window's scene transition, with or without a shared
 * element.
 */
public final class ActivityOptionsFactory {

    private ActivityOptionsFactory() {
    }

    public static final class TransitionOptions {
        public final ActivityOptionsCompat options;

        public TransitionOptions(ActivityOptionsCompat options) {
            this.options = options;
        }

        public Bundle toBundle() {
            return options.toBundle();
        }
    }

    public static TransitionOptions create(Activity activity) {
        return new TransitionOptions(ActivityOptionsCompat.makeSceneTransitionAnimation(activity));
    }

    public static TransitionOptions from(Activity activity) {
        return create(activity);
    }

    public static TransitionOptions forActivity(Activity activity) {
        return create(activity);
    }

    // The shared view must carry the same transition name on the screen that opens
    public static TransitionOptions create(Activity activity, View sharedElement, String transitionName) {
        if (sharedElement == null || transitionName == null) {
            return create(activity);
        }
        return new TransitionOptions(ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement, transitionName));
    }
}
