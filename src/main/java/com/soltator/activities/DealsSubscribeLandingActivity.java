/*
 * Shows the deals landing page where a user subscribes to offers by e-mail.
 * SubscribeBandController owns the subscribe logic: it starts in state 0, animates the envelope
 * icon and binds the input, button and confirmation views. Back and the close icon in the toolbar
 * both open MainActivity on tab 1 and finish this screen.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.compat.ListenerAdapter;
import app.ui2.SubscribeBandController;

import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import soltator.web.app.R;

public class DealsSubscribeLandingActivity extends BaseActivity {

    /**
     * Created in onCreate and kept for the life of the activity.
     */
    public SubscribeBandController landingPageHelper;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onBackPressed() {
        openMainTabAndFinish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deals_subscribe_landing);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.smoke));

        final Toolbar toolbar = findViewById(R.id.toolbar);
        ViewUtils.setActionBarTypeface(this, toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            ViewUtils.setActionBarTypeface(this, toolbar);
        }

        final View offerIcon = findViewById(R.id.offer_icon);
        final View ding = findViewById(R.id.ding);
        final TextInputLayoutWithEditText emailInput = findViewById(R.id.user_email);
        final View confirmation = findViewById(R.id.confirmation);
        final Button subscribeButton = findViewById(R.id.subscribe_button);

        //  Subscription helper class...
        landingPageHelper = new SubscribeBandController("Offer-landing-page", getString(R.string.done), new ListenerAdapter(this, 12), this);
        // DEFAULT_FLAG is 0, the state the controller starts in before any input.
        landingPageHelper.setState(DEFAULT_FLAG);

        SubscribeBandController.animateEnvelope(offerIcon, ding);

        // The controller receives all five views, so it switches them between input and
        // confirmation.
        landingPageHelper.bindInput(confirmation, offerIcon, ding, subscribeButton, emailInput);
    }

    /**
     * Opens MainActivity with show_tab 1 instead of simply closing, so leaving this page always
     * lands on that tab.
     */
    public final void openMainTabAndFinish() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("show_tab", 1);
        startActivity(intent);
        supportFinishAfterTransition();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                openMainTabAndFinish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
