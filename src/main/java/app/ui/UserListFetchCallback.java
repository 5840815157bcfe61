/*
 * Retrofit callback that appends fetched users to the find-friends list. Each backend user is
 * converted inside one database transaction, then all are added to the friends adapter, which is
 * notified before its controller is refreshed. finishRequest runs after every response and every
 * failure, except when the activity is gone or finishing.
 */
package app.ui;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.feed.ProfileListHolder;
import app.profile.ProfileListController;
import app.feed.FriendsListAdapter;
import app.auth.AuthManager;
import app.database.AppDatabase;

public final class UserListFetchCallback implements Callback<List<UserBackend>> {
	public final FindFriendsFragment2 fragment;

	public UserListFetchCallback(FindFriendsFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
		FindFriendsFragment2 fragment = this.fragment;
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		if (response.isSuccessful()) {
			List<UserBackend> body = response.body();
			// A null or empty body adds nothing but still reaches finishRequest.
			if (body != null && !body.isEmpty()) {
				ArrayList users = new ArrayList<>(body.size());
				// endTransaction sits in finally, so an exception during conversion ends the
				// transaction without it being marked successful.
				AppDatabase.beginTransaction();
				try {
					for (UserBackend userBackend : body) {
						users.add(AuthManager.toUser(userBackend));
					}
					AppDatabase.setTransactionSuccessful();
				} finally {
					AppDatabase.endTransaction();
				}
				ProfileListHolder adapterHolder = fragment.friendsAdapter;
				ProfileListController controller = adapterHolder.controller;
				FriendsListAdapter adapter = controller.adapter;
				adapter.items.addAll(users);
				adapter.notifyDataSetChanged();
				adapterHolder.controller.refresh();
				// The loading indicator is turned off here only when the fragment has a launch
				// extra.
				if (fragment.hasLaunchExtra()) {
					fragment.friendsAdapter.setLoading(false);
				}
			}
		}
		FindFriendsFragment2.finishRequest(fragment);
	}

	@Override
	public final void onFailure(Call<List<UserBackend>> call, Throwable error) {
		FindFriendsFragment2 fragment = this.fragment;
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		FindFriendsFragment2.finishRequest(fragment);
	}
}
