/*
 * Twitter login callback for the find-friends screen. On failure it shows an error toast and
 * clears the selected network. On success it saves the Twitter user name in preferences, then
 * sends the user id and a token-and-secret credential to the backend to connect the account. A
 * successful connect loads Twitter friends; an error response logs the HTTP message and shows the
 * server's error message or a generic one.
 */
package app.ui;

import android.util.Log;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import soltator.web.app.R;

import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.twitter.sdk.android.core.TwitterSession;
import app.util.ErrorParser;

public final class TwitterLoginCallback extends com.twitter.sdk.android.core.Callback<TwitterSession> {
	public final FindFriendsFragment2 fragment;

	public TwitterLoginCallback(FindFriendsFragment2 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void failure(TwitterException exception) {
		CoreApplication.showToast(R.string.error);
		this.fragment.selectNetwork(null);
	}

	@Override
	public final void success(Result result) {
		FindFriendsFragment2 fragment = this.fragment;
		// The user name is saved before the backend call, so it stays saved even if connecting
		// fails.
		CoreApplication.instance.getWinePreferences().edit().putString("twitter_user_name", ((TwitterSession) result.data).getUserName()).apply();
		TwitterSession twitterSession = (TwitterSession) result.data;
		TwitterAuthToken twitterAuthToken = (TwitterAuthToken) twitterSession.getAuthToken();
		// The credential joins token and secret with a pipe, so token A and secret B are sent as
		// A|B.
		fragment.restInterface.connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(twitterSession.getUserId()), twitterAuthToken.token + "|" + twitterAuthToken.secret).enqueue(new Callback<Void>() {
			@Override
			public final void onResponse(Call<Void> call, Response<Void> response) {
				// A response that arrives after the activity is gone or finishing is dropped, so
				// no UI work runs on a detached fragment.
				if (TwitterLoginCallback.this.fragment.getActivity() == null || TwitterLoginCallback.this.fragment.getActivity().isFinishing()) {
					return;
				}
				int pageIndex = FindFriendsFragment2.DEFAULT_PAGE_INDEX;
				response.isSuccessful();
				if (response.isSuccessful()) {
					TwitterLoginCallback.this.fragment.loadTwitterFriends();
					return;
				}
				Log.w("FindFriendsFragment", android.support.v4.media.e_2.j("message: ").append(response.raw().message()).toString());
				ErrorResponse parseError = ErrorParser.parseError(response);
				// Falls back to the generic oops text when the body can't be parsed or carries no
				// error.
				CoreApplication.showToastMessage((parseError == null || parseError.getError() == null) ? TwitterLoginCallback.this.fragment.getString(R.string.oops_error) : parseError.getError().getMessage());
			}

			@Override
			public final void onFailure(Call<Void> call, Throwable t) {
				if (TwitterLoginCallback.this.fragment.getActivity() == null || TwitterLoginCallback.this.fragment.getActivity().isFinishing()) {
					return;
				}
				int pageIndex = FindFriendsFragment2.DEFAULT_PAGE_INDEX;
				Log.e("FindFriendsFragment", "connectToSocialNetwork failure");
				CoreApplication.showToast(R.string.error);
			}
		});
	}
}
