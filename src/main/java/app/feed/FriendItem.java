package app.feed;

import com.soltator.jsonModels.BasicUser;

/**
 * A row of the find-friends list for a user the server suggested.
 */
public final class FriendItem {
    public final BasicUser user;

    public FriendItem(BasicUser user) {
        this.user = user;
    }
}
