/*
 * Links a signed-in Twitter session to the user's account on the backend. On success it saves the
 * Twitter user name in the activity's preferences, then sends the session id and a token|secret
 * string to connectToSocialNetwork. The server's reply decides what happens to the activity next.
 */
package com.soltator.activities;

import android.util.Log;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import app.util.ErrorParser;

import soltator.web.app.R;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.Result;

public final class TwitterLoginCallback extends com.twitter.sdk.android.core.Callback<TwitterSession>
{
    public final EngagementSocialActivity activity;
    public TwitterLoginCallback(EngagementSocialActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void failure(TwitterException exception)
    {
        // Failures are ignored.
    }

    @Override
    public final void success(Result<TwitterSession> result)
    {
        activity.prefs.edit().putString("twitter_user_name", result.data.getUserName()).apply();

        TwitterSession session = result.data;
        TwitterAuthToken token = session.getAuthToken();

        // The credential joins the token and the secret with '|', so token abc and secret xyz are
        // sent as abc|xyz.
        activity.restInterface.connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(session.getId()), token.token + '|' + token.secret).enqueue(new Callback<Void>()
        {
            @Override
            public final void onResponse(Call<Void> call, Response<Void> response)
            {
                response.isSuccessful();

                if (!response.isSuccessful())
                {
                    Log.w("EngagementSocialActivity", "message: " + response.raw().message());
                    ErrorResponse errorResponse = ErrorParser.parseError(response);
                    // Shows the message from the parsed error body, or the generic oops string
                    // when the body has no error.
                    CoreApplication.showToastMessage(errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : activity.getString(R.string.oops_error));
                }

                // Runs for every HTTP reply, successful or not.
                activity.onConnectFinished();
            }

            @Override
            public final void onFailure(Call<Void> call, Throwable e)
            {
                Log.e("EngagementSocialActivity", "connectToSocialNetwork failure");
                // A network failure finishes the activity instead of calling onConnectFinished.
                activity.supportFinishAfterTransition();
            }
        });
    }
}
