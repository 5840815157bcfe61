/*
 * Callback for an account verification request. On success it fetches the user profile, then
 * either saves it, navigates to main and finishes the activity, or shows the verification failure.
 * Every failure path, from either call, ends in showVerificationFailed.
 */
package com.soltator.activities;

import com.soltator.restmanager.vivinomodels.UserBackend;

import app.ui2.AccountNavigator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.session.UserSession;

public final class VerifyUserCallback implements Callback<Void> {
	public final VerifyAccountActivity activity;

	public VerifyUserCallback(VerifyAccountActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onResponse(Call<Void> call, Response<Void> response) {
		if(response.isSuccessful()) {
			this.activity.restInterface.getUser(null).enqueue(new Callback<UserBackend>() {
				@Override
				public final void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
					if(response.isSuccessful()) {
						UserBackend user = response.body();
						// A profile id of zero or less counts as not verified.
						if(user.getId() > 0L) {
							UserSession.saveUserProfile(user);
							AccountNavigator.navigateToMain(VerifyUserCallback.this.activity, true, false);
							VerifyUserCallback.this.activity.finish();
							return;
						}

						VerifyAccountActivity.showVerificationFailed(VerifyUserCallback.this.activity);
					} else {
						// An unsuccessful getUser response is routed through onFailure, so both
						// cases show the same failure.
						this.onFailure(call, new Throwable("getUser not successful"));
					}

				}

				@Override
				public final void onFailure(Call<UserBackend> call, Throwable throwable) {
					VerifyAccountActivity.showVerificationFailed(VerifyUserCallback.this.activity);
				}
			});
		} else {
			VerifyAccountActivity.showVerificationFailed(this.activity);
		}

	}

	@Override
	public final void onFailure(Call<Void> call, Throwable throwable) {
		VerifyAccountActivity.showVerificationFailed(this.activity);
	}
}
