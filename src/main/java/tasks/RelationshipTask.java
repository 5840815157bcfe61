package tasks;

import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.workers.SendFriendActionWorker;

import app.followers.UserFollowersList;

/**
 * Follows a user of the friends list whose profile is public: marks the relationship followed
 * and queues the follow for the server.
 */
public final class RelationshipTask implements Runnable {

    public final int kind;
    public final UserRelationship relationship;
    public final UserFollowersList.FollowerEntry entry;

    // The friends list passes kind 5, the only one.
    public RelationshipTask(int kind, UserRelationship relationship, UserFollowersList.FollowerEntry entry) {
        this.kind = kind;
        this.relationship = relationship;
        this.entry = entry;
    }

    @Override
    public void run() {
        if (relationship != null) {
            relationship.setIs_followed_by_me(true);
            relationship.setFollow_requested(false);
            relationship.update();
        }
        SendFriendActionWorker.enqueue(entry.getId(), SendFriendActionWorker.Action.FOLLOWING);
    }
}
