/*
 * Runnable with two modes for the account-creation screen. Mode 0 first tries logging in with the
 * entered email and password. A match opens the welcome-back screen; invalid credentials re-post
 * this task in mode 1; other failures post sign-up, with every UI step going through
 * runOnUiThread. Mode 1 shows the already-registered message and hides progress.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.WelcomebackActivity;
import com.soltator.jsonModels.ErrorResponse;

import app.util.ErrorParser;
import app.login.AuthHelper;
import app.promo.MarketSettingsProvider;
import app.promo.PushManager;
import app.events.UserLoggedInEvent;
import retrofit2.Response;

public final class CreateAccountTask implements Runnable {
    public final int mode;
    public final CreateNewAccountActivity activity;

    public CreateAccountTask(CreateNewAccountActivity createNewAccountActivity, int mode) {
        this.mode = mode;
        this.activity = createNewAccountActivity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CreateNewAccountActivity createNewAccountActivity = this.activity;
                String trim = createNewAccountActivity.emailInput.getText().trim();
                String text = createNewAccountActivity.passwordInput.getText();
                Response loginWithPassword = AuthHelper.requestOAuthToken(trim, text);
                // The welcome-back screen opens only when a user id is already positive and the
                // token request succeeded. A successful request while no user id is set falls
                // through to the full login below.
                if (CoreApplication.getCurrentUserId() <= 0 || loginWithPassword == null || !loginWithPassword.isSuccessful()) {
                    if (loginWithPassword == null || !loginWithPassword.isSuccessful()) {
                        if (loginWithPassword != null && loginWithPassword.errorBody() != null) {
                            ErrorResponse errorResponse = ErrorParser.parseError(loginWithPassword);
                            // Only this error code is reported as an already-registered email,
                            // through mode 1; any other parsed error still proceeds to sign-up.
                            if (errorResponse != null && errorResponse.getError() != null && "invalid_credentials".equals(errorResponse.getError().getCode())) {
                                createNewAccountActivity.runOnUiThread(new CreateAccountTask(createNewAccountActivity, 1));
                                return;
                            }
                        }
                        // A null response, one without an error body, or any other error code
                        // leads to sign-up with the same trimmed email and password.
                        createNewAccountActivity.runOnUiThread(new CreateNewAccountActivity.SignUpRunnable(createNewAccountActivity, trim, text));
                        return;
                    }
                    // The token request succeeded but no user id was set, so a full login runs and
                    // market settings refresh. The logged-in event and push registration follow
                    // only if that login produced a positive user id.
                    AuthHelper.performLogin(trim, text, false, createNewAccountActivity.analytics);
                    MarketSettingsProvider.refresh();
                    if (CoreApplication.getCurrentUserId() > 0) {
                        createNewAccountActivity.eventBus.post(new UserLoggedInEvent());
                        PushManager.getInstance().register();
                    }
                    return;
                }
                Intent intent = new Intent(createNewAccountActivity, WelcomebackActivity.class);
                intent.putExtra("email", trim);
                intent.putExtra("password", text);
                // Welcome-back opens without animation and this screen finishes, so going back
                // does not return to account creation.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                createNewAccountActivity.startActivity(intent);
                createNewAccountActivity.finish();
                return;
            default:
                // Mode 1 pairs the already-registered message with hiding progress, as it is
                // posted only from the invalid-credentials branch.
                this.activity.showEmailAlreadyRegistered();
                this.activity.progressView.setVisibility(View.GONE);
        }
    }
}
