/*
 * Handles an access-token refresh for a FacebookLoginHelper. A refreshed token granting
 * user_friends becomes the helper's token and triggers a profile fetch. Otherwise a new
 * read-permission login asks for the listed permissions.
 */
package app.ui2;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public final class FacebookTokenRefreshCallback implements AccessToken.AccessTokenRefreshCallback {

	final public List permissions;
	final public FacebookLoginHelper helper;
	final public Activity activity;

	public FacebookTokenRefreshCallback(final FacebookLoginHelper helper, final ArrayList permissions, final Activity activity) {
		this.helper = helper;
		this.permissions = permissions;
		this.activity = activity;
	}

	@Override
	public final void OnTokenRefreshed(final AccessToken accessToken) {
		final Set<String> assignedPermissions = accessToken.getPermissions();
		if (assignedPermissions != null && assignedPermissions.contains("user_friends")) {

			if (assignedPermissions.contains("user_friends")) {
				helper.accessToken = accessToken;
				helper.fetchProfile(activity);
			}
		} else {
			// DrinkingWindowAction.facebookPermissions are appended in place to the list given at
			// construction before the login request.
			permissions.addAll(Arrays.asList(DrinkingWindowAction.facebookPermissions));

			LoginManager.getInstance().logInWithReadPermissions(this.activity, permissions);
		}
	}

	@Override
	public final void OnTokenRefreshFailed(FacebookException e) {
	}
}
