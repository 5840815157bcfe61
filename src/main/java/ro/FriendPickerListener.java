package ro;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;

import org.json.JSONObject;

// A friends list host that is told which friend was picked.
public interface FriendPickerListener {
    void onBackendFriendPicked(UserBackend user);

    void onFbFriendPicked(UsersFbFriends friend);

    // The friends screen's follow-all prompt and the follow work it reports (no-ops by default)
    default void showFollowAllDialog(int count) {
    }

    default void onJsonResponse(JSONObject response, boolean tagExists) {
    }

    default void onFriendFollowed(Long id) {
    }

    default void onFriendUnfollowed(Long id) {
    }

    default void onCancelled() {
    }

    default void onFinished() {
    }
}
