/*
 * Drives Facebook login for an activity. registerCallbacks creates the CallbackManager, seeds
 * accessToken from the SDK and handles success, cancel and error. login reuses a token that
 * already grants every permission in DrinkingWindowAction.facebookPermissions, and refreshAndLogin
 * refreshes an existing one; when there is no usable token, both start a read-permission login. A
 * usable token leads to the Graph request in fetchProfile, and deliverResult hands outcomes to the
 * activity or to loginListener.
 */
package app.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.soltator.activities.BaseFragmentActivity;

import java.util.Arrays;
import java.util.Set;

import login.FacebookLoginListener;

import org.json.JSONObject;

import soltator.web.app.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class FacebookLoginHelper {

	/**
	 * Passed as the Toast duration below, where 0 is Toast.LENGTH_SHORT.
	 */
	public static final int NO_VALUE = 0;
	public FacebookLoginListener loginListener;
	public CallbackManager callbackManager;
	public boolean interactive;
	public AccessToken accessToken;

	public final void registerCallbacks(final AppCompatActivity activity) {
		this.callbackManager = CallbackManager.Factory.create();

		try {
			this.accessToken = AccessToken.getCurrentAccessToken();

			LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() {
				@Override
				public final void onSuccess(Object o) {
					LoginResult loginResult = (LoginResult) o;
					// The token is read again from the SDK after login, so fetchProfile uses the
					// newly granted one.
					accessToken = AccessToken.getCurrentAccessToken();
					fetchProfile(activity);
				}
				@Override
				public final void onCancel() {
					deliverResult(activity, null, false);
				}
				@Override
				public final void onError(FacebookException e) {
					Toast.makeText(activity, activity.getString(R.string.facebook_login_error), NO_VALUE).show();
					FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
					// Only the exception message is reported, wrapped in a new Throwable, before
					// the caller is told the login failed.
					crashReporter.recordException(new Throwable("FacebookException: " + e.getMessage()));
					deliverResult(activity, null, false);

				}
			});
		} catch (Exception e) {
			// Failures while seeding the token or registering the callback are logged and
			// reported, not rethrown; callbackManager has already been created by then.
			Log.e("r0", "Exception", e);
			FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
			crashReporter.recordException(e);
		}
	}

	/**
	 * A stored token holding all of facebookPermissions leads to a profile fetch with that token.
	 * Otherwise a read-permission login starts.
	 */
	final public void login(Activity activity, boolean interactive) {
		this.interactive = interactive;
		boolean refreshNeeded = false;
		if (this.accessToken != null)  {
			Set<String> permissions = this.accessToken.getPermissions();
			// A token with null permissions, or lacking any requested one, needs a new login. For
			// example, if facebookPermissions had two entries and the token granted one,
			// containsAll is false and the else branch below runs.
			refreshNeeded = (permissions == null || ! permissions.containsAll(Arrays.asList(DrinkingWindowAction.facebookPermissions)));
		}

		if(this.accessToken != null && !refreshNeeded){
			fetchProfile(activity);
		}
		else {
			LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(DrinkingWindowAction.facebookPermissions));
		}
	}

	final public void refreshAndLogin(Activity activity, boolean interactive) {
		this.interactive = interactive;
		// Only an existing token is refreshed asynchronously; without one this goes straight to a
		// read-permission login.
		if (this.accessToken != null) {
			AccessToken.refreshCurrentAccessTokenAsync(new FacebookTokenRefreshListener(this, activity));
		} else  {
			LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(DrinkingWindowAction.facebookPermissions));
		}
	}

	public final void fetchProfile(final Activity activity) {
		GraphRequest request = GraphRequest.newMeRequest(this.accessToken, new callbacks.LambdaCallback(7, this, activity));

		Bundle parameters = new Bundle();
		// Limits the Graph "me" response to these fields. executeAsync returns at once, and the
		// response goes to the LambdaCallback.
		parameters.putString("fields", "email, id, name, link, first_name, last_name, locale");
		request.setParameters(parameters);
		request.executeAsync();
	}

	public final void deliverResult(final Activity activity, final JSONObject profile, final boolean success) {
		// A BaseFragmentActivity receives the profile and takes precedence over loginListener.
		// Otherwise the listener gets the access token on success. With neither, nothing is
		// delivered.
		if (activity instanceof BaseFragmentActivity) {
			((BaseFragmentActivity)activity).onFacebookProfileResult(profile, success);
		}
		else if (this.loginListener != null) {
			if (success) {
				this.loginListener.onFacebookLogin(accessToken);
			} else {
				this.loginListener.onFacebookLoginFailed();
			}
		}
	}
}
