/*
 * Retrofit callback for the initial list of network users. A non-empty body is stored through the
 * fragment and a null or empty one shows the empty state. An unsuccessful response is handled as a
 * failure, which shows an error toast plus the empty state. Every path stops early when the
 * activity is gone or finishing.
 */
package app.ui;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

public final class UserListLoadCallback implements Callback<List<UserBackend>> {
	public final FindFriendsFragment2 fragment;

	public UserListLoadCallback(FindFriendsFragment2 fragment) {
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
			if (body != null && !body.isEmpty()) {
				FindFriendsFragment2.storeNetworkUsers(fragment, body);
				return;
			} else {
				FindFriendsFragment2.showEmptyState(fragment);
				return;
			}
		}
		// Passing a null throwable reuses the failure path, which never reads it.
		onFailure(call, null);
	}

	@Override
	public final void onFailure(Call<List<UserBackend>> call, Throwable error) {
		FindFriendsFragment2 fragment = this.fragment;
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		CoreApplication.showToast(R.string.error);
		FindFriendsFragment2.showEmptyState(fragment);
	}
}
