package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import app.analytics.Analytics;
import soltator.web.app.R;

/** Explains a wine's match-for-you score; the feedback listeners send the user's signals from it. */
public class ExplainMatchForYouActivity extends BaseActivity {

    public Analytics analytics;
    // Shadows BaseActivity.tracker: the feedback listeners track through Analytics.
    public Analytics tracker;
    public TextView message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = Analytics.getInstance();
        tracker = analytics;
        message = new TextView(this);
        message.setText(R.string.give_feedback);
        setContentView(message);
    }

    // Thanks the user once a positive signal was sent.
    public void onMatchFeedbackSent() {
        message.setText(R.string.checkout_feedback_message);
    }
}
