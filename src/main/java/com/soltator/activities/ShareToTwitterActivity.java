package com.soltator.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.twitter.sdk.android.core.TwitterCore;

import app.listeners2.CharacterCountWatcher;
import app.listeners2.TweetCallback;
import soltator.web.app.R;

/**
 * Composes a tweet from the "tweetmsg" text in the "data" bundle and posts it; TweetCallback
 * reports the outcome.
 */
public class ShareToTwitterActivity extends BaseFragmentActivity {

    public int maxLength = 140;
    public EditText tweetInput;
    public TextView charactersLeft;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tweetInput = new EditText(this);
        charactersLeft = new TextView(this);
        Button tweet = new Button(this);
        tweet.setText(R.string.tweet_this);
        root.addView(tweetInput);
        root.addView(charactersLeft);
        root.addView(tweet);
        setContentView(root);

        tweetInput.addTextChangedListener(new CharacterCountWatcher(this));
        Bundle data = getIntent().getBundleExtra("data");
        String message = data != null ? data.getString("tweetmsg") : null;
        tweetInput.setText(message != null ? message : "");
        tweet.setOnClickListener(v -> postTweet());
    }

    public void postTweet() {
        TwitterCore.getInstance().getApiClient().getStatusesService()
                .update(tweetInput.getText().toString(), null, null, null, null, null, null, null, null)
                .enqueue(new TweetCallback(this));
    }
}
