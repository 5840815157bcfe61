package app.feed;

import com.soltator.databasemanager.vivinomodels.User;

/**
 * A row of the find-friends list for a stored user (e.g. a friend from a social network).
 */
public final class UserListItem {
    public final User user;

    public UserListItem(User user) {
        this.user = user;
    }
}
