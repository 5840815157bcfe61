package listeners;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;

/** What the friends list reports to its screen: taps, follows and list changes. */
public interface FriendActionListener {
    void onUserClicked(UserBackend user);

    void onFriendUpdated(UsersFbFriends user);

    void onFollowed(Long soltatorId);

    void onUnfollowed(Long soltatorId);

    void onListUpdated();

    // Offers to follow all count friends at once (the Facebook friends screen asks with a dialog)
    default void showFollowAllDialog(int count) {
    }
}
