package app.listeners2;

import com.soltator.activities.FriendsListActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;

/**
 * Callback for the friends list request. A successful response shows the list; anything else shows
 * flipper child 3.
 */
public final class FriendsListLoadCallback implements z20.d_2<List<UserBackend>> {
    public final FriendsListActivity activity;

    public FriendsListLoadCallback(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void d(z20.b_2<List<UserBackend>> apiCall, z20.a0_2<List<UserBackend>> apiResponse) {
        if (apiResponse.a()) {
            List<UserBackend> list = apiResponse.b;
            // a full page means more friends may follow
            activity.hasMoreFriends = list.size() >= 50;
            FriendsListActivity.showFriends(activity, list, true);
            return;
        }
        // An unsuccessful response lands on the same flipper child as a thrown failure.
        activity.viewFlipper.setDisplayedChild(3);
    }

    @Override
    public final void f(z20.b_2<List<UserBackend>> apiCall, Throwable th) {
        activity.viewFlipper.setDisplayedChild(3);
    }
}
