package ar;

import app.base.ActivityHost;

/**
 * The friends' reviews band of the wine page's review tabs: the reviews of followed users.
 */
public class FriendReviewListSection extends ReviewListSection {
    public FriendReviewListSection(ActivityHost host) {
        super(host);
    }
}
