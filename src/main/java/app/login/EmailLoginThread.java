package app.login;

import api.Tracker;

import app.session.UserSession;
import app.ui2.AccountNavigator;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.startup.AnalysisInitializer;

import analytics.Analytics;

import a20.b_2;

import java.io.IOException;
import java.util.List;

import events.EmailLoginFailedEvent;
import events.EmailLoginSuccessEvent;

import auth.AuthManager;

import z20.a0_2;

/**
 * Email and password sign-in on its own thread, preceded by a refresh of the stored OAuth token.
 */
public final class EmailLoginThread extends Thread {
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
            // Needs UserSession.oauth to be non-null, and only IOException is caught here.
            a0_2<OAuth> refreshTokenResponse = UserSession.refreshToken(UserSession.oauth.getRefreshToken());

            if (!refreshTokenResponse.a()) {
                b_2.b().g(new EmailLoginFailedEvent(refreshTokenResponse));
                return;
            }

            // Both tokens sent with the success event come from this refresh, not from the
            // password login below.
            OAuth refreshedOAuth = refreshTokenResponse.b;
            String accessToken = refreshedOAuth.getAccessToken();
            String refreshToken = refreshedOAuth.getRefreshToken();

            a0_2<OAuth> response = UserSession.loginWithPassword(email, password);

            // A rejected password login ends the run with a failure event, and no profile or roles
            // are fetched.
            if (!response.a()) {
                b_2.b().g(new EmailLoginFailedEvent(response));
            } else {
                a0_2<UserBackend> userResponse = UserSession.getInstance().getRestInterface().getUser(null).b();

                if (userResponse.a()) {
                    UserBackend user = userResponse.b;

                    UserSession.saveUserProfile(user);
                    AccountNavigator.onUserLoaded(user);

                    a0_2 response2 = UserSession.getInstance().getRestInterface().getUserRoles(CoreApplication.getUserId()).b();

                    if (response2.a()) {
                        AuthManager.setUserRoles((List<String>) response2.b);
                    }

                    session.setLoginMethod(Analytics.LoginMethod.EMAIL);
                    session.trackLogin(Analytics.LoginMethod.EMAIL);
                    session.setUserId(user.getId());

                    b_2.b().g(new EmailLoginSuccessEvent(accessToken, refreshToken));

                    new AnalysisInitializer().sendUserAnalytics(CoreApplication.instance);

                } else {
                    b_2.b().g(new EmailLoginFailedEvent(userResponse));
                }
            }
        } catch (IOException e) {
            // The failure event carries null here, so its handlers must accept a missing response.
            b_2.b().g(new EmailLoginFailedEvent(null));
        }
    }
}
