/*
 * Retrofit callback for a page of friends. A successful response records whether more pages may
 * exist and shows the list; a non-2xx status or a transport failure switches the view flipper to
 * child 3.
 */
package app.listeners2;

import com.soltator.activities.FriendsListActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;
import retrofit2.Response;
import retrofit2.Call;

public final class FriendsListLoadCallback implements retrofit2.Callback<List<UserBackend>> {
    public final FriendsListActivity activity;

    public FriendsListLoadCallback(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<List<UserBackend>> apiCall, Response<List<UserBackend>> apiResponse) {
        if (apiResponse.isSuccessful()) {
            List<UserBackend> list = apiResponse.body();
            // a full page means more friends may follow
            activity.hasMoreFriends = list.size() >= 50;
            FriendsListActivity.showFriends(activity, list, true);
            return;
        }
        // The same flipper child is shown here and in onFailure, so both error kinds look alike to
        // the user.
        activity.viewFlipper.setDisplayedChild(3);
    }

    @Override
    public final void onFailure(Call<List<UserBackend>> apiCall, Throwable th) {
        activity.viewFlipper.setDisplayedChild(3);
    }
}
