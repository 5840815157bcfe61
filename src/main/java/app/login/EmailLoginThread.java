/*
 * A thread that renews the stored OAuth token and then performs an email-and-password login,
 * reporting every outcome on the default EventBus. run() refreshes with UserSession's current
 * refresh token and keeps the new access and refresh tokens. It then logs in through UserSession,
 * fetches and saves the user, loads roles best-effort and tags the tracker with the email method
 * and user id. Finally it posts EmailLoginSuccessEvent carrying the refreshed tokens. Any
 * unsuccessful response or IOException posts EmailLoginFailedEvent and ends the run.
 */
package app.login;

import api.Tracker;

import app.session.UserSession;
import app.ui2.AccountNavigator;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.startup.AnalysisInitializer;

import app.analytics.Analytics;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

import events.EmailLoginFailedEvent;
import events.EmailLoginSuccessEvent;

import app.auth.AuthManager;

import retrofit2.Response;

public final class EmailLoginThread extends Thread {
    /**
     * Tracker that receives the login method, the sign-in event and the user id once login
     * succeeds.
     */
    public final Tracker session;
    public final String email;
    public final String password;

    public EmailLoginThread(String email, String password, Tracker session) {
        this.email = email;
        this.password = password;
        this.session = session;
    }

    @Override
    public final void run() {
        try {
            // Reads UserSession.oauth, so OAuth state must already exist before the thread starts.
            // A refused refresh ends the run before any password login is tried.
            Response<OAuth> refreshTokenResponse = UserSession.refreshToken(UserSession.oauth.getRefreshToken());

            if (!refreshTokenResponse.isSuccessful()) {
                EventBus.getDefault().post(new EmailLoginFailedEvent(refreshTokenResponse));
                return;
            }

            // These tokens come from the refresh, not from the password login below, and they are
            // the ones the success event carries.
            OAuth refreshedOAuth = refreshTokenResponse.body();
            String accessToken = refreshedOAuth.getAccessToken();
            String refreshToken = refreshedOAuth.getRefreshToken();

            Response<OAuth> response = UserSession.loginWithPassword(email, password);

            if (!response.isSuccessful()) {
                EventBus.getDefault().post(new EmailLoginFailedEvent(response));
            } else {
                Response<UserBackend> userResponse = UserSession.getInstance().getRestInterface().getUser(null).execute();

                if (userResponse.isSuccessful()) {
                    UserBackend user = userResponse.body();

                    UserSession.saveUserProfile(user);
                    AccountNavigator.onUserLoaded(user);

                    // Best effort: an unsuccessful role response is ignored, but an IOException
                    // still fails the whole login through the outer catch.
                    Response response2 = UserSession.getInstance().getRestInterface().getUserRoles(CoreApplication.getCurrentUserId()).execute();

                    if (response2.isSuccessful()) {
                        AuthManager.setUserRoles((List<String>) response2.body());
                    }

                    session.setLoginMethod(Analytics.AuthMethod.EMAIL);
                    session.trackSignIn(Analytics.AuthMethod.EMAIL);
                    session.setUserId(user.getId());

                    // Posted before the analytics upload, so subscribers hear of success even if
                    // that upload then throws.
                    EventBus.getDefault().post(new EmailLoginSuccessEvent(accessToken, refreshToken));

                    new AnalysisInitializer().sendUserAnalytics(CoreApplication.instance);

                } else {
                    EventBus.getDefault().post(new EmailLoginFailedEvent(userResponse));
                }
            }
        } catch (IOException e) {
            // A network failure at any blocking step reports a null response.
            EventBus.getDefault().post(new EmailLoginFailedEvent(null));
        }
    }
}
