/*
 * Click callback for a story title; it opens the profile of the user it was built with, using the
 * story adapter's activity as context.
 */
package activity.feed;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.User;

import app.common.ClickCallback;

public final class UserClickListener implements ClickCallback {
    public final User user;
    public final StoryAdapter feedAdapter;

    public UserClickListener(StoryAdapter feedAdapter, User user) {
        this.feedAdapter = feedAdapter;
        this.user = user;
    }
    
    @Override public final void onClick(View v) {
        ActivityFeedAdapter.openUserProfile(feedAdapter.activity, user.getId());
    }
}
