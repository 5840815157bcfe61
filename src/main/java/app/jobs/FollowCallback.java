/*
 * Handles the result of an asynchronous follow request: responses are passed to
 * ErrorParser.handleResponse, and network failures are ignored.
 */
package app.jobs;

import app.util.ErrorParser;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class FollowCallback implements Callback<Void> {

	@Override public final void onResponse(Call<Void> call, Response<Void> response) {
		ErrorParser.handleResponse(response);
	}

	@Override public final void onFailure(Call<Void> call, Throwable t) {
	}
}
