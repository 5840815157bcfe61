/*
 * Click handler shared by two sign-in screen buttons, chosen by mode. Mode 0 opens account
 * creation for a result with a slide-in transition, forwarding the sign-in intent's data. Any
 * other mode starts Google sign-in when the device is online, or shows a no-connection error.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.SignInActivity;

import app.util.NetworkUtils;
import app.analytics.Analytics.AnalyticsEvent;
import app.ui2.AccountNavigator;
import app.ui2.GoogleSignInHelper;
import soltator.web.app.R;

public final class SignInButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final SignInActivity activity;

    public SignInButtonClickListener(SignInActivity signInActivity, int mode) {
        this.mode = mode;
        activity = signInActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                SignInActivity signInActivity = activity;
                signInActivity.analytics.track(AnalyticsEvent.SIGN_IN_BUTTON_NEW_ACCOUNT);
                Intent intent = new Intent(signInActivity, CreateNewAccountActivity.class);
                intent.putExtra("with_animation", true);
                // Forwarding the sign-in screen's own intent data lets the account screen receive
                // the same data URI.
                intent.setData(signInActivity.getIntent().getData());
                // Request code 0 identifies this launch when its result returns to the sign-in
                // activity.
                signInActivity.startActivityForResult(intent, 0);
                // overridePendingTransition has to run right after the start call to replace the
                // default transition for this launch.
                signInActivity.overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);
                return;
            default:
                SignInActivity signInActivity2 = activity;
                // Connectivity is checked before any UI change, so an offline tap leaves the
                // button enabled and progress hidden.
                if (NetworkUtils.isOnline()) {
                    signInActivity2.analytics.track(AnalyticsEvent.SIGN_IN_BUTTON_GOOGLE);
                    // The Google button is disabled and progress shown before sign-in starts, to
                    // block repeat taps while it runs.
                    signInActivity2.setButtonEnabled(signInActivity2.googleSignInButton, false);
                    signInActivity2.progressView.setVisibility(View.VISIBLE);
                    // The keyboard is hidden from the email field before the Google flow takes
                    // over.
                    AccountNavigator.hideKeyboard(signInActivity2.getBaseContext(), signInActivity2.emailInput.getEditText());
                    GoogleSignInHelper.getInstance().signIn(signInActivity2, signInActivity2);
                } else {
                    signInActivity2.showNoConnectionError();
                }
                return;
        }
    }
}
