package app.feed;

import java.util.ArrayList;

import activity.feed.ActivityFeedAdapter;
import activity.feed.CommentFeedAdapter;
import activity.feed.FeedItemAdapter;
import activity.feed.LikesInfoAdapter;
import activity.feed.StoryAdapter;
import app.base.BaseBandAdapter;
import app.format.DateFormatStyle;
import app.sections.SectionAdapter;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.jsonModels.ActivityItem;

/** The comments screen's list: the activity itself on top, then who liked it, its comments below. */
public class FeedAdapter extends SectionAdapter {
    public final ArrayList<BaseBandAdapter> sections = new ArrayList<>();
    public final ActivityFeedAdapter activityAdapter;
    public final CommentFeedAdapter commentFeedAdapter;
    public final ActivityItem activityItem;
    public final Object callback;
    public final boolean fromNotifications;

    public FeedAdapter(CommentFeedActivity activity, ActivityItem activityItem, Object callback,
                       CommentFeedAdapter.CommentFeedListener listener, boolean fromNotifications) {
        this.activity = activity;
        this.activityItem = activityItem;
        this.callback = callback;
        this.fromNotifications = fromNotifications;
        // A story is shown by the story row, any other activity by the plain feed row.
        if (activityItem != null && ActivityObjectType.story.equals(activityItem.object_type)) {
            activityAdapter = new StoryAdapter(this, activity, activity, DateFormatStyle.SHORT);
        } else {
            activityAdapter = new FeedItemAdapter(activity, this);
        }
        commentFeedAdapter = new CommentFeedAdapter(this, activity, activityItem, listener);
        addSection(activityAdapter);
        // The likes row, filled when the screen's likes arrive
        addSection(new LikesInfoAdapter(this, activity, activityItem));
        addSection(commentFeedAdapter);
    }

    @Override
    public void addSection(BaseBandAdapter section) {
        sections.add(section);
        super.addSection(section);
    }
}
