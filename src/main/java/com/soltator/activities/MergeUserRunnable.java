/*
 * Background work that merges the current user using an access token, through a synchronous REST
 * call. On success it tracks the result, runs a user sync inline and waits a remotely configured
 * number of seconds. It then clears the start_main_activity preference and restarts through the
 * splash screen in upgrading mode. A failed response with an error body shows the server's
 * message, or a generic one. Every other failure, including any exception, ends in the generic
 * error toast posted at the end.
 */
package com.soltator.activities;

import app.analytics.Analytics;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import app.ui2.RemoteConfigHelper;

import java.util.concurrent.TimeUnit;

import app.jobs.UserSyncJob;

import retrofit2.Response;

import app.session.UserSession;

import utils.ViewUtils2;

import soltator.web.app.R;

public final class MergeUserRunnable implements Runnable {
	public final String accessToken;
	public final SignInRecoveryActivity activity;

	public MergeUserRunnable(SignInRecoveryActivity activity, String accessToken) {
		super();
		this.activity = activity;
		this.accessToken = accessToken;
	}

	@Override
	public final void run() {
		try {
			UserSession.getInstance();
			// execute() runs the call on the current thread, so UI work in this method has to be
			// posted with runOnUiThread.
			Response response = UserSession.getRestInterface().mergeUser(this.accessToken, 0).execute();
			if(response.isSuccessful()) {
				activity.tracker.track(Analytics.AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Registered", "result", "Success");
				(new UserSyncJob()).run();
				// Example: a remote value of 3 becomes 3000 ms of sleep before the splash restart.
				long delay = TimeUnit.SECONDS.toMillis(RemoteConfigHelper.getInstance().getRemoteLong("oauth_fix_first_update_delay"));
				Thread.sleep(delay);
				CoreApplication.instance.getWinePreferences().edit().remove("start_main_activity").apply();
				Intent intent = new Intent(activity, SplashActivity.class);
				intent.putExtra("SPLASH_UPGRADING", true);
				activity.startActivity(intent);
				activity.finish();
				return;
			}

			activity.tracker.track(Analytics.AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Registered", "result", "Failure");
			if(response.errorBody() != null) {
				final ErrorResponse errorResponse = ViewUtils2.parseErrorResponse(response);
				activity.runOnUiThread(new Runnable() {
					@Override
					public final void run() {
						String message;
						if(errorResponse != null && errorResponse.getError() != null) {
							message = errorResponse.getError().getMessage();
						} else {
							message = activity.getString(R.string.oops_error);
						}

						activity.progressBar.setVisibility(View.GONE);
						CoreApplication.showToastMessage(message);
					}
				});
				// This return keeps the generic toast below from also showing. A failed response
				// without an error body skips this block and gets only that generic toast.
				return;
			}
		} catch (Exception e) {
			Log.e("SignInRecoveryActivity", "IOException: " + e);
			activity.tracker.track(Analytics.AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Registered", "result", "Failure");
		}

		activity.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				String message = activity.getString(R.string.error);
				activity.progressBar.setVisibility(View.GONE);
				CoreApplication.showToastMessage(message);
			}
		});
	}
}
