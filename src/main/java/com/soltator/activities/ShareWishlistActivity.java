package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.Toast;

import com.soltator.retrofit.SoltatorGoRestInterface;

import soltator.web.app.R;

/**
 * Shares the user's wishlist: the link (WishlistShareLinkCallback fills shareLink) goes out through
 * the share sheet, and Twitter sharing is switched on or off (TwitterConnectCallback).
 */
public class ShareWishlistActivity extends BaseActivity {

    public View progressView;
    public String shareLink;
    public Switch twitterSwitch;
    public Button shareButton;
    public SoltatorGoRestInterface restInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restInterface = api;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        progressView = new ProgressBar(this);
        twitterSwitch = new Switch(this);
        twitterSwitch.setText("Twitter");
        shareButton = new Button(this);
        shareButton.setText(R.string.share_via);
        root.addView(progressView);
        root.addView(twitterSwitch);
        root.addView(shareButton);
        setContentView(root);

        shareLink = getIntent().getStringExtra("share_link");
        progressView.setVisibility(View.GONE);
        twitterSwitch.setOnCheckedChangeListener((button, checked) -> {
            preferences.edit().putBoolean("twitter_sharing_button", checked).apply();
            updateSharingViews();
        });
        shareButton.setOnClickListener(v -> share());
        updateSharingViews();
    }

    /** Shows the Twitter switch as stored, and the share button once there is a link. */
    public void updateSharingViews() {
        twitterSwitch.setChecked(preferences.getBoolean("twitter_sharing_button", false));
        shareButton.setEnabled(!TextUtils.isEmpty(shareLink));
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareLink);
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
