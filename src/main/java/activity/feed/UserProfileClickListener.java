/*
 * Handles avatar clicks set up by bindUserAvatar for users other than the current one. It opens
 * the profile for the id captured at bind time; bindUserAvatar replaces or clears it on every
 * bind.
 */
package activity.feed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class UserProfileClickListener implements View.OnClickListener {
    public final ActivityFeedAdapter adapter;
    public final Context context;
    public final long userId;

    public UserProfileClickListener(ActivityFeedAdapter activityFeedAdapter, FragmentActivity fragmentActivity, long userId) {
        this.adapter = activityFeedAdapter;
        this.context = fragmentActivity;
        this.userId = userId;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        long userId = this.userId;
        ActivityFeedAdapter.openUserProfile(context, userId);
    }
}
