package app.listeners2;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

/**
 * The friend whose profile was opened from a friends list, so the list can update that entry when
 * the profile screen returns.
 */
public final class FriendProfileState {
    public static UsersFbFriends selectedFriend;

    private FriendProfileState() {
    }

    public static UsersFbFriends getSelectedFriend() {
        return selectedFriend;
    }
}
