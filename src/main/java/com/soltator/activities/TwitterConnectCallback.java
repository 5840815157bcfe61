/*
 * Twitter login callback for the wishlist sharing screen. On success it saves the user name,
 * checks the Twitter switch, passes the twitter_sharing_button key to e_2.m and refreshes the
 * sharing views. It then registers the session with the backend asynchronously. A failed backend
 * response shows the server's message or a generic one, a network failure is only logged, and a
 * login failure does nothing.
 */
package com.soltator.activities;

import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import retrofit2.Call;
import retrofit2.Response;

import utils.ViewUtils2;

import soltator.web.app.R;

public final class TwitterConnectCallback extends Callback<TwitterSession> {
	public final ShareWishlistActivity activity;

	public TwitterConnectCallback(ShareWishlistActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void success(Result<TwitterSession> result) {
		this.activity.preferences.edit().putString("twitter_user_name", result.data.getUserName()).apply();
		// Local state is switched on before the backend call, and a later backend error does not
		// undo it.
		this.activity.twitterSwitch.setChecked(true);
		android.support.v4.media.e_2.m(this.activity.preferences, "twitter_sharing_button", true);
		this.activity.updateSharingViews();
		Session session = result.data;
		TwitterAuthToken authToken = (TwitterAuthToken)session.getAuthToken();
		// The token and secret are joined with a vertical bar into one credential string, and the
		// user id is sent as a decimal string.
		this.activity.restInterface.connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(session.getId()), authToken.token + "|" + authToken.secret).enqueue(new retrofit2.Callback<Void>() {
			@Override
			public final void onResponse(Call<Void> call, Response<Void> response) {
				response.isSuccessful();
				String message;
				if(!response.isSuccessful()) {
					Log.w("ShareWishlistActivity", "message: " + response.raw().message());
					ErrorResponse errorResponse = ViewUtils2.parseErrorResponse(response);
					if(errorResponse != null && errorResponse.getError() != null) {
						message = errorResponse.getError().getMessage();
					} else {
						message = TwitterConnectCallback.this.activity.getString(R.string.oops_error);
					}

					TwitterConnectCallback.this.activity.showError(message);
				}

			}

			@Override
			public final void onFailure(Call<Void> call, Throwable throwable) {
				Log.e("ShareWishlistActivity", "connectToSocialNetwork failure");
			}
		});
	}

	@Override
	public final void failure(TwitterException exception) {
	}
}
