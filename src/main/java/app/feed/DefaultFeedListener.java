/*
 * Implements the activity feed adapter's listener interface and adds no behaviour of its own.
 */
package app.feed;

import activity.feed.ActivityFeedAdapter;

public final class DefaultFeedListener implements ActivityFeedAdapter.FeedListener {}
