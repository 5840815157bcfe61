/*
 * Handles a refreshed Facebook access token for the find-friends screen. If the token reports no
 * permissions or lacks user_friends, the app's read permissions are appended to the supplied list
 * and a new login is started with that list. Otherwise the token is stored on the fragment and a
 * Graph "me" request for the listed profile fields runs asynchronously, with its result going to a
 * callback built with code 8.
 */
package app.ui;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.ui2.AccountNavigator;

public final class FacebookTokenRefreshCallback implements AccessToken.AccessTokenRefreshCallback {
	public final FindFriendsFragment2 fragment;
	public final List permissions;

	public FacebookTokenRefreshCallback(FindFriendsFragment2 fragment, ArrayList permissions) {
		this.fragment = fragment;
		this.permissions = permissions;
	}

	@Override
	public final void OnTokenRefreshed(AccessToken accessToken) {
		Set<String> permissions = accessToken.getPermissions();
		List list = this.permissions;
		if (permissions == null || !permissions.contains("user_friends")) {
			// The read permissions are appended to the caller's list in place rather than to a
			// copy.
			list.addAll(Arrays.asList(AccountNavigator.READ_PERMISSIONS));
			LoginManager.getInstance().logInWithReadPermissions(this.fragment.getActivity(), list);
		} else if (permissions.contains("user_friends")) {
			FindFriendsFragment2 fragment = this.fragment;
			fragment.accessToken = accessToken;
			GraphRequest newMeRequest = GraphRequest.newMeRequest(accessToken, new callbacks.LambdaCallback(8, fragment, accessToken));
			Bundle bundle = new Bundle();
			bundle.putString("fields", "email, id, name, link, first_name, last_name, locale");
			newMeRequest.setParameters(bundle);
			newMeRequest.executeAsync();
		}
	}

	@Override
	public final void OnTokenRefreshFailed(FacebookException facebookException) {
	}
}
