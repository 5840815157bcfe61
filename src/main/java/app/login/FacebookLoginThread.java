package app.login;

import api.Tracker;

import app.session.UserSession;
import app.ui2.AccountNavigator;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.startup.AnalysisInitializer;

import analytics.Analytics;

import a20.b_2;

import java.io.IOException;
import java.util.List;

import events.FacebookLoginFailedEvent;
import events.LoginSuccessEvent;

import auth.AuthManager;

import z20.a0_2;

/**
 * Facebook sign-in on its own thread. It refreshes the stored OAuth token first, then signs in
 * with the Facebook credentials and loads the user.
 */
public final class FacebookLoginThread extends Thread {

    public final String facebookId;
    public final String facebookToken;
    public final Tracker session;

    public FacebookLoginThread(String facebookId, String facebookToken, Tracker session) {
        this.facebookId = facebookId;
        this.facebookToken = facebookToken;
        this.session = session;
    }

    @Override
    public final void run() {
        super.run();

        try {

            // UserSession.oauth must be non-null. Only IOException is caught, so any other
            // exception ends run without a failure event.
            a0_2<OAuth> refreshTokenResponse = UserSession.refreshToken(UserSession.oauth.getRefreshToken());

            // If the refresh fails, the Facebook login is never attempted.
            if (!refreshTokenResponse.a()) {
                b_2.b().g(new FacebookLoginFailedEvent(refreshTokenResponse));
                return;
            }

            // This token comes from the refresh, not from the Facebook login, and is the one
            // passed with LoginSuccessEvent.
            final String accessToken = refreshTokenResponse.b.getAccessToken();

            // The result of the external login decides whether the user request below is made
            a0_2<OAuth> response = UserSession.loginWithExternalAccount(SocialNetwork.facebook, facebookId, facebookToken);

            if (!response.a()) {
                b_2.b().g(new FacebookLoginFailedEvent(response));
                return;
            }

            a0_2<UserBackend> userResponse = UserSession.getInstance().getRestInterface().getUser(null).b();

            if (userResponse.a()) {
                UserBackend user = userResponse.b;

                UserSession.saveUserProfile(user);
                AccountNavigator.onUserLoaded(user);

                // A failed roles request is ignored and the login still succeeds.
                a0_2 response2 = UserSession.getInstance().getRestInterface().getUserRoles(CoreApplication.getUserId()).b();

                if (response2.a()) {
                    AuthManager.setUserRoles((List<String>) response2.b);
                }

                session.setLoginMethod(Analytics.LoginMethod.FACEBOOK);
                session.trackLogin(Analytics.LoginMethod.FACEBOOK);
                session.setUserId(user.getId());

                b_2.b().g(new LoginSuccessEvent(accessToken));

                new AnalysisInitializer().sendUserAnalytics(CoreApplication.instance);

            } else {
                b_2.b().g(new FacebookLoginFailedEvent(userResponse));
            }

        } catch (IOException e) {
            b_2.b().g(new FacebookLoginFailedEvent(null));
        }
    }
}
