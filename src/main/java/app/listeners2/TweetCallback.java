/*
 * Reports the outcome of posting a tweet: a response shows the success message and closes the
 * share screen, while a failure logs the error and shows the failure message, leaving the screen
 * open.
 */
package app.listeners2;

import android.util.Log;

import com.soltator.activities.ShareToTwitterActivity;

import com.twitter.sdk.android.core.models.Tweet;

import soltator.web.app.R;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class TweetCallback implements Callback<Tweet> {
  public final ShareToTwitterActivity activity;

  public TweetCallback(ShareToTwitterActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(Call<Tweet> tweeterApiCall,
      Response<Tweet> tweeterApiResponse) {
    // Any HTTP response, including error statuses, reaches this path because isSuccessful is not
    // checked.
    activity.showMessage(activity.getString(R.string.tweet_succeeded));
    activity.finish();
  }

  @Override
  public final void onFailure(Call<Tweet> tweeterApiCall, Throwable throwable) {
    Log.e("ShareToTwitterActivity", "error: ", throwable);
    activity.showMessage(activity.getString(R.string.tweet_failed));
  }
}
