/*
 * Fetches the user's referral link, shows it read-only beside the reward messages, and lets the
 * user copy or share it, or enter an email to obtain one. Without market features it instead opens
 * the main activity by class name with show_tab 1 and closes. The layout switches between two
 * states: email entry, where changeEmailGroup is visible and isEmailEntryShown is true, and the
 * link view, where emailGroup is visible. init picks the starting state, and the referral
 * request's reply goes to ReferralCallback with this activity; the view clicks go to dispatcher
 * objects built with this activity and a number.
 */
package com.soltator.marketsection.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import actions.ButtonClickListener;

import app.adapters.MessagesAdapter;

import app.analytics.Analytics;
import app.analytics.AnalyticsAction;

import app.auth.AuthManager;

import app.camera.ClickDispatcher;

import app.checkout.ActionClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.Referral;
import com.soltator.marketsection.R;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import app.ui2.RemoteConfigHelper;

import app.deeplink.ReferralCallback;

import app.listeners2.ImageOffsetListener;

import app.session.UserSession;

import ui.listeners.ViewClickHandler;

/**
 * This activity displays referral code and allow user to share it with friends
 */
public class ReferralCodeActivity extends BaseActivity
{
    public static final int DEFAULT_ITEM = 0;
    public TextInputLayoutWithEditText referralLinkInput;
    public TextInputLayoutWithEditText newEmailInput;
    public TextView copyLinkView, couponEmailView;
    public Button actionButton;
    public Group emailGroup, changeEmailGroup;
    public Referral referral;
    public View progressContainer;
    public boolean isEmailEntryShown;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_code);

        // Checked before any view lookup, so the early return leaves every view field null.
        if (!CoreApplication.instance.hasMarketFeatures()) {
            Intent marketIntent = new Intent();
            marketIntent.setClassName(this, "com.soltator.activities.MainActivity");
            marketIntent.putExtra("show_tab", 1);
            startActivity(marketIntent);
            supportFinishAfterTransition();
            return;
        }

        ImageView imageView = findViewById(R.id.refer_a_friend_image);
        referralLinkInput = findViewById(R.id.referral_link);
        newEmailInput = findViewById(R.id.new_email);
        copyLinkView = findViewById(R.id.copy_link);
        couponEmailView = findViewById(R.id.coupon_email);
        TextView changeEmail = findViewById(R.id.change_email);
        actionButton = findViewById(R.id.action);
        emailGroup = findViewById(R.id.email_group);
        changeEmailGroup = findViewById(R.id.change_email_group);
        progressContainer = findViewById(R.id.progressBarContainer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_smoke_light_24dp);
            ViewUtils.setActionBarTypeface(this);
        }

        appBarLayout.addOnOffsetChangedListener(new ImageOffsetListener(imageView, 1));

        RecyclerView recyclerView = findViewById(R.id.messages_recycler_view);
        // The array needs at least two entries, the first two each holding one format placeholder,
        // filled with the remote long under referral_percent_friend and referral_percent_advocate
        // respectively.
        String[] messages = getResources().getStringArray(R.array.refer_a_friend_messages);
        messages[0] = String.format(messages[0], RemoteConfigHelper.getInstance().getRemoteLong("referral_percent_friend"));
        messages[1] = String.format(messages[1], RemoteConfigHelper.getInstance().getRemoteLong("referral_percent_advocate"));

        recyclerView.setAdapter(new MessagesAdapter(this, messages));

        referralLinkInput.getEditText().setGravity(Gravity.CENTER);
        // A null key listener makes the link field non-editable; taps are handled by the listener
        // set on the layout.
        referralLinkInput.getEditText().setKeyListener(null);
        referralLinkInput.setOnClickListener(new ViewClickHandler(this, 17));

        copyLinkView.setOnClickListener(new ClickDispatcher(this, 25));

        changeEmail.setOnClickListener(new ActionClickListener(this, 18));

        actionButton.setOnClickListener(new ButtonClickListener(this, 19));

        newEmailInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit clears the previous validation error and resets the field's colour.
                newEmailInput.setError(null);
                newEmailInput.setSmokeColor();
            }

            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override public void afterTextChanged(Editable editable) {
            }
        });
        init();
    }

    //Inits referral generation process with email defined by user
    public final void init() {
        // Logged-out users need a stored email to request a referral; logged-in users send the
        // request even when the stored email is null.
        String referralEmail = PreferenceStore.getString("referral entered email", null);
        if (!AuthManager.isLoggedIn() && TextUtils.isEmpty(referralEmail)) {
            showEmailEntry();
        } else {
            progressContainer.setVisibility(View.VISIBLE);
            // The progress container stays visible until something calls showReferralLink, the
            // only method in this class that hides it.
            UserSession.getInstance().getRestInterface().createReferral(referralEmail).enqueue(
                    new ReferralCallback(ReferralCodeActivity.this, referralEmail));
        }
    }

    /**
     * Switches to the email state; the action button's text changes to the continue label.
     */
    public final void showEmailEntry() {
        isEmailEntryShown = true;
        actionButton.setText(R.string.continue_button);
        emailGroup.setVisibility(View.GONE);
        changeEmailGroup.setVisibility(View.VISIBLE);
        newEmailInput.requestFocus();
    }

    public final void showReferralLink() {
        // Restores the copy label, which copyReferralLink replaces with the copied message.
        copyLinkView.setText(R.string.copy_link);
        actionButton.setText(R.string.refer_a_friend_share_action);
        emailGroup.setVisibility(View.VISIBLE);
        changeEmailGroup.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
        isEmailEntryShown = false;
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {

            supportFinishAfterTransition();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override public final void onBackPressed() {
        // Logged-in users go from email entry back to the link view; logged-out users, and anyone
        // already on the link view, leave the screen.
        if (isEmailEntryShown && AuthManager.isLoggedIn()) {
            showReferralLink();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Copies link to clipboard and send message about this
     */
    public final void copyReferralLink() {
        // referral must already be set, since claim_link is read from it without a check.
        final String link = referral.claim_link;
        int snackbarText = R.string.link_copied;

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("shareLink", link);
        // The snackbar appears only when a clipboard service exists, but the label change and both
        // analytics events happen either way.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            CoreApplication.showSnackbar(this, getString(snackbarText));
        }
        copyLinkView.setText(snackbarText);

        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Referral program", "Action", "Link copied");
        CoreApplication.instance.trackEvent(AnalyticsAction.REFERRAL_SHARE);
    }
}
