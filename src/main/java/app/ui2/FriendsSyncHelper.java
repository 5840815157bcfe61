package app.ui2;

import android.util.Log;

import com.soltator.activities.TwitterFriendsActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;

/**
 * "Follow all" on the Twitter friends screen: follows every listed friend the user does not follow
 * yet, one blocking request each (run it off the main thread), and reports each follow.
 */
public final class FriendsSyncHelper {

    private FriendsSyncHelper() {
    }

    public static void sync(TwitterFriendsActivity activity, com.facebook.CallbackDispatcher listener) {
        for (UserBackend friend : new ArrayList<>(activity.friends)) {
            Long id = friend.getId();
            if (id == null || (friend.relationship != null && Boolean.TRUE.equals(friend.relationship.getIs_followed_by_me()))) {
                continue;
            }
            try {
                Response<Void> response = activity.api.followUser(id).execute();
                if (response.isSuccessful()) {
                    listener.onFriendFollowed(id);
                }
            } catch (IOException e) {
                Log.w("FriendsSyncHelper", "follow failed: " + e.getMessage());
            }
        }
    }
}
