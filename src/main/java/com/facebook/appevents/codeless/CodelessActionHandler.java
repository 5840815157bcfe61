package com.facebook.appevents.codeless;

import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.workers.SendFriendActionWorker;

import app.followers.UserFollowersList;
import app.ui2.FragmentNavigator;

/**
 * Withdraws the signed-in user's pending follow request to one follower-list entry (the find
 * friends screen's "unfollow all"), locally at once and on the server through the worker.
 */
public final class CodelessActionHandler implements FragmentNavigator.Callback {
    public final UserRelationship relationship;
    public final UserFollowersList.FollowerEntry entry;

    public CodelessActionHandler(UserRelationship relationship, UserFollowersList.FollowerEntry entry) {
        this.relationship = relationship;
        this.entry = entry;
    }

    @Override
    public void onSuccess() {
        relationship.setFollow_requested(false);
        SendFriendActionWorker.enqueue(entry.getId(), SendFriendActionWorker.Action.UNREQUEST);
    }
}
