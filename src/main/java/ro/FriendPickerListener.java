package ro;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;

// A friends list host that is told which friend was picked.
public interface FriendPickerListener {
    void onBackendFriendPicked(UserBackend user);

    void onFbFriendPicked(UsersFbFriends friend);
}
