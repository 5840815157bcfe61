package app.listeners2;

import com.soltator.activities.LikesActivity;

/**
 * Injection entry point for the likes screen.
 */
public interface LikesActivityCallback {
    void injectLikesActivity(LikesActivity likesActivity);
}
