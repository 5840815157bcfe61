/*
 * Background work for sign-in recovery that logs in with an email and password and reports the
 * outcome on the UI thread. On success it stores the access and refresh tokens on the activity,
 * then shows the account dialog. One button is labelled with the email stored in preferences and
 * the other with the email the user entered. On failure it shows the error views, turns both
 * inputs red, re-enables the done item and hides the progress bar.
 */
package com.soltator.activities;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.login.AuthHelper;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.views.AnimationUtils;

import retrofit2.Response;

import utils.ViewUtils2;

import soltator.web.app.R;

public final class FetchOAuthRunnable implements Runnable {
	public final String email;
	public final String password;
	public final SignInRecoveryActivity activity;

	public FetchOAuthRunnable(SignInRecoveryActivity activity, String email, String password) {
		super();
		this.activity = activity;
		this.email = email;
		this.password = password;
	}

	@Override
	public final void run() {
		// The response comes back synchronously, which is why every view change below is posted
		// with runOnUiThread.
		final Response<OAuth> response = AuthHelper.loginWithPassword(this.email, this.password);
		if(response != null && response.isSuccessful()) {
			OAuth oAuth = response.body();
			this.activity.accessToken = oAuth.getAccessToken();
			this.activity.refreshToken = oAuth.getRefreshToken();
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					activity.accountDialog.show();
					// -1 and -2 are Android's positive and negative dialog button ids. The dialog
					// is shown first so that its buttons exist when they are looked up.
					activity.accountDialog.getButton(-1).setText(CoreApplication.instance.getWinePreferences().getString("prefs_email", null));
					activity.accountDialog.getButton(-2).setText(FetchOAuthRunnable.this.activity.enteredEmail);
				}
			});
		} else {
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					int messageRes;
					activity.errorText.setVisibility(View.VISIBLE);
					activity.errorIcon.setVisibility(View.VISIBLE);
					// A null response, or one without an error body, leaves the error text as it
					// was and only restyles the form.
					if(response != null && response.errorBody() != null) {
						SignInRecoveryActivity recoveryActivity = FetchOAuthRunnable.this.activity;
						messageRes = AuthHelper.errorMessageFor(ViewUtils2.parseErrorResponse(response));
						recoveryActivity.errorText.setText(null);
						AnimationUtils.changeText(recoveryActivity.errorText, messageRes);
					}

					activity.emailInput.getEditText().setTextColor(ContextCompat.getColor(FetchOAuthRunnable.this.activity.getBaseContext(), R.color.ruby_bold));
					activity.passwordInput.getEditText().setTextColor(ContextCompat.getColor(FetchOAuthRunnable.this.activity.getBaseContext(), R.color.ruby_bold));
					if(activity.doneMenuItem != null) {
						activity.doneMenuItem.setEnabled(true);
					}

					activity.progressBar.setVisibility(View.GONE);
				}
			});
		}

	}
}
