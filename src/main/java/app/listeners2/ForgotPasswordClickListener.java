/*
 * Logs the forgot-password analytics event, then opens the new-password screen. The screen gets
 * the sign-up form's e-mail field, trimmed, as its "email" extra.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.NewPasswordActivity;

import app.analytics.Analytics;

/**
 * "Need more help" on the sign-up screen: opens the password reset for the typed e-mail.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final CreateNewAccountActivity activity;

    public ForgotPasswordClickListener(CreateNewAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_FORGOT_PWD);
        Intent intent = new Intent(activity, NewPasswordActivity.class);
        // trim drops the spaces around the typed text, so " x " arrives as "x"; the extra holds
        // whatever was typed, even when empty.
        intent.putExtra("email", activity.emailInput.getText().trim());
        activity.startActivity(intent);
    }
}
