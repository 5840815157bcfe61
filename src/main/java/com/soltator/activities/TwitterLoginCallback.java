package com.soltator.activities;

import android.util.Log;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import errors.ErrorParser;

import soltator.web.app.R;

public final class TwitterLoginCallback extends hm.b_2<hm.o_2>
{
    public final EngagementSocialActivity activity;
    public TwitterLoginCallback(EngagementSocialActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a(n4.c_2 exception)
    {
        // Failures are ignored.
    }

    @Override
    public final void b(v5.b_2 result)
    {
        // The user name is saved before the server call, so it is kept even if connecting fails.
        activity.prefs.edit().putString("twitter_user_name", ((hm.o_2) result.a).c()).apply();

        hm.o_2 session = (hm.o_2) result.a;
        TwitterAuthToken token = (TwitterAuthToken) session.a();

        // Sends the session value as text and the two token fields joined with '|'.
        activity.restInterface.connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(session.b()), token.b + '|' + token.c).w0(new z20.d_2<Void>()
        {
            @Override
            public final void d(z20.b_2<Void> call, z20.a0_2<Void> response)
            {
                response.a();

                // An unsuccessful response shows the server's error message, or the generic oops
                // text if none parses. onConnectFinished runs in both cases.
                if (!response.a())
                {
                    Log.w("EngagementSocialActivity", "message: " + response.a.c);
                    ErrorResponse errorResponse = ErrorParser.parseError(response);
                    CoreApplication.showToastMessage(errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : activity.getString(R.string.oops_error));
                }

                activity.onConnectFinished();
            }

            @Override
            public final void f(z20.b_2<Void> call, Throwable e)
            {
                Log.e("EngagementSocialActivity", "connectToSocialNetwork failure");
                // A network failure closes the activity and never calls onConnectFinished.
                activity.supportFinishAfterTransition();
            }
        });
    }
}
