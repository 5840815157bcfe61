package app.listeners2;

import android.util.Log;

import com.soltator.activities.ShareToTwitterActivity;

import twitter.Tweet;

import soltator.web.app.R;

public final class TweetCallback implements z20.d_2<Tweet> {
  public final ShareToTwitterActivity activity;

  public TweetCallback(ShareToTwitterActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void d(z20.b_2<Tweet> tweeterApiCall,
      z20.a0_2<Tweet> tweeterApiResponse) {
    // Any response reaching this method is shown as success and closes the screen.
    activity.showMessage(activity.getString(R.string.tweet_succeeded));
    activity.finish();
  }

  @Override
  public final void f(z20.b_2<Tweet> tweeterApiCall, Throwable throwable) {
    // On failure the activity stays open, because only the success path calls finish.
    Log.e("ShareToTwitterActivity", "error: ", throwable);
    activity.showMessage(activity.getString(R.string.tweet_failed));
  }
}
