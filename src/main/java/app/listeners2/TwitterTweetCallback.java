/*
 * Retrofit callback for posting a tweet from TwitterFriendsActivity: failures are logged under the
 * activity's tag, and responses show a confirmation message.
 */
package app.listeners2;

import android.util.Log;

import com.twitter.sdk.android.core.models.Tweet;
import com.soltator.activities.TwitterFriendsActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TwitterTweetCallback implements Callback<Tweet> {

    public final TwitterFriendsActivity activity;

    @Override
    public final void onFailure(Call<Tweet> apiCall, Throwable th) {
        Log.e("TwitterFriendsActivity", "error: ", th);
    }

    @Override
    public final void onResponse(Call<Tweet> apiCall, Response<Tweet> apiResponse) {
        // Retrofit calls onResponse for any HTTP response, including error status codes, and this
        // shows the message for each of them.
        this.activity.showMessage("tweet succeeded");
    }

    public TwitterTweetCallback(TwitterFriendsActivity twitterFriendsActivity) {
        this.activity = twitterFriendsActivity;
    }

}
